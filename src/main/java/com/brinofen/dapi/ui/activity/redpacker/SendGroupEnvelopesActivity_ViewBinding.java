/*
 * Connects SendGroupEnvelopesActivity's view fields to its layout, routes three clicks to
 * onViewClicked, and undoes both in unbind. The two-argument constructor looks up each id under
 * source and throws an exception naming the field if a view is missing or of the wrong type. The
 * one-argument form uses the activity window's decor view as source. The three clickable views are
 * also kept here so that unbind can detach their listeners after it clears every field.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class SendGroupEnvelopesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private SendGroupEnvelopesActivity target;

  private View tvPeakTypeView;
  private View btnPutinView;
  private View rpSendLooktimeStatusTvView;

  @UiThread
  public SendGroupEnvelopesActivity_ViewBinding(SendGroupEnvelopesActivity target) {
    // The content view must already be set, since every lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGroupEnvelopesActivity_ViewBinding(final SendGroupEnvelopesActivity target,
      View source) {
    this.target = target;

    View view;
    target.popMessage = Utils.findRequiredViewAsType(source, R.id.pop_message, "field 'popMessage'", TextView.class);
    target.tvPeakAmountIcon = Utils.findRequiredViewAsType(source, R.id.tv_peak_amount_icon, "field 'tvPeakAmountIcon'", TextView.class);
    target.etPeakAmount = Utils.findRequiredViewAsType(source, R.id.et_peak_amount, "field 'etPeakAmount'", EditText.class);
    target.llPeakAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_peak_amount_layout, "field 'llPeakAmountLayout'", LinearLayout.class);
    // Clickable views use findRequiredView and then castView, so the same view both fills the
    // field and takes the listener; the description text appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_peak_type, "field 'tvPeakType' and method 'onViewClicked'");
    target.tvPeakType = Utils.castView(view, R.id.tv_peak_type, "field 'tvPeakType'", TextView.class);
    tvPeakTypeView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to onViewClicked,
    // which matters most for the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPeakNum = Utils.findRequiredViewAsType(source, R.id.et_peak_num, "field 'etPeakNum'", EditText.class);
    target.tvGe = Utils.findRequiredViewAsType(source, R.id.tv_ge, "field 'tvGe'", TextView.class);
    target.llPeakNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_peak_num_layout, "field 'llPeakNumLayout'", LinearLayout.class);
    target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_group_member_num, "field 'tvGroupMemberNum'", TextView.class);
    target.etPeakMessage = Utils.findRequiredViewAsType(source, R.id.et_peak_message, "field 'etPeakMessage'", EditText.class);
    target.tvAmountForShow = Utils.findRequiredViewAsType(source, R.id.tv_amount_for_show, "field 'tvAmountForShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_putin, "field 'btnPutin' and method 'onViewClicked'");
    target.btnPutin = Utils.castView(view, R.id.btn_putin, "field 'btnPutin'", Button.class);
    btnPutinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rp_send_looktime_status_tv, "field 'rpSendLooktimeStatusTv' and method 'onViewClicked'");
    target.rpSendLooktimeStatusTv = Utils.castView(view, R.id.rp_send_looktime_status_tv, "field 'rpSendLooktimeStatusTv'", TextView.class);
    rpSendLooktimeStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rpSendLooktimeTv = Utils.findRequiredViewAsType(source, R.id.rp_send_looktime_tv, "field 'rpSendLooktimeTv'", TextView.class);
    target.rpSendLooktimeStatusImg = Utils.findRequiredViewAsType(source, R.id.rp_send_looktime_status_img, "field 'rpSendLooktimeStatusImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGroupEnvelopesActivity target = this.target;
    // A second call to unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popMessage = null;
    target.tvPeakAmountIcon = null;
    target.etPeakAmount = null;
    target.llPeakAmountLayout = null;
    target.tvPeakType = null;
    target.etPeakNum = null;
    target.tvGe = null;
    target.llPeakNumLayout = null;
    target.tvGroupMemberNum = null;
    target.etPeakMessage = null;
    target.tvAmountForShow = null;
    target.btnPutin = null;
    target.rpSendLooktimeStatusTv = null;
    target.rpSendLooktimeTv = null;
    target.rpSendLooktimeStatusImg = null;

    // Removing the listeners drops the reference to the activity that they capture.
    tvPeakTypeView.setOnClickListener(null);
    tvPeakTypeView = null;
    btnPutinView.setOnClickListener(null);
    btnPutinView = null;
    rpSendLooktimeStatusTvView.setOnClickListener(null);
    rpSendLooktimeStatusTvView = null;
  }
}
