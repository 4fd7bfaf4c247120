package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

/**
 * An information line (someone came in, was muted, ...).
 */
public class InfoMsgView extends BaseMsgView {

    public InfoMsgView(Context context) {
        super(context);
    }

    @Override
    public void setContent(MessageContent content) {
        setText(senderPrefix(content) + ((InformationNotificationMessage) content).getMessage());
    }
}
