/*
 * Connects StoryPageFragment's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor resolves each id inside the given root view and assigns the
 * result to a field of the target fragment. unbind clears the same fields and drops the target.
 * The constructor must run after the fragment's layout exists, and unbind may run only once after
 * that, so the fragment keeps no references to a discarded view hierarchy.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class StoryPageFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private StoryPageFragment target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws IllegalStateException naming the
   * field if the id is missing from source or the view is not of the expected class. A layout
   * change that drops or retypes one of these ids therefore fails here at bind time, not later
   * with a null field.
   */
  public StoryPageFragment_ViewBinding(StoryPageFragment target, View source) {
    this.target = target;

    target.articleImage = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImage'", ImageView.class);
    target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleText'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The VOD thumbnail, play icon and title are bound from three separate ids, and all three must
    // be present in the same layout.
    target.imageViewVODThumbnail = Utils.findRequiredViewAsType(source, R.id.imageViewVOD, "field 'imageViewVODThumbnail'", ImageView.class);
    target.imageViewVODPlayIcon = Utils.findRequiredViewAsType(source, R.id.imageViewVODPlay, "field 'imageViewVODPlayIcon'", ImageView.class);
    target.textViewVODTitle = Utils.findRequiredViewAsType(source, R.id.textViewVODTitle, "field 'textViewVODTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.layoutUpper = Utils.findRequiredViewAsType(source, R.id.layoutUpper, "field 'layoutUpper'", LinearLayout.class);
    target.layoutLower = Utils.findRequiredViewAsType(source, R.id.layoutLower, "field 'layoutLower'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.articlePubDate = Utils.findRequiredViewAsType(source, R.id.article_published_date, "field 'articlePubDate'", TextView.class);
    target.articleAuthor = Utils.findRequiredViewAsType(source, R.id.article_author, "field 'articleAuthor'", TextView.class);
    // Two different RecyclerViews are bound: recyclerView comes from recycler_view and
    // storyRecyclerView from recycler_view_article_story, so the two ids must not be swapped.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.storyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_article_story, "field 'storyRecyclerView'", RecyclerView.class);
    target.webViewImageFormat = Utils.findRequiredViewAsType(source, R.id.webViewImageFormat, "field 'webViewImageFormat'", WebView.class);
    target.progressBarImageFormat = Utils.findRequiredViewAsType(source, R.id.progressBarImageFormat, "field 'progressBarImageFormat'", ProgressBar.class);
    // Every ad container is looked up as a RelativeLayout; changing one to another view class in
    // the layout makes its typed lookup fail.
    target.adgebraAdContainer = Utils.findRequiredViewAsType(source, R.id.adgebraViewBottom, "field 'adgebraAdContainer'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adContainerBottom'", RelativeLayout.class);
    target.adContainerUp = Utils.findRequiredViewAsType(source, R.id.adViewUp, "field 'adContainerUp'", RelativeLayout.class);
    target.adContainerOutSide = Utils.findRequiredViewAsType(source, R.id.adViewOutSide, "field 'adContainerOutSide'", RelativeLayout.class);
    target.adContainerLandscapeVod = Utils.findRequiredViewAsType(source, R.id.adViewLandscapeVod, "field 'adContainerLandscapeVod'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The two placeholder frames are FrameLayouts, unlike the RelativeLayout ad containers above,
    // so their layout tags must match this type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStory, "field 'frameLayout'", FrameLayout.class);
    target.frameLayoutBottom = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStoryBottom, "field 'frameLayoutBottom'", FrameLayout.class);
    target.progressHorizontalStory = Utils.findRequiredViewAsType(source, R.id.progressHorizontalStory, "field 'progressHorizontalStory'", ProgressBar.class);
    target.adViewLayoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewLayoutContainerBottom, "field 'adViewLayoutContainerBottom'", LinearLayout.class);
  }

  /**
   * Clears the target reference before the fields, so a second call hits the null check and throws
   * IllegalStateException instead of silently clearing again.
   */
  @Override
  public void unbind() {
    StoryPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.articleImage = null;
    target.articleTitleText = null;
    target.textView = null;
    target.imageViewVODThumbnail = null;
    target.imageViewVODPlayIcon = null;
    target.textViewVODTitle = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.textViewTitle = null;
    target.layoutUpper = null;
    target.layoutLower = null;
    target.nestedScrollView = null;
    target.articlePubDate = null;
    target.articleAuthor = null;
    target.recyclerView = null;
    target.storyRecyclerView = null;
    target.webViewImageFormat = null;
    target.progressBarImageFormat = null;
    target.adgebraAdContainer = null;
    target.adContainer = null;
    target.adContainerBottom = null;
    target.adContainerUp = null;
    target.adContainerOutSide = null;
    target.adContainerLandscapeVod = null;
    target.progressBar = null;
    target.frameLayout = null;
    target.frameLayoutBottom = null;
    target.progressHorizontalStory = null;
    target.adViewLayoutContainerBottom = null;
  }
}
