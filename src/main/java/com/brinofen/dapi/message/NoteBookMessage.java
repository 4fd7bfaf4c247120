/*
 * Shares one post in a conversation as a RongIM message whose body is the PostItmeData bean under
 * "postsData", stored as UTF-8 JSON via fastjson. Senders build it with obtain; receivers rebuild
 * it through the byte-array constructor or the parcel Creator.
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.model.PostItmeData;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 记事本（帖子）消息：把发出的帖子分享进会话。
 * JSON: {"postsData": PostItmeData as its bean properties}
 */
@MessageTag(value = "DP:NoteBookMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class NoteBookMessage extends MessageContent {
    private PostItmeData postsData;

    /**
     * Private, so outgoing messages are made only through obtain.
     */
    private NoteBookMessage() {
    }

    public NoteBookMessage(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        postsData = json.getObject("postsData", PostItmeData.class);
    }

    public static NoteBookMessage obtain(PostItmeData postsData) {
        NoteBookMessage msg = new NoteBookMessage();
        // Keeps the caller's object, not a copy, so later changes to it show up in encode().
        msg.postsData = postsData;
        return msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("postsData", postsData);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public PostItmeData getPostsData() {
        return postsData;
    }

    public static final Creator<NoteBookMessage> CREATOR = new Creator<NoteBookMessage>() {
        @Override
        public NoteBookMessage createFromParcel(Parcel source) {
            // Reads one byte array and decodes it as JSON, the same way as a received message.
            return new NoteBookMessage(source.createByteArray());
        }

        @Override
        public NoteBookMessage[] newArray(int size) {
            return new NoteBookMessage[size];
        }
    };
}
