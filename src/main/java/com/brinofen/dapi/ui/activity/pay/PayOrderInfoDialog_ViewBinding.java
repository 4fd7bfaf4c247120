/*
 * Binds the views of the order-info payment dialog after its layout is inflated. The constructor
 * finds each required view by id, casts it, and assigns it to the matching field of the dialog. It
 * connects the exit icon and the pay button to the dialog's single onViewClicked handler. unbind
 * clears those fields and removes both click listeners, and it may be called only once.
 */
package com.brinofen.dapi.ui.activity.pay;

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

public class PayOrderInfoDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so any later unbind call hits the IllegalStateException guard.
   */
  private PayOrderInfoDialog target;

  /**
   * Holds the exit icon so its listener can be removed after the dialog field pointing at it is
   * cleared.
   */
  private View ivExitView;

  private View btnPayView;

  @UiThread
  public PayOrderInfoDialog_ViewBinding(final PayOrderInfoDialog target, View source) {
    this.target = target;

    View view;
    // If the id is absent or has another widget type, the lookup fails with a message naming this
    // quoted field.
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    // The single lookup serves both the typed ivExit field and the click wiring below.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so the handler does
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forget-password text is bound as a field only; it gets no click listener here.
    target.tvForgetPswd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pswd, "field 'tvForgetPswd'", TextView.class);
    target.tvRedenvelopeName = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_name, "field 'tvRedenvelopeName'", TextView.class);
    target.tvRedenvelopeAmount = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_amount, "field 'tvRedenvelopeAmount'", TextView.class);
    target.ivPaytypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_paytype_icon, "field 'ivPaytypeIcon'", ImageView.class);
    target.tvPaytypeName = Utils.findRequiredViewAsType(source, R.id.tv_paytype_name, "field 'tvPaytypeName'", TextView.class);
    target.layoutPaytype = Utils.findRequiredViewAsType(source, R.id.layout_paytype, "field 'layoutPaytype'", LinearLayout.class);
    // Shares onViewClicked with the exit icon; the dialog switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderInfoDialog target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the dialog drop its references to a destroyed layout.
    target.tvPayTitle = null;
    target.ivExit = null;
    target.tvForgetPswd = null;
    target.tvRedenvelopeName = null;
    target.tvRedenvelopeAmount = null;
    target.ivPaytypeIcon = null;
    target.tvPaytypeName = null;
    target.layoutPaytype = null;
    target.btnPay = null;
    target.layout = null;

    // The stored view references are the only way left to reach these listeners once the fields
    // are cleared.
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
