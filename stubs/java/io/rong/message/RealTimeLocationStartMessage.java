/* Stands in for RongCloud's IM SDK: says that a user started sharing location in a conversation. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag("RC:RLStart")
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;

    public RealTimeLocationStartMessage(byte[] data) {
        content = JsonCodec.string(JsonCodec.parse(data), "content");
    }

    private RealTimeLocationStartMessage(String content) {
        this.content = content;
    }

    public static RealTimeLocationStartMessage obtain(String content) {
        return new RealTimeLocationStartMessage(content);
    }

    @Override
    public byte[] encode() {
        return JsonCodec.bytes(JsonCodec.put(new JSONObject(), "content", content));
    }

    public String getContent() {
        return content;
    }

    public static final Creator<RealTimeLocationStartMessage> CREATOR = new Creator<RealTimeLocationStartMessage>() {
        @Override
        public RealTimeLocationStartMessage createFromParcel(Parcel source) {
            return new RealTimeLocationStartMessage(source.createByteArray());
        }

        @Override
        public RealTimeLocationStartMessage[] newArray(int size) {
            return new RealTimeLocationStartMessage[size];
        }
    };
}
