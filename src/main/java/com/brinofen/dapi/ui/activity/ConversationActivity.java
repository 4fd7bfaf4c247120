package com.brinofen.dapi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.posts.PostGroupNoteBookActivity;
import com.brinofen.dapi.ui.activity.posts.PostNoteBookActivity;
import com.brinofen.dapi.ui.adapter.MessageListAdapterEx;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The chat screen, opened by rong://com.brinofen.dapi/conversation/&lt;type&gt;?targetId=&amp;title=
 * (RongIM.startPrivateChat / startGroupChat / startConversation): holds IMKit's ConversationFragment
 * with MessageListAdapterEx; the title is the uri's title, else the user's or group's name.
 */
public class ConversationActivity extends BaseActivity {
    private ConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Uri data = getIntent().getData();
        String targetId = data.getQueryParameter("targetId");
        String title = data.getQueryParameter("title");
        if (TextUtils.isEmpty(title)) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(data.getLastPathSegment());
            if (type == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                title = group == null ? null : group.getName();
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
                title = user == null ? null : user.getName();
            }
        }
        setTitle(TextUtils.isEmpty(title) ? targetId : title);
        showNoteBook(Conversation.ConversationType.fromName(data.getLastPathSegment()), targetId);
        fragment = new ConversationFragment();
        fragment.setAdapter(new MessageListAdapterEx(this));
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, fragment).commitNow();
    }

    /** The header's "notebook": a private chat's (type "1", objId the other user) or a group's (type "2"). */
    private void showNoteBook(Conversation.ConversationType type, final String targetId) {
        final boolean group = type == Conversation.ConversationType.GROUP;
        if (!group && type != Conversation.ConversationType.PRIVATE) {
            return;
        }
        mHeadRightText.setText(R.string.rc_notebook);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConversationActivity.this, group ? PostGroupNoteBookActivity.class : PostNoteBookActivity.class)
                        .putExtra("type", group ? "2" : "1").putExtra("objId", targetId));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentActivity hands the fragment's own requests (the plugins') on itself; the rest go here
        if ((requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
