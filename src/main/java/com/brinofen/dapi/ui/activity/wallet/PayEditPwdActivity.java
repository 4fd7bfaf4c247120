/*
 * Changes the wallet payment password. A tap on the confirm button reads the current, new and
 * repeated passwords and checks them locally, and only then shows a loading dialog and calls
 * request(1). doInBackground sends the current and new passwords that the click handler stored in
 * fields, so those fields must be filled before the request starts. onSuccess and onFailure both
 * close the dialog, and the screen closes only when the server answers with the success code.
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

public class PayEditPwdActivity extends BaseActivity {

    @BindView(R.id.cet_pwd)
    ClearWriteEditText cetPwd;
    @BindView(R.id.cet_confirm_pwd)
    ClearWriteEditText cetConfirmPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.cet_newpwd)
    ClearWriteEditText cetNewpwd;
    /**
     * Kept as fields rather than locals because doInBackground reads them after the click handler
     * has returned; the confirmation text is needed only for the local check.
     */
    private String pwd;
    private String newPwd;

    /**
     * Started with startActivityForResult and request code 1, so the caller's onActivityResult
     * receives code 1 when this screen finishes.
     */
    public static void starActivity(Activity activity) {
        Intent intent = new Intent(activity, PayEditPwdActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_edit_pay_pwd);
        ButterKnife.bind(this);
        setTitle(R.string.wallte_set_pwd_tip);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        pwd = cetPwd.getText().toString();
        newPwd = cetNewpwd.getText().toString();
        String confirmPwd = cetConfirmPwd.getText().toString();
        // Checks run in the order current, confirmation, new; an empty value in any of the three
        // shows the same message and sends nothing.
        if (TextUtils.isEmpty(pwd)) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        // Only the new password is compared with the confirmation: new "654321" against
        // confirmation "654320" shows the mismatch message and makes no request.
        if (!newPwd.equals(confirmPwd)) {
            NToast.shortToast(this, R.string.passwords_do_not_match);
            return;
        }
        LoadDialog.show(this);
        request(1);

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.walletEditPayPwd(pwd, newPwd);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        // The server message is shown for every answer; on a non-success code the screen stays
        // open, so the user can correct the input and tap again.
        NToast.shortToast(this, response.getMsg());
        if (response.getCode() == SealConst.ReqCode.SUCESS) {
            finish();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }
}
