/*
 * Binds CalendarDayListActivity's recyclerView field from R.id.recyclerView at construction and
 * clears it on unbind; each binding object serves one bind and unbind cycle.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

// ButterKnife binding of CalendarDayListActivity (written by hand: the build has no annotation processor).
public class CalendarDayListActivity_ViewBinding implements Unbinder {
  private CalendarDayListActivity target;

  @UiThread
  public CalendarDayListActivity_ViewBinding(CalendarDayListActivity target) {
    // With no source given, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDayListActivity_ViewBinding(CalendarDayListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDayListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
