/*
 * Holds one piece of text as a message that is stored and counted toward unread. There is no
 * obtain method and no other constructor, so instances only come from decoding received bytes or a
 * parcel. encode writes the text back under "content".
 */
package com.brinofen.dapi.message;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 测试消息：一段文字（只注册，由 TestMessageProvider 显示）。
 * JSON: {"content"}
 */
@MessageTag(value = "DP:TestMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TestMessage extends MessageContent {
    private String content;

    public TestMessage(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        // Stays null when the JSON has no "content" key; TestMessageProvider guards its summary
        // against that null.
        content = json.getString("content");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public static final Creator<TestMessage> CREATOR = new Creator<TestMessage>() {
        @Override
        public TestMessage createFromParcel(Parcel source) {
            return new TestMessage(source.createByteArray());
        }

        @Override
        public TestMessage[] newArray(int size) {
            return new TestMessage[size];
        }
    };
}
