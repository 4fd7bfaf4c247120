/*
 * Exercises push handling by running PushIntentService directly through Robolectric with intents
 * carrying a GTTransmitMessage, then checking the stub server's store and the NotificationManager
 * shadow. transmit wraps a raw payload, push builds a JSON one with title, content and url, and
 * run creates the service and delivers one start command.
 */
package com.brinofen.dapi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Push: the client id is bound to the user; a payload becomes a notification whose tap opens its own link. */
public class PushTest extends AppTest {

    private void run(Intent intent) {
        // Creates the service, then delivers one onStartCommand with flags 0 and start id 1, as a
        // system start would.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    private void push(String title, String url) {
        // Built by concatenation, so title and url must not contain quotes or backslashes.
        transmit("{\"title\":\"" + title + "\",\"content\":\"c\",\"url\":\"" + url + "\"}");
    }

    private void transmit(String payload) {
        run(new Intent(app(), PushIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE,
                new GTTransmitMessage("app", "task", "msg", payload.getBytes(), app().getPackageName(), "cid")));
    }

    @Test
    public void pushBindsAndItsNotificationOpensItsLink() throws Exception {
        signIn("13900000041", "secret1");
        // Robolectric records services started during sign-in without running them, so the next
        // one is run here; the stub store must then hold a cid for the user's device.
        run(shadowOf(app()).getNextStartedService());
        waitUntil(() -> server.store().userByMobile("13900000041").device.get("cid") != null);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        push("first", "http://www.chatapp.example/web/a");
        push("second", "http://www.chatapp.example/web/b");
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 2);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The order of shown notifications is not relied on; the first push is picked by its
        // title.
        Notification first = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("first") ? shown.get(0) : shown.get(1);
        // Sending the content intent stands in for a tap; the opened page must carry the first
        // push's url, so each notification keeps its own link.
        first.contentIntent.send();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("http://www.chatapp.example/web/a", next(RongWebActivity.class).getIntent().getDataString());
    }

    @Test
    public void plainTextPushShowsItsText() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The empty payload comes first; only the plain-text one is expected to show, whose text
        // becomes the body followed by a hyphen and more.
        transmit("");
        transmit("收到一条透传测试消息");
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertTrue(shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT).startsWith("收到一条透传测试消息-"));
    }
}
