/*
 * Sends a one-to-one red packet in three steps: the amount and message are checked here, a request
 * creates the packet and returns an order, and PayActivity pays that order. The packet id from the
 * response and the final message wait in fields until payment returns RESULT_OK, and are then
 * handed back to the caller. The amount field is limited by MoneyValueFilter and a six-character
 * cap, and its rounded value is echoed live in tvAmountForShow.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResRpSendResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;

/**
 * 发个人红包页（私聊）：金额、祝福语，下单后经 PayActivity 付款，返回 redPackerId 与 message。
 * 用群红包的布局，隐藏个数、类型和定时。
 */
public class SendSingleEnvelopesActivity extends BaseActivity {
    private EditText etPeakAmount;
    private EditText etPeakMessage;
    private TextView tvAmountForShow;
    /**
     * Conversation target from the launch intent, sent with the create request.
     */
    private String targetId;
    /**
     * Filled by sendRedPacker just before the request; money is the amount as rounded by
     * SendGroupEnvelopesActivity.roundByScale.
     */
    private String money, content;
    /**
     * Trade id from the create response, given to the caller only after payment succeeds.
     */
    private String redPackerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpacker_send_group_peak);
        setTitle(R.string.jrmf_send_rp_title);
        targetId = getIntent().getStringExtra("targetId");
        etPeakAmount = (EditText) findViewById(R.id.et_peak_amount);
        etPeakMessage = (EditText) findViewById(R.id.et_peak_message);
        tvAmountForShow = (TextView) findViewById(R.id.tv_amount_for_show);
        findViewById(R.id.tv_peak_type).setVisibility(View.GONE);
        findViewById(R.id.ll_peak_num_layout).setVisibility(View.GONE);
        findViewById(R.id.tv_group_member_num).setVisibility(View.GONE);
        ((View) findViewById(R.id.rp_send_looktime_tv).getParent()).setVisibility(View.GONE);
        // The filters apply in order, the money pattern first and then the six-character cap:
        // 999.99 fits, while 1000.50 has seven characters and is cut.
        etPeakAmount.setFilters(new InputFilter[]{new MoneyValueFilter(), new InputFilter.LengthFilter(6)});
        etPeakAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; an empty field counts as 0.
                tvAmountForShow.setText(SendGroupEnvelopesActivity.roundByScale(getMoneyText()));
            }
        });
        findViewById(R.id.btn_putin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedPacker();
            }
        });
    }

    private double getMoneyText() {
        String amountText = etPeakAmount.getText().toString();
        // Empty text reads as 0; the filter allows only digits with an optional point, so text
        // like 12. still parses, as 12.0.
        return TextUtils.isEmpty(amountText) ? 0 : Double.valueOf(amountText);
    }

    /** Amount above 0 and at most 1000, message at most 25 characters (empty: the default greeting). */
    private void sendRedPacker() {
        double amount = getMoneyText();
        // An empty field and input such as 0.00 both stop here; the filter admits no sign.
        if (amount == 0) {
            NToast.shortToast(this, R.string.wallet_input_money_error);
            return;
        }
        if (amount > 1000) {
            NToast.shortToast(this, String.format(getString(R.string.jrmf_rp_max_amount), "1000"));
            return;
        }
        content = etPeakMessage.getText().toString();
        // The default greeting is put in before the length check, so it is never measured.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string._bribery_message);
        } else if (content.length() > 25) {
            NToast.shortToast(this, R.string.red_envelope_blessing);
            return;
        }
        // The rounded text, not the raw double, is what the request sends.
        money = SendGroupEnvelopesActivity.roundByScale(amount);
        LoadDialog.show(this);
        // doInBackground ignores the code, since this screen makes only one kind of request.
        request(1);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.redpakcerSendSingle(targetId, money, content);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        ResRpSendResponse bean = (ResRpSendResponse) result;
        if (bean.getCode() == SealConst.ReqCode.SUCESS) {
            // Kept before PayActivity starts, since its OK result carries no data.
            redPackerId = bean.getData().getTrade_id();
            // This 1 is the request code that onActivityResult gets back, separate from the one
            // passed to request.
            PayActivity.startActivityForResult(this, 1, bean.getData().getOrder_no());
        } else {
            NToast.shortToast(this, bean.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK leaves the screen open with its input, for another try.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("redPackerId", redPackerId);
            intent.putExtra("message", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /** 金额输入：数字开头，最多两位小数。 */
    public static class MoneyValueFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: the head of dest, the new
            // characters, then the rest of dest after the replaced range.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning null keeps the edit and returning "" drops it. Typing 5 after 12.3 gives
            // 12.35, which passes; typing 6 after 12.35 gives 12.356, which is dropped; a leading
            // point is dropped; an empty result is allowed so the field can be cleared.
            return result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?") ? null : "";
        }
    }
}
