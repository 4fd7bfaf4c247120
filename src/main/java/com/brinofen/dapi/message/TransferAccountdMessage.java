/*
 * Carries a money transfer as a message: order number, amount, note, status and payer id, all as
 * text. obtain fills the five fields for sending, and encode writes them as UTF-8 JSON. The byte[]
 * constructor, used directly and through CREATOR, reads the same keys back, and any missing key
 * leaves its field null.
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 转账消息：交易单号、金额、留言、状态（"1" 待收、"2" 已收、"3" 已退）、付款人 id。
 * JSON: {"id", "money", "message", "status", "sendId"}
 */
@MessageTag(value = "DP:TransferMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TransferAccountdMessage extends MessageContent {
    private String id;
    /**
     * The amount stays the sender's text and is never parsed here, so no rounding or number format
     * is applied.
     */
    private String money;
    private String message;
    /**
     * Set only in obtain or when decoding, and there is no setter, so showing a different status
     * means building a new message with obtain.
     */
    private String status;
    private String sendId;

    private TransferAccountdMessage() {
    }

    public TransferAccountdMessage(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        id = json.getString("id");
        money = json.getString("money");
        message = json.getString("message");
        status = json.getString("status");
        sendId = json.getString("sendId");
    }

    /**
     * Five String parameters in a fixed order; id, money and message are easy to swap by mistake
     * because the compiler cannot tell them apart.
     */
    public static TransferAccountdMessage obtain(String id, String money, String message, String status, String sendId) {
        TransferAccountdMessage msg = new TransferAccountdMessage();
        msg.id = id;
        msg.money = money;
        msg.message = message;
        msg.status = status;
        msg.sendId = sendId;
        return msg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("money", money);
        json.put("message", message);
        json.put("status", status);
        json.put("sendId", sendId);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getSendId() {
        return sendId;
    }

    public static final Creator<TransferAccountdMessage> CREATOR = new Creator<TransferAccountdMessage>() {
        @Override
        public TransferAccountdMessage createFromParcel(Parcel source) {
            return new TransferAccountdMessage(source.createByteArray());
        }

        @Override
        public TransferAccountdMessage[] newArray(int size) {
            return new TransferAccountdMessage[size];
        }
    };
}
