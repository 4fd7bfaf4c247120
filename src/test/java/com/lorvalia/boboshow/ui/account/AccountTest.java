/*
 * Tests the user centre of the live-streaming module against the stub server. The helpers create
 * fans who buy gifts for a host by posting to the live API with the fan's uid header. They also
 * sign in the fixed user 13800000001, whose server record me() returns. The tests then open the
 * charm, wealth and platform rankings, the income screen with its withdrawal history, the recharge
 * page and the VIP plans. Each screen's values are checked against the totals that the gifts and
 * balance changes produce.
 */
package com.lorvalia.boboshow.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.resdata.MlzData;
import com.lorvalia.boboshow.bean.resdata.ProFitHisData;
import com.lorvalia.boboshow.ui.user.PublicUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Store;

/** Charm, wealth and platform rankings, the account hub, income and withdrawals, VIP. */
public class AccountTest extends AppTest {

    /** Posts a form as the user uid does (another phone, or a web page's form). */
    static String post(String url, String uid, String form) throws Exception {
        // The uid goes in a request header rather than in the form, so the stub server treats the
        // request as that user's. An empty uid sends an empty header, which leaves the page URL's
        // own uid and token to identify the user.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // response body. An empty body would make next() throw NoSuchElementException.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A new user with money who sends the host, live now, gifts of the given id. */
    private Store.User fanSends(String mobile, Store.User host, String giftId, int times) throws Exception {
        // The fan signs up through the app and is then looked up in the store, so its balance can
        // be set directly to 1000.
        Store.User fan = server.store().user(signUp(mobile, "secret"));
        fan.money = new BigDecimal(1000);
        // setRoom, sent as the host, makes the host live before any gift arrives. Each loop round
        // posts one gift with count 1, so times = 2 means two separate single gifts.
        post(server.baseUrl() + "api/live/setRoom", host.id, "title=t&access_type=0&fee=0");
        for (int i = 0; i < times; i++) {
            post(server.baseUrl() + "api/live/sendGift", fan.id, "liver_id=" + host.id + "&gift_id=" + giftId + "&count=1");
        }
        return fan;
    }

    private MainActivity userCentre() throws Exception {
        MainActivity main = signIn("13800000001", "secret1");
        main.findViewById(R.id.main_tab_user).performClick();
        return main;
    }

    private Store.User me() {
        return server.store().userByMobile("13800000001");
    }

    @Test
    public void charmWealthAndPlatformRankingsAfterGifts() throws Exception {
        MainActivity main = userCentre();
        // Per the assertions below, one gift 16 totals 100 and two gifts 3 total 20. That ranks
        // this fan first and the next fan second in my charm list.
        Store.User bigFan = fanSends("13800000002", me(), "16", 1);
        fanSends("13800000003", me(), "3", 2);
        Store.User otherHost = server.store().user(signUp("13800000004", "secret"));
        // This gift goes to the other host, so it must not appear in my charm list. That is why
        // the list waits for exactly two rows.
        fanSends("13800000005", otherHost, "2", 1);

        main.findViewById(R.id.user_mlz_layout).performClick();
        ListView charm = next(MeiLiListActivity.class).findViewById(R.id.listview);
        waitUntil(() -> charm.getAdapter().getCount() == 2);
        assertEquals("13800000002", ((MlzData) charm.getAdapter().getItem(0)).getUsername());
        assertEquals("100", ((MlzData) charm.getAdapter().getItem(0)).getTotal());
        assertEquals("20", ((MlzData) charm.getAdapter().getItem(1)).getTotal());

        PublicUserInfoActivity.startActivity(main, bigFan.id);
        PublicUserInfoActivity profile = next(PublicUserInfoActivity.class);
        // The big fan's wealth reads 100, the value of his single gift. His wealth list holds one
        // row: the host he gave to.
        waitUntil(() -> "100".equals(text(profile, R.id.user_fhz_tv)));
        profile.findViewById(R.id.user_fhz_layout).performClick();
        ListView wealth = next(FuHaoListActivity.class).findViewById(R.id.listview);
        waitUntil(() -> wealth.getAdapter().getCount() == 1);
        assertEquals("13800000001", ((MlzData) wealth.getAdapter().getItem(0)).getUsername());

        main.findViewById(R.id.user_ranking_layout).performClick();
        RankingListActivity ranking = next(RankingListActivity.class);
        waitUntil(() -> "13800000004".equals(text(ranking, R.id.rankinglist_top_second_username_tv)));
        assertEquals("13800000001", text(ranking, R.id.rankinglist_top_first_username_tv));
        assertEquals("虚位以待", text(ranking, R.id.rankinglist_top_third_username_tv));
    }

    @Test
    public void incomeAndItsHistory() throws Exception {
        MainActivity main = userCentre();
        fanSends("13800000002", me(), "16", 1);
        main.findViewById(R.id.user_myaccount_layout).performClick();
        AccountActivity account = next(AccountActivity.class);
        account.findViewById(R.id.account_profit_tv).performClick();
        ProfitActivity profit = next(ProfitActivity.class);
        // After one gift 16, both the accumulated and the available charm read 100.
        waitUntil(() -> "100".equals(text(profit, R.id.user_me_profit_ljmlz_tv)));
        assertEquals("100", text(profit, R.id.user_me_profit_kymlz_tv));

        profit.findViewById(R.id.user_account_profit_btn).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(RongWebActivity.class.getName(), web.getComponent().getClassName());
        String page = web.getData().toString();
        // The withdrawal page URL must carry my uid and token as query parameters. The posts below
        // go to that URL with an empty uid header.
        assertTrue(page, page.contains("uid=" + me().id + "&token=" + me().token));
        // 1000 exceeds the available 100 and leaves no history row. 40 is recorded, leaving 100 −
        // 40 = 60 available.
        post(page, "", "amount=1000");
        post(page, "", "amount=40");

        shadowOf(profit).clickMenuItem(R.id.menu_confim);
        ListView history = next(ProFitHisActivity.class).findViewById(R.id.listview);
        waitUntil(() -> history.getAdapter().getCount() == 1);
        assertEquals("40", ((ProFitHisData) history.getAdapter().getItem(0)).getMoney());
        // A fresh ProfitActivity is opened from the hub, so the available amount is fetched again
        // rather than read from the earlier screen.
        account.findViewById(R.id.account_profit_tv).performClick();
        ProfitActivity after = next(ProfitActivity.class);
        waitUntil(() -> "60".equals(text(after, R.id.user_me_profit_kymlz_tv)));
    }

    @Test
    public void theHubOpensTheRechargePageForMe() throws Exception {
        MainActivity main = userCentre();
        me().money = new BigDecimal(50);
        main.findViewById(R.id.user_myaccount_layout).performClick();
        next(AccountActivity.class).findViewById(R.id.account_recharge_tv).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(RongWebActivity.class.getName(), web.getComponent().getClassName());
        // The recharge URL is fetched directly over HTTP, and the page body must show the balance
        // set to 50 above.
        String page = new java.util.Scanner(new URL(web.getData().toString()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("余额: 50"));
    }

    @Test
    public void openVipWithEnoughAndWithTooLittleBalance() throws Exception {
        MainActivity main = userCentre();
        me().money = new BigDecimal(50);
        main.findViewById(R.id.user_myaccount_layout).performClick();
        AccountActivity account = next(AccountActivity.class);
        // Waits for the hub to show the balance, so the server state is loaded before VIP opens.
        waitUntil(() -> "50".equals(text(account, R.id.account_money_tv)));
        account.findViewById(R.id.account_vip_tv).performClick();
        OpenedVipActivity vip = next(OpenedVipActivity.class);
        ListView plans = vip.findViewById(R.id.listview);
        waitUntil(() -> plans.getAdapter().getCount() == 3);

        // getView with no convertView builds a fresh row whose button can be clicked. The balance
        // drops from 50 to 20, so the first plan costs 30 here.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.open_vip_btn).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("VIP opened until"));
        assertEquals(1, me().isVip);
        // compareTo compares numeric value regardless of scale, so 20 matches 20.00, which
        // BigDecimal.equals would reject.
        assertEquals(0, new BigDecimal(20).compareTo(me().money));

        // The second plan costs more than the remaining 20, so the app shows 余额不足 and the balance
        // stays 20.
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.open_vip_btn).performClick();
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal(20).compareTo(me().money));
    }
}
