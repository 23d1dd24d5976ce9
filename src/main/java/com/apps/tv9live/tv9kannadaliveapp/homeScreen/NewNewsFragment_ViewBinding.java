/*
 * Binds NewNewsFragment's RecyclerView, SwipeRefreshLayout and its progressBar and
 * progressBarPagination spinners, all looked up under the given root. Only the two-argument
 * constructor exists, because a fragment has no window of its own, so the caller passes the
 * fragment's inflated view. Every view is required. unbind drops the references to that view tree
 * and must be called once.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class NewNewsFragment_ViewBinding implements Unbinder {
  private NewNewsFragment target;

  @UiThread
  public NewNewsFragment_ViewBinding(NewNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarPagination = Utils.findRequiredViewAsType(source, R.id.loading_progress_pagination, "field 'progressBarPagination'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNewsFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.progressBarPagination = null;
  }
}
