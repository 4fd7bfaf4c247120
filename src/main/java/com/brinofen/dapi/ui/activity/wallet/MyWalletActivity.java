/*
 * Shows the wallet home screen. The balance text is first filled from the WALLET_MONEY preference,
 * then replaced when the balance fetch succeeds; that fetch also stores the new balance and the
 * trade password value in preferences. Taps on the rows open the recharge, withdraw and trade
 * pages in the web activity, open the QR and security screens, or open GetPositActivity for a
 * result. When that result is RESULT_OK the balance is fetched again, so a withdrawal shows up
 * without reopening the screen.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResMyWallet;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_my_change)
    LinearLayout llMyChange;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_wallet_recharge)
    LinearLayout llWalletRecharge;
    @BindView(R.id.tv_getDeposit)
    TextView tvGetDeposit;
    @BindView(R.id.ll_getDeposit)
    LinearLayout llGetDeposit;
    @BindView(R.id.iv_my_rp)
    ImageView ivMyRp;
    @BindView(R.id.rl_my_rp)
    RelativeLayout rlMyRp;
    @BindView(R.id.iv_accountInfo)
    ImageView ivAccountInfo;
    @BindView(R.id.rl_accountInfo)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.iv_tradeDetail)
    ImageView ivTradeDetail;
    @BindView(R.id.rl_tradeDetail)
    RelativeLayout rlTradeDetail;
    @BindView(R.id.iv_secureSetting)
    ImageView ivSecureSetting;
    @BindView(R.id.rl_secureSetting)
    RelativeLayout rlSecureSetting;

    public static void starActivity(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_myhome_layout);
        ButterKnife.bind(this);
        setTitle(R.string.my_wallet);
        // initView runs before the fetch so that the last stored balance shows while the fetch
        // loads.
        initView();
        request(1);
    }

    public void initView() {
        // Shows whatever balance onSuccess last saved, or whatever the preference helper returns
        // when nothing has been saved yet.
        tvChange.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "WALLET_MONEY"));
    }

    /**
     * rl_qrDetail has a click binding here but no field in this class.
     */
    @OnClick({R.id.rl_qrDetail, R.id.ll_my_change, R.id.ll_wallet_recharge, R.id.ll_getDeposit, R.id.rl_my_rp, R.id.rl_accountInfo, R.id.rl_tradeDetail, R.id.rl_secureSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet_recharge:
                // Recharge and withdraw pass 1 to the web activity, while the trade detail page
                // uses the overload without that argument.
                RongWebActivity.startActivity(this, 1, getString(R.string.wallet_recharge), "https://pay.wallet.example/web/money/recharge");
                break;
            case R.id.ll_getDeposit:
                RongWebActivity.startActivity(this, 1, getString(R.string.wallte_get_deposit), "https://pay.wallet.example/web/money/withdraw");
                break;
            case R.id.rl_qrDetail:
                QrReceivablesActivity.starActivity(this);
                break;
            case R.id.rl_tradeDetail:
                RongWebActivity.startActivity(this, getString(R.string.trade_detail_title), "https://pay.wallet.example/web/trade/index");
                break;
            case R.id.ll_my_change:
                // Opened for a result, so its RESULT_OK reaches onActivityResult below.
                GetPositActivity.starActivity(this);
                break;
            case R.id.rl_secureSetting:
                SecureActivity.starActivity(this);
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Ignores requestCode, so every request this screen makes fetches the balance.
        return action.walletGetMyMoeny();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        ResMyWallet response = (ResMyWallet) result;
        if (response.getCode() == SealConst.ReqCode.SUCESS) {
            // Only a success code updates the text and the preferences; otherwise the stored
            // balance stays on screen.
            tvChange.setText(response.getData().getMoney());
            SharedPreferencesUtil.getInstant().setStrPreference(this, "WALLET_MONEY", response.getData().getMoney());
            SharedPreferencesUtil.getInstant().setStrPreference(this, "WALLET_PWD", response.getData().getTrade_password());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK returned here, whatever the request code, triggers a new balance fetch.
        if (resultCode == RESULT_OK) {
            request(1);
        }
    }
}
