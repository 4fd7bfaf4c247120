/*
 * Wires GetPositActivity to its layout with ButterKnife. The constructor looks up each bound view
 * by id and stores it in the activity's field. It also attaches debouncing click listeners that
 * forward the alltk, confirm and error refresh buttons to onViewClicked. unbind reverses this by
 * clearing the activity's fields and detaching those listeners, and it may be called only once per
 * binding.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class GetPositActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GetPositActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View alltkBtnView;

  private View confirmBtnView;

  private View errorRefreshBtnView;

  @UiThread
  public GetPositActivity_ViewBinding(GetPositActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPositActivity_ViewBinding(final GetPositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted text names the field in that error.
    target.vipTodrawKhyhSp = Utils.findRequiredViewAsType(source, R.id.vip_todraw_khyh_sp, "field 'vipTodrawKhyhSp'", Spinner.class);
    target.vipTodrawInputKhzhEdit = Utils.findRequiredViewAsType(source, R.id.vip_todraw_input_khzh_edit, "field 'vipTodrawInputKhzhEdit'", EditText.class);
    target.vipTodrawInputCardNumberEdit = Utils.findRequiredViewAsType(source, R.id.vip_todraw_input_card_number_edit, "field 'vipTodrawInputCardNumberEdit'", EditText.class);
    target.vipTodrawInputNameEdit = Utils.findRequiredViewAsType(source, R.id.vip_todraw_input_name_edit, "field 'vipTodrawInputNameEdit'", EditText.class);
    target.vipTodrawInputMoneyEdit = Utils.findRequiredViewAsType(source, R.id.vip_todraw_input_money_edit, "field 'vipTodrawInputMoneyEdit'", EditText.class);
    target.vipTodrawHit = Utils.findRequiredViewAsType(source, R.id.vip_todraw_hit, "field 'vipTodrawHit'", TextView.class);
    // Click targets are first looked up as plain views, so the same object can be cast into the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.vip_todraw_alltk_btn, "field 'vipTodrawAlltkBtn' and method 'onViewClicked'");
    target.vipTodrawAlltkBtn = Utils.castView(view, R.id.vip_todraw_alltk_btn, "field 'vipTodrawAlltkBtn'", TextView.class);
    alltkBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_todraw_confirm_btn, "field 'vipTodrawConfirmBtn' and method 'onViewClicked'");
    target.vipTodrawConfirmBtn = Utils.castView(view, R.id.vip_todraw_confirm_btn, "field 'vipTodrawConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.getpositLayout = Utils.findRequiredViewAsType(source, R.id.getpositLayout, "field 'getpositLayout'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.error_refresh_btn, "field 'errorRefreshBtn' and method 'onViewClicked'");
    target.errorRefreshBtn = Utils.castView(view, R.id.error_refresh_btn, "field 'errorRefreshBtn'", Button.class);
    errorRefreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPositActivity target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.vipTodrawKhyhSp = null;
    target.vipTodrawInputKhzhEdit = null;
    target.vipTodrawInputCardNumberEdit = null;
    target.vipTodrawInputNameEdit = null;
    target.vipTodrawInputMoneyEdit = null;
    target.vipTodrawHit = null;
    target.vipTodrawAlltkBtn = null;
    target.vipTodrawConfirmBtn = null;
    target.getpositLayout = null;
    target.loadLayout = null;
    target.errorRefreshBtn = null;
    target.errorLayout = null;

    // Detaching the listeners removes the anonymous classes, which hold the activity, from the
    // views.
    alltkBtnView.setOnClickListener(null);
    alltkBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    errorRefreshBtnView.setOnClickListener(null);
    errorRefreshBtnView = null;
  }
}
