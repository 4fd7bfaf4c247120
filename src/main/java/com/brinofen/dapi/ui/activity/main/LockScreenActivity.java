/*
 * Shows an incoming chat message on top of the lock screen. It wakes the display, fills in the
 * sender's name, portrait, group name and a short preview from the Message passed in the "message"
 * extra, and offers buttons to close or open the chat. onCreate runs initView, parsIntent and
 * updataView in that order. onNewIntent swaps in a newer message and draws the screen again
 * without recreating the activity.
 */
package com.brinofen.dapi.ui.activity.main;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.db.GroupMember;
import com.brinofen.dapi.db.Groups;
import com.brinofen.dapi.utils.RatioImageView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

public class LockScreenActivity extends Activity {

    private TextView tipsTv;
    private TextView userNameTv;
    private TextView msgTv;
    private TextView btnClose;
    private TextView btnShow;
    private RatioImageView userImg;

    private TextView userGroupTv;
    /**
     * Counts how many times a message has been drawn, capped at 100, and is shown in tipsTv. The
     * first draw shows 1, and each later onNewIntent adds one.
     */
    private int count = 0;

    /**
     * Holds the message read from the "message" extra. When the extra is absent this is null, and
     * updataView then only wakes the screen.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These window flags are added before super.onCreate and setContentView, so the window is
        // created already able to turn the screen on and to show over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lockscreen);

        // The order matters because updataView reads the views bound by initView and the message
        // set by parsIntent.
        initView();
        parsIntent();
        updataView();

    }

    public void initView() {
        tipsTv = (TextView) findViewById(R.id.lock_tips_tv);
        userImg = (RatioImageView) findViewById(R.id.lock_user_img);
        userNameTv = (TextView) findViewById(R.id.lock_username_tv);
        userGroupTv = (TextView) findViewById(R.id.lock_group_tv);
        msgTv = (TextView) findViewById(R.id.lock_msg_tv);
        btnClose = (TextView) findViewById(R.id.lock_close_btn);
        btnShow = (TextView) findViewById(R.id.lock_show_btn);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
                // Dismisses the keyguard (a secure one asks the user to unlock) so the chat screen
                // opened next is not hidden behind the lock screen; the phone locks again as usual.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    km.requestDismissKeyguard(LockScreenActivity.this, null);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
                // Without a message the button only dismisses the keyguard and closes. A private
                // chat opens with the sender id, titled with the name currently shown. A group
                // chat opens with the target id and an empty title. Other conversation types open
                // nothing.
                if (message != null) {
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        RongIM.getInstance().startPrivateChat(LockScreenActivity.this, message.getSenderUserId(), userNameTv.getText().toString());
                    } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                        RongIM.getInstance().startGroupChat(LockScreenActivity.this, message.getTargetId(), "");
                    }
                }
                // This activity has no parent here, so Activity's default finishFromChild simply
                // finishes this screen.
                finishFromChild(getParent());

            }
        });

    }

    /**
     * Each call wakes the screen first and then rebuilds every label from the current message.
     * Labels that a branch doesn't set keep their earlier text.
     */
    public void updataView() {
        powerHight();
        if (message != null) {
            if (count < 100) {
                count++;
            }
            tipsTv.setText(String.valueOf(count));

            if (message.getContent() instanceof TextMessage) {
                msgTv.setText(((TextMessage) message.getContent()).getContent());
            } else if (message.getContent() instanceof ImageMessage) {
                msgTv.setText(R.string.rc_message_content_image);
            } else if (message.getContent() instanceof VoiceMessage) {
                msgTv.setText(R.string.rc_message_content_voice);
            } else if (message.getContent() instanceof LocationMessage) {
                msgTv.setText(R.string.rc_message_content_location);
            } else if (message.getContent() instanceof FileMessage) {
                // Content types other than these five leave msgTv unchanged.
                msgTv.setText(R.string.rc_message_content_file);
            }

            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                Friend friend = SealUserInfoManager.getInstance().getFriendByID(message.getSenderUserId());
                if (friend != null) {
                    String username;
                    username = friend.getName();
                    // A friend's display name replaces the plain name only when the friend reports
                    // one as existing. An unknown sender gets the fixed placeholder name and an
                    // empty portrait URI.
                    if (friend.isExitsDisplayName()) {
                        username = friend.getDisplayName();
                    }
                    userNameTv.setText(username);
                    ImageLoader.getInstance().displayImage(friend.getPortraitUri().toString(), userImg, App.optionsImage);
                } else {
                    userNameTv.setText("未知");
                    ImageLoader.getInstance().displayImage("", userImg, App.optionsImage);
                }

            } else {
                // All non-private types take this path. The sender's name and portrait come from
                // the first group-member record returned for that user id. The name is chosen in
                // this order: the friend's display name, then the member's display name, then the
                // member's name.
                List<GroupMember> groupUserinfos = SealUserInfoManager.getInstance().getGroupMembersWithUserId(message.getSenderUserId());
                if (!groupUserinfos.isEmpty()) {
                    GroupMember member = groupUserinfos.get(0);
                    Friend friend = SealUserInfoManager.getInstance().getFriendByID(message.getSenderUserId());
                    String username;
                    if (friend != null && !TextUtils.isEmpty(friend.getDisplayName())) {
                        username = friend.getDisplayName();
                    } else if (!TextUtils.isEmpty(member.getDisplayName())) {
                        username = member.getDisplayName();
                    } else {
                        username = member.getName();
                    }
                    userNameTv.setText(username);
                    ImageLoader.getInstance().displayImage(member.getPortraitUri().toString(), userImg, App.optionsImage);

                } else {
                    userNameTv.setText("未知");
                    ImageLoader.getInstance().displayImage("", userImg, App.optionsImage);
                }
            }

            // The group label is cleared for private chats and filled from the group lookup for
            // group chats. If that lookup fails, or for other conversation types, the label keeps
            // its previous text.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                userGroupTv.setText("");
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Groups groups = SealUserInfoManager.getInstance().getGroupsByID(message.getTargetId());
                if (groups != null) {
                    userGroupTv.setText(groups.getName());
                }
            }
        }
    }

    public void parsIntent() {
        Intent intent = getIntent();
        message = intent.getParcelableExtra("message");
    }

    /**
     * Wakes the display only when it is off.
     */
    public void powerHight() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // Briefly wakes the screen up
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the display on. The immediate release
            // then lets the normal screen timeout apply instead of holding the screen bright.
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new message replaces the old one and count is not reset, so a burst of messages keeps
        // raising the number shown.
        message = intent.getParcelableExtra("message");
        updataView();
        super.onNewIntent(intent);
    }

}
