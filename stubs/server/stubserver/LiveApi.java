// Part of the backend stand-in (stubs/server): the live rooms (boboshow ResfApi): home lists and banner,
// going live and closing, room detail and joining (paid entry), the room's admins and muted users,
// the gift catalogue (the app's assets/gift.json), sending gifts, the room's contribution ranking, search.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Live room endpoints; the acting user is header uid. A room is its host's (liver_id = the host's
 * user id), kept in table "rooms"; gifts sent go to table "gifts" as {from, to, giftId, price (the
 * value, in whole yuan), time}. Entry fees and gifts are paid from the one balance, User.money;
 * a gift's value becomes the host's charm and the sender's wealth.
 */
final class LiveApi {

    /** A host's room. */
    static final class Room {
        final String hostId;
        String title = "";
        /** 0 free, 1 paid entry. */
        int accessType;
        int fee;
        /** 1 live. */
        int liveStatus;
        long startedAt;
        final Set<String> audience = new LinkedHashSet<>();
        /** Who paid the entry fee of the current live. */
        final Set<String> paid = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();

        Room(String hostId) {
            this.hostId = hostId;
        }
    }

    /** The gift catalogue by id: {giftId, giftName, giftPic, giftPrice}. */
    static final Map<String, JSONObject> GIFTS = new LinkedHashMap<>();

    static {
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/assets/gift.json")), StandardCharsets.UTF_8);
            for (Object g : JSON.parseObject(json).getJSONArray("giftList")) {
                GIFTS.put(((JSONObject) g).getString("giftId"), (JSONObject) g);
            }
        } catch (IOException e) {
            System.err.println("stub server: no gift catalogue: " + e);
        }
    }

    private LiveApi() {
    }

    static void register() {
        route("api/live/index", LiveApi::homeList);
        route("api/index/banner", req -> ok(req.store.table("banners")));
        route("api/live/setRoom", LiveApi::setRoom);
        route("api/live/closeLive", LiveApi::closeLive);
        route("api/live/roomdetail", LiveApi::roomDetail);
        route("api/live/userplay", LiveApi::userPlay);
        route("api/live/checkAccess", LiveApi::checkAccess);
        route("api/live/setAdmin", req -> moderate(req, true));
        route("api/live/setTalk", req -> moderate(req, false));
        route("api/live/giftList", req -> ok(new ArrayList<>(GIFTS.values())));
        route("api/live/sendGift", LiveApi::sendGift);
        route("api/rank/contribute", LiveApi::contribute);
        route("api/live/search", LiveApi::search);
    }

    /** The host's room, or null. */
    static Room room(Store store, String hostId) {
        return store.<Room>find("rooms", r -> r.hostId.equals(hostId));
    }

    /** The room as a LiveRoomInfo for this viewer (is_enter 1: free, own, or paid). */
    private static JSONObject roomJson(Store store, Room r, String viewerId) {
        Store.User host = store.user(r.hostId);
        JSONObject o = new JSONObject(true);
        o.put("liver_id", r.hostId);
        o.put("title", r.title);
        o.put("views", r.audience.size());
        o.put("username", host.nickname);
        o.put("user_image", host.avatar);
        o.put("charm_value", String.valueOf(host.charm));
        o.put("access_type", r.accessType);
        o.put("fee", r.fee);
        o.put("live_status", r.liveStatus);
        o.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("is_enter", r.accessType == 0 || r.hostId.equals(viewerId) || r.paid.contains(viewerId) ? 1 : 0);
        StubServer server = StubServer.get();
        o.put("play_url", (server == null ? "/" : server.baseUrl()) + "live/" + r.hostId + "/play.m3u8");
        return o;
    }

    /** type 1 newest first, 2 most watched first, 3 the rooms of hosts the user follows; page p. */
    private static Object homeList(Request req) {
        String type = req.param("type", "1");
        Store.User me = req.user();
        List<Room> rooms = new ArrayList<>();
        for (Room r : req.store.<Room>table("rooms")) {
            if (r.liveStatus == 1 && (!"3".equals(type) || me != null && me.following.contains(r.hostId))) {
                rooms.add(r);
            }
        }
        rooms.sort((a, b) -> "2".equals(type) ? b.audience.size() - a.audience.size() : Long.compare(b.startedAt, a.startedAt));
        JSONArray rows = new JSONArray();
        for (Room r : Store.page(rooms, req.param("p", "1"), LiveCentreApi.PAGE_SIZE)) {
            rows.add(roomJson(req.store, r, req.uid));
        }
        return ok(rows);
    }

    /** Goes live: title, access_type (0 free / 1 paid), fee (whole number of yuan, > 0 when paid). */
    private static Object setRoom(Request req) {
        Store.User me = req.user();
        if (me == null) {
            return fail("Not signed in");
        }
        String title = req.param("title", "").trim();
        int access = "1".equals(req.param("access_type")) ? 1 : 0;
        int fee;
        try {
            fee = access == 1 ? Integer.parseInt(req.param("fee", "")) : 0;
        } catch (NumberFormatException e) {
            return fail("The fee must be a whole number");
        }
        if (title.isEmpty()) {
            return fail("Enter a title");
        }
        if (access == 1 && fee <= 0) {
            return fail("A paid room needs a fee");
        }
        Room r = room(req.store, me.id);
        if (r == null) {
            req.store.<Room>table("rooms").add(r = new Room(me.id));
        }
        r.title = title;
        r.accessType = access;
        r.fee = fee;
        r.liveStatus = 1;
        r.startedAt = System.nanoTime();
        r.audience.clear();
        r.paid.clear();
        JSONObject data = new JSONObject(true);
        data.put("liver_id", me.id);
        data.put("push_url", "rtmp://localhost/live/" + me.id);
        return ok("Live", data);
    }

    private static Object closeLive(Request req) {
        Room r = room(req.store, req.uid);
        if (r == null) {
            return fail("No room");
        }
        r.liveStatus = 0;
        r.audience.clear();
        return ok("Closed", null);
    }

    private static Object roomDetail(Request req) {
        Room r = room(req.store, req.param("liver_id"));
        return r == null ? fail("No such room") : ok(roomJson(req.store, r, req.uid));
    }

    /** action 1 enters (paying the fee of a paid room first: code 3 when the balance is short), 0 leaves. */
    private static Object userPlay(Request req) {
        Store.User me = req.user();
        Room r = room(req.store, req.param("liver_id"));
        if (me == null || r == null) {
            return fail(me == null ? "Not signed in" : "No such room");
        }
        if (!"1".equals(req.param("action"))) {
            r.audience.remove(me.id);
            return ok("Left", null);
        }
        if (r.liveStatus == 1 && r.accessType == 1 && !r.hostId.equals(me.id) && !r.paid.contains(me.id)) {
            BigDecimal fee = BigDecimal.valueOf(r.fee);
            if (me.money.compareTo(fee) < 0) {
                return envelope(3, "Not enough balance for the entry fee", null);
            }
            me.money = me.money.subtract(fee);
            req.store.user(r.hostId).money = req.store.user(r.hostId).money.add(fee);
            r.paid.add(me.id);
        }
        if (r.liveStatus == 1 && !r.hostId.equals(me.id)) {
            r.audience.add(me.id);
        }
        JSONObject user = new JSONObject(true);
        user.put("status", r.muted.contains(me.id) ? 1 : 0);
        user.put("is_admin", r.admins.contains(me.id) ? 1 : 0);
        user.put("is_attention", me.following.contains(r.hostId) ? 1 : 0);
        user.put("money", me.money.setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
        JSONObject data = new JSONObject(true);
        data.put("room", roomJson(req.store, r, me.id));
        data.put("user", user);
        return ok(data);
    }

    /** A user's card in a room: profile, followed by the acting user, admin and muted there. */
    private static Object checkAccess(Request req) {
        Store.User u = req.store.user(req.param("user_id"));
        if (u == null) {
            return fail("No such user");
        }
        Room r = room(req.store, req.param("liver_id"));
        JSONObject o = LiveCentreApi.profile(req, u);
        o.put("is_admin", r != null && r.admins.contains(u.id) ? 1 : 0);
        o.put("status", r != null && r.muted.contains(u.id) ? 1 : 0);
        return ok(o);
    }

    /**
     * Toggles user_id's admin flag (host only) or mute (host, or an admin on a user who is neither
     * the host nor an admin); status is the new state.
     */
    private static Object moderate(Request req, boolean admin) {
        Room r = room(req.store, req.param("liver_id"));
        String target = req.param("user_id", "");
        if (r == null || req.store.user(target) == null) {
            return fail("No such room or user");
        }
        boolean host = r.hostId.equals(req.uid);
        boolean allowed = admin ? host : host || r.admins.contains(req.uid) && !r.admins.contains(target);
        if (!allowed || target.equals(r.hostId)) {
            return fail("Not allowed");
        }
        Set<String> set = admin ? r.admins : r.muted;
        boolean now = !set.remove(target) && set.add(target);
        JSONObject data = new JSONObject();
        data.put("status", now ? 1 : 0);
        return ok(data);
    }

    /** Pays count × the gift's price to the room's host: code 3 when the balance is short; data.money is the new balance. */
    private static Object sendGift(Request req) {
        Store.User me = req.user();
        Room r = room(req.store, req.param("liver_id"));
        JSONObject gift = GIFTS.get(req.param("gift_id", ""));
        int count;
        try {
            count = Integer.parseInt(req.param("count", "1"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (me == null || r == null || r.liveStatus != 1 || gift == null || count <= 0) {
            return fail("The gift can't be sent");
        }
        long price = gift.getLongValue("giftPrice") * count;
        if (me.money.compareTo(BigDecimal.valueOf(price)) < 0) {
            return envelope(3, "Not enough balance", null);
        }
        me.money = me.money.subtract(BigDecimal.valueOf(price));
        Store.User host = req.store.user(r.hostId);
        JSONObject g = new JSONObject(true);
        g.put("from", me.id);
        g.put("to", host.id);
        g.put("giftId", gift.getString("giftId"));
        g.put("price", price);
        g.put("time", System.currentTimeMillis());
        req.store.<JSONObject>table("gifts").add(g);
        host.charm += price;
        me.regal += price;
        JSONObject data = new JSONObject();
        data.put("money", me.money.setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
        return ok("Sent", data);
    }

    /** Users whose name or room title contains title, with is_attention for the acting user; page p. */
    private static Object search(Request req) {
        String q = req.param("title", "").trim();
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : req.store.users()) {
            Room r = room(req.store, u.id);
            if (!q.isEmpty() && (u.nickname.contains(q) || r != null && r.title.contains(q))) {
                found.add(u);
            }
        }
        JSONArray rows = new JSONArray();
        for (Store.User u : Store.page(found, req.param("p", "1"), LiveCentreApi.PAGE_SIZE)) {
            rows.add(LiveCentreApi.profile(req, u));
        }
        return ok(rows);
    }

    /** The room's givers by value: type 1 all time, 3 today, 2 the last 7 days; page p. */
    private static Object contribute(Request req) {
        String hostId = req.param("liver_id", "");
        long from = LiveCentreApi.since(req.param("type", "1"));
        return LiveCentreApi.rankRows(req, LiveCentreApi.giftTotals(req.store, "from",
                g -> hostId.equals(g.getString("to")) && g.getLongValue("time") >= from));
    }
}
