// Part of the backend stand-in (stubs/server): the calendar paths of dapi SealAction (api/rili/*):
// events of a user's own calendar and of a group's calendar, a month's events by day, sync to one's own.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/**
 * Calendar endpoints; the acting user is header uid. Events are the records of table "events"
 * (JSONObject with CalendarListItem's keys; times in Unix seconds as text): group_id "" is the
 * owner's own calendar, else the group's.
 */
final class CalendarApi {

    private CalendarApi() {
    }

    static void register() {
        route("api/rili/index", CalendarApi::index);
        route("api/rili/create", CalendarApi::create);
        route("api/rili/edit", CalendarApi::edit);
        route("api/rili/del", CalendarApi::del);
        route("api/rili/synMe", CalendarApi::synMe);
    }

    /** The month "date" (yyyyMM) of the group's calendar, or of the user's own without group_id: [{day, list}]. */
    private static Object index(Request req) {
        String uid = req.uid;
        String group = req.param("group_id", "");
        String date = req.param("date", "");
        if (req.user() == null) {
            return fail("Not signed in");
        }
        if (!date.matches("\\d{6}")) {
            return fail("Bad month");
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4)) - 1, 1);
        int month = day.get(Calendar.MONTH);
        JSONArray days = new JSONArray();
        for (int n = 1; day.get(Calendar.MONTH) == month; n++) {
            long from = day.getTimeInMillis() / 1000;
            day.add(Calendar.DAY_OF_MONTH, 1);
            long to = day.getTimeInMillis() / 1000;
            JSONArray list = new JSONArray();
            for (JSONObject e : req.store.<JSONObject>table("events")) {
                long start = e.getLongValue("start_time");
                long end = Math.max(start, e.getLongValue("end_time"));
                boolean shown = !group.isEmpty() || uid.equals(e.getString("user_id"));
                if (shown && group.equals(e.getString("group_id")) && start < to && end >= from) {
                    list.add(e);
                }
            }
            if (!list.isEmpty()) {
                JSONObject d = new JSONObject(true);
                d.put("day", n);
                d.put("list", list);
                days.add(d);
            }
        }
        return ok(days);
    }

    private static Object create(Request req) {
        if (req.user() == null) {
            return fail("Not signed in");
        }
        JSONObject e = new JSONObject(true);
        e.put("id", req.store.nextId());
        e.put("user_id", req.uid);
        e.put("group_id", req.param("group_id", ""));
        String refused = fill(e, req);
        if (refused != null) {
            return fail(refused);
        }
        req.store.<JSONObject>table("events").add(e);
        return ok("Event created", e);
    }

    /** Only the owner edits; the group stays the one the event was made in. */
    private static Object edit(Request req) {
        JSONObject e = find(req);
        if (e == null || !req.uid.equals(e.getString("user_id"))) {
            return fail("No such event of yours");
        }
        JSONObject changed = new JSONObject(true);
        changed.putAll(e);
        String refused = fill(changed, req);
        if (refused != null) {
            return fail(refused);
        }
        e.putAll(changed);
        return ok("Event saved", e);
    }

    private static Object del(Request req) {
        JSONObject e = find(req);
        if (e == null || !req.uid.equals(e.getString("user_id"))) {
            return fail("No such event of yours");
        }
        req.store.table("events").remove(e);
        return ok("Event deleted", null);
    }

    /** Copies a group's event into the user's own calendar, once. */
    private static Object synMe(Request req) {
        JSONObject e = find(req);
        if (req.user() == null || e == null || e.getString("group_id").isEmpty()) {
            return fail("No such group event");
        }
        List<JSONObject> events = req.store.table("events");
        for (JSONObject own : events) {
            if (e.getString("id").equals(own.getString("synced_from")) && req.uid.equals(own.getString("user_id"))) {
                return fail("Already in your calendar");
            }
        }
        JSONObject copy = new JSONObject(true);
        copy.putAll(e);
        copy.put("id", req.store.nextId());
        copy.put("user_id", req.uid);
        copy.put("group_id", "");
        copy.put("synced_from", e.getString("id"));
        events.add(copy);
        return ok("Synced to your calendar", copy);
    }

    private static JSONObject find(Request req) {
        String id = req.param("id");
        return req.store.<JSONObject>find("events", e -> e.getString("id").equals(id));
    }

    /** Sets the fields the form sends; returns why they are refused, or null. */
    private static String fill(JSONObject e, Request req) {
        String start = req.param("start_time", "");
        String end = req.param("end_time", "");
        if (req.param("title", "").trim().isEmpty()) {
            return "Enter a title";
        }
        if (!start.matches("\\d{1,10}") || !end.matches("\\d{1,10}")) {
            return "Choose the start and end times";
        }
        e.put("title", req.param("title"));
        e.put("content", req.param("content", ""));
        e.put("address", req.param("address", ""));
        e.put("color", req.param("color", ""));
        e.put("clock", Integer.parseInt(req.param("clock", "0")));
        e.put("is_notice", req.param("is_notice", "1"));
        e.put("start_time", start);
        e.put("end_time", end);
        return null;
    }
}
