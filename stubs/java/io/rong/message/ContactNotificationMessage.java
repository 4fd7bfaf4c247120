/* Stands in for RongCloud's IM SDK: a friend-request notification (operation, from, to, text). */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag("RC:ContactNtf")
public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    public ContactNotificationMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        operation = JsonCodec.string(json, "operation");
        sourceUserId = JsonCodec.string(json, "sourceUserId");
        targetUserId = JsonCodec.string(json, "targetUserId");
        message = JsonCodec.string(json, "message");
        extra = JsonCodec.string(json, "extra");
    }

    private ContactNotificationMessage(String operation, String sourceUserId, String targetUserId, String message) {
        this.operation = operation;
        this.sourceUserId = sourceUserId;
        this.targetUserId = targetUserId;
        this.message = message;
    }

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        return new ContactNotificationMessage(operation, sourceUserId, targetUserId, message);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "operation", operation);
        JsonCodec.put(json, "sourceUserId", sourceUserId);
        JsonCodec.put(json, "targetUserId", targetUserId);
        JsonCodec.put(json, "message", message);
        JsonCodec.put(json, "extra", extra);
        return JsonCodec.bytes(json);
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "ContactNotificationMessage{" + operation + " " + sourceUserId + "->" + targetUserId + "}";
    }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel source) {
            return new ContactNotificationMessage(source.createByteArray());
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
