/*
 * Asks for a whole-number amount and hands it back as a string extra named "money" with RESULT_OK,
 * then closes; invalid input only shows a toast and keeps the screen open.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.ui.activity.BaseActivity;

public class QrReceivablesSetMoneyActivity extends BaseActivity {
    @BindView(R.id.cet_money)
    ClearWriteEditText cetMoney;
    @BindView(R.id.btn_next)
    Button btnNext;

    public static void starActivity(Activity context) {
        Intent intent = new Intent(context, QrReceivablesSetMoneyActivity.class);
        // Request code 1; the caller's onActivityResult reads the "money" extra from the returned
        // intent.
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_qr_setmoney_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallet_qr_set_money);
    }

    public void initView() {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String money = cetMoney.getText().toString();
        // Only a whole amount above 0 gets through: the caller parses it as an int.
        if (money.isEmpty()) {
            NToast.shortToast(this, R.string.wallet_input_money_error);
        } else {
            // First digit 1 to 9, then up to 8 more: "7" and "999999999" pass, while "0", "05",
            // "1.5" and ten digits fail.
            if(!money.matches("[1-9]\\d{0,8}")){
                NToast.shortToast(this, R.string.wallet_input_money_error);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("money", money);
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
