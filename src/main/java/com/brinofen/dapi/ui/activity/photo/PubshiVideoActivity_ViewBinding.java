/*
 * Finds R.id.videoview in the activity's decor view and assigns it to videoplayer, and unbind
 * clears that field again.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinofen.dapi.R;

public class PubshiVideoActivity_ViewBinding implements Unbinder {
  private PubshiVideoActivity target;

  @UiThread
  public PubshiVideoActivity_ViewBinding(PubshiVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubshiVideoActivity_ViewBinding(PubshiVideoActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a VideoView, naming the field in the message.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoplayer'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubshiVideoActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
  }
}
