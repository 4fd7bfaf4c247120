/*
 * Connects TransferAccountActivity's view fields to views found by id under a root view, and sends
 * taps on the next button, debounced, to the activity's no-argument onViewClicked. The constructor
 * looks up and assigns each required view. unbind nulls those fields and detaches the click
 * listener, and it may run only once for each binding.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;

public class TransferAccountActivity_ViewBinding implements Unbinder {
    private TransferAccountActivity target;

    /**
     * Kept so unbind can remove the listener from this view after the activity's own btnNext field
     * has been nulled.
     */
    private View btnNextView;

    @UiThread
    public TransferAccountActivity_ViewBinding(TransferAccountActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferAccountActivity_ViewBinding(final TransferAccountActivity target, View source) {
        this.target = target;

        View view;
        target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_headerImg, "field 'userHeaderImg'", SelectableRoundedImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.cetMoney = Utils.findRequiredViewAsType(source, R.id.cet_money, "field 'cetMoney'", ClearWriteEditText.class);
        target.transferLyEdit = Utils.findRequiredViewAsType(source, R.id.transfer_ly_edit, "field 'transferLyEdit'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferAccountActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderImg = null;
        target.userNameTv = null;
        target.cetMoney = null;
        target.transferLyEdit = null;
        target.btnNext = null;

        // The listener is detached through the saved view because target.btnNext was set to null
        // just above.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
