/*
 * Sends money to one friend, whose id arrives as the "targetId" extra; the screen shows that
 * friend's name and portrait from SealUserInfoManager. The next button reads the amount and note,
 * rejects empty or "0" amounts, shows a loading dialog and calls request(1). doInBackground then
 * asks the server to create the transfer with only the amount and friend id. A successful response
 * gives a trade id and an order number, and the order number is passed to PayActivity. When
 * payment returns RESULT_OK, this activity returns the trade id, amount, note, status "1" and the
 * sender's uid to its caller and finishes.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResTransFer;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import io.rong.imageloader.core.ImageLoader;

public class TransferAccountActivity extends BaseActivity {
    @BindView(R.id.user_headerImg)
    SelectableRoundedImageView userHeaderImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.cet_money)
    ClearWriteEditText cetMoney;
    @BindView(R.id.transfer_ly_edit)
    ClearWriteEditText transferLyEdit;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Friend id from the launching intent, used both for the profile lookup and for the transfer
     * request.
     */
    private String targetId;
    /**
     * Captured on each press of next and reused in the result intent, so they hold the values of
     * the last submitted attempt.
     */
    private String money;
    private String message;
    /**
     * Set from the last successful response; null until one arrives.
     */
    private String tradeId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_transfer_account_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallet_transfer_firend);
        targetId = getIntent().getStringExtra("targetId");
        initView();
    }

    public void initView() {
        // If no friend is found, the name and portrait keep their layout defaults.
        Friend friend = SealUserInfoManager.getInstance().getFriendByID(targetId);
        if (friend != null) {
            String username;
            // The display name is preferred when it is not empty; otherwise the plain name is
            // used.
            if (friend != null && !TextUtils.isEmpty(friend.getDisplayName())) {
                username = friend.getDisplayName();
            } else {
                username = friend.getName();
            }
            userNameTv.setText(username);
            // The portrait URI is converted with toString, so a found friend needs a portrait URI
            // here.
            ImageLoader.getInstance().displayImage(friend.getPortraitUri().toString(), userHeaderImg, App.getOptions());

        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked() {
        money = cetMoney.getText().toString();
        message = transferLyEdit.getText().toString();
        // Only empty input and exactly "0" are refused; any other format is sent to the server as
        // it is.
        if (money.isEmpty()) {
            NToast.shortToast(this, R.string.wallet_input_money_error);
        } else {
            // Only this exact string is refused, so "00" or "0.5" still go through.
            if (money.equals("0")) {
                NToast.shortToast(this, R.string.wallet_input_money_error);
            } else {
                LoadDialog.show(this);
                // Request code 1 is the value later passed to doInBackground and the callbacks.
                request(1);
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The note is not part of the request; it is only returned in the result intent.
        return action.walletTransferFriendSend(money, targetId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The dialog is closed in both callbacks, so it does not stay open after a response.
        LoadDialog.dismiss(this);
        ResTransFer resPayResult = (ResTransFer) result;
        // Any code other than SUCESS shows the server message and leaves the screen open for
        // another try.
        if (resPayResult.getCode() == SealConst.ReqCode.SUCESS) {
            tradeId = resPayResult.getData().getTrade_id();
            orderId = resPayResult.getData().getOrder_no();
            // Request code 1 with the order number; the payment outcome arrives in
            // onActivityResult.
            PayActivity.startActivityForResult(this, 1, orderId);
        } else {
            NToast.shortToast(this, resPayResult.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; tradeId and money come from the last successful response and
        // the last press of next, the status is always "1" and sendId is the user's own uid.
        if (resultCode == RESULT_OK) {
            String sendId = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "uid");
            Intent intent = new Intent();
            intent.putExtra("id", tradeId);
            intent.putExtra("money", money);
            intent.putExtra("message", message);
            intent.putExtra("status", "1");
            intent.putExtra("sendId", sendId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
