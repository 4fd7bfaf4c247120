package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class SubConversationListAdapterEx extends SubConversationListAdapter {
    public SubConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    /**
     * Discussion groups are switched to remind-only unread before the parent binds, so the parent
     * draws a marker without a count.
     */
    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // 讨论组的未读只做提醒，不显示数量
        if(data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)){
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }

        // 其他的都走SubConversationListAdapter默认逻辑
        super.bindView(v, position, data);
    }

}
