/* Stands in for RongCloud's IM SDK: a file message (name, size and where the file is). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import org.json.JSONObject;

import java.io.File;

@MessageTag("RC:FileMsg")
public class FileMessage extends MediaMessageContent {
    private String name;
    private long size;

    public FileMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        name = JsonCodec.string(json, "name");
        size = json.optLong("size");
        setLocalPath(JsonCodec.uri(json, "localPath"));
        setMediaUrl(JsonCodec.uri(json, "fileUrl"));
    }

    private FileMessage(Uri localUri) {
        setLocalPath(localUri);
        name = localUri.getLastPathSegment();
        if (localUri.getPath() != null) {
            size = new File(localUri.getPath()).length();
        }
    }

    public static FileMessage obtain(Uri localUri) {
        return new FileMessage(localUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "name", name);
        JsonCodec.put(json, "size", size);
        JsonCodec.put(json, "localPath", getLocalPath());
        JsonCodec.put(json, "fileUrl", getMediaUrl());
        return JsonCodec.bytes(json);
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
