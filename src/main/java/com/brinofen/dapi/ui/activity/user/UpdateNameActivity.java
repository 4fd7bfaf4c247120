package com.brinofen.dapi.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

/** Changes the user's nickname, opened from MyAccountActivity. */
public class UpdateNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改昵称");
        TextView name = new TextView(this);
        name.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginnickname"));
        setContentView(name);
    }
}
