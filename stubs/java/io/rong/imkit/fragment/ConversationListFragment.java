/* Stands in for RongCloud's IM SDK (IMKit): the list of the connected user's conversations. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Latest first: title from the user / group info providers (else the target id), the last
 * message's summary from its provider, unread count. A click goes to
 * ConversationListBehaviorListener.onConversationClick and, when that returns false, opens the
 * conversation; a long click to onConversationLongClick. Redraws when the cloud changes.
 */
public class ConversationListFragment extends Fragment {
    private SubConversationListAdapter adapter;
    private ListView listView;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /** The row adapter to use; call before the view is made. */
    public void setAdapter(SubConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        if (adapter == null) {
            adapter = new SubConversationListAdapter(context);
        }
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(context, view, conversation)) {
                    RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                // When no listener is set or it returns false, this stub does nothing and returns
                // false. IMKit's fragment instead opens its own menu for the conversation, such as
                // pinning or deleting it.
                return listener != null && listener.onConversationLongClick(context, view, adapter.getItem(position));
            }
        });
        RongIMClient.addObserver(refresher);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeObserver(refresher);
        listView = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (listView == null) {
            return;
        }
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            String title = conversation.getTargetId();
            Uri portrait = null;
            Conversation.ConversationType type = conversation.getConversationType();
            if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                if (group != null && group.getName() != null) {
                    title = group.getName();
                    portrait = group.getPortraitUri();
                }
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                if (user != null && user.getName() != null) {
                    title = user.getName();
                    portrait = user.getPortraitUri();
                }
            }
            rows.add(new UIConversation(conversation, title, portrait, summary(conversation.getLatestMessage())));
        }
        adapter.setItems(rows);
    }

    @SuppressWarnings("unchecked")
    private static Spannable summary(MessageContent content) {
        Spannable summary = content == null ? null : RongContext.getInstance().getMessageTemplate(content.getClass()).getContentSummary(content);
        return summary != null ? summary : new SpannableString("");
    }
}
