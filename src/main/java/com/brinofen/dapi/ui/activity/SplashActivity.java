package com.brinofen.dapi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;

/**
 * The launcher: a signed-in user (prefs uid and loginToken1) connects RongIM with the token, as
 * LoginActivity does after a sign-in, and goes to MainActivity; anyone else goes to LoginActivity.
 * The "launchBundle" (with its "actionUrl") is handed on to either.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
        String token = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginToken1");
        // Both values are needed; if either is missing the user is sent to LoginActivity.
        boolean signedIn = !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
        if (signedIn) {
            // The connection is not waited for; MainActivity starts at once.
            RongIM.connect(token, SealAppContext.getInstance().getConnectCallback());
        }
        Intent intent = new Intent(this, signedIn ? MainActivity.class : LoginActivity.class);
        // The launch bundle is handed on unchanged to whichever screen opens.
        Bundle launchBundle = getIntent().getBundleExtra("launchBundle");
        if (launchBundle != null) {
            intent.putExtra("launchBundle", launchBundle);
        }
        startActivity(intent);
        // Finished, so going back does not return to the splash.
        finish();
    }
}
