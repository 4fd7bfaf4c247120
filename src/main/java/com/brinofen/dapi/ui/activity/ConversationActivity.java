/*
 * Builds a chat screen from the intent's uri: onCreate reads the target id, title and conversation
 * type, fills the BaseActivity header, and adds IMKit's ConversationFragment under it. Private and
 * group chats get a notebook link in the header text; group chats also get a more button whose
 * menu opens albums, shared files or the notice. The fragment is kept in a field so results of
 * requests the activity itself started can be passed down to it.
 */
package com.brinofen.dapi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.files.FileListActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupPhotoActivity;
import com.brinofen.dapi.ui.activity.posts.GroupNoticeActivity;
import com.brinofen.dapi.ui.activity.posts.PostGroupNoteBookActivity;
import com.brinofen.dapi.ui.activity.posts.PostNoteBookActivity;
import com.brinofen.dapi.ui.adapter.MessageListAdapterEx;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.utilities.OptionsPopupDialog;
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
    /**
     * Set in onCreate and read by onActivityResult to forward results.
     */
    private ConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Uri data = getIntent().getData();
        String targetId = data.getQueryParameter("targetId");
        String title = data.getQueryParameter("title");
        // The type comes from the uri's last path segment; any type other than PRIVATE or GROUP
        // gets neither notebook nor group menu.
        Conversation.ConversationType type = Conversation.ConversationType.fromName(data.getLastPathSegment());
        // Without a title in the uri, the cached group or user name from RongUserInfoManager is
        // used; when the cache has nothing, the target id becomes the title.
        if (TextUtils.isEmpty(title)) {
            if (type == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                title = group == null ? null : group.getName();
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
                title = user == null ? null : user.getName();
            }
        }
        setTitle(TextUtils.isEmpty(title) ? targetId : title);
        showNoteBook(type, targetId);
        fragment = new ConversationFragment();
        fragment.setAdapter(new MessageListAdapterEx(this));
        // commitNow attaches the fragment synchronously rather than on a later pass of the main
        // loop.
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, fragment).commitNow();
        if (type == Conversation.ConversationType.GROUP) {
            showGroupMenu(targetId);
        }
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
                // The target id is captured at setup, so every click opens the notebook of this
                // same chat.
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
            // FragmentActivity puts a fragment's request index plus one in the upper 16 bits:
            // request 5 from the first fragment arrives as 0x10005, shifts to 1 and is skipped,
            // while a code the activity started itself, such as 5, shifts to 0 and reaches the
            // fragment here.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A group's own entries, from the header's more button beside the notebook: albums, shared files (type "2"), notice. */
    private void showGroupMenu(final String groupId) {
        ImageView more = getHeadRightButton();
        more.setImageResource(R.drawable.main_activity_contact_more);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) more.getLayoutParams();
        // A rule value of 0 clears ALIGN_PARENT_RIGHT, so the button can sit left of the notebook
        // text instead of on top of it at the right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.LEFT_OF, R.id.base_head_right_text);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPopupDialog.newInstance(ConversationActivity.this, new String[]{getString(R.string.photo),
                        getString(R.string.nootebook_sharefile), getString(R.string.timeline_desc)})
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                // Positions follow the options array: 0 albums, 1 shared files,
                                // anything else the notice screen.
                                if (which == 0) {
                                    GroupPhotoActivity.startActivity(ConversationActivity.this, groupId);
                                } else if (which == 1) {
                                    FileListActivity.startActivity(ConversationActivity.this, groupId, "2");
                                } else {
                                    startActivity(new Intent(ConversationActivity.this, GroupNoticeActivity.class));
                                }
                            }
                        }).show();
            }
        });
    }
}
