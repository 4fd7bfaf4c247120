// Part of the backend stand-in (stubs/server): the live user centre (boboshow ResfApi): public profiles,
// follows (Store.User.following), follow/fans/charm/wealth lists, platform rankings, income and
// withdrawals, recharge history, VIP, feedback, and the recharge/withdraw web pages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Live user centre endpoints; the acting user is header uid. Records read: LiveApi's table "gifts" of
 * {from, to, giftId, price (the value sent, in whole yuan), time (ms)}, "charges" {uid, money, time};
 * written: "charmWithdrawals" {uid, charm, time}, "feedback" {uid, content, time}.
 * One charm point is worth one yuan.
 */
final class LiveCentreApi {

    static final int PAGE_SIZE = 20;
    /** VIP plans: months → price in yuan. */
    static final Map<String, Integer> VIP_PRICES = new LinkedHashMap<>();

    static {
        VIP_PRICES.put("1", 30);
        VIP_PRICES.put("3", 80);
        VIP_PRICES.put("12", 298);
    }

    private LiveCentreApi() {
    }

    static void register() {
        route("api/user/hisInfo", LiveCentreApi::hisInfo);
        route("api/live/attention", LiveCentreApi::attention);
        route("api/live/attenList", req -> users(req, following(req)));
        route("api/live/fancyList", req -> users(req, req.store.fansOf(req.param("user_id", ""))));
        route("api/center/charmList", req -> givers(req, "to", "from"));
        route("api/center/regalList", req -> givers(req, "from", "to"));
        route("api/rank/total", LiveCentreApi::ranking);
        route("api/center/myProfit", LiveCentreApi::profit);
        route("api/center/withdrawList", req -> history(req, "charmWithdrawals", "提现"));
        route("api/center/chargeList", req -> history(req, "charges", "充值"));
        route("api/center/vipPrice", LiveCentreApi::vipPrices);
        route("api/center/openVip", LiveCentreApi::openVip);
        route("api/user/feedback", LiveCentreApi::feedback);
        route("api/trade/charge", LiveCentreApi::chargePage);
        route("api/trade/withdraw", LiveCentreApi::withdrawPage);
    }

    /** A user's profile as the viewer sees it: is_attention 1 when the viewer follows them. */
    static JSONObject profile(Request req, Store.User u) {
        JSONObject o = u.json(req.store);
        Store.User viewer = req.user();
        o.put("is_attention", viewer != null && viewer.following.contains(u.id) ? 1 : 0);
        return o;
    }

    private static Object hisInfo(Request req) {
        Store.User u = req.store.user(req.param("user_id"));
        return u == null ? fail("No such user") : ok(profile(req, u));
    }

    /** Follows the user liver_id, or unfollows them when already followed; status 1 = now following. */
    private static Object attention(Request req) {
        Store.User me = req.user();
        Store.User other = req.store.user(req.param("liver_id"));
        if (me == null) {
            return fail("Not signed in");
        }
        if (other == null) {
            return fail("No such user");
        }
        if (other == me) {
            return fail("You cannot follow yourself");
        }
        boolean now = !me.following.remove(other.id) && me.following.add(other.id);
        JSONObject data = new JSONObject();
        data.put("status", now ? 1 : 0);
        return ok(now ? "Followed" : "Unfollowed", data);
    }

    private static List<Store.User> following(Request req) {
        List<Store.User> list = new ArrayList<>();
        Store.User u = req.store.user(req.param("user_id"));
        if (u != null) {
            for (String id : u.following) {
                list.add(req.store.user(id));
            }
        }
        return list;
    }

    private static Object users(Request req, List<Store.User> users) {
        JSONArray rows = new JSONArray();
        for (Store.User u : Store.page(users, req.param("p", "1"), PAGE_SIZE)) {
            rows.add(profile(req, u));
        }
        return ok(rows);
    }

    /** Value by user of the gifts whose {@code key} is user_id, grouped by {@code other}, largest first. */
    private static Object givers(Request req, String key, String other) {
        String id = req.param("user_id", "");
        Map<String, Long> totals = giftTotals(req.store, other, g -> id.equals(g.getString(key)));
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> e : Store.page(sorted(totals), req.param("p", "1"), PAGE_SIZE)) {
            Store.User u = req.store.user(e.getKey());
            JSONObject row = new JSONObject(true);
            row.put("id", u.id);
            row.put("username", u.nickname);
            row.put("image", u.avatar);
            row.put("total", String.valueOf(e.getValue()));
            rows.add(row);
        }
        return ok(rows);
    }

    /** Value of the gifts that match, summed by their field {@code by} ("from" or "to"), in first-sent order. */
    static Map<String, Long> giftTotals(Store store, String by, Predicate<JSONObject> match) {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (JSONObject g : store.<JSONObject>table("gifts")) {
            if (match.test(g)) {
                totals.merge(g.getString(by), g.getLongValue("price"), Long::sum);
            }
        }
        return totals;
    }

    private static List<Map.Entry<String, Long>> sorted(Map<String, Long> totals) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
        Collections.sort(list, (a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** The start (ms) of a ranking period, as LiveApi's room ranking: type 3 today, 2 the last 7 days, else all time. */
    static long since(String type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, "2".equals(type) ? -6 : 0);
        return "3".equals(type) || "2".equals(type) ? c.getTimeInMillis() : 0;
    }

    /** The platform's charm ranking: gifts received in the period, by receiver. */
    private static Object ranking(Request req) {
        long since = since(req.param("type", "1"));
        return rankRows(req, giftTotals(req.store, "to", g -> g.getLongValue("time") >= since));
    }

    /** Page p of a ranking (LiveApi's room ranking too): users by total, largest first, with their order. */
    static Object rankRows(Request req, Map<String, Long> totals) {
        List<Map.Entry<String, Long>> all = sorted(totals);
        List<Map.Entry<String, Long>> shown = Store.page(all, req.param("p", "1"), PAGE_SIZE);
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> e : shown) {
            Store.User u = req.store.user(e.getKey());
            JSONObject row = new JSONObject(true);
            row.put("image", u.avatar);
            row.put("username", u.nickname);
            row.put("rank", u.rank);
            row.put("total", String.valueOf(e.getValue()));
            row.put("order", String.valueOf(all.indexOf(e) + 1));
            rows.add(row);
        }
        return ok(rows);
    }

    /** Charm received and not yet withdrawn. */
    private static long availableCharm(Store store, Store.User u) {
        long charm = 0;
        for (JSONObject g : store.<JSONObject>table("gifts")) {
            charm += u.id.equals(g.getString("to")) ? g.getLongValue("price") : 0;
        }
        for (JSONObject w : store.<JSONObject>table("charmWithdrawals")) {
            charm -= u.id.equals(w.getString("uid")) ? w.getLongValue("charm") : 0;
        }
        return charm;
    }

    private static Object profit(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        long total = 0;
        for (JSONObject g : req.store.<JSONObject>table("gifts")) {
            total += u.id.equals(g.getString("to")) ? g.getLongValue("price") : 0;
        }
        long available = availableCharm(req.store, u);
        JSONObject o = new JSONObject(true);
        o.put("keyong_charm", String.valueOf(available));
        o.put("total_charm", String.valueOf(total));
        o.put("tixian", String.valueOf(available));
        return ok(o);
    }

    /** The acting user's records of a table, newest first: {title, money, create_time}. */
    private static Object history(Request req, String table, String title) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : req.store.<JSONObject>table(table)) {
            if (u.id.equals(r.getString("uid"))) {
                mine.add(0, r);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray rows = new JSONArray();
        for (JSONObject r : Store.page(mine, req.param("p", "1"), PAGE_SIZE)) {
            JSONObject row = new JSONObject(true);
            row.put("title", title);
            row.put("money", r.containsKey("money") ? r.getString("money") : r.getString("charm"));
            row.put("create_time", format.format(new Date(r.getLongValue("time"))));
            rows.add(row);
        }
        return ok(rows);
    }

    private static Object vipPrices(Request req) {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : VIP_PRICES.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("month", e.getKey());
            row.put("price", String.valueOf(e.getValue()));
            rows.add(row);
        }
        return ok(rows);
    }

    /** Pays a plan's price from the balance and extends the VIP end date by its months. */
    private static Object openVip(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        Integer price = VIP_PRICES.get(req.param("month", ""));
        if (price == null) {
            return fail("No such VIP plan");
        }
        if (u.money.compareTo(BigDecimal.valueOf(price)) < 0) {
            return fail("余额不足");
        }
        u.money = u.money.subtract(BigDecimal.valueOf(price));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance();
        try {
            if (u.isVip == 1 && format.parse(u.vipEndDate).after(end.getTime())) {
                end.setTime(format.parse(u.vipEndDate));
            }
        } catch (java.text.ParseException e) {
            // no end date yet: the plan starts today
        }
        end.add(Calendar.MONTH, Integer.parseInt(req.param("month")));
        u.isVip = 1;
        u.vipEndDate = format.format(end.getTime());
        JSONObject data = new JSONObject();
        data.put("end_time", u.vipEndDate);
        return ok("VIP opened until " + u.vipEndDate, data);
    }

    private static Object feedback(Request req) {
        Store.User u = req.user();
        String content = req.param("content", "").trim();
        if (u == null) {
            return fail("Not signed in");
        }
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("uid", u.id);
        f.put("content", content);
        f.put("time", System.currentTimeMillis());
        req.store.<JSONObject>table("feedback").add(f);
        return ok("Thank you for your feedback", null);
    }

    /** The user a trade page is for: query uid with that user's session token. */
    private static Store.User pageUser(Request req) {
        Store.User u = req.store.user(req.param("uid"));
        return u != null && !u.token.isEmpty() && u.token.equals(req.param("token")) ? u : null;
    }

    private static StubServer.Reply html(String body) {
        return new StubServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The recharge page: the balance; payment is a billing service, so this stand-in never takes one. */
    private static Object chargePage(Request req) {
        Store.User u = pageUser(req);
        return html(u == null ? "<p>请先登录</p>" : "<p>余额: " + u.money.toPlainString()
                + "</p><p>充值暂不可用 (no payment service here)</p>");
    }

    /** The withdraw page: shows the available charm; its form (POST amount) withdraws that much. */
    private static Object withdrawPage(Request req) {
        Store.User u = pageUser(req);
        if (u == null) {
            return html("<p>请先登录</p>");
        }
        String message = "";
        if ("POST".equals(req.method)) {
            long amount;
            try {
                amount = Long.parseLong(req.param("amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > availableCharm(req.store, u)) {
                message = "<p>金额无效</p>";
            } else {
                JSONObject w = new JSONObject(true);
                w.put("uid", u.id);
                w.put("charm", amount);
                w.put("time", System.currentTimeMillis());
                req.store.<JSONObject>table("charmWithdrawals").add(w);
                message = "<p>已提现 " + amount + "</p>";
            }
        }
        return html(message + "<p>可提现: " + availableCharm(req.store, u) + "</p><form method='post'>"
                + "<input type='hidden' name='uid' value='" + u.id + "'><input type='hidden' name='token' value='"
                + u.token + "'><input name='amount'><button>提现</button></form>");
    }
}
