/*
 * Drives the calendar screens end to end against the test server and checks both what the screens
 * show and what the server ends up storing. The event helper writes rows straight into the
 * server's "events" table, so a screen sees them the next time it loads. The home and webCalendar
 * helpers open the two entry points: the "me" tab's calendar row and the main screen's web
 * calendar. Text is matched in the view tree with find, the month cell of a match is read with
 * dayOf, and click drains the main looper after each tap so posted work has run before the next
 * assertion. Tests that change events reopen the month view with pause then resume and wait until
 * the text appears or disappears.
 */
package com.brinofen.dapi.ui.activity.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.message.CanlendarNotyMessage;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.ui.widget.ProgressWebView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar (month view, day list, new, edit, detail with delete and sync). */
public class CalendarTest extends AppTest {

    /** An event as the server keeps it (times in seconds). */
    private JSONObject event(String owner, String group, String title, long millis) {
        // The ordered fastjson object keeps keys in insertion order; every field the calendar
        // screens read is filled so a row added here looks like one the app created.
        JSONObject e = new JSONObject(true);
        // Ids come from the server store, so rows added here and rows the app creates share one
        // sequence.
        e.put("id", server.store().nextId());
        e.put("user_id", owner);
        e.put("group_id", group);
        e.put("title", title);
        e.put("clock", 900);
        // Times are whole seconds held as strings, so the milliseconds are truncated; for example
        // 1700000000123 ms gives "1700000000".
        e.put("start_time", String.valueOf(millis / 1000));
        // The end is 3600 seconds after the start, so every seeded event lasts one hour on the
        // same day unless it starts within an hour of midnight.
        e.put("end_time", String.valueOf(millis / 1000 + 3600));
        // The row goes straight into the store, bypassing the app, so a screen shows it only after
        // its next load.
        server.store().<JSONObject>table("events").add(e);
        return e;
    }

    private List<JSONObject> events() {
        // Tests read rows by position: index 0 is the first event added and index 1 the next, as
        // the sync test relies on.
        return server.store().table("events");
    }

    /** The calendar home, from the "me" tab's calendar row. */
    private ActivityController<CalendarHomeActivity> home(MainActivity main) {
        // The calendar row sits on the "me" tab, so that tab is opened first.
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.mine_calendar).performClick();
        // The row only starts an activity, so the test builds CalendarHomeActivity from that
        // started intent and lets setup run it through create, start and resume.
        return Robolectric.buildActivity(CalendarHomeActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** Opens the web calendar from the main screen's more menu; its page calls the JS API method. */
    private void webCalendar(MainActivity main, String method, String args) throws Exception {
        click(main.findViewById(R.id.base_head_right_btn));
        // The more menu opens as a popup window, so its calendar entry is found in the latest
        // popup's content view.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.re_xsl));
        RongWebActivity web = next(RongWebActivity.class);
        // This pins the page the web screen loads, so the JS call below reaches the calendar page
        // and not some other page.
        assertEquals("http://www.chatapp.example/web/rili/index", web.getIntent().getDataString());
        ((ProgressWebView) web.findViewById(R.id.rongweb_webview)).call(method, args);
    }

    /** The text view showing this text under the root, or null. */
    private static TextView find(View root, String text) {
        // Only the first matching view is returned; a test that needs a title to be unique must
        // seed distinct titles.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The day number of the month-view cell that shows the event. */
    private static String dayOf(TextView event) {
        // The event label sits two levels under its day cell, so the cell is its grandparent; a
        // change to the cell layout breaks this lookup.
        View cell = (View) event.getParent().getParent();
        return ((TextView) cell.findViewById(R.id.days)).getText().toString();
    }

    /** Clicks and lets the main looper run what the click posted (dialog buttons, ButterKnife's re-enabling). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Date and time pickers are accepted with their preset values, so callers get the values
        // the dialog opened with.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void createdEventShowsOnItsDayInTheMonthAndTheDayList() throws Exception {
        MainActivity main = signIn("13800000801", "secret1");
        ActivityController<CalendarHomeActivity> home = home(main);
        // The compose button opens the new-event screen, which next picks up as the started
        // activity.
        click(home.get().findViewById(R.id.timelin_sendpost));
        CalendarSendActivity send = next(CalendarSendActivity.class);
        ((EditText) send.findViewById(R.id.edit_title)).setText("Dentist");
        // Start and end are accepted unchanged; the month check below expects this default to land
        // on today's date.
        click(send.findViewById(R.id.time_start_layout));
        confirm();
        click(send.findViewById(R.id.time_end_layout));
        confirm();
        // Position 3 in the reminder list is expected to be stored as clock 900, which the
        // assertion after saving checks.
        click(send.findViewById(R.id.time_tixing_layout));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        click(send.findViewById(R.id.time_color_layout));
        ArrayList<View> swatch = new ArrayList<>();
        // Colour swatches are told apart by content description, so the search uses the
        // description mode rather than visible text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(swatch, "#58AEB7", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(swatch.get(0));
        click(send.findViewById(R.id.base_head_right_text));
        // Saving is asynchronous, so the test waits for the screen to finish before it reads the
        // stored row.
        waitUntil(send::isFinishing);
        JSONObject made = events().get(0);
        assertEquals(900, made.getIntValue("clock"));
        assertEquals("#58AEB7", made.getString("color"));

        // Pausing and resuming the home screen makes it load events again, which is how the new
        // row reaches the month view.
        home.pause().resume();
        waitUntil(() -> find(home.get().findViewById(R.id.view_pager), "Dentist") != null);
        TextView shown = find(home.get().findViewById(R.id.view_pager), "Dentist");
        // The event is expected in the cell numbered with today's day of the month.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), dayOf(shown));
        // Tapping the event's row in the cell opens the day list for that day.
        click((View) shown.getParent());
        CalendarDayListActivity day = next(CalendarDayListActivity.class);
        waitUntil(() -> find(day.findViewById(R.id.recyclerView), "Dentist") != null);
    }

    @Test
    public void pickingTheNextMonthMovesTheView() throws Exception {
        MainActivity main = signIn("13800000802", "secret2");
        Calendar next = Calendar.getInstance();
        // Day 15 is set before the month is added so the date cannot clamp; from January 31,
        // adding a month would land on February 28 or 29 and move the event off the day picked
        // below.
        next.set(Calendar.DAY_OF_MONTH, 15);
        next.add(Calendar.MONTH, 1);
        event(server.store().userByMobile("13800000802").id, "", "Holiday", next.getTimeInMillis());
        CalendarHomeActivity home = home(main).get();
        click(home.findViewById(R.id.tv_month_day));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based like Calendar.MONTH, so the same value is passed
        // straight through.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        ViewPager pager = home.findViewById(R.id.view_pager);
        // The pager has one page per month of the year, indexed as Calendar.MONTH, so December is
        // item 11.
        assertEquals(next.get(Calendar.MONTH), pager.getCurrentItem());
        // The header shows the year, then the month as 1 to 12, which is why one is added to the
        // zero-based month.
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) home.findViewById(R.id.tv_month_day)).getText().toString());
        waitUntil(() -> find(pager, "Holiday") != null);
        // The event has to appear in the cell for the 15th of the picked month.
        assertEquals("15", dayOf(find(pager, "Holiday")));
    }

    @Test
    public void pickingTheSameMonthOfAnotherYearShowsThatYear() throws Exception {
        MainActivity main = signIn("13800000807", "secret7");
        String me = server.store().userByMobile("13800000807").id;
        event(me, "", "Today", System.currentTimeMillis());
        Calendar later = Calendar.getInstance();
        // As in the month test, day 15 keeps the year step from clamping, such as February 29
        // becoming February 28.
        later.set(Calendar.DAY_OF_MONTH, 15);
        later.add(Calendar.YEAR, 1);
        event(me, "", "Trip", later.getTimeInMillis());
        CalendarHomeActivity home = home(main).get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        waitUntil(() -> find(pager, "Today") != null);
        answered();
        click(home.findViewById(R.id.tv_month_day));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        // For example, picking March of next year gives the month index 2 and the label year, then
        // 3.
        String shown = later.get(Calendar.YEAR) + "年" + (later.get(Calendar.MONTH) + 1) + "月";
        assertEquals(shown, ((TextView) home.findViewById(R.id.tv_month_day)).getText().toString());
        waitUntil(() -> find(pager, "Trip") != null);
        assertEquals("15", dayOf(find(pager, "Trip")));
        // The event seeded for today is still in the same pager item, so its absence shows the
        // page was reloaded for the other year.
        assertNull(find(pager, "Today"));
        // the current-day button stays on the month picked for that year
        click(home.findViewById(R.id.fl_current));
        // The page must not jump back to the current month, which may share its index with the
        // picked month in a different year.
        assertEquals(later.get(Calendar.MONTH), pager.getCurrentItem());
        assertEquals(shown, ((TextView) home.findViewById(R.id.tv_month_day)).getText().toString());
    }

    @Test
    public void groupEventFromTheWebCalendarNeedsATitle() throws Exception {
        MainActivity main = signIn("13800000803", "secret3");
        webCalendar(main, "startRiliSendAct", "{\"groupId\":\"g1\"}");
        CalendarSendActivity send = next(CalendarSendActivity.class);
        // Saving with an empty title shows the title toast, and the store stays empty, so no
        // request reached the server.
        click(send.findViewById(R.id.base_head_right_text));
        assertEquals(send.getString(R.string.calendar_toast_title_not), ShadowToast.getTextOfLatestToast());
        assertTrue(events().isEmpty());
        ((EditText) send.findViewById(R.id.edit_title)).setText("Retro");
        click(send.findViewById(R.id.time_start_layout));
        confirm();
        click(send.findViewById(R.id.time_end_layout));
        confirm();
        click(send.findViewById(R.id.base_head_right_text));
        waitUntil(send::isFinishing);
        // The group id passed through the JS call ends up on the stored row.
        assertEquals("g1", events().get(0).getString("group_id"));
    }

    @Test
    public void deletedEventLeavesTheMonthView() throws Exception {
        MainActivity main = signIn("13800000804", "secret4");
        event(server.store().userByMobile("13800000804").id, "", "Gym", System.currentTimeMillis());
        ActivityController<CalendarHomeActivity> home = home(main);
        View pager = home.get().findViewById(R.id.view_pager);
        waitUntil(() -> find(pager, "Gym") != null);
        click((View) find(pager, "Gym").getParent());
        CalendarDayListActivity day = next(CalendarDayListActivity.class);
        waitUntil(() -> find(day.findViewById(R.id.recyclerView), "Gym") != null);
        click((View) find(day.findViewById(R.id.recyclerView), "Gym").getParent().getParent());
        CalendarDetailActivity detail = next(CalendarDetailActivity.class);
        // For an event of the signed-in user, the sync button is hidden and delete is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_sync).getVisibility());
        // Delete asks first, so the confirm step is needed before the server row goes away.
        click(detail.findViewById(R.id.btn_del));
        confirm();
        waitUntil(detail::isFinishing);
        assertTrue(events().isEmpty());

        // The home screen from earlier still shows the event until a resume makes it reload.
        home.pause().resume();
        waitUntil(() -> find(pager, "Gym") == null);
    }

    @Test
    public void editFromTheWebCalendarSavesTheEvent() throws Exception {
        MainActivity main = signIn("13800000805", "secret5");
        JSONObject e = event(server.store().userByMobile("13800000805").id, "", "Lunch", System.currentTimeMillis());
        // The whole event row is handed to the page call, so the edit screen starts filled from
        // these fields.
        webCalendar(main, "startRiliEditAct", e.toJSONString());
        CalendarEditSendActivity edit = next(CalendarEditSendActivity.class);
        EditText title = edit.findViewById(R.id.edit_title);
        assertEquals("Lunch", title.getText().toString());
        title.setText("Team lunch");
        click(edit.findViewById(R.id.base_head_right_text));
        waitUntil(edit::isFinishing);
        assertEquals("Team lunch", events().get(0).getString("title"));
        // Only the title was changed, so the start time must come back from the save unchanged.
        assertEquals(e.getString("start_time"), events().get(0).getString("start_time"));
    }

    @Test
    public void groupEventFromTheReminderIsSyncedToMine() throws Exception {
        MainActivity main = signIn("13800000806", "secret6");
        String me = server.store().userByMobile("13800000806").id;
        // The event belongs to user 77 in group g1 and not to the signed-in user, so detail shows
        // sync rather than delete.
        JSONObject e = event("77", "g1", "Standup", System.currentTimeMillis());
        JSONObject reminder = new JSONObject();
        reminder.put("content", "Standup in 15 minutes");
        reminder.put("canlendarData", e);
        // The reminder carries the whole event under "canlendarData", so tapping it in the chat
        // can open detail without a fetch.
        receive("g1", Conversation.ConversationType.GROUP, "77",
                new CanlendarNotyMessage(reminder.toJSONString().getBytes(StandardCharsets.UTF_8)));
        RongIM.getInstance().startGroupChat(main, "g1", "Team");
        ConversationActivity chat = next(ConversationActivity.class);
        ListView list = find(chat.getWindow().getDecorView(), ListView.class, null);
        // The group chat is expected to hold just the reminder, so its single row is tapped.
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        CalendarDetailActivity detail = next(CalendarDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_del).getVisibility());
        click(detail.findViewById(R.id.btn_sync));
        confirm();
        // Syncing adds a second row and keeps the group row, so the store grows from one row to
        // two.
        waitUntil(() -> events().size() == 2);
        JSONObject mine = events().get(1);
        assertEquals(me, mine.getString("user_id"));
        // The copy belongs to the signed-in user with an empty group id, making it a personal
        // event with the same title.
        assertEquals("", mine.getString("group_id"));
        assertEquals("Standup", mine.getString("title"));
    }
}
