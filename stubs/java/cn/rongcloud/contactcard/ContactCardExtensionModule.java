/* Stands in for the RongCloud contact-card module: adds a "send a contact card" plugin to conversations. */
package cn.rongcloud.contactcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.contactcard.message.ContactMessage;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugin asks the info provider for all contacts, lists their names, and sends the one picked
 * as a ContactMessage; a card in a conversation shows the name, and a click on it goes to the click
 * listener. Plugin in private, group and discussion conversations.
 */
public class ContactCardExtensionModule implements IExtensionModule {
    private final IContactCardInfoProvider infoProvider;
    private final IContactCardClickListener clickListener;

    public ContactCardExtensionModule(IContactCardInfoProvider infoProvider, IContactCardClickListener clickListener) {
        this.infoProvider = infoProvider;
        this.clickListener = clickListener;
        try {
            RongIM.registerMessageType(ContactMessage.class);
        } catch (io.rong.imlib.AnnotationNotFoundException e) {
            throw new IllegalStateException(e);
        }
        RongIM.registerMessageTemplate(new ContactMessageItemProvider());
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP
                || conversationType == Conversation.ConversationType.DISCUSSION) {
            return Collections.<IPluginModule>singletonList(new ContactCardPlugin());
        }
        return new ArrayList<>();
    }

    private class ContactCardPlugin implements IPluginModule {
        @Override
        public Drawable obtainDrawable(Context context) {
            return new ColorDrawable(Color.rgb(0x7e, 0xb3, 0x4c));
        }

        @Override
        public String obtainTitle(Context context) {
            return "个人名片";
        }

        @Override
        public void onClick(final Fragment currentFragment, final RongExtension extension) {
            // Lists names in a popup and sends the pick at once; the RongCloud module opens its
            // own contact list page instead.
            infoProvider.getContactAllInfoProvider(new IContactCardInfoProvider.IContactCardInfoCallback() {
                @Override
                public void getContactCardInfoCallback(final List<? extends UserInfo> list) {
                    if (list == null || list.isEmpty() || currentFragment.getActivity() == null) {
                        return;
                    }
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = list.get(i).getName() != null ? list.get(i).getName() : list.get(i).getUserId();
                    }
                    OptionsPopupDialog.newInstance(currentFragment.getActivity(), names).setOptionsPopupDialogListener(
                            new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(int which) {
                                    send(extension, list.get(which));
                                }
                            }).show();
                }
            });
        }

        private void send(RongExtension extension, UserInfo contact) {
            String me = RongIM.getInstance().getCurrentUserId();
            UserInfo mine = RongUserInfoManager.getInstance().getUserInfo(me);
            ContactMessage card = ContactMessage.obtain(contact.getUserId(), contact.getName(),
                    contact.getPortraitUri() == null ? null : contact.getPortraitUri().toString(), me, mine == null ? null : mine.getName());
            RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), card),
                    null, null, (IRongCallback.ISendMessageCallback) null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /** Draws a card as "[个人名片] name"; a click goes to the module's click listener. */
    @ProviderTag(messageContent = ContactMessage.class)
    public class ContactMessageItemProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setBackgroundColor(Color.WHITE);
            return text;
        }

        @Override
        public void bindView(View view, int position, ContactMessage content, UIMessage message) {
            ((TextView) view).setText(getContentSummary(content));
        }

        @Override
        public Spannable getContentSummary(ContactMessage data) {
            return new SpannableString("[个人名片] " + data.getName());
        }

        @Override
        public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
            if (clickListener != null) {
                clickListener.onContactCardClick(view, content);
            }
        }
    }
}
