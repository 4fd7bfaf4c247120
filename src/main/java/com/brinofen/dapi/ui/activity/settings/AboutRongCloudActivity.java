/*
 * Fills the version text from the installed version name. The new-version row is shown and made
 * clickable only when the launching intent has both extras; a tap starts an UpdateService download
 * of the given URL.
 */
package com.brinofen.dapi.ui.activity.settings;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.UpdateService;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.util.AppUtil;

/**
 * 关于（"我的" → 关于）：当前版本；MineFragment 查到新版本时（extras isHasNewVersion、url）显示新版本一行，点击下载。
 */
public class AboutRongCloudActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_rongcloud);
        setTitle(R.string.about_title);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, AppUtil.GetVersionName(this)));
        View newVersion = findViewById(R.id.about_new_version);
        final String url = getIntent().getStringExtra("url");
        // Both extras are needed: a true flag with no url keeps the row hidden, and so does a url
        // with the flag missing, since the flag then defaults to false.
        if (getIntent().getBooleanExtra("isHasNewVersion", false) && url != null) {
            newVersion.setVisibility(View.VISIBLE);
            newVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download is stored under update/flag, and both its success and error
                    // notifications use all default effects. Each tap builds and starts a new
                    // download.
                    UpdateService.Builder.create(url).setStoreDir("update/flag")
                            .setDownloadSuccessNotificationFlag(Notification.DEFAULT_ALL)
                            .setDownloadErrorNotificationFlag(Notification.DEFAULT_ALL)
                            .build(AboutRongCloudActivity.this);
                }
            });
        }
    }
}
