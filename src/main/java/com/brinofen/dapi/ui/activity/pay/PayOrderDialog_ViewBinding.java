/*
 * Binds a payment dialog's views after its layout is inflated. The constructor looks up each
 * required view in source by id and casts it to its widget type. It stores each view in a field of
 * the dialog, and routes taps on the exit icon and the pay button to the dialog's onViewClicked.
 * unbind undoes this: it nulls the dialog's fields and detaches both click listeners. The
 * constructor runs on the UI thread once per inflated view; unbind may follow only once.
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

import com.jungly.gridpasswordview.GridPasswordView;
import com.brinofen.dapi.R;

public class PayOrderDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as spent, so a
   * second unbind throws.
   */
  private PayOrderDialog target;

  /**
   * Kept apart from the dialog's typed field so unbind can still detach the listener after that
   * field has been nulled.
   */
  private View ivExitView;

  private View btnPayView;

  @UiThread
  public PayOrderDialog_ViewBinding(final PayOrderDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description is what the failure message names if this id is missing from the
    // layout or the view has another type.
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    // Looked up as a plain View first because one view feeds two bindings: the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    // The debouncing listener drops a quick repeat tap, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRedenvelopeName = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_name, "field 'tvRedenvelopeName'", TextView.class);
    target.tvRedenvelopeAmount = Utils.findRequiredViewAsType(source, R.id.tv_redenvelope_amount, "field 'tvRedenvelopeAmount'", TextView.class);
    target.ivPaytypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_paytype_icon, "field 'ivPaytypeIcon'", ImageView.class);
    target.tvPaytypeName = Utils.findRequiredViewAsType(source, R.id.tv_paytype_name, "field 'tvPaytypeName'", TextView.class);
    target.layoutPaytype = Utils.findRequiredViewAsType(source, R.id.layout_paytype, "field 'layoutPaytype'", LinearLayout.class);
    // The pay button shares the exit icon's handler; the dialog tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gpvPswd = Utils.findRequiredViewAsType(source, R.id.gpv_pswd, "field 'gpvPswd'", GridPasswordView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderDialog target = this.target;
    // Guards against a repeat unbind; the first call has already released everything below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the dialog from holding views of a layout that has been torn down.
    target.tvPayTitle = null;
    target.ivExit = null;
    target.tvRedenvelopeName = null;
    target.tvRedenvelopeAmount = null;
    target.ivPaytypeIcon = null;
    target.tvPaytypeName = null;
    target.layoutPaytype = null;
    target.btnPay = null;
    target.gpvPswd = null;
    target.layout = null;

    // Listeners are detached through the stored views, since the dialog's fields no longer point
    // at them.
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
