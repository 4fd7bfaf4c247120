/*
 * Drives the app's screens end to end under Robolectric against the stub server held by the shared
 * test base, one scenario per test: the launcher start, registering then signing in, refusals, a
 * forced log-off, a deep link, a scanned code, a chat opened from the main screen and an unread
 * marker. Each test builds or launches an activity, acts on its views, then follows the activities
 * it starts with next and polls with waitUntil wherever the app answers asynchronously through the
 * server or the chat client. Each test signs up or signs in with a mobile number no other test
 * uses.
 */
package com.brinofen.dapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.SplashActivity;
import com.brinofen.dapi.ui.activity.im.UserDetailActivity;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.login.RegisterActivity;
import com.brinofen.dapi.ui.activity.main.CaptureActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.main.SchemeCenterActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

/**
 * The start, sign-up and sign-in, a signed-in user's next start, refusals, a kicked user,
 * a deep link; the main screen's chat link, scan result and red dot.
 */
public class StartTest extends AppTest {

    @Test
    public void startReachesLogin() throws Exception {
        // The launcher intent is resolved from the manifest, so this checks which activity is the
        // declared entry point; nobody has signed in here, so the splash hands over to the login
        // screen.
        Activity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        next(LoginActivity.class);
    }

    @Test
    public void aSignedInUsersNextStartConnectsTheChat() throws Exception {
        signIn("13800000009", "secret9");
        // Read right after the first sign-in, because the later sign-in as the friend changes
        // which user the chat client reports.
        String me = RongIMClient.getInstance().getCurrentUserId();
        String friend = signUp("13800000010", "secret10");
        newProcessIm();
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        MainActivity main = next(MainActivity.class);
        // Nothing in this launch signs in, so the chat client reconnecting as the first user shows
        // the stored session was used on start.
        waitUntil(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        RongIM.getInstance().startPrivateChat(main, friend, "Bob");
        View chat = next(ConversationActivity.class).getWindow().getDecorView();
        // The null text matches the input by type alone; the send button below is found by its
        // label.
        find(chat, EditText.class, null).setText("hello again");
        find(chat, Button.class, "发送").performClick();
        // Signing in as the friend switches the client to the recipient, whose newest private
        // message with the first user (count 1) must be the text just sent.
        signIn("13800000010", "secret10");
        assertEquals("hello again", ((TextMessage) RongIMClient.getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, me, 1).get(0).getContent()).getContent());
    }

    @Test
    public void registerThenSignInShowsMainWithTheName() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        // Peeked rather than taken, so next can still pick up the register screen and the same
        // intent can be replayed as the request in receiveResult below.
        Intent registerIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        final RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.register_phone, "13800000001");
        register.findViewById(R.id.register_send_code).performClick();
        // The code is sent asynchronously; the stub store keeps the last code per number, which is
        // then typed as a user would.
        waitUntil(() -> server.store().lastCode("13800000001") != null);
        type(register, R.id.register_code, server.store().lastCode("13800000001"));
        type(register, R.id.register_password, "secret1");
        register.findViewById(R.id.register_submit).performClick();
        waitUntil(register::isFinishing);
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result code and intent are fed back to login by hand.
        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // The login screen fills its phone field from the returned registration result.
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());

        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_sign_in).performClick();
        waitUntil(login::isFinishing);
        MainActivity main = next(MainActivity.class);
        // The name is shown on the me tab, so that tab is opened before reading; no name was typed
        // at sign-up and the number is expected in its place.
        main.findViewById(R.id.main_tab_me).performClick();
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        String uid = server.store().userByMobile("13800000001").id;
        // The chat client must end up connected under the account id kept by the stub store.
        waitUntil(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The account exists, so the refusal concerns the password and not an unknown number.
        signUp("13800000002", "secret2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_password, "nope");
        login.findViewById(R.id.login_sign_in).performClick();
        // The toast follows the server's reply, hence polling rather than asserting right after
        // the click.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000003");
        // No password typed; the toast is asserted straight after the click, so this refusal
        // happens without a server round trip.
        login.findViewById(R.id.login_sign_in).performClick();
        assertEquals(login.getString(R.string.toast_login_usernull), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void kickedUserLandsOnLoginWithANotice() throws Exception {
        signIn("13800000004", "secret4");
        // The connection status callback is called directly with the kicked-by-another-client
        // status, standing in for the chat client's own report.
        SealAppContext.getInstance().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("kickedByOtherClient", false));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(app(), "loginToken1"));
    }

    @Test
    public void deepLinkOpensItsScreen() throws Exception {
        signIn("13800000005", "secret5");
        // The link's last path segment is a Base64 query string with type, uid and name; the class
        // is set explicitly so the intent needs no intent-filter resolution.
        String params = Base64.getEncoder().encodeToString("type=qr_user&uid=7&name=Lee".getBytes("UTF-8"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dp://app-link.example/ti/p/" + params));
        link.setClass(app(), SchemeCenterActivity.class);
        launch(link);
        // The scheme screen is expected to open MainActivity first and the user detail screen
        // after it, carrying a Friend built from the decoded uid and name.
        next(MainActivity.class);
        UserDetailActivity detail = next(UserDetailActivity.class);
        Friend friend = detail.getIntent().getParcelableExtra("friend");
        assertEquals("7", friend.getUserId());
        assertEquals("Lee", friend.getName());
    }

    @Test
    public void conversationScreenOpensFromTheChatLink() throws Exception {
        MainActivity main = signIn("13800000006", "secret6");
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.mine_service).performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals("系统客服", chat.getTitle().toString());
    }

    @Test
    public void scannedCodeGoesThroughActionUrl() throws Exception {
        MainActivity main = signIn("13800000007", "secret7");
        // The right head button opens a popup menu, whose QR item is expected to start the capture
        // screen.
        main.findViewById(R.id.base_head_right_btn).performClick();
        PopupWindow more = shadowOf(app()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.re_qrcode).performClick();
        Intent scan = shadowOf(app()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), target(scan));
        String params = Base64.getEncoder().encodeToString("type=qr_user&uid=8&name=Kim".getBytes("UTF-8"));
        // Simulates the scanner's reply: RESULT_OK with the scanned link under codedContent, which
        // the main screen must route to the user detail screen just as a deep link is.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "dp://app-link.example/ti/p/" + params));
        Friend friend = next(UserDetailActivity.class).getIntent().getParcelableExtra("friend");
        assertEquals("8", friend.getUserId());
    }

    @Test
    public void friendRequestShowsTheRedDotUntilTheChatTabIsOpened() throws Exception {
        MainActivity main = signIn("13800000008", "secret8");
        main.findViewById(R.id.main_tab_me).performClick();
        // A friend request from user 99 arrives while the me tab is current, so the chat tab is
        // not the one on show.
        receive(server.store().userByMobile("13800000008").id, Conversation.ConversationType.PRIVATE, "99",
                ContactNotificationMessage.obtain("addFriend", "99", "", "hi"));
        View dot = main.findViewById(R.id.main_chat_dot);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.main_tab_chat).performClick();
        // Opening the chat tab must remove the dot entirely (GONE), not just hide it.
        assertEquals(View.GONE, dot.getVisibility());
    }
}
