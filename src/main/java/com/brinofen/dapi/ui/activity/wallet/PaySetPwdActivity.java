/*
 * Sets the wallet payment password for the first time. A confirm tap reads the password and its
 * repeat and checks both locally, then shows a loading dialog and calls request(1). doInBackground
 * sends the password kept in the pwd field, which the click handler must already have filled. On a
 * success code the screen returns RESULT_OK to its caller and closes; any other answer shows the
 * server message and leaves the screen open.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;

public class PaySetPwdActivity extends BaseActivity {

    @BindView(R.id.cet_pwd)
    ClearWriteEditText cetPwd;
    @BindView(R.id.cet_confirm_pwd)
    ClearWriteEditText cetConfirmPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Held as a field because doInBackground reads it after the click handler has returned.
     */
    private String pwd;

    /**
     * Launched for a result with request code 1; the caller sees RESULT_OK only after the server
     * has accepted the password.
     */
    public static void starActivity(Activity activity) {
        Intent intent = new Intent(activity, PaySetPwdActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_set_pay_pwd);
        ButterKnife.bind(this);
        setTitle(R.string.wallte_set_pwd_tip);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        pwd = cetPwd.getText().toString();
        String confirmPwd = cetConfirmPwd.getText().toString();
        // An empty value in either field gives the same message, and the match check runs only
        // when both hold text: "1234" against "1243" shows the mismatch message.
        if (TextUtils.isEmpty(pwd)) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            NToast.shortToast(this, R.string.passwords_do_not_match);
            return;
        }
        LoadDialog.show(this);
        request(1);

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.walletSetPayPwd(pwd);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Dismissed in both onSuccess and onFailure, which pairs with the show in the click
        // handler.
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        NToast.shortToast(this, response.getMsg());
        if (response.getCode() == SealConst.ReqCode.SUCESS) {
            // Set before finish so that it is delivered; leaving the screen any other way gives
            // the caller the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }
}
