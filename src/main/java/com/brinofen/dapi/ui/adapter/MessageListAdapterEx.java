/*
 * Extends the default chat message adapter. After the base class binds a message view, it forces
 * the time view visible. It then attaches a long-press handler to the left avatar that mentions
 * the message sender, but only in group conversations.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinofen.dapi.R;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;

public class MessageListAdapterEx extends MessageListAdapter {
    public MessageListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, final UIMessage data) {
        super.bindView(v, position, data);

        // Some message views may have no rc_time child, in which case findViewById returns null
        // and the time step is skipped.
        TextView time = v.findViewById(R.id.rc_time);
        if (time != null) {
            time.setVisibility(View.VISIBLE);
        }

        AsyncImageView asyncImageView = v.findViewById(R.id.rc_left);
        AsyncImageView rightImg = v.findViewById(R.id.rc_right);

        // Long-pressing the sender's avatar in a group mentions that member
        asyncImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Exceptions from the mention call are caught and printed, so a failure never
                // crashes the long press.
                try {
                    if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {

                        RongMentionManager.getInstance().
                                mentionMember(Conversation.ConversationType.GROUP,
                                        data.getTargetId(), data.getSenderUserId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press even outside groups, so no other
                // long-click handling runs on this avatar.
                return true;
            }
        });

    }
}
