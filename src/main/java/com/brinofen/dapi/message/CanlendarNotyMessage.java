/*
 * Carries a calendar reminder as a RongIM message: the reminder text and one CalendarListItem,
 * converted to and from UTF-8 JSON with fastjson. The tag's flags make RongIM count it as unread
 * and keep it in message storage.
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.model.CalendarListItem;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 日程提醒消息（由服务器发出）：提醒文字和那条日程。
 * JSON: {"content": String, "canlendarData": CalendarListItem as its bean properties}
 */
@MessageTag(value = "DP:CalendarNtfMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CanlendarNotyMessage extends MessageContent {
    private String content;
    private CalendarListItem canlendarData;

    /**
     * Missing keys come back as null, the item is mapped by its bean properties, and text that is
     * not JSON makes fastjson throw.
     */
    public CanlendarNotyMessage(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        content = json.getString("content");
        canlendarData = json.getObject("canlendarData", CalendarListItem.class);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        // fastjson leaves out null values by default, so a null field is omitted and decodes back
        // to null.
        json.put("canlendarData", canlendarData);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public CalendarListItem getCanlendarData() {
        return canlendarData;
    }

    public static final Creator<CanlendarNotyMessage> CREATOR = new Creator<CanlendarNotyMessage>() {
        @Override
        public CanlendarNotyMessage createFromParcel(Parcel source) {
            // Expects the parcel to hold one byte array in the format encode() produces.
            return new CanlendarNotyMessage(source.createByteArray());
        }

        @Override
        public CanlendarNotyMessage[] newArray(int size) {
            return new CanlendarNotyMessage[size];
        }
    };
}
