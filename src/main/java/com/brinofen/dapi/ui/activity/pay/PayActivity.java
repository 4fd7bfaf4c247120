/*
 * Pays one order in two steps: one request loads the order detail, the user confirms it, types a
 * password, and a second request submits the payment. Both requests go through doInBackground,
 * onSuccess and onFailure and are told apart by their request codes. The loaded detail and the
 * typed password are kept in fields, where doInBackground and the dialogs read them. One dialog at
 * a time is held in dialog and replaced through showDialog.
 */
package com.brinofen.dapi.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.PayOrderDetailResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.wallet.PaySetPwdActivity;

/**
 * 订单支付页：取订单详情，先显示 PayOrderInfoDialog，下一步在 PayOrderDialog 输入支付密码；
 * 付款成功时 RESULT_OK。
 */
public class PayActivity extends BaseActivity implements OnPayListener {
    /**
     * Request codes given to request and seen again in doInBackground, onSuccess and onFailure.
     */
    private static final int REQ_DETAIL = 1;
    private static final int REQ_PAY = 2;

    private String orderNo;
    /**
     * Set by pay just before REQ_PAY is requested; doInBackground reads it from here.
     */
    private String password;
    /**
     * Null until the detail request succeeds, then passed to each dialog in its arguments.
     */
    private PayOrderDetailResponse.Data data;
    /**
     * The dialog added last; onSuccess casts it to PayOrderDialog when the password is wrong.
     */
    private DialogFragment dialog;

    /**
     * The caller gets RESULT_OK under its requestCode once the order is paid.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String orderNo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wallet_qr_payment);
        orderNo = getIntent().getStringExtra("orderNo");
        // Dismissed in onSuccess.
        LoadDialog.show(this);
        request(REQ_DETAIL);
    }

    /** Replaces the dialog shown with a new one of the given kind, holding the order. */
    private void showDialog(DialogFragment next) {
        if (dialog != null) {
            // Dismissed with state loss allowed, like the commit below, so the switch still works
            // after the state has been saved.
            dialog.dismissAllowingStateLoss();
        }
        Bundle args = new Bundle();
        // PayOrderDialog reads the order detail from the data entry.
        args.putString("orderId", orderNo);
        args.putSerializable("data", data);
        next.setArguments(args);
        dialog = next;
        // Added under the tag pay with no container, as a floating dialog.
        getSupportFragmentManager().beginTransaction().add(next, "pay").commitAllowingStateLoss();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onNextPay() {
        showDialog(new PayOrderDialog());
    }

    /** PayOrderDialog's pay button: submits the order with the typed password. */
    void pay(String password) {
        // An empty password stops here with a toast and sends nothing.
        if (password.isEmpty()) {
            NToast.shortToast(this, R.string.password_is_null);
            return;
        }
        this.password = password;
        LoadDialog.show(this);
        request(REQ_PAY);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        if (requestCode == REQ_DETAIL) {
            // Any request code other than REQ_DETAIL submits the payment.
            return action.payOrderDetail(orderNo);
        }
        return action.payOrderSubmit(orderNo, password);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        if (requestCode == REQ_DETAIL) {
            PayOrderDetailResponse response = (PayOrderDetailResponse) result;
            // A detail error closes the screen, so no dialog opens for an order that could not be
            // loaded.
            if (response.getCode() != SealConst.ReqCode.SUCESS) {
                NToast.shortToast(this, response.getMsg());
                finish();
                return;
            }
            data = response.getData();
            showDialog(new PayOrderInfoDialog());
            return;
        }
        BaseResponse response = (BaseResponse) result;
        switch (response.getCode()) {
            case SealConst.ReqCode.SUCESS:
                setResult(RESULT_OK);
                finish();
                break;
            case SealConst.ReqCode.PAY_PWD_NIL:
                // 未设置支付密码：先去设置，回来再输入
                NToast.shortToast(this, response.getMsg());
                // The password dialog stays open, so the user can pay once the password has been
                // set.
                PaySetPwdActivity.starActivity(this);
                break;
            case SealConst.ReqCode.PAY_PWD_ERROR:
                NToast.shortToast(this, response.getMsg());
                ((PayOrderDialog) dialog).gpvPswd.clearPassword();
                break;
            default:
                // 余额不足等：无法付款
                NToast.shortToast(this, response.getMsg());
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // A failed detail request closes the screen; a failed submit leaves the password dialog
        // open for another try.
        if (requestCode == REQ_DETAIL) {
            finish();
        }
    }
}
