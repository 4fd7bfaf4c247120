package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * One chat-room message drawn as a line of text; LiveAppContext maps each message type to the
 * subclass that draws it.
 */
public abstract class BaseMsgView extends TextView {

    public BaseMsgView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
    }

    public abstract void setContent(MessageContent content);

    /**
     * "name: " of the message's sender, or "" without one.
     */
    protected String senderPrefix(MessageContent content) {
        return content.getUserInfo() == null ? "" : content.getUserInfo().getName() + ": ";
    }
}
