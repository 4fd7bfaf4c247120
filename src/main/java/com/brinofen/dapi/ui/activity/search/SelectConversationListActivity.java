package com.brinofen.dapi.ui.activity.search;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.SelectConversionListAdpter;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's conversations and forwards to it the message given as extra "message"
 * (io.rong.imlib.model.Message).
 */
public class SelectConversationListActivity extends BaseActivity {

    /** One conversation of the list, with the name and portrait it is shown under. */
    public static class NewConversation {
        private final Conversation conversation;
        private final String title;
        private final String portraitUri;

        NewConversation(Conversation conversation, String title, Uri portraitUri) {
            this.conversation = conversation;
            this.title = title;
            this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        }

        public String getTitle() {
            return title;
        }

        public String getPortraitUri() {
            return portraitUri;
        }
    }

    private SelectConversionListAdpter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_phone_list_layout);
        setTitle(R.string.select_conversation_title);
        List<NewConversation> list = new ArrayList<>();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            String title = c.getTargetId();
            Uri portrait = null;
            if (c.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
                if (group != null) {
                    title = group.getName();
                    portrait = group.getPortraitUri();
                }
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
                if (user != null) {
                    title = user.getName();
                    portrait = user.getPortraitUri();
                }
            }
            list.add(new NewConversation(c, title, portrait));
        }
        adapter = new SelectConversionListAdpter(this);
        adapter.addData(list);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = adapter.getItem(position).conversation;
                Message message = getIntent().getParcelableExtra("message");
                if (message != null) {
                    RongIM.getInstance().sendMessage(Message.obtain(c.getTargetId(), c.getConversationType(),
                            message.getContent()), null, null, null);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
