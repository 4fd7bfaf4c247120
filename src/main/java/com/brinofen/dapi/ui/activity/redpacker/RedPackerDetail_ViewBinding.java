/*
 * Sets RedPackerDetail's listView from the layout when constructed and clears it in unbind, which
 * may run only once.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

/**
 * Binds the receive-history list of RedPackerDetail.
 */
public class RedPackerDetail_ViewBinding implements Unbinder {
  private RedPackerDetail target;

  @UiThread
  public RedPackerDetail_ViewBinding(RedPackerDetail target) {
    // The decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackerDetail_ViewBinding(RedPackerDetail target, View source) {
    this.target = target;

    // Throws when no view of type ListView has the id listView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackerDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
