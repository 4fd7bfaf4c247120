/*
 * Carries a red packet's id and greeting as a chat message that is stored and counted toward
 * unread. obtain builds an outgoing message, encode writes both fields as UTF-8 JSON, and the
 * byte[] constructor reads them back; CREATOR uses the same constructor for parcels.
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 红包消息：红包 id 和祝福语。
 * JSON: {"id", "message"}
 */
@MessageTag(value = "DP:RedPacketMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedPacketMessage extends MessageContent {
    private String id;
    private String message;

    /**
     * Private, so outgoing messages can only be built through obtain.
     */
    private RedPacketMessage() {
    }

    public RedPacketMessage(byte[] data) {
        // Expects the UTF-8 text of a JSON object; a key missing from it leaves the matching field
        // null.
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        id = json.getString("id");
        message = json.getString("message");
    }

    public static RedPacketMessage obtain(String id, String message) {
        RedPacketMessage msg = new RedPacketMessage();
        msg.id = id;
        msg.message = message;
        return msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("message", message);
        // By default fastjson leaves null values out of the text, so a null id is sent as a
        // missing key and decodes as null again.
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public static final Creator<RedPacketMessage> CREATOR = new Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source.createByteArray());
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };
}
