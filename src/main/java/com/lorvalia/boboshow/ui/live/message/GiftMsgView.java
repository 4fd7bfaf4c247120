/*
 * Adds nothing to BaseMsgView; only its class tells it apart.
 */
package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

/**
 * A gift line.
 */
public class GiftMsgView extends BaseMsgView {

    public GiftMsgView(Context context) {
        super(context);
    }
}
