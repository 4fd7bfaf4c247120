/*
 * Drives the account settings screen of a signed-in user through Robolectric and checks each
 * action against the test server's stored user. A password change must give the current password.
 * Logging out clears the server token and the saved uid, then opens the login screen. Each test
 * reaches the settings screen from the main activity's me tab.
 */
package com.brinofen.dapi.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (MineFragment → AccountSettingActivity): change password, log out. */
public class AccountSettingTest extends AppTest {

    /**
     * The me tab is clicked before the settings entry, in that order, and the
     * AccountSettingActivity that the click started is taken with next.
     */
    private AccountSettingActivity openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.mine_setting).performClick();
        return next(AccountSettingActivity.class);
    }

    private void changePassword(AccountSettingActivity settings, String old, String now, String answer) throws Exception {
        ((EditText) settings.findViewById(R.id.setting_old_password)).setText(old);
        ((EditText) settings.findViewById(R.id.setting_new_password)).setText(now);
        settings.findViewById(R.id.setting_change_password).performClick();
        // Waits until the latest toast equals the expected answer, so the server round trip is
        // over before the caller reads the stored password.
        waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() throws Exception {
        AccountSettingActivity settings = openSettings(signIn("13900000011", "secret1"));
        changePassword(settings, "guess", "secret2", "Wrong old password");
        assertEquals("secret1", server.store().userByMobile("13900000011").password);
        changePassword(settings, "secret1", "secret2", "Password changed");
        assertEquals("secret2", server.store().userByMobile("13900000011").password);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        AccountSettingActivity settings = openSettings(signIn("13900000012", "secret1"));
        settings.findViewById(R.id.setting_logout).performClick();
        // Log-out asks for confirmation first; the positive button of the latest alert dialog
        // gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(settings::isFinishing);
        assertTrue(server.store().userByMobile("13900000012").token.isEmpty());
        assertEquals("", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(app(), "uid"));
        next(LoginActivity.class);
    }
}
