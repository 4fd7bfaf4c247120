package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

/**
 * An information line (someone came in, was muted, ...).
 */
public class InfoMsgView extends BaseMsgView {

    /**
     * Nothing beyond BaseMsgView; the class itself marks the information line.
     */
    public InfoMsgView(Context context) {
        super(context);
    }
}
