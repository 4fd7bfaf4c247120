/*
 * Wires PaySetPwdActivity's password fields and confirm button to its layout and sends button taps
 * to its onViewClicked, with unbind clearing all of it again.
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

public class PaySetPwdActivity_ViewBinding implements Unbinder {
    private PaySetPwdActivity target;

    private View btnConfirmView2131296392;

    @UiThread
    public PaySetPwdActivity_ViewBinding(PaySetPwdActivity target) {
        // Searches from the decor view, which holds the layout only once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySetPwdActivity_ViewBinding(final PaySetPwdActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type ends in an exception that names the field.
        target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'cetPwd'", ClearWriteEditText.class);
        target.cetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cet_confirm_pwd, "field 'cetConfirmPwd'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Kept only so that unbind can detach the click listener.
        btnConfirmView2131296392 = view;
        // Repeat taps arriving before the first has been processed are dropped, so a quick double
        // tap sends only one request.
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
        PaySetPwdActivity target = this.target;
        // Guards against a second unbind; target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetPwd = null;
        target.cetConfirmPwd = null;
        target.btnConfirm = null;

        // Detaching the listener releases the activity captured by the anonymous listener.
        btnConfirmView2131296392.setOnClickListener(null);
        btnConfirmView2131296392 = null;
    }
}
