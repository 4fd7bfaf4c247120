package com.brinofen.dapi.ui.activity.settings;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.server.UpdateService;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.util.AppUtil;

/**
 * About: the app's version; with "isHasNewVersion" a button downloads the new one from "url"
 * (UpdateService).
 */
public class AboutRongCloudActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView version = new TextView(this);
        version.setText("版本 " + AppUtil.GetVersionCode(this));
        root.addView(version);
        final String url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("isHasNewVersion", false) && url != null) {
            Button update = new Button(this);
            update.setText("更新");
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateService.Builder.create(url).setStoreDir("update/flag")
                            .setDownloadSuccessNotificationFlag(Notification.DEFAULT_ALL)
                            .setDownloadErrorNotificationFlag(Notification.DEFAULT_ALL)
                            .build(AboutRongCloudActivity.this);
                }
            });
            root.addView(update);
        }
        setContentView(root);
    }
}
