/* Stands in for RongCloud's IM SDK (IMKit): the conversation screen's message rows. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Each row: the time (id rc_time), the sender's portrait left (rc_left, received) or right
 * (rc_right, sent), the sender's name in groups, and the content view that the message type's
 * provider makes (newView) and fills (bindView). A click on the content goes to
 * ConversationClickListener.onMessageClick, then (when it returns false) the provider's onItemClick;
 * long clicks likewise; a portrait click goes to onUserPortraitClick.
 */
public class MessageListAdapter extends BaseAdapter<UIMessage> {

    private static class Holder {
        TextView time;
        TextView name;
        AsyncImageView left;
        AsyncImageView right;
        LinearLayout body;
        FrameLayout content;
        IContainerItemProvider.MessageProvider provider;
        View providerView;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getMessageId();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        int portrait = (int) (40 * density);
        Holder holder = new Holder();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        holder.time = new TextView(context);
        holder.time.setId(idNamed("rc_time"));
        holder.time.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.time.setTextColor(Color.GRAY);
        row.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout line = new LinearLayout(context);
        holder.left = new AsyncImageView(context);
        holder.left.setId(idNamed("rc_left"));
        line.addView(holder.left, new LinearLayout.LayoutParams(portrait, portrait));
        holder.body = new LinearLayout(context);
        holder.body.setOrientation(LinearLayout.VERTICAL);
        holder.body.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
        holder.name = new TextView(context);
        holder.name.setTextColor(Color.GRAY);
        holder.body.addView(holder.name);
        holder.content = new FrameLayout(context);
        holder.content.setId(idNamed("rc_content"));
        holder.body.addView(holder.content);
        line.addView(holder.body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.right = new AsyncImageView(context);
        holder.right.setId(idNamed("rc_right"));
        line.addView(holder.right, new LinearLayout.LayoutParams(portrait, portrait));
        row.addView(line);
        row.setTag(holder);
        return row;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final Holder holder = (Holder) v.getTag();
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        if (holder.provider != provider) {
            holder.content.removeAllViews();
            holder.providerView = provider.newView(mContext, holder.content);
            holder.content.addView(holder.providerView);
            holder.provider = provider;
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean showPortrait = tag == null || tag.showPortrait();
        boolean center = tag != null && tag.centerInHorizontal();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        long previous = position > 0 ? getItem(position - 1).getSentTime() : 0;
        holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getSentTime()));
        holder.time.setVisibility(data.getSentTime() - previous > 3 * 60 * 1000 ? View.VISIBLE : View.GONE);

        final UserInfo user = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        data.setUserInfo(user);
        AsyncImageView portrait = sent ? holder.right : holder.left;
        holder.left.setVisibility(showPortrait && !center && !sent ? View.VISIBLE : View.GONE);
        holder.right.setVisibility(showPortrait && !center && sent ? View.VISIBLE : View.GONE);
        portrait.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        Uri portraitUri = user == null ? null : user.getPortraitUri();
        if (portraitUri != null) {
            portrait.setResource(portraitUri.toString(), 0);
        }
        boolean group = data.getConversationType() == Conversation.ConversationType.GROUP
                || data.getConversationType() == Conversation.ConversationType.DISCUSSION;
        holder.name.setVisibility(group && !sent && !center ? View.VISIBLE : View.GONE);
        holder.name.setText(user != null && user.getName() != null ? user.getName() : data.getSenderUserId());
        holder.body.setGravity(center ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);

        provider.bindView(holder.providerView, position, data.getContent(), data);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performItemClick(holder.providerView, position);
            }
        };
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return performItemLongClick(holder.providerView, position);
            }
        };
        for (View target : new View[]{holder.content, holder.providerView}) {
            target.setOnClickListener(click);
            target.setOnLongClickListener(longClick);
        }
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(mContext, data.getConversationType(), user, data.getSenderUserId());
                }
            }
        };
        View.OnLongClickListener portraitLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                return listener != null && listener.onUserPortraitLongClick(mContext, data.getConversationType(), user, data.getSenderUserId());
            }
        };
        holder.left.setOnClickListener(portraitClick);
        holder.right.setOnClickListener(portraitClick);
        holder.left.setOnLongClickListener(portraitLongClick);
        holder.right.setOnLongClickListener(portraitLongClick);
    }

    /** A click on a row (or its content): the click listener first, then the provider. */
    @SuppressWarnings("unchecked")
    public void performItemClick(View view, int position) {
        View contentView = contentOf(view);
        UIMessage data = getItem(position);
        RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
        if (listener == null || !listener.onMessageClick(mContext, contentView, data.getMessage())) {
            RongContext.getInstance().getMessageTemplate(data.getContent().getClass()).onItemClick(contentView, position, data.getContent(), data);
        }
    }

    @SuppressWarnings("unchecked")
    public boolean performItemLongClick(View view, int position) {
        View contentView = contentOf(view);
        UIMessage data = getItem(position);
        RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
        if (listener == null || !listener.onMessageLongClick(mContext, contentView, data.getMessage())) {
            RongContext.getInstance().getMessageTemplate(data.getContent().getClass()).onItemLongClick(contentView, position, data.getContent(), data);
        }
        return true;
    }

    private static View contentOf(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof Holder ? ((Holder) tag).providerView : view;
    }
}
