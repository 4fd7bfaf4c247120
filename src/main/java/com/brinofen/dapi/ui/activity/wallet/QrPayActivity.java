/*
 * Pays a user found through a QR code; the caller passes the payee uid and an amount, where 0
 * means the payer types the amount. On start, the screen shows either the preset amount or the
 * input field, opens a loading dialog and loads the payee's profile with REQ_LOAD_USER_INFO. The
 * next button requests the payment itself with REQ_PAYMENUT. doInBackground and onSuccess choose
 * their branch from the request code, and both onSuccess and onFailure close the loading dialog. A
 * created order is handed to PayActivity, and its RESULT_OK opens the success screen with the
 * payee's name, avatar and the paid amount.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.GetUserInfoByIdResponse;
import com.brinofen.dapi.server.response.ResTransFer;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;
import com.lorvalia.boboshow.util.ToastUtils;

import io.rong.imageloader.core.ImageLoader;

public class QrPayActivity extends BaseActivity {


    @BindView(R.id.user_headerImg)
    ImageView userHeaderImg;
    @BindView(R.id.user_hit_tv)
    TextView userHitTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.wallet_qr_money_tv)
    TextView walletQrMoneyTv;
    @BindView(R.id.cet_money)
    ClearWriteEditText cetMoney;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.cet_money_layout)
    LinearLayout cetMoneyLayout;
    private String uid;
    /**
     * Whole amount; 0 means no preset amount and is replaced by the typed value when the user
     * pays.
     */
    private int money;
    /**
     * Request codes passed to request; doInBackground treats any code other than
     * REQ_LOAD_USER_INFO as the payment.
     */
    private int REQ_LOAD_USER_INFO = 1;
    private int REQ_PAYMENUT = 2;
    /**
     * Filled from the profile answer and passed on to the success screen.
     */
    private String userName;
    private String userImg;

    public static void starActivity(Context context, String uid, int money) {
        Intent intent = new Intent(context, QrPayActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_qr_pay_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallet_qr_payment);
        uid = getIntent().getStringExtra("uid");
        // A missing money extra reads as 0 and so behaves like no preset amount.
        money = getIntent().getIntExtra("money", 0);
        initView();
    }

    public void initView() {
        // Without a preset amount the user enters one
        if (money == 0) {
            walletQrMoneyTv.setVisibility(View.GONE);
            cetMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            cetMoneyLayout.setVisibility(View.GONE);
            walletQrMoneyTv.setVisibility(View.VISIBLE);
            walletQrMoneyTv.setText(money + "");
        }
        // The dialog stays up until the profile request ends in onSuccess or onFailure.
        LoadDialog.show(this);
        request(REQ_LOAD_USER_INFO);
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Whenever the input field is shown, the amount typed now is the one paid.
        if (cetMoneyLayout.getVisibility() == View.VISIBLE) {
            String txtMoney = cetMoney.getText().toString();
            if (txtMoney.isEmpty()) {
                NToast.shortToast(this, R.string.wallet_input_money_error);
                return;
            }
            // Only a whole amount above 0 is paid ("00" or "0.5" are refused).
            if (!txtMoney.matches("[1-9]\\d{0,8}")) {
                NToast.shortToast(this, R.string.wallet_input_money_error);
                return;
            }
            // Stored in the field so that doInBackground and later onActivityResult use the same
            // amount: typing "120" sends "120".
            money = Integer.valueOf(txtMoney);
        }
        LoadDialog.show(this);
        request(REQ_PAYMENUT);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        if (requestCode == REQ_LOAD_USER_INFO) {
            return action.getUserInfoById(uid);
        }
        // The amount is sent as a decimal string, so money 50 becomes "50".
        return action.walletQrPayMenut(money + "", uid);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        if (requestCode == REQ_LOAD_USER_INFO) {
            GetUserInfoByIdResponse response = (GetUserInfoByIdResponse) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                userName = response.getData().getNickname();
                userImg = response.getData().getPortraitUri();
                userNameTv.setText(String.format(getString(R.string.wallet_qr_pay_user_name), userName));
                ImageLoader.getInstance().displayImage(userImg, userHeaderImg, App.getOptions());
            } else {
                ToastUtils.show(this, response.getMsg());
                finish();
            }
        } else {
            ResTransFer response = (ResTransFer) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                String id = response.getData().getTrade_id();
                // The created order's number is handed to PayActivity, which is started with
                // request code 1 and whose result returns in onActivityResult.
                PayActivity.startActivityForResult(this, 1, response.getData().getOrder_no());

            } else {
                // A refused payment leaves the screen open, so the user can change the amount and
                // tap again.
                ToastUtils.show(this, response.getMsg());
            }

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
        // The same message is shown for either request, and the screen stays open in both cases.
        ToastUtils.show(this, R.string.network_error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is accepted whatever the request code, since PayActivity is the only
        // activity this class starts for a result; the success screen gets money as it stood when
        // the payment was sent.
        if (resultCode == RESULT_OK) {
            QrPaySucessActivity.starActivity(this, userName, userImg, money + "");
            finish();
        }
    }
}
