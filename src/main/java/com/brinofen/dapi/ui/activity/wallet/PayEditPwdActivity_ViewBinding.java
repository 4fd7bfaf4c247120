/*
 * Connects PayEditPwdActivity's fields to the views of its layout and routes confirm-button taps
 * to its onViewClicked, while unbind undoes both.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.ClearWriteEditText;

public class PayEditPwdActivity_ViewBinding implements Unbinder {
    private PayEditPwdActivity target;

    private View btnConfirmView;

    @UiThread
    public PayEditPwdActivity_ViewBinding(PayEditPwdActivity target) {
        // Uses the window's decor view as the root to search, so it must run after setContentView
        // has installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayEditPwdActivity_ViewBinding(final PayEditPwdActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type.
        target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'cetPwd'", ClearWriteEditText.class);
        target.cetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cet_confirm_pwd, "field 'cetConfirmPwd'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // The button is kept so that unbind can remove its listener later.
        btnConfirmView = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one has
        // been processed, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cetNewpwd = Utils.findRequiredViewAsType(source, R.id.cet_newpwd, "field 'cetNewpwd'", ClearWriteEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayEditPwdActivity target = this.target;
        // A second call to unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetPwd = null;
        target.cetConfirmPwd = null;
        target.btnConfirm = null;
        target.cetNewpwd = null;

        // Removing the listener drops the activity reference that the anonymous listener captured
        // as target.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
