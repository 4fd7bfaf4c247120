package com.brinofen.dapi.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.ui.activity.BaseActivity;

/** Account settings: signing out (broadcast EXIT, which SealAppContext answers by quitting to LoginActivity). */
public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        Button logout = new Button(this);
        logout.setText("退出登录");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.getInstance(AccountSettingActivity.this).sendBroadcast(SealConst.EXIT);
            }
        });
        setContentView(logout);
    }
}
