/*
 * Collects an amount, a packet count and a message for a group red packet, checks them and sends
 * the request, then opens PayActivity with the returned order and passes the packet id back to its
 * caller once payment returns OK. The type field decides how the shown total is derived: in mode 1
 * the entered amount is the total, and in mode 2 it is multiplied by the count. Two text watchers
 * and the mode toggle keep tvAmountForShow current, while sendRedPacker rechecks the same fields
 * when the user submits. sendTime, set from the date picker, chooses between an immediate and a
 * scheduled send.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResRpSendResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;
import com.brinofen.dapi.utils.ArithmeticUtil;
import com.brinofen.dapi.utils.TimeUtil;
import com.lorvalia.boboshow.util.ToastUtils;

import java.text.DecimalFormat;

/**
 * 发红包页
 *
 */
public class SendGroupEnvelopesActivity extends BaseActivity implements OnDateSetListener {
    @BindView(R.id.pop_message)
    TextView popMessage;
    @BindView(R.id.tv_peak_amount_icon)
    TextView tvPeakAmountIcon;
    @BindView(R.id.et_peak_amount)
    EditText etPeakAmount;
    @BindView(R.id.ll_peak_amount_layout)
    LinearLayout llPeakAmountLayout;
    @BindView(R.id.tv_peak_type)
    TextView tvPeakType;
    @BindView(R.id.et_peak_num)
    EditText etPeakNum;
    @BindView(R.id.tv_ge)
    TextView tvGe;
    @BindView(R.id.ll_peak_num_layout)
    LinearLayout llPeakNumLayout;
    @BindView(R.id.tv_group_member_num)
    TextView tvGroupMemberNum;
    @BindView(R.id.et_peak_message)
    EditText etPeakMessage;
    @BindView(R.id.tv_amount_for_show)
    TextView tvAmountForShow;
    @BindView(R.id.btn_putin)
    Button btnPutin;
    @BindView(R.id.rp_send_looktime_status_tv)
    TextView rpSendLooktimeStatusTv;
    @BindView(R.id.rp_send_looktime_tv)
    TextView rpSendLooktimeTv;
    @BindView(R.id.rp_send_looktime_status_img)
    ImageView rpSendLooktimeStatusImg;
    /**
     * Either 1 or 2; toggled by tv_peak_type and sent to the server as the string "1" or "2".
     */
    private int type = 1;//发普通红包
    private String targetId;

    /**
     * money holds the amount formatted to two decimals by sendRedPacker; content is the message
     * actually sent, which also becomes the result extra.
     */
    private String money, content;
    /**
     * Trade id from a successful send response, handed back to the caller after payment.
     */
    private String redPackerId;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    /**
     * Read once in initView and used as the upper bound for the packet count.
     */
    private int groupMembersNumber;//群员数量
    /**
     * Set only in sendRedPacker and read by doInBackground; the watchers use their own local of
     * the same name.
     */
    private double number;//群员领取红包个数
    /**
     * Stays 0 until onDateSet accepts a time; doInBackground and onActivityResult branch on it.
     */
    private long sendTime;//发红包时间 如果为0 发送及时，反之为定时发送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpacker_send_group_peak);
        ButterKnife.bind(this);
        // targetId must be set before initView, which looks up the group's members with it.
        targetId = getIntent().getStringExtra("targetId");
        setTitle(R.string.jrmf_send_rp_title);
        initView();
    }

    public void initView() {
        //发送红包的文字提示动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(1000);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                closeMsgView();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Reverse of the show slide, taking 500 ms.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);

        // The member count is taken once here, so later changes to the group are not seen until
        // the screen is opened again.
        groupMembersNumber = SealUserInfoManager.getInstance().getGroupMembers(targetId).size();
        tvGroupMemberNum.setText(String.format(getString(R.string.group_number), groupMembersNumber));

        // Amount input is capped at six characters on top of MoneyValueFilter.
        etPeakAmount.setFilters(new InputFilter[]{new SendSingleEnvelopesActivity.MoneyValueFilter(), new InputFilter.LengthFilter(6)});
        etPeakAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or exactly "0" shows 0.00. Otherwise mode 2 shows amount times count (2.5
                // with a count of 4 shows 10.00) and leaves the display as it was while the count
                // is 0; mode 1 shows the amount itself.
                if (!editable.toString().equals("0") && !TextUtils.isEmpty(editable.toString())) {
                    if (type == 2) {
                        double number = getNumText();
                        if (number != 0) {
                            double allMoney = ArithmeticUtil.mul(getMoneyText(), number);
                            tvAmountForShow.setText(roundByScale(allMoney));
                        }
                    } else {
                        tvAmountForShow.setText(roundByScale(Double.valueOf(editable.toString())));
                    }
                } else {
                    tvAmountForShow.setText(roundByScale(0d));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        etPeakNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A nonzero count matters only in mode 2, where the total is the product; mode 1
                // just shows the amount again.
                if (!s.toString().equals("0") && !TextUtils.isEmpty(s.toString())) {
                    if (type == 2) {
                        double number = getNumText();
                        if (number != 0) {
                            double allMoney = ArithmeticUtil.mul(getMoneyText(), number);
                            tvAmountForShow.setText(roundByScale(allMoney));
                        }
                    } else {
                        tvAmountForShow.setText(roundByScale(getMoneyText()));
                    }
                } else {
                    // Without a count, normal mode still shows its amount as the total.
                    tvAmountForShow.setText(roundByScale(type == 1 ? getMoneyText() : 0d));
                }
            }
        });
    }

    /**
     * 拼手气红包的时候圆整金额
     */
    public void roundMoney() {
        // Leaves the display unchanged when the count is empty or 0, the same as the watchers do.
        double number = getNumText();
        if (number != 0) {
            double allMoney = ArithmeticUtil.mul(getMoneyText(), number);
            tvAmountForShow.setText(roundByScale(allMoney));
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and stops: count present, count
     * not above the member count, amount nonzero, total at most 1000, message at most 25
     * characters. In mode 2 the total is amount times count, so 300 with a count of 4 gives 1200
     * and is refused.
     */
    public void sendRedPacker() {
        //领取数
        number = getNumText();

        if (number == 0) {
            showMsgView(R.string.jrmf_rp_min_num);
            return;
        }

        // With 5 members, for example, a count of 6 is rejected and the message names 5.
        if (number > groupMembersNumber) {
            showMsgView(String.format(getString(R.string.jrmf_rp_max_num), groupMembersNumber));
            return;
        }


        //发送总金额
        String amountText = etPeakAmount.getText().toString();
        double amount = getMoneyText();
        if (amount == 0) {
            showMsgView(R.string.wallet_input_money_error);
            return;
        }

        if (type == 1) {
            if (amount > 1000) {
                showMsgView(String.format(getString(R.string.jrmf_rp_max_amount), "1000"));
                return;
            }
        } else {
            double allMoney = ArithmeticUtil.mul(amount, number);
            if (allMoney > 1000) {
                showMsgView(String.format(getString(R.string.jrmf_rp_max_amount), "1000"));
                return;
            }
        }
        // Only the entered amount is sent, not the mode 2 product; 12.5 is sent as "12.50".
        money = roundByScale(amount);
        content = etPeakMessage.getText().toString();

        // An empty message falls back to the default blessing string, which skips the length
        // check.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string._bribery_message);
        } else {
            if (content.length() > 25) {
                showMsgView(R.string.red_envelope_blessing);
                return;
            }
        }
        // The loading dialog opened here is closed in onSuccess or onFailure.
        LoadDialog.show(this);
        request(1);
    }

    /**
     * Returns 0 for empty text or exactly "0"; any other text goes through Double.valueOf, so
     * "0.00" also yields 0 and is then stopped by sendRedPacker's zero check.
     */
    public double getMoneyText() {
        String amountText = etPeakAmount.getText().toString();
        if (TextUtils.isEmpty(amountText) || amountText.equals("0")) {
            return 0;
        }
        return Double.valueOf(amountText);
    }

    /**
     * The count is parsed as a double; it is sent as an int.
     */
    public double getNumText() {
        String packersNumTest = etPeakNum.getText().toString();
        if (TextUtils.isEmpty(packersNumTest) || packersNumTest.equals("0")) {
            return 0;
        }
        return Double.valueOf(packersNumTest);
    }

    /**
     * @param value 输入金额value
     * @return 返回保留2位小数的金额字符串。
     */
    public static String roundByScale(double value) {
        // Always gives two decimal places, e.g. 3 becomes "3.00".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    /**
     * Both overloads restart the show slide, whose end calls closeMsgView, so a new message takes
     * the place of one still showing.
     */
    public void showMsgView(String msg) {
        popMessage.setText(msg);
        popMessage.startAnimation(mShowAction);
        popMessage.setVisibility(View.VISIBLE);
    }

    public void showMsgView(int resId) {
        popMessage.setText(resId);
        popMessage.startAnimation(mShowAction);
        popMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the view INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void closeMsgView() {
        popMessage.startAnimation(mHiddenAction);
        popMessage.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.tv_peak_type, R.id.btn_putin, R.id.rp_send_looktime_status_tv})
    public void onViewClicked(View view) {
        // The binding class routes the three clickable ids here, and each id maps to one action.
        switch (view.getId()) {
            case R.id.tv_peak_type:
                // Switching to lucky mode relabels the amount as per-packet and recomputes the
                // total. Switching back relabels and shows the amount as the total again.
                if (type == 1) {
                    tvPeakAmountIcon.setText(R.string.jrmf_rp_single_amount);
                    tvPeakType.setText(R.string.jrmf_rp_normal_to_luck);
                    type = 2;
                    roundMoney();
                } else {
                    type = 1;
                    tvPeakAmountIcon.setText(R.string.jrmf_rp_all_amount);
                    tvPeakType.setText(R.string.jrmf_rp_luck_to_normal);
                    tvAmountForShow.setText(roundByScale(getMoneyText()));
                }
                break;
            case R.id.btn_putin:
                sendRedPacker();
                break;
            case R.id.rp_send_looktime_status_tv:
                showTimeDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen finishes this activity. Only an OK result from an
        // immediate send returns redPackerId and the message; a scheduled send or a non-OK result
        // finishes without setResult, so the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK)
            if (sendTime <= 0) {
                Intent intent = new Intent();
                intent.putExtra("redPackerId", redPackerId);
                intent.putExtra("message", content);
                setResult(RESULT_OK, intent);
            }
        finish();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // sendTime 0 means an immediate send with no time argument; otherwise the chosen epoch
        // milliseconds go as a string.
        if (sendTime == 0)
            return action.redpakcerSendGroup(targetId, money, content, type + "", (int) number + "");
        else
            return action.redpakcerSendGroup(targetId, money, content, type + "", (int) number + "", sendTime + "");
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        // The cast assumes the result of this activity's only request is a ResRpSendResponse.
        ResRpSendResponse bean = (ResRpSendResponse) result;
        if (bean.getCode() == SealConst.ReqCode.SUCESS) {
            // The trade id is kept for onActivityResult, the order number drives payment, and
            // request code 1 comes back through onActivityResult.
            redPackerId = bean.getData().getTrade_id();
            PayActivity.startActivityForResult(this, 1, bean.getData().getOrder_no());
        } else {
            NToast.shortToast(this, bean.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Only the dialog is closed here; the form keeps its values.
        LoadDialog.dismiss(this);
    }

    /**
     * @param timePickerView
     * @param millseconds    选择的时间
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Whole days ahead of now, truncated: a time 7 days 23 hours away gives 7 and is accepted,
        // while 8 days away gives 8 and is refused with a toast, leaving sendTime unchanged.
        int day = (int) ((millseconds - System.currentTimeMillis()) / (60 * 1000 * 60 * 24));
        if (day > 7) {
            ToastUtils.show(this, R.string.jrmf_send_rp_time_hit);
            return;
        }
        sendTime = millseconds;
        // Accepting a time switches the label, icon and time text to the red style, and no code in
        // this activity switches them back.
        rpSendLooktimeStatusTv.setTextColor(getResources().getColor(R.color.rp_send_time_red));
        rpSendLooktimeStatusImg.setImageResource(R.drawable.rp_ic_send_looktime_red);
        rpSendLooktimeTv.setTextColor(getResources().getColor(R.color.rp_send_time_red));
        rpSendLooktimeTv.setText(TimeUtil.longToString(millseconds, "yyyy-MM-dd HH:mm"));
    }

    /**
     * 选择具体时间
     */
    public void showTimeDialog() {
        // The picker starts at now and cannot go earlier; the seven-day limit is checked in
        // onDateSet, which receives the choice.
        new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.confirm))
                .setTitleStringId(getString(R.string.timepicker_title))
                .setYearText(getString(R.string.timepicker_year))
                .setMonthText(getString(R.string.timepicker_month))
                .setDayText(getString(R.string.timepicker_day))
                .setHourText(getString(R.string.timepicker_hour))
                .setMinuteText(getString(R.string.timepicker_minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.button_backgroud))
                .setWheelItemTextSize(12)
                .build()
                .show(getSupportFragmentManager(), "all");
    }
}
