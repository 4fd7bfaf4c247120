/*
 * Connects CalendarEditSendActivity to its layout. The constructor looks up each view by id under
 * a root view and assigns it to the activity's fields. It also attaches debouncing click listeners
 * on the four picker rows, all of which forward to onViewClicked. The four row views are kept here
 * so that unbind can detach their listeners after nulling the activity's fields.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class CalendarEditSendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private CalendarEditSendActivity target;

  private View timeStartLayoutView;

  private View timeEndLayoutView;

  private View timeTixingLayoutView;

  /**
   * The colour row has no matching field in the activity, so this is the only reference to it,
   * which unbind needs to remove its listener.
   */
  private View timeColorLayoutView;

  @UiThread
  public CalendarEditSendActivity_ViewBinding(CalendarEditSendActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarEditSendActivity_ViewBinding(final CalendarEditSendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is of the wrong class. The
    // quoted field name is used in its error message.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_start_layout, "field 'timeStartLayout' and method 'onViewClicked'");
    target.timeStartLayout = Utils.castView(view, R.id.time_start_layout, "field 'timeStartLayout'", LinearLayout.class);
    timeStartLayoutView = view;
    // Each row uses a debouncing listener so that quick repeat taps do not open several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_end_layout, "field 'timeEndLayout' and method 'onViewClicked'");
    target.timeEndLayout = Utils.castView(view, R.id.time_end_layout, "field 'timeEndLayout'", LinearLayout.class);
    timeEndLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTixingTv = Utils.findRequiredViewAsType(source, R.id.time_tixing_tv, "field 'timeTixingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_tixing_layout, "field 'timeTixingLayout' and method 'onViewClicked'");
    target.timeTixingLayout = Utils.castView(view, R.id.time_tixing_layout, "field 'timeTixingLayout'", LinearLayout.class);
    timeTixingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editAddr = Utils.findRequiredViewAsType(source, R.id.edit_addr, "field 'editAddr'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    // colorView is kept as a plain View because only its background colour is changed.
    target.colorView = Utils.findRequiredView(source, R.id.time_color_view, "field 'colorView'");
    // Unlike the other rows, this one gets only a click handler and no field assignment.
    view = Utils.findRequiredView(source, R.id.time_color_layout, "method 'onViewClicked'");
    timeColorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this call the activity's bound fields are null, so any later access to them fails with a
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarEditSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.colorView = null;

    // Listeners are removed before the references are dropped, so the rows no longer forward
    // clicks to the activity.
    timeStartLayoutView.setOnClickListener(null);
    timeStartLayoutView = null;
    timeEndLayoutView.setOnClickListener(null);
    timeEndLayoutView = null;
    timeTixingLayoutView.setOnClickListener(null);
    timeTixingLayoutView = null;
    timeColorLayoutView.setOnClickListener(null);
    timeColorLayoutView = null;
  }
}
