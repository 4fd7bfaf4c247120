/*
 * Displays transfer messages in a conversation as a bubble whose background, status icon and
 * caption depend on the transfer status and on whether the message was sent or received. Per the
 * code's comments, the status values are "1" in progress, "2" received and "3" returned. newView
 * inflates the layout, caches its views in a ViewHolder tag and records the Context; onItemClick
 * later uses that Context to open TransferAccountDetail, so newView must have run first.
 * getContentSummary picks its title by comparing the sender id with the stored "uid" rather than
 * by message direction.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.ui.activity.wallet.TransferAccountDetail;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 转账消息提供者
 */
@ProviderTag(messageContent = TransferAccountdMessage.class, showReadState = false)
public class TransferAccountdMessageProvider extends IContainerItemProvider.MessageProvider<TransferAccountdMessage> {
    /**
     * Set in newView and used only by onItemClick to start the detail screen.
     */
    private Context context;

    @Override
    public void bindView(View v, int position, TransferAccountdMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // Status values other than "1", "2" and "3" match no case, which leaves the icon, and
        // below the background and caption, as an earlier binding of this view set them.
        switch (content.getStatus()) {
            case "1"://进行中
                viewHolder.img_status.setImageResource(R.drawable.wallet_transferr_ic_status_ing);
                break;
            case "2"://已领取
                viewHolder.img_status.setImageResource(R.drawable.wallet_transfer_ic_status_ok);
                break;
            case "3"://已退回
                viewHolder.img_status.setImageResource(R.drawable.wallet_transfer_ic_status_return);
                break;
        }
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {// 消息方向，自己发送的
            switch (content.getStatus()) {
                case "1":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_msg_me);
                    // For an in-progress transfer, a custom message replaces the default caption
                    // when one is present.
                    if (TextUtils.isEmpty(content.getMessage())) {
                        viewHolder.tv_bri_target.setText(R.string.wallet_message_transfer_to);
                    } else {
                        viewHolder.tv_bri_target.setText(content.getMessage());
                    }
                    break;
                case "2":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_transfer_red_msg_me);
                    // Received and returned transfers use the same caption resources in both
                    // directions; only the bubble background differs.
                    viewHolder.tv_bri_target.setText(R.string.wallet_transfer_detail_name_rec_to);
                    break;
                case "3":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_transfer_red_msg_me);
                    viewHolder.tv_bri_target.setText(R.string.wallet_transfer_detail_name_refound_to);
                    break;
            }
        } else {
            switch (content.getStatus()) {
                case "1":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_msg_to);
                    if (TextUtils.isEmpty(content.getMessage())) {
                        viewHolder.tv_bri_target.setText(R.string.wallet_message_transfer_me);
                    } else {
                        viewHolder.tv_bri_target.setText(content.getMessage());
                    }
                    break;
                case "2":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_transfer_red_msg_to);
                    viewHolder.tv_bri_target.setText(R.string.wallet_transfer_detail_name_rec_to);
                    break;
                case "3":
                    viewHolder.bri_bg.setBackgroundResource(R.drawable.wallet_bg_transfer_red_msg_to);
                    viewHolder.tv_bri_target.setText(R.string.wallet_transfer_detail_name_refound_to);
                    break;
            }
        }
        // The amount and the label are set whatever the status.
        viewHolder.tv_bri_mess.setText(content.getMoney());
        viewHolder.tv_bri_name.setText(R.string.wallet_transfer_dp);

    }

    /**
     * Returns null when the status is empty or outside "1" to "3". The _me titles are used when
     * the message's sender id equals the stored "uid", and the _to titles otherwise.
     */
    @Override
    public Spannable getContentSummary(TransferAccountdMessage content) {
        String userId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(SealAppContext.getInstance().getContext(), "uid");
        if (TextUtils.isEmpty(content.getStatus())) {
            return null;
        }
        if (content.getSendId().equals(userId)) {
            switch (content.getStatus()) {
                case "1":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_1_me));
                case "2":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_2_me));
                case "3":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_3_me));
            }
        } else {
            switch (content.getStatus()) {
                case "1":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_1_to));
                case "2":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_2_to));
                case "3":
                    return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.wallet_transfer_dp_title_3_to));
            }
        }

        return null;
    }

    /**
     * Inflates the layout without a parent and looks up each child once, storing them in the
     * ViewHolder tag that bindView reads.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.redpacker_bribery_item2, null);
        ViewHolder holder = new ViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
        holder.tv_bri_mess = (TextView) view.findViewById(R.id.tv_bri_mess);
        holder.tv_bri_target = (TextView) view.findViewById(R.id.tv_bri_target);
        holder.tv_bri_name = (TextView) view.findViewById(R.id.tv_bri_name);
        holder.bri_bg = (RelativeLayout) view.findViewById(R.id.bri_bg);
        holder.img_status = (ImageView) view.findViewById(R.id.img_status);
        view.setTag(holder);
        return view;
    }

    /**
     * Opens the detail screen with the message's transfer id and the conversation's target id,
     * using the Context saved by newView.
     */
    @Override
    public void onItemClick(View view, int i, TransferAccountdMessage message, UIMessage uiMessage) {
        TransferAccountDetail.starActivity(context, message.getId(), uiMessage.getTargetId());
    }

    @Override
    public void onItemLongClick(View view, int i, TransferAccountdMessage message, UIMessage uiMessage) {

    }

    class ViewHolder {
        RelativeLayout layout;
        RelativeLayout bri_bg;
        TextView tv_bri_target, tv_bri_mess, tv_bri_name;
        ImageView img_status;
    }
}
