/*
 * Connects CalendarHomeFragment's annotated fields and click handler to views found under a given
 * root view, and undoes that connection on unbind. The constructor looks up each id, casts it to
 * the field's type and stores it on the target. The two clickable views also get debounced
 * listeners that forward to onViewClicked, and they are kept here so unbind can detach them.
 * unbind may run only once: it clears the target reference first and throws on a second call.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class CalendarHomeFragment_ViewBinding implements Unbinder {
  private CalendarHomeFragment target;

  private View monthDayView;
  private View flCurrentView;

  @UiThread
  public CalendarHomeFragment_ViewBinding(final CalendarHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'mTextMonthDay' and method 'onViewClicked'");
    target.mTextMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    monthDayView = view;
    // Debounced so repeated taps in quick succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.mTextCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTextCurrentDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_current, "field 'flCurrent' and method 'onViewClicked'");
    target.flCurrent = Utils.castView(view, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    flCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMonthDay = null;
    target.ibCalendar = null;
    target.mTextCurrentDay = null;
    target.flCurrent = null;
    target.mRelativeTool = null;

    // Removing the listeners stops these views from keeping the fragment reachable after unbind.
    monthDayView.setOnClickListener(null);
    monthDayView = null;
    flCurrentView.setOnClickListener(null);
    flCurrentView = null;
  }
}
