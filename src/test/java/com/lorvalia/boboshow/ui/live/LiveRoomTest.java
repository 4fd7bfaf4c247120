/*
 * Drives the live-room screens end to end under Robolectric against a stub server. Each test signs
 * users up or in and sets up server state, either directly on the store or through as(), which
 * posts form requests under another user's id. It then taps real views and waits until the UI or
 * the server reflects the change. Helpers find fragments recursively, force a fixed 720x1200
 * layout so list and pager children exist, and read chat lines and dialog text back as plain
 * strings. Most room tests call watchFirstHotRoom and then joined, so later taps act on a
 * controller fragment that is attached and already showing the host.
 */
package com.lorvalia.boboshow.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.utils.ActionUrl;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.resdata.HomeListData;
import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;
import com.lorvalia.boboshow.ui.account.AccountActivity;
import com.lorvalia.boboshow.ui.home.FollowListFragment;
import com.lorvalia.boboshow.ui.home.HotListFragment;
import com.lorvalia.boboshow.ui.home.LiveSearchActivity;
import com.lorvalia.boboshow.ui.home.NewListFragment;
import com.lorvalia.boboshow.ui.live.fragment.GuardRankListFragment;
import com.lorvalia.boboshow.ui.live.fragment.LiveControllerFragment;
import com.lorvalia.boboshow.ui.live.fragment.LivePublishStreamFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;

/** Live rooms: browse, go live, watch (paid entry), chat, gifts, follow, moderation. */
public class LiveRoomTest extends AppTest {

    /** The other side's request to the server, as user uid (form fields name, value, ...). */
    private JSONObject as(String uid, String path, String... form) throws Exception {
        // Form arguments are read as name/value pairs, so form must hold an even number of
        // strings; with an odd count form[i + 1] runs past the end of the array. For example
        // ("title", "A", "fee", "0") adds two fields.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Every call is a POST that carries the acting user's id in a uid header, against the
        // running test server's base URL.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("uid", uid).post(body.build()).build();
        // A new OkHttpClient is built per call; try-with-resources closes the response once its
        // body has been read and parsed as one JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** A host signed up on the server who goes live with this room. */
    private String host(String mobile, String title, String fee) throws Exception {
        String id = signUp(mobile, "secret1");
        // A fee of exactly "0" makes the room free (access_type 0); any other string, such as
        // "10", marks it paid (access_type 1) with that fee. The room is configured straight on
        // the server, bypassing the posting screen, and the host's id is returned because tests
        // also use it as the room id.
        as(id, "api/live/setRoom", "title", title, "access_type", fee.equals("0") ? "0" : "1", "fee", fee);
        return id;
    }

    /**
     * Returns the stub store's record for an id, so tests can read or change balances and charm
     * directly.
     */
    private Store.User user(String id) {
        return server.store().user(id);
    }

    /**
     * Depth-first search of a fragment manager and, for added fragments, their child managers. It
     * returns the first fragment of the given type in list order, or null when none is found
     * anywhere in the tree.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            // A fragment that is not added contributes no children to the search.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Assumes the fragment exists and already has a view; callers first wait until find() returns
     * non-null, otherwise this call throws NullPointerException.
     */
    private static <T extends View> T view(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        return find(activity.getSupportFragmentManager(), type).getView().findViewById(id);
    }

    /**
     * Forces a measure and layout pass at exactly 720x1200 so that RecyclerView, ListView and
     * ViewPager create and bind child views that the tests can then read or click.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1200);
    }

    /** The lines the room's chat shows. */
    private static List<TextView> chat(FragmentActivity room) {
        // The chat list is laid out on every call, so rows added since the previous call are bound
        // before they are read.
        RecyclerView list = view(room, LiveControllerFragment.class, R.id.live_ctrl_chat_list);
        layout(list);
        List<TextView> lines = new ArrayList<>();
        // Only laid-out children are read, so lines that do not fit within 1200 pixels are not
        // returned. Each row's username view holds the whole rendered line, name and text
        // together, such as "Hostess: welcome".
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add((TextView) list.getChildAt(i).findViewById(R.id.username));
        }
        return lines;
    }

    private static String text(List<TextView> lines) {
        // Each line gets a trailing newline, so an empty chat yields the empty string asserted in
        // aMutedViewersMessageIsRefused.
        StringBuilder sb = new StringBuilder();
        for (TextView line : lines) {
            sb.append(line.getText()).append('\n');
        }
        return sb.toString();
    }

    /** Opens the live tab's Hot list and the first room in it, as a user taps it. */
    private LiveQNPlayActivity watchFirstHotRoom(MainActivity main) throws Exception {
        // Switches to the live tab and waits until the Hot fragment is attached and its grid holds
        // at least one room. It then clicks position 0 and expects the next started activity to be
        // the player.
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        waitUntil(() -> find(main.getSupportFragmentManager(), HotListFragment.class) != null
                && ((GridView) view(main, HotListFragment.class, R.id.listview)).getCount() > 0);
        GridView hot = view(main, HotListFragment.class, R.id.listview);
        // A null view still routes the click to the grid's item click listener for position 0.
        hot.performItemClick(null, 0, 0);
        return next(LiveQNPlayActivity.class);
    }

    /** Waits until the room's controller shows its host (the room is joined). */
    private void joined(FragmentActivity room, String hostName) throws Exception {
        // The host-name check serves as the readiness signal for a joined room. The expected name
        // is the host's mobile number, because these tests never set a nickname for hosts.
        waitUntil(() -> find(room.getSupportFragmentManager(), LiveControllerFragment.class) != null
                && hostName.equals(((TextView) view(room, LiveControllerFragment.class, R.id.live_ctrl_host_name)).getText().toString()));
    }

    /** The other side's chat line coming into the room. */
    private static void say(String roomId, String uid, String name, String text) {
        // Builds an incoming chatroom text message whose UserInfo carries the sender's id and
        // display name. The room is addressed by the host's user id.
        TextMessage content = TextMessage.obtain(text);
        content.setUserInfo(new UserInfo(uid, name, Uri.parse("")));
        receive(roomId, Conversation.ConversationType.CHATROOM, uid, content);
    }

    /** Taps the sender's name on the room's first chat line and returns the user card it opens. */
    private View card(FragmentActivity room) throws Exception {
        // Takes the first chat line, whose text must be Spanned and carry at least one
        // ClickableSpan; the first span found is invoked directly with the line as its view.
        TextView line = chat(room).get(0);
        CharSequence t = line.getText();
        ((android.text.Spanned) t).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(line);
        // The card is a LiveUserInfoDialog added under the tag "userinfo"; its view is returned so
        // that callers can find the card's buttons on it.
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("userinfo") != null);
        return ((LiveUserInfoDialog) room.getSupportFragmentManager().findFragmentByTag("userinfo")).getView();
    }

    private static void send(FragmentActivity room, String text) {
        // Opens the input bar first; the editor and the send button are looked up on the activity
        // only after that click.
        room.findViewById(R.id.audience_message).performClick();
        ((EditText) room.findViewById(R.id.input_editor)).setText(text);
        room.findViewById(R.id.input_send).performClick();
    }

    private static String dialogMessage() {
        // Returns the message text of the most recent dialog, or null when there is no dialog or
        // it has no android.R.id.message view. This lets waitUntil compare a constant with equals
        // without a separate null check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void clickDialogItem(int which) {
        // Casts to the support AlertDialog and clicks list item "which"; the moderation tests use
        // positions 0 and 1 of the card's manage menu.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void goLiveShowsTheRoomInTheHotList() throws Exception {
        MainActivity main = signIn("13900000001", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        // Going live runs through the post screen, which finishes itself and starts the publish
        // activity.
        main.findViewById(R.id.home_go_live).performClick();
        LivePostRoomInfoActivity post = next(LivePostRoomInfoActivity.class);
        ((EditText) post.findViewById(R.id.live_post_title_edit)).setText("Morning show");
        post.findViewById(R.id.live_post_start_btn).performClick();
        waitUntil(post::isFinishing);
        LiveQNPublishActivity publish = next(LiveQNPublishActivity.class);
        waitUntil(() -> find(publish.getSupportFragmentManager(), LivePublishStreamFragment.class) != null);
        TextView state = view(publish, LivePublishStreamFragment.class, R.id.live_stream_state_tv);
        // The state line is checked for its starting text; the message argument prints the actual
        // text if the assertion fails. The camera button and the seek bar at 40 each change part
        // of this same line.
        assertTrue(state.getText().toString(), state.getText().toString().startsWith("直播中 · 前置摄像头"));
        publish.findViewById(R.id.live_camer_btn).performClick();
        waitUntil(() -> state.getText().toString().contains("后置摄像头"));
        ((SeekBar) publish.findViewById(R.id.seekBar1)).setProgress(40);
        waitUntil(() -> state.getText().toString().contains("美颜 40"));

        ((SwipyRefreshLayout) view(main, HotListFragment.class, R.id.swipyrefreshlayout)).doPullRefreshing();
        GridView hot = view(main, HotListFragment.class, R.id.listview);
        waitUntil(() -> hot.getCount() == 1);
        assertEquals("Morning show", ((HomeListData) hot.getAdapter().getItem(0)).getTitle());
        // Backing out of the publish screen must end the broadcast on the server; live_status is
        // polled until it returns to 0.
        publish.onBackPressed();
        waitUntil(publish::isFinishing);
        String me = server.store().userByMobile("13900000001").id;
        waitUntil(() -> as(me, "api/live/roomdetail", "liver_id", me).getJSONObject("data").getIntValue("live_status") == 0);
    }

    @Test
    public void goingLivePaidNeedsAFeeAboveZero() throws Exception {
        MainActivity main = signIn("13900000151", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        main.findViewById(R.id.home_go_live).performClick();
        LivePostRoomInfoActivity post = next(LivePostRoomInfoActivity.class);
        ((EditText) post.findViewById(R.id.live_post_title_edit)).setText("Paid show");
        // radioButton2 selects paid entry, so the fee field is validated before the room can
        // start.
        post.findViewById(R.id.radioButton2).performClick();
        EditText fee = post.findViewById(R.id.live_post_money_edit);
        // An eleven-digit fee and a zero fee both produce the same error toast and leave the post
        // screen open. Only 12 gets through, and it is stored as access_type 1 with fee 12.
        fee.setText("99999999999");
        post.findViewById(R.id.live_post_start_btn).performClick();
        assertEquals("门票价格不正确", ShadowToast.getTextOfLatestToast());
        fee.setText("0");
        post.findViewById(R.id.live_post_start_btn).performClick();
        assertEquals("门票价格不正确", ShadowToast.getTextOfLatestToast());
        fee.setText("12");
        post.findViewById(R.id.live_post_start_btn).performClick();
        waitUntil(post::isFinishing);
        String me = server.store().userByMobile("13900000151").id;
        JSONObject room = as(me, "api/live/roomdetail", "liver_id", me).getJSONObject("data");
        assertEquals(1, room.getIntValue("access_type"));
        assertEquals(12, room.getIntValue("fee"));
    }

    @Test
    public void theFollowTabListsOnlyFollowedHostsAndTheNewTabTheNewestFirst() throws Exception {
        // Two free hosts are live. The signed-in user follows only the first one, and that follow
        // is added to the store after sign-in.
        String followed = host("13900000011", "Followed room", "0");
        host("13900000012", "Other room", "0");
        MainActivity main = signIn("13900000013", "secret1");
        server.store().userByMobile("13900000013").following.add(followed);
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        waitUntil(() -> find(main.getSupportFragmentManager(), FollowListFragment.class) != null
                && ((GridView) view(main, FollowListFragment.class, R.id.listview)).getCount() > 0);
        GridView follow = view(main, FollowListFragment.class, R.id.listview);
        // The Follow tab shows one room and Hot shows both. New lists the later host, "Other
        // room", first, which shows that New is ordered newest first.
        assertEquals(1, follow.getCount());
        GridView hot = view(main, HotListFragment.class, R.id.listview);
        waitUntil(() -> hot.getCount() == 2);
        GridView news = view(main, NewListFragment.class, R.id.listview);
        waitUntil(() -> news.getCount() == 2);
        assertEquals("Other room", ((HomeListData) news.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aViewerLeavesFromTheCleanPage() throws Exception {
        String host = host("13900000181", "Evening", "0");
        MainActivity main = signIn("13900000182", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000181");
        // Joining as a viewer raises the room's server-side views count to 1; leaving brings it
        // back to 0.
        assertEquals(1, as(host, "api/live/roomdetail", "liver_id", host).getJSONObject("data").getIntValue("views"));
        ((ViewPager) room.findViewById(R.id.view_pager)).setCurrentItem(0);
        room.findViewById(R.id.live_room_cl_close_btn).performClick();
        waitUntil(room::isFinishing);
        waitUntil(() -> as(host, "api/live/roomdetail", "liver_id", host).getJSONObject("data").getIntValue("views") == 0);
    }

    @Test
    public void aViewerChatsAndSendsAGift() throws Exception {
        String host = host("13900000021", "Evening", "0");
        MainActivity main = signIn("13900000022", "secret1");
        Store.User viewer = server.store().userByMobile("13900000022");
        // Balance 150 before the gift. Gift position 3 on the first panel page leaves 50, so it
        // costs 100, and the host's charm rises by that same 100.
        viewer.money = new BigDecimal("150");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000021");

        say(host, host, "Hostess", "welcome");
        waitUntil(() -> text(chat(room)).contains("Hostess: welcome"));
        room.findViewById(R.id.audience_message).performClick();
        EditText input = room.findViewById(R.id.input_editor);
        input.setText("hello all");
        // The cursor is set at 9, the end of "hello all", so the first emoji from the board is
        // inserted after the text; the expected line appends emoji_list[0].
        input.setSelection(9);
        room.findViewById(R.id.input_emoji_btn).performClick();
        ((GridView) room.findViewById(R.id.input_emoji_board)).performItemClick(null, 0, 0);
        room.findViewById(R.id.input_send).performClick();
        String smile = app().getResources().getStringArray(R.array.emoji_list)[0];
        waitUntil(() -> text(chat(room)).contains("13900000022: hello all" + smile));

        room.findViewById(R.id.audience_gift).performClick();
        ViewPager panel = room.findViewById(R.id.toolbox_pagers_face);
        // The gift panel pager is laid out so that page 0 exists as child 0, a GridView of gifts.
        layout(panel);
        ((GridView) panel.getChildAt(0)).performItemClick(null, 3, 3);
        room.findViewById(R.id.toolbox_iv_face).performClick();
        waitUntil(() -> text(chat(room)).contains("13900000022: 送出烟花"));
        assertEquals(0, new BigDecimal("50").compareTo(viewer.money));
        // The panel's balance label updates to the new balance, 50.
        assertEquals("50", ((TextView) room.findViewById(R.id.toolbox_tv_monery)).getText().toString());
        assertEquals(100, user(host).charm);
    }

    @Test
    public void aGiftNeedsTheBalance() throws Exception {
        // The viewer is given no money. Picking gift 0 and sending it must bring up the recharge
        // prompt dialog, and the host's charm stays 0.
        String host = host("13900000031", "Evening", "0");
        MainActivity main = signIn("13900000032", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000031");
        room.findViewById(R.id.audience_gift).performClick();
        ViewPager panel = room.findViewById(R.id.toolbox_pagers_face);
        layout(panel);
        ((GridView) panel.getChildAt(0)).performItemClick(null, 0, 0);
        room.findViewById(R.id.toolbox_iv_face).performClick();
        waitUntil(() -> "余额不足，是否前往充值？".equals(dialogMessage()));
        assertEquals(0, user(host).charm);
    }

    @Test
    public void aGiftThatFailsToSendSaysSo() throws Exception {
        host("13900000191", "Evening", "0");
        MainActivity main = signIn("13900000192", "secret1");
        server.store().userByMobile("13900000192").money = new BigDecimal("150");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000191");
        room.findViewById(R.id.audience_gift).performClick();
        ViewPager panel = room.findViewById(R.id.toolbox_pagers_face);
        layout(panel);
        ((GridView) panel.getChildAt(0)).performItemClick(null, 3, 3);
        // The send click happens inside offline(...) and is expected to end in a failure toast
        // rather than a gift line.
        offline(() -> {
            room.findViewById(R.id.toolbox_iv_face).performClick();
            waitUntil(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
    }

    @Test
    public void aPaidRoomAsksForItsFee() throws Exception {
        // Fee 10 against a balance of 15. The pay prompt shows the fee, and paying hides the
        // prompt and moves 10 from the viewer (15 to 5) to the host, who ends at 10.
        String host = host("13900000041", "Paid show", "10");
        MainActivity main = signIn("13900000042", "secret1");
        Store.User viewer = server.store().userByMobile("13900000042");
        viewer.money = new BigDecimal("15");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        View prompt = room.findViewById(R.id.live_room_play_pay_layout);
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) room.findViewById(R.id.live_room_play_pay_info_tv)).getText().toString().contains("10"));
        room.findViewById(R.id.live_room_play_pay_submit_btn).performClick();
        waitUntil(() -> prompt.getVisibility() == View.GONE);
        assertEquals(0, new BigDecimal("5").compareTo(viewer.money));
        assertEquals(0, new BigDecimal("10").compareTo(user(host).money));
    }

    @Test
    public void aFeeAboveTheBalanceOpensTheAccount() throws Exception {
        // With no balance set for the viewer, paying does not hide the prompt; it starts
        // AccountActivity. peekNextStartedActivity looks at the intent without consuming it.
        host("13900000051", "Paid show", "10");
        MainActivity main = signIn("13900000052", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        waitUntil(() -> room.findViewById(R.id.live_room_play_pay_layout).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.live_room_play_pay_submit_btn).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AccountActivity.class.getName());
        });
    }

    @Test
    public void aViewerFollowsTheHostFromTheRoom() throws Exception {
        String host = host("13900000061", "Evening", "0");
        MainActivity main = signIn("13900000062", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000061");
        TextView follow = view(room, LiveControllerFragment.class, R.id.live_ctrl_follow);
        follow.performClick();
        // The button's text flips to the unfollow label, and the store's following set then holds
        // the host.
        waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertTrue(server.store().userByMobile("13900000062").following.contains(host));
    }

    @Test
    public void theHostSetsAnAdminAndMutesFromTheUserDialog() throws Exception {
        // The host here is the signed-in user going live through the UI. The viewer only enters
        // through userplay with action 1 and speaks via say(), so no second app instance is
        // needed.
        MainActivity main = signIn("13900000071", "secret1");
        String me = server.store().userByMobile("13900000071").id;
        String viewer = signUp("13900000072", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        main.findViewById(R.id.home_go_live).performClick();
        LivePostRoomInfoActivity post = next(LivePostRoomInfoActivity.class);
        ((EditText) post.findViewById(R.id.live_post_title_edit)).setText("Hosted");
        post.findViewById(R.id.live_post_start_btn).performClick();
        waitUntil(post::isFinishing);
        LiveQNPublishActivity publish = next(LiveQNPublishActivity.class);
        joined(publish, "13900000071");
        as(viewer, "api/live/userplay", "liver_id", me, "action", "1");
        say(me, viewer, "Guest", "hi host");
        waitUntil(() -> text(chat(publish)).contains("Guest: hi host"));

        // The manage entry is polled for visibility because the card fills in after opening. For
        // the host, menu item 0 makes the viewer an admin (is_admin 1), and on reopening, item 1
        // mutes them (status 1). Both results are read back through checkAccess.
        TextView manage = card(publish).findViewById(R.id.user_manger_tv);
        waitUntil(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        clickDialogItem(0);
        waitUntil(() -> as(me, "api/live/checkAccess", "liver_id", me, "user_id", viewer).getJSONObject("data").getIntValue("is_admin") == 1);
        manage.performClick();
        clickDialogItem(1);
        waitUntil(() -> as(me, "api/live/checkAccess", "liver_id", me, "user_id", viewer).getJSONObject("data").getIntValue("status") == 1);
    }

    @Test
    public void aViewerOpensTheHostsCardFromTheChatFollowsAndWrites() throws Exception {
        String host = host("13900000161", "Evening", "0");
        MainActivity main = signIn("13900000162", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000161");
        say(host, host, "Hostess", "welcome");
        waitUntil(() -> text(chat(room)).contains("Hostess: welcome"));
        View card = card(room);
        TextView name = card.findViewById(R.id.user_nickname_tv);
        waitUntil(() -> "13900000161".equals(name.getText().toString()));
        assertEquals(View.GONE, card.findViewById(R.id.user_manger_tv).getVisibility());
        TextView follow = card.findViewById(R.id.user_info_atttion_tv);
        follow.performClick();
        waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertTrue(server.store().userByMobile("13900000162").following.contains(host));
        card.findViewById(R.id.user_info_msg_tv).performClick();
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals("rong://" + app().getPackageName() + "/conversation/private?targetId=" + host + "&title=13900000161", String.valueOf(chat.getData()));
    }

    @Test
    public void anAdminViewerMutesAGuestFromTheCard() throws Exception {
        // The host makes the signed-in viewer an admin via setAdmin before the room opens, and the
        // guest enters through userplay. From an admin's card, menu item 0 is the mute, which sets
        // the guest's status to 1.
        String host = host("13900000171", "Evening", "0");
        MainActivity main = signIn("13900000172", "secret1");
        String admin = server.store().userByMobile("13900000172").id;
        as(host, "api/live/setAdmin", "liver_id", host, "user_id", admin);
        String guest = signUp("13900000173", "secret1");
        as(guest, "api/live/userplay", "liver_id", host, "action", "1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000171");
        say(host, guest, "Guest", "hi");
        waitUntil(() -> text(chat(room)).contains("Guest: hi"));
        TextView manage = card(room).findViewById(R.id.user_manger_tv);
        waitUntil(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        clickDialogItem(0);
        waitUntil(() -> as(host, "api/live/checkAccess", "liver_id", host, "user_id", guest).getJSONObject("data").getIntValue("status") == 1);
    }

    @Test
    public void aMutedViewersMessageIsRefused() throws Exception {
        String host = host("13900000081", "Evening", "0");
        MainActivity main = signIn("13900000082", "secret1");
        String viewer = server.store().userByMobile("13900000082").id;
        // setTalk is applied before the viewer joins. Sending then shows a dialog with the muted
        // message, and the chat stays empty, which text() renders as "".
        as(host, "api/live/setTalk", "liver_id", host, "user_id", viewer);
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000081");
        send(room, "let me talk");
        waitUntil(() -> "你已被禁言".equals(dialogMessage()));
        assertEquals("", text(chat(room)));
    }

    @Test
    public void aLinkToAnEndedRoomShowsTheEndAndItsFollowButtonFollows() throws Exception {
        String host = host("13900000091", "Over", "0");
        // closeLive is called as the host with no form fields, so the room is already ended when
        // the link is opened.
        as(host, "api/live/closeLive");
        MainActivity main = signIn("13900000092", "secret1");
        // The link payload is type=live_room&roomId=<host id>, Base64-encoded without line
        // wrapping and appended to the deep-link path that ActionUrl.doAction opens.
        String link = "type=live_room&roomId=" + host;
        ActionUrl.doAction(main, "dp://app-link.example/ti/p/" + android.util.Base64.encodeToString(link.getBytes(), android.util.Base64.NO_WRAP));
        LiveQNPlayActivity room = next(LiveQNPlayActivity.class);
        // The player shows its finish layout instead of the stream, and that layout's follow
        // button still records the follow on the server.
        waitUntil(() -> room.findViewById(R.id.live_room_play_finish_layout).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.live_room_play_finish_guanzhu_btn).performClick();
        waitUntil(() -> server.store().userByMobile("13900000092").following.contains(host));
    }

    @Test
    public void theRoomRankingListsItsGivers() throws Exception {
        String host = host("13900000101", "Evening", "0");
        String giver = signUp("13900000102", "secret1");
        // The giver has exactly 10 and sends one of gift_id 3 before the viewer arrives. The
        // controller's charm label then reads 10, and the ranking's first entry is the giver's
        // name, their mobile.
        user(giver).money = new BigDecimal("10");
        as(giver, "api/live/sendGift", "liver_id", host, "gift_id", "3", "count", "1");
        MainActivity main = signIn("13900000103", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000101");
        TextView charm = view(room, LiveControllerFragment.class, R.id.live_ctrl_charm);
        assertEquals("魅力 10", charm.getText().toString());
        charm.performClick();
        LiveRankingListActivity ranking = next(LiveRankingListActivity.class);
        // The ranking fragment's list may not exist yet, so it is looked up again on every poll,
        // and a null list counts as not ready.
        waitUntil(() -> {
            ListView list = view(ranking, GuardRankListFragment.class, R.id.listview);
            return list != null && list.getCount() > 0
                    && "13900000102".equals(((LiveGuardRankList) list.getItemAtPosition(0)).getUsername());
        });
    }

    @Test
    public void aViewerCapturesAndSharesTheRoom() throws Exception {
        String host = host("13900000111", "Evening", "0");
        MainActivity main = signIn("13900000112", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(main);
        joined(room, "13900000111");
        room.findViewById(R.id.audience_screen_btn).performClick();
        // The toast is a six-character prefix followed by the saved file path; substring(6) strips
        // the prefix, and the file must be non-empty.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("截图已保存："));
        assertTrue(new java.io.File(ShadowToast.getTextOfLatestToast().substring(6)).length() > 0);
        room.findViewById(R.id.audience_share).performClick();
        // Sharing opens a platform AlertDialog, not the support one, and its last list item is the
        // room's web link built from the host's id.
        android.widget.ListAdapter shared = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals("https://streamhost.example/web/index/liveinfo?id=" + host, shared.getItem(shared.getCount() - 1));
    }

    @Test
    public void theSearchFindsAHostToFollow() throws Exception {
        String host = host("13900000121", "Cooking night", "0");
        MainActivity main = signIn("13900000122", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        main.findViewById(R.id.home_search).performClick();
        LiveSearchActivity search = next(LiveSearchActivity.class);
        ((EditText) search.findViewById(R.id.live_search_edit)).setText("Cooking");
        search.findViewById(R.id.live_search_btn).performClick();
        // A search for part of the title returns exactly one row. The list is laid out so the row
        // view exists before its attention button is clicked to follow the host.
        ListView results = search.findViewById(R.id.live_search_list);
        waitUntil(() -> results.getCount() == 1);
        layout(results);
        results.getChildAt(0).findViewById(R.id.fans_list_attention_tv).performClick();
        waitUntil(() -> server.store().userByMobile("13900000122").following.contains(host));
    }

    @Test
    public void aSecondAccountChatsUnderItsOwnName() throws Exception {
        host("13900000131", "Evening", "0");
        MainActivity first = signIn("13900000132", "secret1");
        LiveQNPlayActivity room = watchFirstHotRoom(first);
        joined(room, "13900000131");
        send(room, "one");
        waitUntil(() -> text(chat(room)).contains("13900000132: one"));
        // After leaving the room, a second account signs in and joins the same room. Its line must
        // carry the second mobile, not the first account's name.
        room.onBackPressed();
        MainActivity second = signIn("13900000133", "secret1");
        LiveQNPlayActivity again = watchFirstHotRoom(second);
        joined(again, "13900000131");
        send(again, "two");
        waitUntil(() -> text(chat(again)).contains("13900000133: two"));
    }

    /**
     * Adds a row with an empty image and the given action URL to the store's banners table; the
     * tests add banners before the Hot list loads or refreshes.
     */
    private void banner(String url) {
        JSONObject banner = new JSONObject();
        banner.put("image", "");
        banner.put("action_url", url);
        server.store().<JSONObject>table("banners").add(banner);
    }

    @Test
    public void theHotListsBannerOpensItsPage() throws Exception {
        banner("http://www.example/web/news");
        MainActivity main = signIn("13900000141", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        waitUntil(() -> find(main.getSupportFragmentManager(), HotListFragment.class) != null
                && view(main, HotListFragment.class, R.id.main_page_top_viewpager).getVisibility() == View.VISIBLE);
        ViewPager banners = view(main, HotListFragment.class, R.id.main_page_top_viewpager);
        layout(banners);
        // Clicking banner page 0 starts an activity whose data is that banner's URL.
        banners.getChildAt(0).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && "http://www.example/web/news".equals(String.valueOf(next.getData()));
        });
    }

    @Test
    public void afterARefreshTheShownBannerOpensItsOwnPage() throws Exception {
        banner("http://www.example/web/news");
        banner("http://www.example/web/sports");
        MainActivity main = signIn("13900000142", "secret1");
        main.findViewById(com.brinofen.dapi.R.id.main_tab_live).performClick();
        waitUntil(() -> find(main.getSupportFragmentManager(), HotListFragment.class) != null
                && ((ViewPager) view(main, HotListFragment.class, R.id.main_page_top_viewpager)).getAdapter().getCount() == 2);
        ViewPager banners = view(main, HotListFragment.class, R.id.main_page_top_viewpager);
        // Page 1 is shown before the refresh, and then the table is replaced by a single weather
        // banner.
        banners.setCurrentItem(1, false);
        layout(banners);
        server.store().<JSONObject>table("banners").clear();
        banner("http://www.example/web/weather");
        ((SwipyRefreshLayout) view(main, HotListFragment.class, R.id.swipyrefreshlayout)).doPullRefreshing();
        waitUntil(() -> banners.getAdapter().getCount() == 1);
        layout(banners);
        // After the refresh only one page remains. The child whose left edge equals the pager's
        // scroll offset is the one on screen, and only that child is clicked, so the started URL
        // must be the new banner's.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && "http://www.example/web/weather".equals(String.valueOf(next.getData()));
        });
    }
}
