/*
 * Wires the views of LiveBlogActivity marked with @BindView: it finds each required view by id in
 * a source view and stores it in the matching field. The one-argument constructor uses the
 * activity's window decor view as the source. unbind clears the same fields and can run only once
 * per binding. arrow_back, share_button and bookmarkButton are not among these fields; the
 * activity looks them up itself.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LiveBlogActivity_ViewBinding implements Unbinder {
  private LiveBlogActivity target;

  /**
   * Gets the decor view from the activity's window, so it can only run once setContentView has
   * installed the layout.
   */
  public LiveBlogActivity_ViewBinding(LiveBlogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveBlogActivity_ViewBinding(LiveBlogActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name as text so that a missing view, or one of the wrong type,
    // can be reported by field. The returned view is cast to the given class.
    target.articleImage = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImage'", ImageView.class);
    target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.articlePubDate = Utils.findRequiredViewAsType(source, R.id.article_published_date, "field 'articlePubDate'", TextView.class);
    target.articleAuthor = Utils.findRequiredViewAsType(source, R.id.article_author, "field 'articleAuthor'", TextView.class);
    target.articleStory = Utils.findRequiredViewAsType(source, R.id.article_story, "field 'articleStory'", TextView.class);
    target.recyclerViewLiveBlog = Utils.findRequiredViewAsType(source, R.id.recycler_view_live_blog, "field 'recyclerViewLiveBlog'", RecyclerView.class);
    target.adContainerUp = Utils.findRequiredViewAsType(source, R.id.adViewUp, "field 'adContainerUp'", RelativeLayout.class);
    target.adContainerOutSide = Utils.findRequiredViewAsType(source, R.id.adViewOutSide, "field 'adContainerOutSide'", RelativeLayout.class);
    target.progressBarRefresh = Utils.findRequiredViewAsType(source, R.id.progressBarRefresh, "field 'progressBarRefresh'", ProgressBar.class);
    target.imageViewRefresh = Utils.findRequiredViewAsType(source, R.id.imageViewRefresh, "field 'imageViewRefresh'", ImageView.class);
    target.imageViewLive = Utils.findRequiredViewAsType(source, R.id.imageViewLive, "field 'imageViewLive'", ImageView.class);
  }

  /**
   * Nulls every field this binding set, so the activity no longer references those views.
   */
  @Override
  public void unbind() {
    LiveBlogActivity target = this.target;
    // Clearing this.target first makes a second unbind call fail with IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleImage = null;
    target.articleTitleText = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.textViewTitle = null;
    target.nestedScrollView = null;
    target.articlePubDate = null;
    target.articleAuthor = null;
    target.articleStory = null;
    target.recyclerViewLiveBlog = null;
    target.adContainerUp = null;
    target.adContainerOutSide = null;
    target.progressBarRefresh = null;
    target.imageViewRefresh = null;
    target.imageViewLive = null;
  }
}
