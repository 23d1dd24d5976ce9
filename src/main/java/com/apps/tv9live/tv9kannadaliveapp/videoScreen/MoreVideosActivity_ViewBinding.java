/*
 * Binds three views of MoreVideosActivity by id into its fields and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity window's decor view, so the
 * activity's layout must already be set.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class MoreVideosActivity_ViewBinding implements Unbinder {
  private MoreVideosActivity target;

  @UiThread
  public MoreVideosActivity_ViewBinding(MoreVideosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreVideosActivity_ViewBinding(MoreVideosActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is not found or the view
    // has another type; the ad container comes from R.id.adView as a RelativeLayout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBarMoreVideos = Utils.findRequiredViewAsType(source, R.id.progressBarMoreVideos, "field 'progressBarMoreVideos'", ProgressBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideosActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBarMoreVideos = null;
    target.adContainer = null;
  }
}
