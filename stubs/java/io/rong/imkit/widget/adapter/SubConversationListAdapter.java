/* Stands in for RongCloud's IM SDK (IMKit): the conversation list's rows. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;

/**
 * Each row: portrait, title, last message summary, time and unread count (a dot when the row's
 * UnreadRemindType is REMIND_ONLY). A portrait click goes to
 * ConversationListBehaviorListener.onConversationPortraitClick, then (false) opens the conversation.
 */
public class SubConversationListAdapter extends BaseAdapter<UIConversation> {

    private static class Holder {
        AsyncImageView portrait;
        TextView title;
        TextView summary;
        TextView time;
        TextView unread;
    }

    public SubConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        Holder holder = new Holder();
        LinearLayout row = new LinearLayout(context);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        holder.portrait = new AsyncImageView(context);
        row.addView(holder.portrait, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        holder.title = new TextView(context);
        holder.title.setTextColor(Color.BLACK);
        texts.addView(holder.title);
        holder.summary = new TextView(context);
        holder.summary.setSingleLine(true);
        holder.summary.setTextColor(Color.GRAY);
        texts.addView(holder.summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        holder.time = new TextView(context);
        holder.time.setTextColor(Color.GRAY);
        side.addView(holder.time);
        holder.unread = new TextView(context);
        holder.unread.setTextColor(Color.RED);
        side.addView(holder.unread);
        row.addView(side);
        row.setTag(holder);
        return row;
    }

    @Override
    protected void bindView(View v, int position, final UIConversation data) {
        Holder holder = (Holder) v.getTag();
        holder.portrait.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        if (data.getIconUrl() != null) {
            holder.portrait.setResource(data.getIconUrl().toString(), 0);
        }
        holder.title.setText(data.getUIConversationTitle());
        holder.summary.setText(data.getConversationContent());
        holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        int unread = data.getUnReadMessageCount();
        holder.unread.setVisibility(unread > 0 && data.getUnReadType() != UIConversation.UnreadRemindType.NO_REMIND ? View.VISIBLE : View.GONE);
        holder.unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? "●" : String.valueOf(unread));
        holder.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationPortraitClick(mContext, data.getConversationType(), data.getConversationTargetId())) {
                    RongIM.getInstance().startConversation(mContext, data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
                }
            }
        });
        holder.portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(mContext, data.getConversationType(), data.getConversationTargetId());
            }
        });
    }
}
