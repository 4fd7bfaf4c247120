/*
 * Shows the signed-in user's balance and opens the account screens. On each resume the cached
 * "MONERY" preference shows first, then the server's value, which is also written back to that
 * preference. Recharge and withdraw post a trade page address carrying the uid and token on RxBus
 * under "openWeb"; the other entries start screens directly. Of the UserInfoView callbacks, only
 * the user info one does any work.
 */
package com.lorvalia.boboshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.presenter.UserInfoPresenter;
import com.lorvalia.boboshow.mvp.view.UserInfoView;
import com.lorvalia.boboshow.util.RxBus;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;

/**
 * The account hub ("my account", the gift panel's recharge, a paid room the balance does not cover):
 * the balance, the recharge and withdraw web pages, income, recharge history and VIP.
 */
public class AccountActivity extends BaseActivity implements UserInfoView, View.OnClickListener {
    private TextView moneyTv;
    private UserInfoPresenter presenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        moneyTv = (TextView) findViewById(R.id.account_money_tv);
        // All five entries share this activity as their listener, and onClick tells them apart by
        // view id, so a new entry needs its id here and a branch there.
        for (int id : new int[]{R.id.account_recharge_tv, R.id.account_withdraw_tv, R.id.account_profit_tv,
                R.id.account_recharge_his_tv, R.id.account_vip_tv}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new UserInfoPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached balance first, then the server's (a web recharge or a gift may have changed it).
        moneyTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "MONERY"));
        // The reply lands in onGetUserInfoCallBack, which replaces the cached text just shown.
        presenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told this screen is going away before the activity itself is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The trade pages learn the user from the uid and token in their address.
        String user = "?uid=" + SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid")
                + "&token=" + SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "token");
        // Recharge and withdraw hand the page address with the user query added to the bus instead
        // of starting a screen here.
        if (id == R.id.account_recharge_tv) {
            RxBus.get().post("openWeb", "http://app.example//api/trade/charge" + user);
        } else if (id == R.id.account_withdraw_tv) {
            RxBus.get().post("openWeb", "http://app.example//api/trade/withdraw" + user);
        } else if (id == R.id.account_profit_tv) {
            startActivity(new Intent(this, ProfitActivity.class));
        } else if (id == R.id.account_recharge_his_tv) {
            RechargeHisActivity.startActivity(this);
        } else if (id == R.id.account_vip_tv) {
            OpenedVipActivity.startActivity(this);
        }
    }

    @Override
    public void onGetUserInfoCallBack(UserInfos infos) {
        // Caching the balance lets the next onResume show it at once, before its own request
        // returns.
        SharedPreferencesUtil.getInstant().setStrPreference(this, "MONERY", infos.getMoney());
        moneyTv.setText(infos.getMoney());
    }

    /**
     * The balance refresh uses no loading dialog, view or error state, so this and the other
     * callbacks below stay empty.
     */
    @Override
    public void showLoadDialog() {
    }

    @Override
    public void dimissLoadDialog() {
    }

    @Override
    public void uploadImageSuccess(String imageUrl) {
    }

    @Override
    public void loadEditInfoSuccess() {
    }

    @Override
    public void showLoadView() {
    }

    @Override
    public void closeLoadView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void onAttentionCallBack(ResAttention.DataStatus data) {
    }
}
