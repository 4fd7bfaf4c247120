/*
 * Exercises the user tab of MainActivity and the screens it opens: my counts, public profiles,
 * follow and fans lists, feedback, settings and the colour theme. Server-side state is mostly set
 * by changing store User objects directly, and the UI is then refreshed or opened to show it.
 * Views are read with text(activity, id) and clicks go to real views, with waitUntil polling for
 * asynchronous loads. Follow-list paging is checked across a failed and then a successful
 * load-more.
 */
package com.lorvalia.boboshow.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.settings.AccountSettingActivity;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.ui.account.FansListActivity;
import com.lorvalia.boboshow.ui.account.FollowListActivity;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The live user centre (UserFragment in MainActivity), public profiles, follows, feedback, the theme. */
public class UserCentreTest extends AppTest {

    /**
     * Reads the username of the FansUserData at a position in the list's adapter, whether or not
     * that row is laid out.
     */
    static String name(ListView list, int position) {
        return ((FansUserData) list.getAdapter().getItem(position)).getUsername();
    }

    /**
     * Signs in and switches to the user tab; the tab's views are then found directly on the
     * activity.
     */
    private MainActivity userCentre(String mobile) throws Exception {
        MainActivity main = signIn(mobile, "secret1");
        main.findViewById(R.id.main_tab_user).performClick();
        return main;
    }

    @Test
    public void userCentreShowsMyCounts() throws Exception {
        Store store = server.store();
        Store.User fan = store.user(signUp("13800000002", "secret2"));
        Store.User idol = store.user(signUp("13800000003", "secret3"));
        MainActivity main = signIn("13800000001", "secret1");
        Store.User me = store.userByMobile("13800000001");
        me.following.add(idol.id);
        fan.following.add(me.id);
        idol.following.add(me.id);
        me.charm = 120;
        me.regal = 7;
        main.findViewById(R.id.main_tab_user).performClick();
        // The refresh layout is taken from UserFragment's own view rather than from the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                ((SwipyRefreshLayout) f.getView().findViewById(R.id.swipyrefreshlayout)).doPullRefreshing();
            }
        }
        // Charm 120 appearing signals that the refreshed data has arrived; the other labels are
        // then read once.
        waitUntil(() -> "120".equals(text(main, R.id.user_mlz_tv)));
        assertEquals("1", text(main, R.id.user_guanzhu_tv));
        assertEquals("2", text(main, R.id.user_fans_tv));
        assertEquals("7", text(main, R.id.user_fhz_tv));
        assertEquals("13800000001", text(main, R.id.user_nickname_tv));
    }

    @Test
    public void publicProfileShowsTheUser() throws Exception {
        MainActivity main = userCentre("13800000001");
        Store.User other = server.store().user(signUp("13800000002", "secret2"));
        other.nickname = "Lily";
        // sex "2" should produce the label asserted below, and a rank value must give the level
        // image a drawable. The room id shown is the user's id.
        other.sex = "2";
        other.signature = "hello";
        other.rank = "3";
        PublicUserInfoActivity.startActivity(main, other.id);
        PublicUserInfoActivity profile = next(PublicUserInfoActivity.class);
        waitUntil(() -> "Lily".equals(text(profile, R.id.user_data_username_tv)));
        assertEquals(other.id, text(profile, R.id.user_data_roomid_tv));
        assertEquals("女", text(profile, R.id.user_data_sex_tv));
        assertEquals("hello", text(profile, R.id.user_data_autograph_tv));
        assertEquals("关注", text(profile, R.id.user_info_atttion_tv));
        assertTrue(((ImageView) profile.findViewById(R.id.user_data_leve_tv)).getDrawable() != null);
    }

    @Test
    public void followAUserThenSeeThemFollowedAndMeAmongTheirFans() throws Exception {
        MainActivity main = userCentre("13800000001");
        Store.User other = server.store().user(signUp("13800000002", "secret2"));
        PublicUserInfoActivity.startActivity(main, other.id);
        PublicUserInfoActivity profile = next(PublicUserInfoActivity.class);
        waitUntil(() -> other.id.equals(text(profile, R.id.user_data_roomid_tv)));
        profile.findViewById(R.id.user_info_atttion_tv).performClick();
        waitUntil(() -> "取消关注".equals(text(profile, R.id.user_info_atttion_tv)));

        // My follow list, opened from the user centre, holds the followed user. The other user's
        // fans list, opened from their still-open profile, holds me and carries its own title.
        main.findViewById(R.id.user_guanzhu_layout).performClick();
        ListView following = next(FollowListActivity.class).findViewById(R.id.listview);
        waitUntil(() -> following.getAdapter().getCount() == 1);
        assertEquals("13800000002", name(following, 0));

        profile.findViewById(R.id.user_fans_layout).performClick();
        FansListActivity fansScreen = next(FansListActivity.class);
        ListView fans = fansScreen.findViewById(R.id.listview);
        waitUntil(() -> fans.getAdapter().getCount() == 1);
        assertEquals("13800000001", name(fans, 0));
        assertEquals("粉丝", text(fansScreen, R.id.toolbar_title_text));
    }

    @Test
    public void followFromAProfileWhoseLoadFailed() throws Exception {
        MainActivity main = userCentre("13800000001");
        Store.User other = server.store().user(signUp("13800000002", "secret2"));
        // The profile is opened inside offline(...) and kept until its error layout shows. The
        // follow button must still work afterwards, and the follow is recorded in the store.
        PublicUserInfoActivity profile = offline(() -> {
            PublicUserInfoActivity.startActivity(main, other.id);
            PublicUserInfoActivity opened = next(PublicUserInfoActivity.class);
            waitUntil(() -> opened.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            return opened;
        });
        profile.findViewById(R.id.user_info_atttion_tv).performClick();
        waitUntil(() -> "取消关注".equals(text(profile, R.id.user_info_atttion_tv)));
        assertTrue(server.store().userByMobile("13800000001").following.contains(other.id));
    }

    @Test
    public void unfollowFromTheFollowListRow() throws Exception {
        MainActivity main = userCentre("13800000001");
        Store.User me = server.store().userByMobile("13800000001");
        Store.User a = server.store().user(signUp("13800000002", "secret2"));
        Store.User b = server.store().user(signUp("13800000003", "secret3"));
        me.following.add(a.id);
        me.following.add(b.id);
        main.findViewById(R.id.user_guanzhu_layout).performClick();
        ListView following = next(FollowListActivity.class).findViewById(R.id.listview);
        waitUntil(() -> following.getAdapter().getCount() == 2);
        // getView builds a fresh row for position 1 outside the ListView's own children. Clicking
        // its button unfollows b, so item 1 reports is_attention 0, item 0 stays 1, and only b
        // leaves my following set.
        following.getAdapter().getView(1, null, following).findViewById(R.id.fans_list_attention_tv).performClick();
        waitUntil(() -> ((FansUserData) following.getAdapter().getItem(1)).getIs_attention() == 0);
        assertEquals(1, ((FansUserData) following.getAdapter().getItem(0)).getIs_attention());
        assertFalse(me.following.contains(b.id));
        assertTrue(me.following.contains(a.id));
    }

    @Test
    public void aFailedLoadMoreOfTheFollowListLoadsThatPageOnTheNextPull() throws Exception {
        MainActivity main = userCentre("13800000001");
        Store.User me = server.store().userByMobile("13800000001");
        for (int i = 0; i < 25; i++) {
            // Creates users with mobiles 13800001000 to 13800001024 and nicknames "idol 0" to
            // "idol 24".
            me.following.add(server.store().addUser("1380000" + (1000 + i), "86", "secret", "idol " + i).id);
        }
        main.findViewById(R.id.user_guanzhu_layout).performClick();
        FollowListActivity screen = next(FollowListActivity.class);
        ListView following = screen.findViewById(R.id.listview);
        // The first load shows 20 of the 25 follows. Selecting row 19 moves the list to its end
        // before the pull-up asks for more.
        waitUntil(() -> following.getAdapter().getCount() == 20);
        following.setSelection(19);
        // Idles the main looper so the selection is applied before pulling.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup refresh = screen.findViewById(R.id.swipyrefreshlayout);
        offline(() -> {
            // This pull-up fails inside offline(...). The spinner, the refresh layout's last
            // child, must show and then hide again.
            pullUp(refresh);
            View spinner = refresh.getChildAt(refresh.getChildCount() - 1);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            waitUntil(() -> spinner.getVisibility() == View.GONE);
            return null;
        });
        // The next pull must fetch that same second page, bringing the list to 25 with "idol 24"
        // last.
        pullUp(refresh);
        waitUntil(() -> following.getAdapter().getCount() == 25);
        assertEquals("idol 24", name(following, 24));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        MainActivity main = userCentre("13800000001");
        main.findViewById(R.id.user_help_layout).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // An empty submit shows a prompt toast and keeps the screen open. With content, the screen
        // finishes and the store's feedback table holds a row with the content and my uid.
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        waitUntil(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("More gifts please");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        waitUntil(feedback::isFinishing);
        JSONObject sent = server.store().<JSONObject>table("feedback").get(0);
        assertEquals("More gifts please", sent.getString("content"));
        assertEquals(server.store().userByMobile("13800000001").id, sent.getString("uid"));
    }

    @Test
    public void settingsRowOpensTheAppSettings() throws Exception {
        MainActivity main = userCentre("13800000001");
        main.findViewById(R.id.user_settings_layout).performClick();
        // Passes once the next started activity is AccountSettingActivity.
        next(AccountSettingActivity.class);
    }

    @Test
    public void colourThemeFollowsColorSp() throws Exception {
        MainActivity main = userCentre("13800000001");
        // COLOR_SP is set before each FeedbackActivity is created. A value of 2 gives a toolbar
        // colour of 0xFFE53935, and 4 gives 0xFF43A047.
        SharedPreferencesUtil.getInstant().setIntPreference(main, "COLOR_SP", 2);
        main.findViewById(R.id.user_help_layout).performClick();
        Activity red = next(FeedbackActivity.class);
        assertEquals(0xFFE53935, ((ColorDrawable) red.findViewById(R.id.toolbar).getBackground()).getColor());
        SharedPreferencesUtil.getInstant().setIntPreference(main, "COLOR_SP", 4);
        main.findViewById(R.id.user_help_layout).performClick();
        Activity green = next(FeedbackActivity.class);
        assertEquals(0xFF43A047, ((ColorDrawable) green.findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
