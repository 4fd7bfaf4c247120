/*
 * Connects QrReceivablesSetMoneyActivity's amount field and next button to its layout and routes
 * clicks on the button to onViewClicked. unbind reverses this and may be called once.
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

public class QrReceivablesSetMoneyActivity_ViewBinding implements Unbinder {
  private QrReceivablesSetMoneyActivity target;

  private View btnNextView;

  @UiThread
  public QrReceivablesSetMoneyActivity_ViewBinding(QrReceivablesSetMoneyActivity target) {
    // The decor view as root makes the ids from the content layout findable; setContentView must
    // come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrReceivablesSetMoneyActivity_ViewBinding(final QrReceivablesSetMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    target.cetMoney = Utils.findRequiredViewAsType(source, R.id.cet_money, "field 'cetMoney'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced, so a quick double tap submits once; the handler takes no view argument, so the
    // clicked view is not passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrReceivablesSetMoneyActivity target = this.target;
    // Clearing target first marks the binding as undone, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetMoney = null;
    target.btnNext = null;

    // Detaches the listener so the button no longer calls into the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
