/*
 * Sends a video as a media message. The video address lives in the media URL of the
 * MediaMessageContent base class, while the cover URI and the duration are this class's own
 * fields. obtain turns string addresses into Uris, and encode turns them back into strings in
 * UTF-8 JSON. The byte[] constructor, also used by CREATOR, reverses encode.
 */
package com.brinofen.dapi.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * 视频消息（媒体消息）：已上传的封面图和视频地址、时长（秒）。
 * JSON: {"thumbUri", "mediaUrl", "duration"}
 */
@MessageTag(value = "DP:VideoMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int duration;

    private VideoMessage() {
    }

    public VideoMessage(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        thumbUri = toUri(json.getString("thumbUri"));
        setMediaUrl(toUri(json.getString("mediaUrl")));
        // getIntValue returns 0 when "duration" is missing, so such a message decodes with a zero
        // duration.
        duration = json.getIntValue("duration");
    }

    public static VideoMessage obtain(String thumbUrl, String videoUrl, int duration) {
        VideoMessage msg = new VideoMessage();
        msg.thumbUri = toUri(thumbUrl);
        msg.setMediaUrl(toUri(videoUrl));
        msg.duration = duration;
        return msg;
    }

    private static Uri toUri(String value) {
        // Maps null to null, so an absent address stays null instead of failing inside Uri.parse.
        return value == null ? null : Uri.parse(value);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        // Each Uri goes back to its string, and a null is written as null, which fastjson omits by
        // default; toUri then turns the missing key back into null when the message is decoded.
        json.put("thumbUri", thumbUri == null ? null : thumbUri.toString());
        json.put("mediaUrl", getMediaUrl() == null ? null : getMediaUrl().toString());
        json.put("duration", duration);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public int getDuration() {
        return duration;
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source.createByteArray());
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
}
