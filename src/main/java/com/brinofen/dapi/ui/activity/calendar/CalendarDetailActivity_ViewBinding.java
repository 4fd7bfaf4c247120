/*
 * Connects CalendarDetailActivity's view fields to views in a given root by id and routes clicks
 * on the edit, delete and sync buttons to onViewClicked; unbind undoes all of it. Binding must
 * happen after the layout is set, since every view is looked up as required. unbind may be called
 * only once.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class CalendarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is what marks the bindings as released.
   */
  private CalendarDetailActivity target;

  /**
   * The clicked views are kept so unbind can clear their listeners.
   */
  private View btnEditView;

  private View btnDelView;

  private View btnSyncView;

  @UiThread
  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDetailActivity_ViewBinding(final CalendarDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field when the id is absent or
    // the view has another type, rather than leaving a null field.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextView.class);
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    target.timeStartLayout = Utils.findRequiredViewAsType(source, R.id.time_start_layout, "field 'timeStartLayout'", LinearLayout.class);
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    target.timeEndLayout = Utils.findRequiredViewAsType(source, R.id.time_end_layout, "field 'timeEndLayout'", LinearLayout.class);
    target.timeTixingTv = Utils.findRequiredViewAsType(source, R.id.time_tixing_tv, "field 'timeTixingTv'", TextView.class);
    target.timeTixingLayout = Utils.findRequiredViewAsType(source, R.id.time_tixing_layout, "field 'timeTixingLayout'", LinearLayout.class);
    target.editAddr = Utils.findRequiredViewAsType(source, R.id.edit_addr, "field 'editAddr'", TextView.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", TextView.class);
    // Buttons are found first as plain views so the same view can get both the field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener ignores further clicks on any bound view until its re-enabling post
    // runs, which damps rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onViewClicked'");
    target.btnSync = Utils.castView(view, R.id.btn_sync, "field 'btnSync'", Button.class);
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailCkLayout = Utils.findRequiredViewAsType(source, R.id.detail_ck_layout, "field 'detailCkLayout'", LinearLayout.class);
    // colorView is declared as a plain View, so no type cast is needed.
    target.colorView = Utils.findRequiredView(source, R.id.time_color_view, "field 'colorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw the exception above.
    this.target = null;

    target.editTitle = null;
    target.timeStartTv = null;
    target.timeStartLayout = null;
    target.timeEndTv = null;
    target.timeEndLayout = null;
    target.timeTixingTv = null;
    target.timeTixingLayout = null;
    target.editAddr = null;
    target.editDesc = null;
    target.btnEdit = null;
    target.btnDel = null;
    target.btnSync = null;
    target.detailCkLayout = null;
    target.colorView = null;

    // The anonymous listeners capture the activity, so removing them stops the buttons from
    // keeping it reachable after unbind.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
  }
}
