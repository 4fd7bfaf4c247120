/*
 * Shows live-room chat messages as a RecyclerView list of single TextViews. Messages are appended
 * through addMessage into an in-memory list. onBindViewHolder picks a formatter by message type:
 * text, information notice or gift. Each formatter builds a Spannable with the sender name as a
 * tappable span and the rest in white. Tapping a name sends a local broadcast carrying that user's
 * id, using the context from the LiveAppContext singleton.
 */
package com.lorvalia.boboshow.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.app.LiveAppContext;
import com.lorvalia.boboshow.ui.live.message.GiftMessage;
import com.lorvalia.boboshow.util.EmojiManager;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RecyclerChatListAdapter extends RecyclerView.Adapter<RecyclerChatListAdapter.ViewHolder> {

    /**
     * Messages are kept in arrival order; nothing here removes entries, so the list only grows.
     */
    private final List<MessageContent> mValues;

    public RecyclerChatListAdapter() {
        mValues = new ArrayList<>();
    }

    public void addMessage(MessageContent msg){
        mValues.add(msg);
        // Causes every visible row to be rebound, not only the new last one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_room_chat_msg_text_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MessageContent msg = mValues.get(position);
        // A message of any other type gets no formatter call, so a recycled holder keeps the text
        // it showed before.
        if (msg instanceof TextMessage){
            initTextMsg(holder.contentTv, msg);
        }else if (msg instanceof InformationNotificationMessage){
            initInfoMsg(holder.contentTv, msg);
        }else if (msg instanceof GiftMessage){
            initGiftMsg(holder.contentTv, msg);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView contentTv;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            contentTv = (TextView) view.findViewById(R.id.username);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan on
            // the sender name.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }
    public void initTextMsg(TextView view, MessageContent msg){
        final TextMessage tx = (TextMessage) msg;
        StringBuilder sb = new StringBuilder();
        String username;
        String txt;
        // When the message has no user info, a fixed anonymous label takes the name's place. The
        // name span below still covers that label, but tapping it does nothing.
        if (tx.getUserInfo() == null){
            username = "匿名用戶: ";
        }else {
            username = tx.getUserInfo().getName() + ": ";
        }
        sb.append(username)
                .append(tx.getContent());
        txt = sb.toString();
        float textSize = view.getTextSize();
        // Emoji replacement is applied to the joined name-and-content string at the view's current
        // text size.
        CharSequence emBody = EmojiManager.parse(txt, textSize);

        SpannableStringBuilder style= new SpannableStringBuilder(emBody);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFFFFF);
        // Span offsets come from the plain string. For the name "Ann", username is "Ann: " (5
        // chars); with content "hi", sb is "Ann: hi" (7 chars). So white covers 5 to 7, and the
        // clickable span below covers 0 to 5.
        style.setSpan(colorSpan,
                username.length(),
                sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View.OnClickListener ls = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecked at tap time, so an anonymous message sends no broadcast.
                if (tx.getUserInfo() != null){
                    Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.live.showuserinfo");
                    intent.putExtra("uid", tx.getUserInfo().getUserId());
                    LocalBroadcastManager.getInstance(LiveAppContext.getInstance().getContext()).sendBroadcast(intent);
                }
            }
        };
        style.setSpan(new Clickable(ls),
                0,
                username.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence body = EmojiManager.parse(tx.getContent(), view.getTextSize());

        view.setText(style);
    }
    public void initGiftMsg(TextView view, MessageContent msg){
        final GiftMessage giftMsg = (GiftMessage) msg;

        // The sender name and id come from the gift's model, and a tap always broadcasts the
        // sender id.
        String username = giftMsg.getModel().getSendUserName() + ": ";
        // Example: sender "Bo" and gift "Rose" give "Bo: " (4 chars), then the fixed send word,
        // then "Rose". White starts at offset 4.
        final String txt = username + "送出" + giftMsg.getModel().getGiftName();
        final SpannableStringBuilder style= new SpannableStringBuilder(txt);

        style.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                username.length(),
                txt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View.OnClickListener ls = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.live.showuserinfo");
                intent.putExtra("uid", giftMsg.getModel().getSendUserId());
                LocalBroadcastManager.getInstance(LiveAppContext.getInstance().getContext()).sendBroadcast(intent);
            }
        };

        style.setSpan(new Clickable(ls),
                0,
                username.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }
    public void initInfoMsg(TextView view, MessageContent msg){
        final InformationNotificationMessage tx = (InformationNotificationMessage) msg;
        // A notice without user info is shown whole in the chat_name color with no clickable part.
        // Otherwise it gets the same name-plus-white-body layout as a text message, without emoji
        // parsing.
        if (tx.getUserInfo() == null){
            SpannableStringBuilder style= new SpannableStringBuilder(tx.getMessage());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(LiveAppContext.getInstance().getContext(), R.color.chat_name));
            style.setSpan(colorSpan,
                    0,
                    tx.getMessage().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(style);
        }else {
            String username = tx.getUserInfo().getName() + ": ";
            final String txt = username + tx.getMessage();
            final SpannableStringBuilder style= new SpannableStringBuilder(txt);
            style.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                    username.length(),
                    txt.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            View.OnClickListener ls = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tx.getUserInfo() != null){
                        Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.live.showuserinfo");
                        intent.putExtra("uid", tx.getUserInfo().getUserId());
                        LocalBroadcastManager.getInstance(LiveAppContext.getInstance().getContext()).sendBroadcast(intent);
                    }
                }
            };

            style.setSpan(new Clickable(ls),
                    0,
                    username.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(style);
        }
    }

    /**
     * Bridges a ClickableSpan to a plain listener; ClickableSpan.onClick(View) also satisfies
     * View.OnClickListener, so one method serves both.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Replaces ClickableSpan's default link styling, so the name is drawn in the same
         * chat_name color used for notices that have no sender.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LiveAppContext.getInstance().getContext(), R.color.chat_name));    //设置文字颜色
            ds.setUnderlineText(false);      //去掉下划线
        }
    }
}
