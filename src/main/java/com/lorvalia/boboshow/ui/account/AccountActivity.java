package com.lorvalia.boboshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;

/** The live account: the balance (pref MONERY). */
public class AccountActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的账户");
        TextView balance = new TextView(this);
        balance.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "MONERY"));
        setContentView(balance);
    }
}
