/*
 * Runs a withdrawal form. On open it fetches the wallet's balance, fee and bank list (request code
 * 1), then fills the hint and the bank spinner from that data. On confirm it validates the typed
 * fields and submits them (request code 2). The fetched data and the form values that checkData
 * captures are fields shared with doInBackground, so checkData must store them before request(2)
 * runs. A successful submission returns RESULT_OK to the caller and closes the screen, while a
 * failed fetch shows the error layout, whose refresh button starts the fetch again.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResWalletWithdraw;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;

public class GetPositActivity extends BaseActivity {

    @BindView(R.id.vip_todraw_khyh_sp)
    Spinner vipTodrawKhyhSp;
    @BindView(R.id.vip_todraw_input_khzh_edit)
    EditText vipTodrawInputKhzhEdit;
    @BindView(R.id.vip_todraw_input_card_number_edit)
    EditText vipTodrawInputCardNumberEdit;
    @BindView(R.id.vip_todraw_input_name_edit)
    EditText vipTodrawInputNameEdit;
    @BindView(R.id.vip_todraw_input_money_edit)
    EditText vipTodrawInputMoneyEdit;
    @BindView(R.id.vip_todraw_hit)
    TextView vipTodrawHit;
    @BindView(R.id.vip_todraw_alltk_btn)
    TextView vipTodrawAlltkBtn;
    @BindView(R.id.vip_todraw_confirm_btn)
    Button vipTodrawConfirmBtn;
    @BindView(R.id.getpositLayout)
    LinearLayout getpositLayout;
    @BindView(R.id.load_layout)
    LinearLayout loadLayout;
    @BindView(R.id.error_refresh_btn)
    Button errorRefreshBtn;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    /**
     * Result of the code 1 fetch. It stays null until a fetch succeeds, and initView, allMoney and
     * checkData all return early while it is null.
     */
    private ResWalletWithdraw.Data data;
    /**
     * These five fields are written by checkData and read by doInBackground case 2 to build the
     * submission, so they only hold useful values after a confirm click has passed validation.
     */
    private String name;
    private String khzh;
    private String card;
    private int money;
    private String bkId;

    public static void starActivity(Activity activity) {
        // Request code 1 lets the caller's onActivityResult receive the RESULT_OK set after a
        // successful withdrawal.
        activity.startActivityForResult(new Intent(activity, GetPositActivity.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_get_posit_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallte_get_deposit);
        // Starts the code 1 fetch at once; the load layout stays visible until onSuccess or
        // onFailure swaps it.
        showLoadView();
    }

    public void initView() {
        if (data == null) {
            return;
        }
        // Fills the hint with the balance and fee strings exactly as the response holds them.
        vipTodrawHit.setText(String.format(getString(R.string.wallet_todraw_money_hit), data.getMoney(), data.getFee()));
        // Spinner entries keep the bank list order, so a spinner position is also the index into
        // data.getBank() that checkData uses to pick bkId.
        String[] bankArray = new String[data.getBank().size()];
        for (int i = 0; i < data.getBank().size(); i++) {
            bankArray[i] = data.getBank().get(i).getName();
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, bankArray);
        //设置样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        vipTodrawKhyhSp.setAdapter(arrayAdapter);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 1:
                // Code 1 fetches the balance, fee and bank list.
                return action.walletWithdraw();
            case 2:
                // Code 2 submits the amount as a decimal string, together with the form fields
                // saved by checkData.
                return action.walletWithdraw(money + "", name, card, bkId, khzh);
            default:
                break;
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            // Hides both layouts even when the response code is not success; in that case data
            // stays null and the form buttons do nothing.
            closeLoadView();
            ResWalletWithdraw response = (ResWalletWithdraw) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                data = response.getData();
                initView();
            }
        } else {
            // Code 2 closes the dialog that checkData opened and always shows the response
            // message, but closes the screen only on success.
            LoadDialog.dismiss(this);
            BaseResponse response = (BaseResponse) result;
            NToast.shortToast(this, response.getMsg());
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == 1) {
            // A failed fetch leaves the error layout showing, while a failed submit only closes
            // the dialog so the form can be sent again.
            showErrorView();
        } else {
            LoadDialog.dismiss(this);
        }
    }

    @OnClick({R.id.vip_todraw_alltk_btn, R.id.vip_todraw_confirm_btn, R.id.error_refresh_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_todraw_alltk_btn:
                allMoney();
                break;
            case R.id.vip_todraw_confirm_btn:
                checkData();
                break;
            case R.id.error_refresh_btn:
                showLoadView();
                break;
        }
    }

    public void allMoney() {
        if (data == null) {
            return;
        }
        // Fills in the largest whole amount that still leaves room for the fee: balance "100.5"
        // and fee "2" give 98.5, which intValue truncates to 98.
        double money = Double.valueOf(data.getMoney());
        double fee = Double.valueOf(data.getFee());
        if (money < fee) {
            NToast.shortToast(this, R.string.wallet__tixian_money_notz);
            return;
        }
        int mon = new Double(money - fee).intValue();
        vipTodrawInputMoneyEdit.setText(mon + "");
    }

    public void checkData() {
        name = vipTodrawInputNameEdit.getText().toString();
        khzh = vipTodrawInputKhzhEdit.getText().toString();
        card = vipTodrawInputCardNumberEdit.getText().toString();
        String moneyText = vipTodrawInputMoneyEdit.getText().toString();
        // an empty amount counts as zero and is rejected below
        money = TextUtils.isEmpty(moneyText) ? 0 : Integer.valueOf(moneyText);
        if (data == null) {
            return;
        }
        // Reads the bank id before the text checks, using the spinner position as the index into
        // the fetched bank list.
        bkId = data.getBank().get(vipTodrawKhyhSp.getSelectedItemPosition()).getId();
        double bmoney = Double.valueOf(data.getMoney());
        double bfee = Double.valueOf(data.getFee());
        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(this, R.string.wallet_toast_pay_tixian_notnull_name);
            return;
        }
        if (TextUtils.isEmpty(khzh)) {
            NToast.shortToast(this, R.string.wallet_toast_pay_tixian_notnull_khzh);
            return;
        }
        if (TextUtils.isEmpty(card)) {
            NToast.shortToast(this, R.string.wallet_toast_pay_tixian_notnull_card);
            return;
        }
        // A zero amount covers both an empty box and a typed 0.
        if (money == 0) {
            NToast.shortToast(this, R.string.wallet_toast_pay_tixian_notnull_money);
            return;
        }
        // The amount plus the fee may not exceed the balance: with balance 100 and fee 2, an
        // amount of 98 passes (exactly 100) but 99 is rejected (101).
        if (money + bfee > bmoney) {
            NToast.shortToast(this, R.string.wallet__tixian_money_notz);
            return;
        }
        // The dialog stays up until onSuccess or onFailure for code 2 dismisses it.
        LoadDialog.show(this);
        request(2);
    }

    public void showErrorView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used both on first open and by the error refresh button, so each call issues a new code 1
     * fetch.
     */
    public void showLoadView() {
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        request(1);
    }

    /**
     * Hides both the load and error layouts, leaving the form in view.
     */
    public void closeLoadView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
