/*
 * Binds AddFirendActivity's views. The constructor looks up each required view under a root view,
 * assigns the activity's fields, and attaches debouncing click listeners that all forward to
 * onViewClicked. It keeps each clicked view so unbind can later detach its listener. unbind then
 * clears the target, its fields and those listeners, and it may run only once.
 */
package com.brinofen.dapi.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class AddFirendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private AddFirendActivity target;

  private View searchEditView;
  private View friendPhoneLayoutView;
  private View friendQrcodeLayoutView;
  /**
   * The share row has no field on the activity, so this reference is the only handle unbind has to
   * remove its listener.
   */
  private View friendShareLayoutView;

  @UiThread
  public AddFirendActivity_ViewBinding(AddFirendActivity target) {
    // Uses the window's decor view as the root, so every bound ID must already be in the content
    // view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFirendActivity_ViewBinding(final AddFirendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", TextView.class);
    searchEditView = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens one screen; every row
    // calls the same onViewClicked, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A display-only view, bound as a field with no click listener.
    target.friendMyuidTv = Utils.findRequiredViewAsType(source, R.id.friend_myuid_tv, "field 'friendMyuidTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_phone_layout, "field 'friendPhoneLayout' and method 'onViewClicked'");
    target.friendPhoneLayout = Utils.castView(view, R.id.friend_phone_layout, "field 'friendPhoneLayout'", RelativeLayout.class);
    friendPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_qrcode_layout, "field 'friendQrcodeLayout' and method 'onViewClicked'");
    target.friendQrcodeLayout = Utils.castView(view, R.id.friend_qrcode_layout, "field 'friendQrcodeLayout'", RelativeLayout.class);
    friendQrcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click listener; the activity keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.friend_share_layout, "method 'onViewClicked'");
    friendShareLayoutView = view;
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
    AddFirendActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the view references that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.friendMyuidTv = null;
    target.friendPhoneLayout = null;
    target.friendQrcodeLayout = null;

    // Removing the listeners drops the anonymous classes' reference to target, so views that
    // outlive the binding no longer keep the activity reachable.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    friendPhoneLayoutView.setOnClickListener(null);
    friendPhoneLayoutView = null;
    friendQrcodeLayoutView.setOnClickListener(null);
    friendQrcodeLayoutView = null;
    friendShareLayoutView.setOnClickListener(null);
    friendShareLayoutView = null;
  }
}
