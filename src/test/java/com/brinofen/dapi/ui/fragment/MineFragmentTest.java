/*
 * Exercises the Me tab end to end against the stub server. The first test publishes a release
 * before sign-in so that MainActivity offers an update. Accepting the offer starts UpdateService,
 * whose completion notification names the downloaded file, and that file must hold the published
 * bytes. About then flags the new version, and the gift mall and customer-service entries start
 * their activities. The second test recreates MainActivity and checks that a name saved in
 * UpdateNameActivity appears on the recreated instance.
 */
package com.brinofen.dapi.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.UpdateService;
import com.brinofen.dapi.ui.activity.settings.AboutRongCloudActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.user.MyAccountActivity;
import com.brinofen.dapi.ui.activity.user.UpdateNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.MeApi;

/** The Me tab: a newer release is offered, downloaded and shown in About; web pages and customer service open. */
public class MineFragmentTest extends AppTest {

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        byte[] apk = "new package".getBytes();
        // The release must exist before signIn so that MainActivity finds it when it starts. The
        // arguments are passed to MeApi as they stand.
        MeApi.publishRelease(server.store(), 2, "1.1", "fixes", false, apk);
        MainActivity main = signIn("13900000051", "secret1");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Started services queue in order, so this call drains the first one and the next poll
        // returns the download service.
        shadowOf(app()).getNextStartedService(); // MainActivity's push registration
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_update_id_ok).performClick();
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services and does not run them, so the test builds the
        // service from the captured intent and delivers one start command itself.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String done = app().getString(R.string.update_service_done);
        // Waits until there is exactly one notification and its title is the done string. Its text
        // is then read as the path of the downloaded file.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1 && done.equals(
                shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        String path = shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));

        main.findViewById(R.id.mine_about).performClick();
        AboutRongCloudActivity about = next(AboutRongCloudActivity.class);
        assertTrue(about.findViewById(R.id.about_new_version).isShown());
        main.findViewById(R.id.my_giftmall).performClick();
        assertEquals("http://www.sample-messenger.example/web/gift/mall", shadowOf(app()).getNextStartedActivity().getDataString());
        main.findViewById(R.id.mine_service).performClick();
        // Customer service opens with targetId 1 in the query of the started activity's URI.
        assertEquals("1", shadowOf(app()).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void aTurnedMainScreenShowsTheNewName() throws Exception {
        signIn("13900000052", "secret1");
        // recreate() replaces the activity. The final assertion reads from this recreated
        // instance, so the new name has to reach it after the configuration change.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.start_user_profile).performClick();
        next(MyAccountActivity.class).findViewById(R.id.rl_my_username).performClick();
        UpdateNameActivity name = next(UpdateNameActivity.class);
        type(name, R.id.update_name, "Alice");
        name.findViewById(R.id.base_head_right_text).performClick();
        // Saving finishes the name screen, and only after that is the label on the Me tab checked.
        waitUntil(name::isFinishing);
        assertEquals("Alice", text(main, R.id.mine_name));
    }
}
