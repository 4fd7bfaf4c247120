/*
 * Finds the VideoView with id videoview and assigns it to PubshiPostsVideoActivity's videoplayer
 * field, then nulls that field on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class PubshiPostsVideoActivity_ViewBinding implements Unbinder {
  private PubshiPostsVideoActivity target;

  @UiThread
  public PubshiPostsVideoActivity_ViewBinding(PubshiPostsVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubshiPostsVideoActivity_ViewBinding(PubshiPostsVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, so a layout
    // without a videoview fails at bind time.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoplayer'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubshiPostsVideoActivity target = this.target;
    // unbind can run only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
  }
}
