/*
 * Like GiftMsgView, this is a BaseMsgView with nothing of its own beyond its class.
 */
package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

/**
 * A text message line.
 */
public class TextMsgView extends BaseMsgView {

    public TextMsgView(Context context) {
        super(context);
    }
}
