/*
 * Shows the result of a QR payment. The payee name, avatar address and amount arrive as string
 * extras and are displayed once in initView, and the button simply closes the screen. The amount
 * is shown exactly as the caller formatted it, with no parsing.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;

import io.rong.imageloader.core.ImageLoader;

public class QrPaySucessActivity extends BaseActivity {

    @BindView(R.id.wallet_qr_money_tv)
    TextView walletQrMoneyTv;
    @BindView(R.id.user_headerImg)
    ImageView userHeaderImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String name;
    private String img;
    private String money;

    /**
     * All three values are strings; QrPayActivity passes its int amount already turned into text.
     */
    public static void starActivity(Context context, String name, String img, String money) {
        Intent intent = new Intent(context, QrPaySucessActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("img", img);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_qr_pay_sucess_layout);
        ButterKnife.bind(this);
        setTitle(R.string.wallet_qr_payment_sucess);
        initView();
    }

    public void initView() {
        // Read in initView, which onCreate calls only after ButterKnife.bind, so the views exist
        // when the text is written.
        name = getIntent().getStringExtra("name");
        img = getIntent().getStringExtra("img");
        money = getIntent().getStringExtra("money");
        ImageLoader.getInstance().displayImage(img, userHeaderImg, App.getOptions());
        userNameTv.setText(name);
        walletQrMoneyTv.setText(money);
    }


    /**
     * Closing is all the button does; QrPayActivity finishes right after starting this screen, so
     * the user goes back to whatever came before the payment.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        finish();
    }
}
