/* Stands in for RongCloud's IM SDK (IMKit): puts "@name " into the open conversation's input. */
package io.rong.imkit.mention;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private WeakReference<RongExtension> extension = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The input bar of the conversation screen opened last. */
    public void setExtension(RongExtension rongExtension) {
        extension = new WeakReference<>(rongExtension);
    }

    /** Appends "@<group card or name> " to the input of that conversation when it is open. */
    public void mentionMember(Conversation.ConversationType conversationType, String targetId, String userId) {
        RongExtension current = extension.get();
        if (current == null || current.getConversationType() != conversationType || !targetId.equals(current.getTargetId())) {
            return;
        }
        String name = userId;
        GroupUserInfo card = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, userId);
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (card != null && card.getNickname() != null) {
            name = card.getNickname();
        } else if (user != null && user.getName() != null) {
            name = user.getName();
        }
        current.getInputEditText().append("@" + name + " ");
    }
}
