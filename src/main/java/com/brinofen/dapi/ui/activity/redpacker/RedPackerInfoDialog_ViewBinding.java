/*
 * Binds the dialog's views from its inflated layout: each required view is looked up by id and
 * cast, written straight into the dialog's package-visible fields, and the close, open and
 * look-others views get debounced click listeners that forward to onViewClicked. unbind reverses
 * this, nulling every field and listener, and may run only once.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;

public class RedPackerInfoDialog_ViewBinding implements Unbinder {
  private RedPackerInfoDialog target;

  private View ivCloseView;

  private View ivOpenRpView;

  private View tvLookOthersView;

  @UiThread
  public RedPackerInfoDialog_ViewBinding(RedPackerInfoDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout, so a layout without any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores a click that lands before the earlier one's re-enable has
    // run on the main thread, so a quick double tap on open reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one step, and no extra reference to them
    // is kept here.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", SelectableRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSendRp = Utils.findRequiredViewAsType(source, R.id.tv_send_rp, "field 'tvSendRp'", TextView.class);
    target.tvNoRp = Utils.findRequiredViewAsType(source, R.id.tv_no_rp, "field 'tvNoRp'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_rp, "field 'ivOpenRp' and method 'onViewClicked'");
    target.ivOpenRp = Utils.castView(view, R.id.iv_open_rp, "field 'ivOpenRp'", ImageView.class);
    ivOpenRpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_others, "field 'tvLookOthers' and method 'onViewClicked'");
    target.tvLookOthers = Utils.castView(view, R.id.tv_look_others, "field 'tvLookOthers'", TextView.class);
    tvLookOthersView = view;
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
    RedPackerInfoDialog target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSendRp = null;
    target.tvNoRp = null;
    target.tvTip = null;
    target.ivOpenRp = null;
    target.tvLookOthers = null;

    // Listeners are removed through the references kept here, since the dialog's fields are
    // already null at this point.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivOpenRpView.setOnClickListener(null);
    ivOpenRpView = null;
    tvLookOthersView.setOnClickListener(null);
    tvLookOthersView = null;
  }
}
