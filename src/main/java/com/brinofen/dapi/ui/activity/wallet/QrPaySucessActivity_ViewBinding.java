/*
 * Binds the success screen's amount, avatar, name and button views and makes a button tap call
 * onViewClicked, while unbind reverses this.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class QrPaySucessActivity_ViewBinding implements Unbinder {
    private QrPaySucessActivity target;

    private View btnNextView;

    @UiThread
    public QrPaySucessActivity_ViewBinding(QrPaySucessActivity target) {
        // Uses the decor view as the search root, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrPaySucessActivity_ViewBinding(final QrPaySucessActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an exception naming the field.
        target.walletQrMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_qr_money_tv, "field 'walletQrMoneyTv'", TextView.class);
        target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_headerImg, "field 'userHeaderImg'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        // Remembered so that unbind can take the listener off again.
        btnNextView = view;
        // Ignores taps that come before the previous one has been processed.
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
        QrPaySucessActivity target = this.target;
        // Throws on a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.walletQrMoneyTv = null;
        target.userHeaderImg = null;
        target.userNameTv = null;
        target.btnNext = null;

        // Removing the listener frees the activity reference that the anonymous listener captured.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
