/*
 * Connects a SectionsActivity's view fields to the views with matching ids, and disconnects them
 * again. The two-argument constructor finds each view under a root and casts it to the field's
 * type. unbind() nulls the same eight fields so the activity stops holding those views, and it can
 * run only once per binding.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SectionsActivity_ViewBinding implements Unbinder {
  private SectionsActivity target;

  @UiThread
  public SectionsActivity_ViewBinding(SectionsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionsActivity_ViewBinding(SectionsActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source, or if the view is not of the
    // given class. The quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarPagination = Utils.findRequiredViewAsType(source, R.id.loading_progress_pagination, "field 'progressBarPagination'", ProgressBar.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.up_button, "field 'upButton'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionsActivity target = this.target;
    // A second unbind finds target already null and throws, so a double unbind is reported rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchButton = null;
    target.titleText = null;
    target.progressBar = null;
    target.progressBarPagination = null;
    target.upButton = null;
    target.swipeRefreshLayout = null;
    target.adContainer = null;
  }
}
