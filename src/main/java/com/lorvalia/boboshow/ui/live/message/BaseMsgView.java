package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;
import android.widget.TextView;

/**
 * The view LiveAppContext registers for a chat-room message type; the room's chat list
 * (RecyclerChatListAdapter) draws the lines itself, so nothing more is asked of it.
 */
public abstract class BaseMsgView extends TextView {

    /**
     * The subclasses only pass the context through.
     */
    public BaseMsgView(Context context) {
        super(context);
    }
}
