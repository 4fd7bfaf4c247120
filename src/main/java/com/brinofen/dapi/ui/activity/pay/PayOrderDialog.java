/*
 * Shows the loaded order, its amount and the balance, and collects the payment password in a grid
 * field. The views are bound with ButterKnife from dialog_pay_order and released in onDestroyView.
 * Clicks go to the host, which must be a PayActivity: exit calls onClose, and pay passes the typed
 * password to pay.
 */
package com.brinofen.dapi.ui.activity.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.PayOrderDetailResponse;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 输入支付密码的对话框（宿主为 PayActivity）：显示订单，关闭即放弃，付款交给 PayActivity 提交。
 */
public class PayOrderDialog extends DialogFragment {
    TextView tvPayTitle;
    ImageView ivExit;
    TextView tvRedenvelopeName;
    TextView tvRedenvelopeAmount;
    ImageView ivPaytypeIcon;
    TextView tvPaytypeName;
    LinearLayout layoutPaytype;
    Button btnPay;
    GridPasswordView gpvPswd;
    LinearLayout layout;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set while the view is being built, before the dialog window is shown; touches outside do
        // not close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_pay_order, null);
        unbinder = ButterKnife.bind(this, view);
        // Set by PayActivity.showDialog; when data is null the texts stay as in the layout.
        PayOrderDetailResponse.Data data = (PayOrderDetailResponse.Data) getArguments().getSerializable("data");
        if (data != null) {
            tvRedenvelopeName.setText(data.getObject());
            tvRedenvelopeAmount.setText(data.getAmount());
            // The balance is placed into the jrmf_rp_balance format string.
            tvPaytypeName.setText(String.format(getString(R.string.jrmf_rp_balance), data.getMoney()));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // Casts the host, so this dialog works only inside PayActivity.
        PayActivity activity = (PayActivity) getActivity();
        switch (view.getId()) {
            case R.id.iv_exit:
                activity.onClose();
                break;
            case R.id.btn_pay:
                activity.pay(gpvPswd.getPassWord());
                break;
        }
    }
}
