/*
 * Wires QrReceivablesActivity's view fields and click handling to its layout, and undoes that in
 * unbind. The constructor looks up each id under the source view, checks its type and stores it in
 * the activity's field. The set-money and save views also get a click listener that forwards to
 * onViewClicked. Their references are kept here so unbind can detach the listeners after the
 * activity's fields are nulled; unbind may run once only.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class QrReceivablesActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private QrReceivablesActivity target;

  private View walletQrSetMoneyView;
  private View walletQrSaveView;

  @UiThread
  public QrReceivablesActivity_ViewBinding(QrReceivablesActivity target) {
    // Uses the window's decor view as the root, so every id in the layout given to setContentView
    // is reachable; that layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrReceivablesActivity_ViewBinding(final QrReceivablesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, naming the field from the description string,
    // when the id is missing or the view has another type.
    target.walletQrImg = Utils.findRequiredViewAsType(source, R.id.wallet_qr_img, "field 'walletQrImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_qr_set_money_tv, "field 'walletQrSetMoneyTv' and method 'onViewClicked'");
    target.walletQrSetMoneyTv = Utils.castView(view, R.id.wallet_qr_set_money_tv, "field 'walletQrSetMoneyTv'", TextView.class);
    walletQrSetMoneyView = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread
    // re-enables them, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both views share one handler, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_qr_save_tv, "field 'walletQrSaveTv' and method 'onViewClicked'");
    target.walletQrSaveTv = Utils.castView(view, R.id.wallet_qr_save_tv, "field 'walletQrSaveTv'", TextView.class);
    walletQrSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myUserImg = Utils.findRequiredViewAsType(source, R.id.my_user_img, "field 'myUserImg'", ImageView.class);
    target.fmQrview = Utils.findRequiredViewAsType(source, R.id.fm_qrview, "field 'fmQrview'", FrameLayout.class);
    target.walletQrMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_qr_money_tv, "field 'walletQrMoneyTv'", TextView.class);
    target.walletQrImg2 = Utils.findRequiredViewAsType(source, R.id.wallet_qr_img2, "field 'walletQrImg2'", ImageView.class);
    target.myUserImg2 = Utils.findRequiredViewAsType(source, R.id.my_user_img_2, "field 'myUserImg2'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.qrSaveQrLayout = Utils.findRequiredViewAsType(source, R.id.qr_save_qr_layout, "field 'qrSaveQrLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrReceivablesActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletQrImg = null;
    target.walletQrSetMoneyTv = null;
    target.walletQrSaveTv = null;
    target.myUserImg = null;
    target.fmQrview = null;
    target.walletQrMoneyTv = null;
    target.walletQrImg2 = null;
    target.myUserImg2 = null;
    target.userNameTv = null;
    target.qrSaveQrLayout = null;

    // Listeners are detached so the views no longer call into the activity.
    walletQrSetMoneyView.setOnClickListener(null);
    walletQrSetMoneyView = null;
    walletQrSaveView.setOnClickListener(null);
    walletQrSaveView = null;
  }
}
