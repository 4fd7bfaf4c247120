/*
 * Binds SecureActivity's three setting rows by id and gives each a debounced click listener that
 * forwards to onViewClicked. It keeps its own references to the rows so unbind can detach the
 * listeners after clearing the activity's fields; unbind may run only once.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class SecureActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which makes a repeat call fail.
   */
  private SecureActivity target;

  private View rlSetPayPwdView;
  private View rlEditPayPwdView;
  private View rlHelpView;

  @UiThread
  public SecureActivity_ViewBinding(SecureActivity target) {
    // The window's decor view is the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecureActivity_ViewBinding(final SecureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; castView then throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_set_pay_pwd, "field 'rlSetPayPwd' and method 'onViewClicked'");
    target.rlSetPayPwd = Utils.castView(view, R.id.rl_set_pay_pwd, "field 'rlSetPayPwd'", RelativeLayout.class);
    rlSetPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three rows share one handler, which switches on the view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_pay_pwd, "field 'rlEditPayPwd' and method 'onViewClicked'");
    target.rlEditPayPwd = Utils.castView(view, R.id.rl_edit_pay_pwd, "field 'rlEditPayPwd'", RelativeLayout.class);
    rlEditPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecureActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetPayPwd = null;
    target.rlEditPayPwd = null;
    target.rlHelp = null;

    // Each listener is removed so the rows stop calling into the activity.
    rlSetPayPwdView.setOnClickListener(null);
    rlSetPayPwdView = null;
    rlEditPayPwdView.setOnClickListener(null);
    rlEditPayPwdView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
