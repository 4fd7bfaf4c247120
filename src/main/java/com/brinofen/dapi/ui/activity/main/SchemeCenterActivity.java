/*
 * Handles an incoming link and forwards its URI string as "actionUrl" inside a "launchBundle"
 * extra. The link goes to MainActivity when the app already has activities open and a stored uid,
 * and to SplashActivity otherwise. This activity then closes itself.
 */
package com.brinofen.dapi.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinofen.dapi.ui.activity.SplashActivity;
import com.lorvalia.boboshow.base.AppManager;

public class SchemeCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goTO();
    }

    public void goTO() {
        String uid;
        SharedPreferences sharedPreferences1 = getSharedPreferences("baseapp", MODE_PRIVATE);
        // A missing uid reads as empty, which routes the link to the splash screen.
        uid = sharedPreferences1.getString("uid", "");
        // Go straight to the main screen when the app is already running and logged in
        if (AppManager.getAppManager().getActivitySize() != 0 && !TextUtils.isEmpty(uid)) {
            Intent in = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionUrl", getIntent().getData().toString());
            in.putExtra("launchBundle", bundle);
            startActivity(in);
            // Finishing right away keeps this pass-through screen out of the back stack.
            finish();
        } else {
            Intent in = new Intent(this, SplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionUrl", getIntent().getData().toString());
            in.putExtra("launchBundle", bundle);
            startActivity(in);
            finish();
        }
    }

}
