package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

import com.lorvalia.boboshow.util.EmojiManager;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * A text message: "name: text", emoji sized to the text.
 */
public class TextMsgView extends BaseMsgView {

    public TextMsgView(Context context) {
        super(context);
    }

    @Override
    public void setContent(MessageContent content) {
        setText(EmojiManager.parse(senderPrefix(content) + ((TextMessage) content).getContent(), getTextSize()));
    }
}
