/* Stands in for RongCloud's IM SDK (IMKit): a conversation as a row of the conversation list. */
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    /** REMIND_ALL shows the unread count, REMIND_ONLY only a dot. */
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_ALL
    }

    private final Conversation conversation;
    private String title;
    private Uri portrait;
    private Spannable summary;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_ALL;

    public UIConversation(Conversation conversation, String title, Uri portrait, Spannable summary) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
        this.summary = summary;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public int getLatestMessageId() {
        return conversation.getLatestMessageId();
    }

    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public Spannable getConversationContent() {
        return summary;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
