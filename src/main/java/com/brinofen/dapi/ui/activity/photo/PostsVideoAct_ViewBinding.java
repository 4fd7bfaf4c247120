/*
 * Finds the VideoView with id videoview in a view tree and assigns it to PostsVideoAct's
 * videoplayer field, then clears that field on unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class PostsVideoAct_ViewBinding implements Unbinder {
  private PostsVideoAct target;

  @UiThread
  public PostsVideoAct_ViewBinding(PostsVideoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostsVideoAct_ViewBinding(PostsVideoAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a VideoView, so binding fails
    // early rather than leaving a null field.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoplayer'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsVideoAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
  }
}
