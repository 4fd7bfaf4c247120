/*
 * Binds QrPayActivity's seven view fields to its layout and routes taps on the next button to
 * onViewClicked; unbind clears the fields and the listener so the views stop referring to the
 * activity.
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
import com.brinofen.dapi.server.widget.ClearWriteEditText;

public class QrPayActivity_ViewBinding implements Unbinder {
    private QrPayActivity target;

    private View btnNextView;

    @UiThread
    public QrPayActivity_ViewBinding(QrPayActivity target) {
        // Looks views up under the decor view, so it needs the layout from setContentView first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrPayActivity_ViewBinding(final QrPayActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a wrong view type throws an exception naming
        // the field, so the layout must hold all seven views, including both the input and the
        // preset-amount views that initView hides or shows.
        target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_headerImg, "field 'userHeaderImg'", ImageView.class);
        target.userHitTv = Utils.findRequiredViewAsType(source, R.id.user_hit_tv, "field 'userHitTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.walletQrMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_qr_money_tv, "field 'walletQrMoneyTv'", TextView.class);
        target.cetMoney = Utils.findRequiredViewAsType(source, R.id.cet_money, "field 'cetMoney'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        // Held so that unbind can remove the listener installed next.
        btnNextView = view;
        // Drops taps that arrive before the previous tap has been processed, so a double tap
        // cannot request two payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cetMoneyLayout = Utils.findRequiredViewAsType(source, R.id.cet_money_layout, "field 'cetMoneyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrPayActivity target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderImg = null;
        target.userHitTv = null;
        target.userNameTv = null;
        target.walletQrMoneyTv = null;
        target.cetMoney = null;
        target.btnNext = null;
        target.cetMoneyLayout = null;

        // The anonymous listener holds the activity captured as target, and removing it lets the
        // views stop referring to the activity.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
