/*
 * Connects TransferAccountDetail's eleven view fields to views found by id under a root view. Taps
 * on the receive button, the tips text and the retry button go, debounced, to the activity's
 * onViewClicked(View). The tapped view is passed through so the activity can switch on its id.
 * unbind nulls every field, detaches all three listeners and throws if called a second time.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class TransferAccountDetail_ViewBinding implements Unbinder {
    private TransferAccountDetail target;

    /**
     * The clickable views are held apart from the activity's fields so unbind can clear their
     * listeners after those fields are nulled.
     */
    private View transferRecBtnView;
    private View transferTipsTvView;
    private View errorRefreshBtnView;

    @UiThread
    public TransferAccountDetail_ViewBinding(TransferAccountDetail target) {
        // Searches from the decor view, so the content view must already be set; a missing
        // required id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferAccountDetail_ViewBinding(final TransferAccountDetail target, View source) {
        this.target = target;

        View view;
        target.transferStatusImg = Utils.findRequiredViewAsType(source, R.id.transfer_status_img, "field 'transferStatusImg'", ImageView.class);
        target.transferNameTv = Utils.findRequiredViewAsType(source, R.id.transfer_name_tv, "field 'transferNameTv'", TextView.class);
        target.transferMoneyTv = Utils.findRequiredViewAsType(source, R.id.transfer_money_tv, "field 'transferMoneyTv'", TextView.class);
        // Views that also get a listener are found with findRequiredView and then cast. One lookup
        // supplies both the typed field and the view that receives the listener.
        view = Utils.findRequiredView(source, R.id.transfer_rec_btn, "field 'transferRecBtn' and method 'onViewClicked'");
        target.transferRecBtn = Utils.castView(view, R.id.transfer_rec_btn, "field 'transferRecBtn'", Button.class);
        transferRecBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tips text forwards taps to onViewClicked, alongside any clickable span the activity
        // later puts in its text.
        view = Utils.findRequiredView(source, R.id.transfer_tips_tv, "field 'transferTipsTv' and method 'onViewClicked'");
        target.transferTipsTv = Utils.castView(view, R.id.transfer_tips_tv, "field 'transferTipsTv'", TextView.class);
        transferTipsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.transferRecTimeTv = Utils.findRequiredViewAsType(source, R.id.transfer_rec_time_tv, "field 'transferRecTimeTv'", TextView.class);
        target.transferTimeTv = Utils.findRequiredViewAsType(source, R.id.transfer_time_tv, "field 'transferTimeTv'", TextView.class);
        target.transferDetailLayout = Utils.findRequiredViewAsType(source, R.id.transfer_detail_layout, "field 'transferDetailLayout'", LinearLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.error_refresh_btn, "field 'errorRefreshBtn' and method 'onViewClicked'");
        target.errorRefreshBtn = Utils.castView(view, R.id.error_refresh_btn, "field 'errorRefreshBtn'", Button.class);
        errorRefreshBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferAccountDetail target = this.target;
        // Throwing here makes a repeated unbind fail at once instead of acting on a cleared
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.transferStatusImg = null;
        target.transferNameTv = null;
        target.transferMoneyTv = null;
        target.transferRecBtn = null;
        target.transferTipsTv = null;
        target.transferRecTimeTv = null;
        target.transferTimeTv = null;
        target.transferDetailLayout = null;
        target.loadLayout = null;
        target.errorRefreshBtn = null;
        target.errorLayout = null;

        // Listeners are removed through the saved views because the activity fields that referred
        // to them were just nulled.
        transferRecBtnView.setOnClickListener(null);
        transferRecBtnView = null;
        transferTipsTvView.setOnClickListener(null);
        transferTipsTvView = null;
        errorRefreshBtnView.setOnClickListener(null);
        errorRefreshBtnView = null;
    }
}
