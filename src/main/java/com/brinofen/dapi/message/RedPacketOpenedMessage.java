/*
 * Tells a red packet's sender that someone opened it: who sent it, who opened it, which packet it
 * was and whether it is now used up. By its tag flags it is stored but, unlike the red packet
 * message, not counted toward unread. obtain fills all six fields for sending, and encode writes
 * them as UTF-8 JSON under their field names. The byte[] constructor, also reached through
 * CREATOR, reads the same six keys back.
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 红包被领取的提示（定向发给发红包的人）：发红包人 id/昵称、领取人 id/昵称、红包 id、是否领完（"1"/"0"）。
 * JSON: {"sendPacketId", "sendNickName", "openPacketId", "packetId", "isGetDone", "openNickName"}
 */
@MessageTag(value = "DP:RedPacketOpenedMsg", flag = MessageTag.ISPERSISTED)
public class RedPacketOpenedMessage extends MessageContent {
    private String sendPacketId;
    private String sendNickName;
    private String openPacketId;
    private String packetId;
    /**
     * Kept as text ("1" or "0"), not a boolean, so readers must compare strings, e.g.
     * "1".equals(getIsGetDone()).
     */
    private String isGetDone;
    private String openNickName;

    private RedPacketOpenedMessage() {
    }

    public RedPacketOpenedMessage(byte[] data) {
        // Each key here must match its key in encode exactly; a misspelt key decodes as null with
        // no error.
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        sendPacketId = json.getString("sendPacketId");
        sendNickName = json.getString("sendNickName");
        openPacketId = json.getString("openPacketId");
        packetId = json.getString("packetId");
        isGetDone = json.getString("isGetDone");
        openNickName = json.getString("openNickName");
    }

    /**
     * All six parameters are Strings, so the compiler cannot catch swapped arguments; openNickName
     * comes last, not next to openPacketId.
     */
    public static RedPacketOpenedMessage obtain(String sendPacketId, String sendNickName, String openPacketId, String packetId, String isGetDone, String openNickName) {
        RedPacketOpenedMessage msg = new RedPacketOpenedMessage();
        msg.sendPacketId = sendPacketId;
        msg.sendNickName = sendNickName;
        msg.openPacketId = openPacketId;
        msg.packetId = packetId;
        msg.isGetDone = isGetDone;
        msg.openNickName = openNickName;
        return msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("sendPacketId", sendPacketId);
        json.put("sendNickName", sendNickName);
        json.put("openPacketId", openPacketId);
        json.put("packetId", packetId);
        json.put("isGetDone", isGetDone);
        json.put("openNickName", openNickName);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public String getSendPacketId() {
        return sendPacketId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getOpenPacketId() {
        return openPacketId;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    public String getOpenNickName() {
        return openNickName;
    }

    public static final Creator<RedPacketOpenedMessage> CREATOR = new Creator<RedPacketOpenedMessage>() {
        @Override
        public RedPacketOpenedMessage createFromParcel(Parcel source) {
            // The parcel's single byte array must hold the same JSON that encode produces.
            return new RedPacketOpenedMessage(source.createByteArray());
        }

        @Override
        public RedPacketOpenedMessage[] newArray(int size) {
            return new RedPacketOpenedMessage[size];
        }
    };
}
