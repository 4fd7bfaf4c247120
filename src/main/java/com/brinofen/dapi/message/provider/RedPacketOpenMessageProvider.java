/*
 * Renders the chat notice shown when a red packet is opened. It picks the wording by comparing the
 * locally stored "uid" with the opener and sender ids carried in the RedPacketOpenedMessage.
 * newView inflates a single TextView, stores it in a ViewHolder tag and records the Context in
 * mContext; bindView later reads that tag and that Context, so it relies on newView having run for
 * the view first. bindView and getContentSummary share the same branching, but bindView also marks
 * a short stretch of the text with a colored, clickable ClickPacketSpan, while the summary returns
 * plain text and gives nothing for openings by third parties. getNameById supplies display names
 * when a nickname is missing.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.RedPacketOpenedMessage;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

/**
 * 拆开红包Provider
 */
@ProviderTag(
        messageContent = RedPacketOpenedMessage.class,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showPortrait = false)
public class RedPacketOpenMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketOpenedMessage> {
    /**
     * Set only in newView; bindView passes it to the preferences lookup and to each
     * ClickPacketSpan, so it is null until newView has run.
     */
    private Context mContext;


    @Override
    public void bindView(View v, int position, RedPacketOpenedMessage content, UIMessage message) {
        // The ViewHolder placed in the tag by newView; it is read before the content check but
        // used only inside the branches below.
        RedPacketOpenMessageProvider.ViewHolder holder = (RedPacketOpenMessageProvider.ViewHolder) v.getTag();
        if (content != null) {
            // The signed-in user's id as saved under the "uid" preference; every branch below
            // compares it against the ids in the message.
            String id = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"); //当前用户id
            String openRedPacket_id = content.getOpenPacketId();//拆红包Id
            String sendRedPacket_id = content.getSendPacketId();//发红包Id
            String redPacket_id = content.getPacketId();//红包Id
            // Without all three ids no branch can be chosen, so after logging the method returns
            // and the view keeps whatever text it already had.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(openRedPacket_id) || TextUtils.isEmpty(sendRedPacket_id)) {
                ALogUtil.i("JrmfRedPacketOpenedMessage:", "id不能为空!!!");
                return;
            }
            // Branch 1: the current user opened the packet. A second check tells a packet they
            // sent themselves from one sent by someone else.
            if (id.equals(openRedPacket_id)) {
                String target = null;
                if (id.equals(sendRedPacket_id)) {//拆自己发的红包
                    // Only the exact string "1" selects the "done" wording; null or any other
                    // value falls through to the plain variant.
                    if ("1".equals(content.getIsGetDone())) {
                        target = RongContext.getInstance().getString(R.string.jrmf_get_self_rp_and_done);
                    } else {
                        target = RongContext.getInstance().getString(R.string.jrmf_get_self_rp);
                    }
                } else {//拆别人发的红包
                    String nickName = content.getSendNickName();
                    // The sender's nickname from the message wins; when it is null or empty
                    // getNameById resolves one, e.g. "user<42>" if id 42 has no cached name.
                    if (nickName == null || TextUtils.isEmpty(nickName)) {
                        nickName = getNameById(sendRedPacket_id);
                    }
                    target = String.format(RongContext.getInstance().getString(R.string.jrmf_get_other_rp), nickName);
                }

                SpannableString sb = new SpannableString(target);
                // Finds the first occurrence of the _s_bribery string inside the formatted text;
                // the click span and the color span both cover the two characters starting there.
                int startIndex = target.indexOf(RongContext.getInstance().getString(R.string._s_bribery));
                // The span carries the packet id and the sender id, not the opener id, in all
                // three branches.
                ClickPacketSpan span = new ClickPacketSpan(redPacket_id, sendRedPacket_id, mContext);
                sb.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9d3b")), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.packet_message.setText(sb);
                // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; the
                // transparent highlight stops the tapped range from being painted while pressed.
                holder.packet_message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.packet_message.setHighlightColor(Color.TRANSPARENT);
            } else if (id.equals(sendRedPacket_id)) {

                String target;
                String nickName = content.getOpenNickName();//获取Name
                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    nickName = getNameById(openRedPacket_id);
                }

                if ("1".equals(content.getIsGetDone())) {
                    target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_self_rp_done), nickName);
                } else {
                    target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_self_rp), nickName);
                }

                SpannableString sb = new SpannableString(target);
                int startIndex = target.indexOf(RongContext.getInstance().getString(R.string._s_bribery));
                ClickPacketSpan span = new ClickPacketSpan(redPacket_id, sendRedPacket_id, mContext);
                sb.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9d3b")), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.packet_message.setText(sb);
                holder.packet_message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.packet_message.setHighlightColor(Color.TRANSPARENT);
            } else {
                String nickName = content.getOpenNickName();
                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    nickName = getNameById(openRedPacket_id);
                }

                String target;
                String sendNickName = content.getSendNickName();
                if (TextUtils.isEmpty(sendNickName)) {
                    sendNickName = getNameById(sendRedPacket_id);
                }

                if ("1".equals(content.getIsGetDone())) {
                    // The sender nickname is passed twice to match the two sender placeholders in
                    // the "done" format.
                    target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_qr_rp_done),
                            nickName,
                            sendNickName, sendNickName);
                } else {
                    // Opener name first and sender name second, matching the argument order of the
                    // non-done format.
                    target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_qr_rp), nickName, sendNickName);
                }

                SpannableString sb = new SpannableString(target);
                int startIndex = target.indexOf(RongContext.getInstance().getString(R.string._s_bribery));
                ClickPacketSpan span = new ClickPacketSpan(redPacket_id, sendRedPacket_id, mContext);
                sb.setSpan(span, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9d3b")), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.packet_message.setText(sb);
                holder.packet_message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.packet_message.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Builds the plain-text conversation summary with the same id checks as bindView. It reads the
     * uid through SealAppContext rather than mContext, so it does not depend on newView. It
     * returns null when content or any id is missing, and also when the user is neither opener nor
     * sender, so openings by third parties yield no summary.
     */
    @Override
    public Spannable getContentSummary(RedPacketOpenedMessage content) {
        if (content == null)
            return null;
        String id = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(SealAppContext.getInstance().getContext(), "uid");
        String openRedPacket_id = content.getOpenPacketId();
        String sendRedPacket_id = content.getSendPacketId();
        String redPacket_id = content.getPacketId();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(openRedPacket_id) || TextUtils.isEmpty(sendRedPacket_id)) {
            ALogUtil.i("JrmfRedPacketOpenedMessage:", "id不能为空!!!");
            return null;
        }
        if (id.equals(openRedPacket_id)) {
            String target = null;
            // Since id equals openRedPacket_id here, this is the same own-packet test that
            // bindView makes with id.
            if (openRedPacket_id.equals(sendRedPacket_id)) {
                if ("1".equals(content.getIsGetDone())) {
                    target = RongContext.getInstance().getString(R.string.jrmf_get_self_rp_and_done);
                } else {
                    target = RongContext.getInstance().getString(R.string.jrmf_get_self_rp);
                }
            } else {
                String nickName = content.getSendNickName();
                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    nickName = getNameById(sendRedPacket_id);
                }

                target = String.format(RongContext.getInstance().getString(R.string.jrmf_get_other_rp), nickName);
            }
            return new SpannableString(target);
        }
        if (id.equals(sendRedPacket_id)) {
            String target;
            String nickName = content.getOpenNickName();
            if (nickName == null || TextUtils.isEmpty(nickName)) {
                nickName = getNameById(openRedPacket_id);
            }

            if ("1".equals(content.getIsGetDone())) {
                target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_self_rp_done), nickName);
            } else {
                target = String.format(RongContext.getInstance().getString(R.string.jrmf_other_get_self_rp), nickName);
            }

            return new SpannableString(target);
        } else {
            return null;
        }
    }

    /**
     * Inflates the layout without a parent and caches its TextView in a ViewHolder tag; it also
     * stores the Context that bindView later uses.
     */
    @Override
    public View newView(Context mContext, ViewGroup group) {
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.redpacker_open_packet, null);
        RedPacketOpenMessageProvider.ViewHolder holder = new RedPacketOpenMessageProvider.ViewHolder();
        holder.packet_message = (TextView) view.findViewById(R.id.packet_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, RedPacketOpenedMessage redPacketMessage, UIMessage uiMessage) {
    }

    /**
     * Resolves a display name for a user id. An empty id gives "". A missing RongUserInfoManager,
     * or an absent or empty cached name, gives "user<id>", e.g. "user<1001>". Otherwise the cached
     * name is returned.
     */
    public static String getNameById(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return "";
        }

        if (RongUserInfoManager.getInstance() == null) {
            return String.format("user<%1$s>", targetId);
        }

        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);

        if (userInfo != null && userInfo.getName() != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        } else {
            return String.format("user<%1$s>", targetId);
        }

    }

    /**
     * Clickable span attached to the packet text. It keeps the packet and sender ids and holds the
     * Context only through a WeakReference, so the span does not keep it reachable. Its onClick is
     * empty, so a tap has no further effect.
     */
    static class ClickPacketSpan extends ClickableSpan {
        String packetId;
        String sendPacketId;
        private WeakReference<Context> reference;

        public ClickPacketSpan(String packetId, String sendPacketId, Context context) {
            reference = new WeakReference<>(context);
            this.packetId = packetId;
            this.sendPacketId = sendPacketId;
        }

        @Override
        public void onClick(View widget) {
        }

        /**
         * Paints the span text in the red_trans color without the default link underline; bindView
         * also sets a ForegroundColorSpan on the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(RongContext.getInstance().getResources().getColor(R.color.red_trans));
            ds.setUnderlineText(false);
        }
    }

    class ViewHolder {
        TextView packet_message;
    }
}
