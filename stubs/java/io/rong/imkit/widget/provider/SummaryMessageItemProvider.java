/* Stands in for RongCloud's IM SDK (IMKit): draws a message as its one-line summary. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RealTimeLocationStartMessage;
import io.rong.message.VoiceMessage;

/**
 * The kit's plain provider for images, voice, files, locations and notifications, and for any
 * type without a provider of its own.
 */
public class SummaryMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        ((TextView) view).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        String text;
        if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof VoiceMessage) {
            text = "[语音] " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof FileMessage) {
            text = "[文件] " + ((FileMessage) content).getName();
        } else if (content instanceof LocationMessage) {
            text = "[位置] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof RealTimeLocationStartMessage) {
            text = "[位置共享] " + ((RealTimeLocationStartMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage notice = (ContactNotificationMessage) content;
            text = notice.getMessage() != null ? notice.getMessage() : notice.getOperation();
        } else if (content instanceof GroupNotificationMessage) {
            GroupNotificationMessage notice = (GroupNotificationMessage) content;
            text = notice.getMessage() != null ? notice.getMessage() : notice.getOperation();
        } else if (content instanceof CommandMessage) {
            text = ((CommandMessage) content).getName();
        } else {
            text = "[" + content.getClass().getSimpleName() + "]";
        }
        return new SpannableString(text == null ? "" : text);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
