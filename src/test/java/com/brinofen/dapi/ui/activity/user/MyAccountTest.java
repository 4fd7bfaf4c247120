/*
 * Exercises the profile screen reached from the me tab: editing the nickname and signature,
 * binding a custom id that can be set only once, and picking a picture as the avatar. Each step is
 * driven through views and Robolectric shadows. It is then checked on screen and in the test
 * server's stored user, and for the avatar also in shared preferences. Results of activities
 * started for a result are handed back by hand with receiveResult, matched to the request intent
 * peeked when the activity was started.
 */
package com.brinofen.dapi.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Profile: nickname, signature, custom id, avatar (MineFragment → MyAccountActivity). */
public class MyAccountTest extends AppTest {

    /**
     * Same path as the settings tests but through the profile entry; returns the MyAccountActivity
     * that the click started.
     */
    private MyAccountActivity openAccount(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.start_user_profile).performClick();
        return next(MyAccountActivity.class);
    }

    @Test
    public void nicknameAndSignatureShowOnMine() throws Exception {
        MainActivity main = signIn("13900000001", "secret1");
        MyAccountActivity account = openAccount(main);
        account.findViewById(R.id.rl_my_username).performClick();
        UpdateNameActivity name = next(UpdateNameActivity.class);
        ((EditText) name.findViewById(R.id.update_name)).setText("Alice");
        name.findViewById(R.id.base_head_right_text).performClick();
        // Waiting for the name screen to finish means its save is done, so both the mine tab and
        // the profile already show the new name.
        waitUntil(name::isFinishing);
        assertEquals("Alice", text(main, R.id.mine_name));
        assertEquals("Alice", text(account, R.id.tv_my_username));

        account.findViewById(R.id.user_data_autograph_root).performClick();
        // The signature is edited in a dialog, not an activity; its EditText is found by type in
        // the dialog's decor view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("Hello there");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the label gives the signature save time to complete before the store is read
        // below.
        waitUntil(() -> "Hello there".equals(text(account, R.id.user_data_autograph_tv)));
        assertEquals("Alice", server.store().userByMobile("13900000001").nickname);
        assertEquals("Hello there", server.store().userByMobile("13900000001").signature);
    }

    @Test
    public void customIdIsSetOnce() throws Exception {
        MainActivity main = signIn("13900000002", "secret2");
        MyAccountActivity account = openAccount(main);
        account.findViewById(R.id.rl_my_uid).performClick();
        // The request intent is peeked before next takes the started activity, because
        // receiveResult matches the returned result to this request.
        Intent request = shadowOf(account).peekNextStartedActivityForResult().intent;
        BindUserIdActivity bind = next(BindUserIdActivity.class);
        ((EditText) bind.findViewById(R.id.update_name)).setText("alice88");
        bind.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(bind::isFinishing);
        // Delivers the bind screen's result code and intent to the profile by hand; that delivery
        // is what fills tv_my_uid.
        shadowOf(account).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("alice88", text(account, R.id.tv_my_uid));
        assertEquals("alice88", server.store().userByMobile("13900000002").specificId);

        account.findViewById(R.id.rl_my_uid).performClick();
        // Once an id is bound the row starts nothing. The bind screen is then launched directly to
        // check that the server itself refuses a second id.
        assertNull(shadowOf(account).getNextStartedActivity());
        BindUserIdActivity again = launch(new Intent(app(), BindUserIdActivity.class));
        ((EditText) again.findViewById(R.id.update_name)).setText("alice99");
        again.findViewById(R.id.base_head_right_text).performClick();
        waitUntil(() -> "The id can be set only once".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alice88", server.store().userByMobile("13900000002").specificId);
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        MainActivity main = signIn("13900000003", "secret3");
        MyAccountActivity account = openAccount(main);
        account.findViewById(R.id.rl_my_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_middle).performClick();
        Intent request = shadowOf(account).peekNextStartedActivityForResult().intent;
        // The middle entry of the bottom menu starts a picture list activity; only its class name
        // is checked, since that activity is never run here.
        assertEquals("com.lorvalia.boboshow.ui.image.PhotoListActivity", request.getComponent().getClassName());
        File picture = new File(app().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(picture.getPath());
        // Hands back the file path in the list extra with RESULT_OK; this starts the avatar upload
        // that the following waits depend on.
        shadowOf(account).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", list));
        waitUntil(() -> !server.store().userByMobile("13900000003").avatar.isEmpty());
        String avatar = server.store().userByMobile("13900000003").avatar;
        assertTrue(avatar.endsWith("me.jpg"));
        // The stored avatar is a full URL; cutting off the server base URL leaves the key of the
        // uploaded file, which must be flagged secure.
        assertTrue(server.store().file(avatar.substring(server.baseUrl().length())).secure);
        // The saved loginPortrait preference is awaited, not asserted at once, since it must end
        // up equal to the server's avatar URL.
        waitUntil(() -> avatar.equals(com.brinofen.dapi.utils.SharedPreferencesUtil.getInstant()
                .getStrPreferenceByParamName(app(), "loginPortrait")));
    }
}
