/*
 * Shows friend-request and friend-accepted notifications as a centred line of text with no
 * portrait. bindView and getContentSummary both take their text from text(), so the chat row and
 * the conversation-list summary always match. Tapping the row does nothing.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

/**
 * 好友通知的 Provider：居中的灰色提示，“请求加好友”带附言，“已同意”显示可以开始聊天。
 */
@ProviderTag(messageContent = ContactNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so the root element's layout_* attributes from the XML are not
        // turned into layout params at this point.
        return LayoutInflater.from(context).inflate(R.layout.contact_notification_message_provider, null);
    }

    @Override
    public void bindView(View v, int position, ContactNotificationMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.contact_notification_text)).setText(text(v.getContext(), content));
    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        // Uses the global Rong context for string lookup, because no view, and so no view context,
        // is available here.
        return new SpannableString(text(RongContext.getInstance(), data));
    }

    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }

    /**
     * "addFriend": the request text plus the sender's note; "AcceptResponse": the accepted text;
     * any other operation: the message as sent.
     */
    private static String text(Context context, ContactNotificationMessage content) {
        // A null note becomes "", so text() never returns null and its result can go straight into
        // SpannableString.
        String note = content.getMessage() == null ? "" : content.getMessage();
        if ("addFriend".equals(content.getOperation())) {
            String request = context.getString(R.string.contact_notification_add_friend);
            // Example: note "hi" gives the request string followed by "：hi" with a full-width
            // colon; an empty note gives the request string alone.
            return TextUtils.isEmpty(note) ? request : request + "：" + note;
        } else if ("AcceptResponse".equals(content.getOperation())) {
            return context.getString(R.string.contact_notification_accepted);
        }
        return note;
    }
}
