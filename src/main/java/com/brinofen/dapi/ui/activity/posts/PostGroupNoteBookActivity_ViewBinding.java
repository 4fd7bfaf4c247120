/*
 * Fills PostGroupNoteBookActivity's two view fields when constructed and sets them back to null in
 * unbind. A binding can be unbound only once.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;
import com.lorvalia.boboshow.view.PagerSlidingTabStrip;

/**
 * Binds the tab strip pagelidingtab and the pager viewpager into PostGroupNoteBookActivity.
 */
public class PostGroupNoteBookActivity_ViewBinding implements Unbinder {
  private PostGroupNoteBookActivity target;

  @UiThread
  public PostGroupNoteBookActivity_ViewBinding(PostGroupNoteBookActivity target) {
    // With no source view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostGroupNoteBookActivity_ViewBinding(PostGroupNoteBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.pagelidingtab = Utils.findRequiredViewAsType(source, R.id.pagelidingtab, "field 'pagelidingtab'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostGroupNoteBookActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagelidingtab = null;
    target.viewpager = null;
  }
}
