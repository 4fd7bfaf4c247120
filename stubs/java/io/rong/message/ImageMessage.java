/* Stands in for RongCloud's IM SDK: an image message (thumbnail, local file, remote url). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    public ImageMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        thumUri = JsonCodec.uri(json, "thumUri");
        setLocalPath(JsonCodec.uri(json, "localUri"));
        setMediaUrl(JsonCodec.uri(json, "imageUri"));
    }

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        setLocalPath(localUri);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "thumUri", thumUri);
        JsonCodec.put(json, "localUri", getLocalPath());
        JsonCodec.put(json, "imageUri", getMediaUrl());
        return JsonCodec.bytes(json);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    /** The remote url when there is one, else the local file. */
    public Uri getRemoteUri() {
        return getMediaUrl() != null ? getMediaUrl() : getLocalPath();
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
