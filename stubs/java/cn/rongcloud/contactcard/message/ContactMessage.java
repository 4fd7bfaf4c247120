/* Stands in for the RongCloud contact-card module: a contact card message. */
package cn.rongcloud.contactcard.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.JsonCodec;

import org.json.JSONObject;

/** The card's user (id, name, portrait url) and who sent it. */
@MessageTag("RC:CardMsg")
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;

    public ContactMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        id = JsonCodec.string(json, "userId");
        name = JsonCodec.string(json, "name");
        imgUrl = JsonCodec.string(json, "portraitUri");
        sendUserId = JsonCodec.string(json, "sendUserId");
        sendUserName = JsonCodec.string(json, "sendUserName");
    }

    private ContactMessage(String id, String name, String imgUrl, String sendUserId, String sendUserName) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
    }

    public static ContactMessage obtain(String id, String name, String imgUrl, String sendUserId, String sendUserName) {
        return new ContactMessage(id, name, imgUrl, sendUserId, sendUserName);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "userId", id);
        JsonCodec.put(json, "name", name);
        JsonCodec.put(json, "portraitUri", imgUrl);
        JsonCodec.put(json, "sendUserId", sendUserId);
        JsonCodec.put(json, "sendUserName", sendUserName);
        return JsonCodec.bytes(json);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel source) {
            return new ContactMessage(source.createByteArray());
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };
}
