/*
 * Butter Knife binding for FriendPhoneListActivity. The constructor finds the ListView with id
 * listview inside the given root view and stores it in the activity's listview field, and it fails
 * if that view is absent. unbind nulls the field and drops the held activity, so a second unbind
 * throws.
 */
package com.brinofen.dapi.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

/**
 * Binds the list view declared by the annotation in FriendPhoneListActivity and clears it again in
 * unbind.
 */
public class FriendPhoneListActivity_ViewBinding implements Unbinder {
  private FriendPhoneListActivity target;

  @UiThread
  public FriendPhoneListActivity_ViewBinding(FriendPhoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendPhoneListActivity_ViewBinding(FriendPhoneListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendPhoneListActivity target = this.target;
    // target is also the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
