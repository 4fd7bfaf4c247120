/*
 * Wires MyWalletActivity to its layout with ButterKnife. The constructor finds each bound view by
 * id and stores it in the activity's field. For the eight click ids it also attaches a debouncing
 * listener that forwards to onViewClicked. Seven of those clickable views also fill a field, while
 * rl_qrDetail is only kept here for its listener. unbind clears every field, detaches all eight
 * listeners and throws if it is called a second time.
 */
package com.brinofen.dapi.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyWalletActivity target;

  /**
   * Each View field below keeps one clicked view so that unbind can remove its listener.
   */
  private View myChangeView;

  private View walletRechargeView;

  private View getDepositView;

  private View myRpView;

  private View accountInfoView;

  private View tradeDetailView;

  private View secureSettingView;

  private View qrDetailView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Looks views up from the window's decor view, so setContentView must run first, as it does in
    // MyWalletActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_change is missing from the layout or is not a TextView; the quoted text names
    // the field in that error.
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    // For each click target the view is found once, cast into the activity's field, saved for
    // unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_my_change, "field 'llMyChange' and method 'onViewClicked'");
    target.llMyChange = Utils.castView(view, R.id.ll_my_change, "field 'llMyChange'", LinearLayout.class);
    myChangeView = view;
    // Every listener calls the same onViewClicked, which picks its action from the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet_recharge, "field 'llWalletRecharge' and method 'onViewClicked'");
    target.llWalletRecharge = Utils.castView(view, R.id.ll_wallet_recharge, "field 'llWalletRecharge'", LinearLayout.class);
    walletRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetDeposit = Utils.findRequiredViewAsType(source, R.id.tv_getDeposit, "field 'tvGetDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_getDeposit, "field 'llGetDeposit' and method 'onViewClicked'");
    target.llGetDeposit = Utils.castView(view, R.id.ll_getDeposit, "field 'llGetDeposit'", LinearLayout.class);
    getDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image and its row are bound as separate fields, and only the row gets a click listener.
    target.ivMyRp = Utils.findRequiredViewAsType(source, R.id.iv_my_rp, "field 'ivMyRp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_rp, "field 'rlMyRp' and method 'onViewClicked'");
    target.rlMyRp = Utils.castView(view, R.id.rl_my_rp, "field 'rlMyRp'", RelativeLayout.class);
    myRpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAccountInfo = Utils.findRequiredViewAsType(source, R.id.iv_accountInfo, "field 'ivAccountInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_accountInfo, "field 'rlAccountInfo' and method 'onViewClicked'");
    target.rlAccountInfo = Utils.castView(view, R.id.rl_accountInfo, "field 'rlAccountInfo'", RelativeLayout.class);
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTradeDetail = Utils.findRequiredViewAsType(source, R.id.iv_tradeDetail, "field 'ivTradeDetail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tradeDetail, "field 'rlTradeDetail' and method 'onViewClicked'");
    target.rlTradeDetail = Utils.castView(view, R.id.rl_tradeDetail, "field 'rlTradeDetail'", RelativeLayout.class);
    tradeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSecureSetting = Utils.findRequiredViewAsType(source, R.id.iv_secureSetting, "field 'ivSecureSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_secureSetting, "field 'rlSecureSetting' and method 'onViewClicked'");
    target.rlSecureSetting = Utils.castView(view, R.id.rl_secureSetting, "field 'rlSecureSetting'", RelativeLayout.class);
    secureSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quoted text names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_qrDetail, "method 'onViewClicked'");
    qrDetailView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a fast
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Guards against a second call, since target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the activity.
    target.tvChange = null;
    target.llMyChange = null;
    target.tvRecharge = null;
    target.llWalletRecharge = null;
    target.tvGetDeposit = null;
    target.llGetDeposit = null;
    target.ivMyRp = null;
    target.rlMyRp = null;
    target.ivAccountInfo = null;
    target.rlAccountInfo = null;
    target.ivTradeDetail = null;
    target.rlTradeDetail = null;
    target.ivSecureSetting = null;
    target.rlSecureSetting = null;

    // Removing each listener drops the anonymous class that holds the activity.
    myChangeView.setOnClickListener(null);
    myChangeView = null;
    walletRechargeView.setOnClickListener(null);
    walletRechargeView = null;
    getDepositView.setOnClickListener(null);
    getDepositView = null;
    myRpView.setOnClickListener(null);
    myRpView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    tradeDetailView.setOnClickListener(null);
    tradeDetailView = null;
    secureSettingView.setOnClickListener(null);
    secureSettingView = null;
    // qrDetailView is cleared the same way, although it never filled a field.
    qrDetailView.setOnClickListener(null);
    qrDetailView = null;
  }
}
