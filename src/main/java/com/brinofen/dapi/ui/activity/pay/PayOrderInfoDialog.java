/*
 * Shows a payment summary for an order as a dialog that the back key and outside taps do not
 * close. onCreate reads the order id and a serializable data object from the arguments, and
 * onCreateView inflates the layout and binds its views with ButterKnife. onActivityCreated fills
 * the texts from the data, and taps on the exit icon or pay button are passed to the host activity
 * as an OnPayListener. onDestroyView releases the bindings. Callers must supply arguments, and the
 * host activity must implement OnPayListener.
 */
package com.brinofen.dapi.ui.activity.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.PayOrderDetailResponse;

public class PayOrderInfoDialog extends DialogFragment {

    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_forget_pswd)
    TextView tvForgetPswd;
    @BindView(R.id.tv_redenvelope_name)
    TextView tvRedenvelopeName;
    @BindView(R.id.tv_redenvelope_amount)
    TextView tvRedenvelopeAmount;
    @BindView(R.id.iv_paytype_icon)
    ImageView ivPaytypeIcon;
    @BindView(R.id.tv_paytype_name)
    TextView tvPaytypeName;
    @BindView(R.id.layout_paytype)
    LinearLayout layoutPaytype;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.layout)
    LinearLayout layout;


    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * fields and listeners.
     */
    Unbinder unbinder;
    private View view;
    private PayOrderDetailResponse.Data data;
    private String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments: a fragment created without a Bundle fails here with a
        // NullPointerException.
        this.orderId = getArguments().getString("orderId");
        // May be null when no "data" entry was supplied; initView then leaves the layout's own
        // texts.
        this.data = (PayOrderDetailResponse.Data) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested here, before the inflated view becomes the dialog's content, because window
        // features cannot be requested once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting above, this keeps the dialog open until the
        // listener acts.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it does not dismiss the dialog; other
                // keys return false and are handled as usual.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Inflated without a parent because the dialog window hosts the view, not a container from
        // the caller.
        view = inflater.inflate(R.layout.pay_type_layout, null);
        // Fills the @BindView fields and wires the @OnClick handler through the generated binding
        // class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound text fields exist when initView writes to them.
        initView();
    }

    public void initView() {
        if (data != null) {
            tvRedenvelopeName.setText(data.getObject());
            tvRedenvelopeAmount.setText(data.getAmount());
            // The balance from getMoney is put into the placeholder of the jrmf_rp_balance format
            // string.
            tvPaytypeName.setText(String.format(getString(R.string.jrmf_rp_balance), data.getMoney()));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called once per created view; a second unbind on the same binder would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_exit, R.id.btn_pay})
    public void onViewClicked(View view) {
        // The host activity must implement OnPayListener, or this cast throws ClassCastException
        // on the first tap.
        OnPayListener listener = (OnPayListener) getActivity();
        // Only the two bound ids reach here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_exit:
                listener.onClose();
                break;
            case R.id.btn_pay:
                listener.onNextPay();
                break;
        }
    }
}
