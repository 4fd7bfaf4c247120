/*
 * Payment security settings: shows either a set-password row or an edit-password row depending on
 * whether the "WALLET_PWD" preference is "1", plus a help row that opens a web page. Any RESULT_OK
 * returned to this activity is taken to mean a pay password now exists. The flag is then stored as
 * "1" and the rows are swapped, so the next visit opens in the same state.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

//  安全设置
public class SecureActivity extends BaseActivity {

    @BindView(R.id.rl_set_pay_pwd)
    RelativeLayout rlSetPayPwd;
    @BindView(R.id.rl_edit_pay_pwd)
    RelativeLayout rlEditPayPwd;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;

    public static void starActivity(Context context) {
        Intent intent = new Intent(context, SecureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_secure_setting);
        ButterKnife.bind(this);
        setTitle(R.string.wallte_security_setting);
        initView();
    }

    public void initView() {
        String walletPwd = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "WALLET_PWD");
        // Only the exact string "1" counts as set; any other stored value shows the set row, and
        // exactly one of the two rows is visible.
        if (walletPwd.equals("1")) {
            rlEditPayPwd.setVisibility(View.VISIBLE);
            rlSetPayPwd.setVisibility(View.GONE);
        } else {
            rlSetPayPwd.setVisibility(View.VISIBLE);
            rlEditPayPwd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_set_pay_pwd, R.id.rl_edit_pay_pwd, R.id.rl_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_pay_pwd:
                PaySetPwdActivity.starActivity(this);
                break;
            case R.id.rl_edit_pay_pwd:
                PayEditPwdActivity.starActivity(this);
                break;
            case R.id.rl_help:
                // Opens the help page in the in-app web screen, titled with the help string.
                RongWebActivity.startActivity(this, getString(R.string.wallet_secure_help), "https://pay.app.example/web/help/index");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any screen returning RESULT_OK here marks the password as
        // set.
        if (resultCode == RESULT_OK) {
            SharedPreferencesUtil.getInstant().setStrPreference(this, "WALLET_PWD", "1");
            rlEditPayPwd.setVisibility(View.VISIBLE);
            rlSetPayPwd.setVisibility(View.GONE);
        }
    }
}
