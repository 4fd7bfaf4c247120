/*
 * Carries a GiftModel through the chat room as UTF-8 JSON. The model constructor is used for
 * sending, and the byte constructor decodes received data. encode writes the same keys back.
 * getModel fills in the sender from the message's user info before the model is returned or
 * encoded.
 */
package com.lorvalia.boboshow.ui.live.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.lanbenex.giftlibrary.widget.GiftModel;

import java.nio.charset.Charset;

/**
 * Chat-room message "BB:GiftMsg" telling the room that a gift was sent: the gift (id, name,
 * picture, price, count) and its sender, as JSON.
 */
@MessageTag(value = "BB:GiftMsg", flag = MessageTag.ISPERSISTED)
public class GiftMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final GiftModel model;

    public GiftMessage(GiftModel model) {
        this.model = model;
    }

    public GiftMessage(byte[] data) {
        JSONObject json;
        try {
            // Bad JSON decodes as an empty object, so every field takes its default below instead
            // of failing.
            json = new JSONObject(new String(data, UTF8));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // optString gives "" for a missing key, so a gift without an id still builds.
        model = new GiftModel(json.optString("giftId"), json.optString("giftName"),
                json.optString("giftPic"), json.optString("giftPrice"));
        // The count defaults to 1; the sender fields default to null.
        model.setGiftCount(json.optInt("giftCount", 1));
        model.setSendUserId(json.optString("sendUserId", null));
        model.setSendUserName(json.optString("sendUserName", null));
    }

    /**
     * The gift; its sender is the message's user when the message carries one.
     */
    public GiftModel getModel() {
        // This changes the stored model, so once user info is set, encode and later calls see that
        // user as the sender.
        if (getUserInfo() != null) {
            model.setSendUserId(getUserInfo().getUserId());
            model.setSendUserName(getUserInfo().getName());
        }
        return model;
    }

    @Override
    public byte[] encode() {
        GiftModel gift = getModel();
        JSONObject json = new JSONObject();
        try {
            json.put("giftId", gift.getGiftId());
            json.put("giftName", gift.getGiftName());
            json.put("giftPic", gift.getGiftPic());
            json.put("giftPrice", gift.getGiftPrice());
            json.put("giftCount", gift.getGiftCount());
            // org.json drops a key whose value is null, so a gift with no sender is sent without
            // these keys and decodes back to null.
            json.put("sendUserId", gift.getSendUserId());
            json.put("sendUserName", gift.getSendUserName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    public static final Creator<GiftMessage> CREATOR = new Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            // Rebuilds the message from the byte array in the parcel, by the same path as
            // decoding.
            return new GiftMessage(source.createByteArray());
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };
}
