/*
 * Robolectric tests of the chat screens. They click, type, and feed messages in through the IM
 * client's receive path. Most tests begin with privateChat, which signs one user in, registers a
 * second, and opens their private conversation. The fields main, me and friend carry that setup
 * into the helpers receive and row, so it must run before them. Assertions read what the
 * conversation adapter draws, the intents the app starts, and records held by the IM client and
 * SealUserInfoManager.
 */
package com.brinofen.dapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.VideoView;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.message.CanlendarNotyMessage;
import com.brinofen.dapi.message.NoteBookMessage;
import com.brinofen.dapi.message.RedPacketMessage;
import com.brinofen.dapi.message.RedPacketOpenedMessage;
import com.brinofen.dapi.message.TestMessage;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.message.VideoMessage;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.model.RpInfoModel;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.response.ResRpSendResponse;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.calendar.CalendarDetailActivity;
import com.brinofen.dapi.ui.activity.im.BaiduMapLocationActivity;
import com.brinofen.dapi.ui.activity.im.BaiduMapViewActivity;
import com.brinofen.dapi.ui.activity.im.NewFriendListActivity;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.main.LockScreenActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.photo.PicturePagerActivity;
import com.brinofen.dapi.ui.activity.photo.PubshiVideoActivity;
import com.brinofen.dapi.ui.activity.photo.VideoPlayerActivity;
import com.brinofen.dapi.ui.activity.posts.PostCommentActivity;
import com.brinofen.dapi.ui.activity.redpacker.RedPackerDetail;
import com.brinofen.dapi.ui.activity.redpacker.SendGroupEnvelopesActivity;
import com.brinofen.dapi.ui.activity.redpacker.SendSingleEnvelopesActivity;
import com.brinofen.dapi.ui.activity.wallet.TransferAccountActivity;
import com.brinofen.dapi.ui.activity.wallet.TransferAccountDetail;
import com.lorvalia.boboshow.app.LiveAppContext;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.AMapRealTimeActivity;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation screen with the app's message types, providers and plugins; messages
 * received through the client's receive path reaching SealAppContext.
 */
public class ChatTest extends AppTest {
    /**
     * The MainActivity that signIn returned; used to start chats and to reach its tabs.
     */
    private MainActivity main;
    /**
     * The signed-in user's id as the IM client reports it; signIn waited until it was set.
     */
    private String me;
    /**
     * The second user's id, as assigned by the stub server's store.
     */
    private String friend;

    /** Signs in a user and registers a friend; opens their private chat. */
    private ConversationActivity privateChat() throws Exception {
        main = signIn("13900000001", "secret1");
        // This read must come before signUp. signUp only calls the API, so it does not change who
        // is signed in.
        me = RongIMClient.getInstance().getCurrentUserId();
        friend = signUp("13900000002", "secret2");
        // The chat opens through an intent, which next resolves through the manifest to
        // ConversationActivity and then launches.
        RongIM.getInstance().startPrivateChat(main, friend, "Bob");
        return next(ConversationActivity.class);
    }

    /** The message as the friend sends it to me. */
    private void receive(MessageContent content) {
        // Delivered with my id as target, the private type, and the friend as sender.
        receive(me, Conversation.ConversationType.PRIVATE, friend, content);
    }

    /** Row i of the conversation, drawn by the adapter (and so by the message's provider). */
    private View row(ConversationActivity chat, int i) throws Exception {
        // Takes the first ListView in the decor view, which is assumed to be the message list.
        ListView list = find(chat.getWindow().getDecorView(), ListView.class, null);
        // Messages reach the adapter asynchronously, so this waits until it holds more than i
        // rows. For example, i = 2 needs 3 rows.
        waitUntil(() -> list.getAdapter().getCount() > i);
        // Passing a null convertView makes the provider build and bind a fresh row, which is not
        // attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    /** Every text the view shows, joined. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only visible TextViews count, and each text is followed by '|'. Two labels "a" and "b"
        // give "a|b|", which is what the asserts with '|' rely on.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Walks the children depth-first, in child order, so texts appear in layout order.
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Custom message constructors take raw bytes, so the JSON text is encoded as UTF-8 for them.
     */
    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The intent the app started last, which must open the given screen. */
    private Intent started(Class<?> screen) {
        // Unlike peek, this removes the intent from the queue, so the next call sees the following
        // start.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), target(intent));
        return intent;
    }

    @Test
    public void sentTextAndEachCustomMessageAreDrawnByTheirProviders() throws Exception {
        ConversationActivity chat = privateChat();
        View screen = chat.getWindow().getDecorView();
        find(screen, EditText.class, null).setText("hello Bob");
        find(screen, Button.class, "发送").performClick();
        // Every message sent or received adds one row, so the rows below follow the order of these
        // calls.
        assertTrue(texts(row(chat, 0)).contains("hello Bob"));

        // Sent through SealAppContext, not the UI, so the provider's drawing is checked without
        // the plugin screens.
        SealAppContext.getInstance().sendMessage(friend, Conversation.ConversationType.PRIVATE, RedPacketMessage.obtain("7", "Happy new year"));
        assertTrue(texts(row(chat, 1)).contains("Happy new year"));
        SealAppContext.getInstance().sendMessage(friend, Conversation.ConversationType.PRIVATE,
                TransferAccountdMessage.obtain("8", "12.50", "", "1", me));
        assertTrue(texts(row(chat, 2)).contains("12.50"));
        receive(VideoMessage.obtain("http://v.example/t.jpg", "http://v.example/v.mp4", 12));
        // The provider shows the duration 12 as "12s".
        assertTrue(texts(row(chat, 3)).contains("12s"));
        receive(new TestMessage(json("{\"content\":\"a test\"}")));
        assertTrue(texts(row(chat, 4)).contains("a test"));
        receive(RedPacketOpenedMessage.obtain(me, "Me", friend, "7", "0", "Bob"));
        assertTrue(texts(row(chat, 5)).contains("Bob領取了你的紅包"));
        receive(ContactNotificationMessage.obtain("addFriend", friend, me, "I am Bob"));
        assertTrue(texts(row(chat, 6)).contains("I am Bob"));
    }

    /** Clicks the plugin button with the title of that string. */
    private void plugin(ConversationActivity chat, int title) {
        // The button's text must equal the string resource exactly; otherwise find returns null.
        find(chat.getWindow().getDecorView(), Button.class, chat.getString(title)).performClick();
    }

    private void waitStarted() throws Exception {
        // Peeks rather than consumes, so a later started or next can still read the intent.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
    }

    private static void grantLocation() {
        // The permissions are granted up front so the location plugin runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Test
    public void eachPluginOpensItsScreen() throws Exception {
        ConversationActivity chat = privateChat();
        plugin(chat, R.string.redpacker);
        // Every plugin click is followed by reading its intent, which keeps the started-activity
        // queue in step with the clicks.
        assertEquals(friend, started(SendSingleEnvelopesActivity.class).getStringExtra("targetId"));
        plugin(chat, R.string.wallet_transfer);
        assertEquals(friend, started(TransferAccountActivity.class).getStringExtra("targetId"));
        plugin(chat, R.string.rc_pug_video);
        started(MediaRecorderActivity.class);
        plugin(chat, R.string.plugin_paishe);
        // This intent is checked by its action, because it names no component.
        assertEquals(Intent.ACTION_PICK, shadowOf(app()).getNextStartedActivity().getAction());
        grantLocation();
        plugin(chat, R.string.location);
        // The location plugin shows an options dialog; entry 0 opens the location picker and entry
        // 1 the real-time one.
        option(0);
        started(AMapLocationActivity.class);
        plugin(chat, R.string.location);
        option(1);
        started(AMapRealTimeActivity.class);

        // a group chat: the group packet, and no transfer
        RongIM.getInstance().startGroupChat(main, "g1", "Team");
        ConversationActivity group = next(ConversationActivity.class);
        // A group conversation has no transfer plugin, so no button with that title exists.
        assertNull(find(group.getWindow().getDecorView(), Button.class, group.getString(R.string.wallet_transfer)));
        plugin(group, R.string.redpacker);
        assertEquals("g1", started(SendGroupEnvelopesActivity.class).getStringExtra("targetId"));

        // a long press on a member's avatar mentions him
        receive("g1", Conversation.ConversationType.GROUP, friend, TextMessage.obtain("hello team"));
        // Long-pressing the row's rc_left view of the friend's message puts a mention into the
        // input box.
        row(group, 0).findViewById(R.id.rc_left).performLongClick();
        // The mention is "@", the friend's cached name, and a trailing space.
        assertEquals("@" + RongUserInfoManager.getInstance().getUserInfo(friend).getName() + " ",
                find(group.getWindow().getDecorView(), EditText.class, null).getText().toString());
    }

    @Test
    public void aPickedLocationIsSentAndItsBubbleShowsIt() throws Exception {
        ConversationActivity chat = privateChat();
        // With isLocationCN false, entry 0 opens BaiduMapLocationActivity instead of
        // AMapLocationActivity. The field is static and outlives the test, so finally restores it.
        SealAppContext.isLocationCN = false;
        try {
            grantLocation();
            plugin(chat, R.string.location);
            option(0);
            // The for-result record is peeked to get the request intent that receiveResult needs.
            // next then consumes the started activity.
            Intent pick = shadowOf(chat).peekNextStartedActivityForResult().intent;
            BaiduMapLocationActivity picker = next(BaiduMapLocationActivity.class);
            View form = picker.getWindow().getDecorView();
            // The first EditText takes the latitude; siblings 1 and 2 of the same parent take the
            // longitude and the name.
            EditText lat = find(form, EditText.class, null);
            lat.setText("22.5");
            ((EditText) ((ViewGroup) lat.getParent()).getChildAt(1)).setText("114.1");
            ((EditText) ((ViewGroup) lat.getParent()).getChildAt(2)).setText("Harbour");
            find(form, Button.class, "确定").performClick();
            // Delivers the picker's result to the chat as onActivityResult would; this sends the
            // location message shown in row 0.
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            row(chat, 0).findViewById(R.id.rc_content).performClick();
            BaiduMapViewActivity map = next(BaiduMapViewActivity.class);
            // The map screen shows the name and the coordinates in separate TextViews, hence the
            // '|' between them.
            assertTrue(texts(map.getWindow().getDecorView()).contains("Harbour|22.5, 114.1"));
        } finally {
            SealAppContext.isLocationCN = true;
        }
    }

    @Test
    public void bubbleClicksOpenTheirScreens() throws Exception {
        ConversationActivity chat = privateChat();
        // my paid packet to the friend opens its detail
        server.store().user(me).money = new BigDecimal("10");
        SealAction action = new SealAction(app());
        // The pay password must be set before payOrderSubmit uses the same "123456" to pay the
        // order.
        action.walletSetPayPwd("123456");
        ResRpSendResponse packet = action.redpakcerSendSingle(friend, "1", "for you");
        action.payOrderSubmit(packet.getData().getOrder_no(), "123456");
        // The message carries the trade id from the send response, which is what the bubble's
        // click looks up.
        SealAppContext.getInstance().sendMessage(friend, Conversation.ConversationType.PRIVATE,
                RedPacketMessage.obtain(packet.getData().getTrade_id(), "for you"));
        row(chat, 0).findViewById(R.id.rc_content).performClick();
        // The detail screen opens only after an asynchronous step, so this waits until an intent
        // is queued.
        waitStarted();
        RpInfoModel info = (RpInfoModel) started(RedPackerDetail.class).getSerializableExtra("info");
        assertEquals("for you", info.getContent());

        SealAppContext.getInstance().sendMessage(friend, Conversation.ConversationType.PRIVATE,
                TransferAccountdMessage.obtain("8", "12.50", "", "1", me));
        row(chat, 1).findViewById(R.id.rc_content).performClick();
        Intent transfer = started(TransferAccountDetail.class);
        // The transfer detail starts at once with the message's id and the friend as receiver.
        assertEquals("8", transfer.getStringExtra("id"));
        assertEquals(friend, transfer.getStringExtra("recUserId"));

        receive(VideoMessage.obtain("http://v.example/t.jpg", "http://v.example/v.mp4", 12));
        row(chat, 2).findViewById(R.id.rc_content).performClick();
        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        // The player gets the message's media URL as its "path" extra.
        assertEquals("http://v.example/v.mp4", player.getIntent().getStringExtra("path"));

        PostItmeData post = new PostItmeData();
        post.setArticle_id("31");
        post.setContent("my trip");
        // An empty image list is set so the note's provider has a list to bind.
        post.setImages(new ArrayList<>());
        receive(NoteBookMessage.obtain(post));
        row(chat, 3).findViewById(R.id.rc_content).performClick();
        // The article id "31" is passed on as "aid".
        assertEquals("31", started(PostCommentActivity.class).getStringExtra("aid"));

        // The canlendarData object in the JSON becomes the CalendarListItem passed as "data".
        receive(new CanlendarNotyMessage(json("{\"content\":\"Meeting at 3\",\"canlendarData\":{\"id\":\"5\",\"title\":\"Meeting\"}}")));
        row(chat, 4).findViewById(R.id.rc_content).performClick();
        CalendarListItem event = started(CalendarDetailActivity.class).getParcelableExtra("data");
        assertEquals("Meeting", event.getTitle());

        receive(ImageMessage.obtain(Uri.parse("file:///tmp/t.jpg"), Uri.parse("file:///tmp/p.jpg")));
        row(chat, 5).findViewById(R.id.rc_content).performClick();
        PicturePagerActivity picture = next(PicturePagerActivity.class);
        // The picture viewer is checked only for its photo view.
        assertTrue(picture.findViewById(R.id.rc_photoView) != null);

        // The sender's side of the row opens his profile, with the sender wrapped as a Friend.
        row(chat, 5).findViewById(R.id.rc_left).performClick();
        Friend sender = started(UserDetailActivity.class).getParcelableExtra("friend");
        assertEquals(friend, sender.getUserId());
    }

    @Test
    public void receivedMessagesReachSealAppContext() throws Exception {
        privateChat();
        // a friend request shows the chat tab's dot while another tab is shown
        main.findViewById(R.id.main_tab_live).performClick();
        receive(ContactNotificationMessage.obtain("addFriend", friend, me, ""));
        waitUntil(() -> main.findViewById(R.id.main_chat_dot).getVisibility() == View.VISIBLE);

        // the friend accepted my request: he is my friend here too
        ContactNotificationMessage accepted = ContactNotificationMessage.obtain("AcceptResponse", friend, me, "");
        accepted.setExtra("Bob");
        receive(accepted);
        // Accepting the request makes SealUserInfoManager record the friendship on this side.
        waitUntil(() -> SealUserInfoManager.getInstance().isFriendsRelationship(friend));

        // a live room's message goes to the live part
        List<Object> arrived = new ArrayList<>();
        // The handler runs on the main looper, which waitUntil idles, so handleMessage can add to
        // arrived during the wait.
        LiveAppContext.getInstance().addEventHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                arrived.add(msg.obj);
            }
        });
        // Joining the room first makes its text count as a live room's message.
        RongIMClient.getInstance().joinChatRoom("room1", 0, null);
        receive("room1", Conversation.ConversationType.CHATROOM, friend, TextMessage.obtain("hi all"));
        waitUntil(() -> !arrived.isEmpty());

        // a dismissed group's conversation goes
        receive("g2", Conversation.ConversationType.GROUP, friend, TextMessage.obtain("hello group"));
        receive("g2", Conversation.ConversationType.GROUP, friend,
                GroupNotificationMessage.obtain(friend, "Dismiss", "{}", ""));
        waitUntil(() -> RongIMClient.getInstance().getConversationList().stream().noneMatch(c -> "g2".equals(c.getTargetId())));
    }

    /** The group notice as the friend sends it into the group. */
    private static void groupNotice(String group, String sender, String operation, String data) {
        // The sender is also the notice's operator, and the message text is empty.
        receive(group, Conversation.ConversationType.GROUP, sender, GroupNotificationMessage.obtain(sender, operation, data, ""));
    }

    @Test
    public void aMutedGroupKeepsMyMessageHereAndGroupNoticesChangeTheGroup() throws Exception {
        privateChat();
        String group = new SealAction(app()).createGroup("Team", null).getData().getGroup_id();
        // the group's admin muted it (no screen of the app does that)
        Object record = server.store().table("groups").get(0);
        Field forbid = record.getClass().getDeclaredField("isForbid");
        forbid.setAccessible(true);
        forbid.set(record, "1");
        // Reloading the group from the server makes the local copy carry the mute flag before the
        // message is sent.
        SealUserInfoManager.getInstance().getGroups(group);
        waitUntil(() -> SealUserInfoManager.getInstance().getGroupsByID(group) != null);
        List<Message> sent = new ArrayList<>();
        RongIM.getInstance().sendMessage(Message.obtain(group, Conversation.ConversationType.GROUP, TextMessage.obtain("hi")), null, null,
                new IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) {
                    }

                    public void onSuccess(Message message) {
                        sent.add(message);
                    }

                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        // Waits until the message is stored locally. The idle then lets any pending callback run
        // before checking that onSuccess never fired.
        waitUntil(() -> RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, group, 9).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());

        // The Rename data carries the new name "Crew", which SealUserInfoManager stores for the
        // group.
        groupNotice(group, friend, "Rename", "{\"targetGroupName\":\"Crew\",\"operatorNickname\":\"Bob\"}");
        waitUntil(() -> "Crew".equals(SealUserInfoManager.getInstance().getGroupsByID(group).getName()));
        // A Kicked notice listing my id removes the group locally, and its conversation too.
        groupNotice(group, friend, "Kicked", "{\"targetUserIds\":[\"" + me + "\"]}");
        waitUntil(() -> SealUserInfoManager.getInstance().getGroupsByID(group) == null);
        assertTrue(RongIMClient.getInstance().getConversationList().stream().noneMatch(c -> group.equals(c.getTargetId())));
    }

    @Test
    public void conversationListRowsShowUnreadAndOpenWhatTheyTell() throws Exception {
        // These are privateChat's steps without opening a chat, so main's conversation list stays
        // in view.
        main = signIn("13900000001", "secret1");
        me = RongIMClient.getInstance().getCurrentUserId();
        friend = signUp("13900000002", "secret2");
        receive(TextMessage.obtain("hi"));
        receive("d1", Conversation.ConversationType.DISCUSSION, friend, TextMessage.obtain("hi all"));
        ListView list = find(main.getWindow().getDecorView(), ListView.class, null);
        // The private message and the discussion message make two rows.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            String row = texts(list.getAdapter().getView(i, null, list));
            // A private row shows an unread count of 1, while a discussion row shows the marker
            // instead. The row text is the failure message.
            assertTrue(row, row.contains(row.contains("hi all") ? "|●|" : "|1|"));
        }

        // a friend request's row opens the new friends, an accepted request's the chat
        receive(ContactNotificationMessage.obtain("addFriend", friend, me, ""));
        // Row 0 is expected to carry the newest message, so the wait reads only that row.
        waitUntil(() -> texts(list.getAdapter().getView(0, null, list)).contains(main.getString(R.string.contact_notification_add_friend)));
        list.performItemClick(null, 0, 0);
        started(NewFriendListActivity.class);
        ContactNotificationMessage accepted = ContactNotificationMessage.obtain("AcceptResponse", friend, me, "");
        accepted.setExtra("Bob");
        receive(accepted);
        waitUntil(() -> texts(list.getAdapter().getView(0, null, list)).contains(main.getString(R.string.contact_notification_accepted)));
        list.performItemClick(null, 0, 0);
        // The chat opens by a data URI whose targetId query names the friend.
        assertEquals(friend, Uri.parse(started(ConversationActivity.class).getDataString()).getQueryParameter("targetId"));
    }

    @Test
    public void aMessageOnTheLockedPhoneShowsOverTheLockScreen() throws Exception {
        privateChat();
        // A locked keyguard and a top-sleeping process together stand for a phone whose screen is
        // off with the app in front.
        shadowOf(app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        receive(TextMessage.obtain("are you there"));
        waitStarted();
        LockScreenActivity lock = next(LockScreenActivity.class);
        assertEquals("are you there", ((TextView) lock.findViewById(R.id.lock_msg_tv)).getText().toString());
        lock.findViewById(R.id.lock_show_btn).performClick();
        assertEquals(friend, Uri.parse(started(ConversationActivity.class).getDataString()).getQueryParameter("targetId"));
        // Opening the chat from the lock screen leaves the keyguard lock enabled.
        assertTrue(shadowOf(app().getSystemService(KeyguardManager.class).newKeyguardLock("")).isEnabled()); // the phone still locks

        // an app gone to the background shows nothing
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        receive(TextMessage.obtain("still there?"));
        // Waiting for both messages to be stored ensures the second has been handled before the
        // queue is checked.
        waitUntil(() -> RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend, 9).size() == 2);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Taps the start of the row's text, where its link is. */
    private static void tapLink(View row) {
        // The row comes detached from the adapter, so it is measured and laid out 1000 px wide to
        // give the TextView a text layout for hit-testing.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1000, row.getMeasuredHeight());
        TextView text = find(row.findViewById(R.id.rc_content), TextView.class, null);
        // The point 2 px inside the padding lands on the first character. Each message here is
        // just the link, so the link starts there.
        float x = text.getTotalPaddingLeft() + 2, y = text.getTotalPaddingTop() + 2;
        // The movement method acts on the up event, and the cast needs the shown text to be
        // spannable.
        text.getMovementMethod().onTouchEvent(text, (Spannable) text.getText(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void linksOpenTheBrowserMailOrDialerAndALongPressCopiesTextOrDeletesANote() throws Exception {
        ConversationActivity chat = privateChat();
        receive(TextMessage.obtain("http://www.example.org/a"));
        receive(TextMessage.obtain("bob@mail.example"));
        // Three rows in order: a web link, a mail address, and a phone number.
        receive(TextMessage.obtain("+86 139 1234 5678"));
        tapLink(row(chat, 0));
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.org/a", web.getDataString());
        tapLink(row(chat, 1));
        assertEquals("mailto:bob@mail.example", shadowOf(app()).getNextStartedActivity().getDataString());
        tapLink(row(chat, 2));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app()).getNextStartedActivity().getAction());

        row(chat, 1).findViewById(R.id.rc_content).performLongClick();
        // Entry 0 of the long-press dialog on a text row copies its text to the clipboard.
        option(0);
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals("bob@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PostItmeData post = new PostItmeData();
        post.setImages(new ArrayList<>());
        receive(NoteBookMessage.obtain(post));
        // The note is row 3, after the three texts; entry 0 of its dialog deletes it, which brings
        // the count back to 3.
        row(chat, 3).findViewById(R.id.rc_content).performLongClick();
        option(0);
        ListView list = find(chat.getWindow().getDecorView(), ListView.class, null);
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void aRecordedVideoIsUploadedAndSentButAPostsVideoIsNot() throws Exception {
        ConversationActivity chat = privateChat();
        plugin(chat, R.string.rc_pug_video);
        MediaRecorderActivity recorder = next(MediaRecorderActivity.class);
        find(recorder.getWindow().getDecorView(), Button.class, "Record").performClick();
        // The preview's start intent is peeked and kept, so the same recorded clip can be
        // relaunched later.
        Intent recorded = shadowOf(app()).peekNextStartedActivity();
        PubshiVideoActivity preview = next(PubshiVideoActivity.class);
        preview.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(preview::isFinishing);
        VideoMessage sent = (VideoMessage) RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend, 9).get(0).getContent();
        // A media URL under the stub server's files/ path shows the clip was uploaded there before
        // sending.
        assertTrue(sent.getMediaUrl().toString().startsWith(server.baseUrl() + "files/"));

        // the same clip picked for a post: uploaded, not sent into the chat
        PubshiVideoActivity post = launch(new Intent(app(), PubshiVideoActivity.class).putExtras(recorded));
        post.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(post::isFinishing);
        assertEquals(1, RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend, 9).size());
    }

    @Test
    public void aGalleryVideoIsSentWithItsLength() throws Exception {
        ConversationActivity chat = privateChat();
        File clip = new File(app().getCacheDir(), "clip.mp4");
        // The file has to exist at the path the provider reports; its bytes are not read as video
        // here.
        Files.write(clip.toPath(), new byte[] {1, 2, 3});
        // the gallery (MediaStore) answers the picked video's file
        provide(MediaStore.AUTHORITY, new String[] {MediaStore.Video.Media.DATA}, new Object[] {clip.getPath()});
        // Registering a frame for the path gives the retriever a bitmap to return for this clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        plugin(chat, R.string.plugin_paishe);
        Intent pick = shadowOf(chat).peekNextStartedActivityForResult().intent;
        // The picked content URI is resolved through the provider above to the clip's file path.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        PubshiVideoActivity preview = next(PubshiVideoActivity.class);
        // A duration of 7000 ms becomes 7 in the sent message, which is 7000 divided by 1000.
        shadowOf((VideoView) preview.findViewById(R.id.videoview)).setDuration(7000);
        preview.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(preview::isFinishing);
        VideoMessage sent = (VideoMessage) RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend, 9).get(0).getContent();
        assertEquals(7, sent.getDuration());
    }

    @Test
    public void aFriendsContactCardIsSentAndOpensHisProfile() throws Exception {
        ConversationActivity chat = privateChat();
        ContactNotificationMessage accepted = ContactNotificationMessage.obtain("AcceptResponse", friend, me, "");
        accepted.setExtra("Bob");
        // The friend must be recorded as a friend before the card dialog can list him.
        receive(accepted);
        waitUntil(() -> SealUserInfoManager.getInstance().isFriendsRelationship(friend));
        find(chat.getWindow().getDecorView(), Button.class, "个人名片").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionsPopupDialog);
        // Entry 0 picks the friend; his card becomes row 1, after the acceptance notice in row 0.
        option(0);
        row(chat, 1).findViewById(R.id.rc_content).performClick();
        Intent profile = started(UserDetailActivity.class);
        assertEquals(friend, ((Friend) profile.getParcelableExtra("friend")).getUserId());
        // A card opens the profile with the "from" value SealConst.PERSONALPROFILEFROMGROUP.
        assertEquals(SealConst.PERSONALPROFILEFROMGROUP, profile.getIntExtra("from", 0));
    }
}
