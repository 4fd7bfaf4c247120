package com.brinofen.dapi.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brinofen.dapi.ui.activity.BaseActivity;

/**
 * Pays an order (extra "orderId") and answers RESULT_OK once it is paid. Nothing is paid here yet:
 * the screen shows the order and leaving it answers RESULT_CANCELED.
 */
public class PayActivity extends BaseActivity {

    public static void startActivityForResult(Activity activity, int requestCode, String orderId) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("orderId", orderId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付");
        TextView order = new TextView(this);
        order.setText(getIntent().getStringExtra("orderId"));
        setContentView(order);
        setResult(RESULT_CANCELED);
    }
}
