/*
 * Connects VideoFragment's view fields to the views in its inflated layout. The constructor looks
 * up each of the 14 IDs in the source view, checks its type and assigns it to the matching field.
 * unbind sets those same fields back to null, so the fragment no longer holds references to views,
 * and a second unbind call is rejected.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

import me.relex.circleindicator.CircleIndicator;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * findRequiredViewAsType throws when an ID is missing from source or has the wrong type; the
   * quoted field name is used in that error message.
   */
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.loading_progress1, "field 'progressBar1'", ProgressBar.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", RelativeLayout.class);
    target.buttonLoadMore = Utils.findRequiredViewAsType(source, R.id.buttonLoadMore, "field 'buttonLoadMore'", Button.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDurationText'", TextView.class);
    target.viewFirstVideo = Utils.findRequiredViewAsType(source, R.id.viewFirstVideo, "field 'viewFirstVideo'", ConstraintLayout.class);
    target.frameLayoutBottom = Utils.findRequiredViewAsType(source, R.id.flAdplaceholderStoryBottom, "field 'frameLayoutBottom'", FrameLayout.class);
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adContainerBottom'", RelativeLayout.class);
    target.adViewLayoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewLayoutContainerBottom, "field 'adViewLayoutContainerBottom'", LinearLayout.class);
  }

  /**
   * Clears every field that the constructor set. Afterwards, any access to these views through the
   * fragment finds null.
   */
  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Clearing target first makes each binding single-use, so a repeated unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
    target.progressBar = null;
    target.progressBar1 = null;
    target.recyclerViewVideo = null;
    target.adContainer = null;
    target.buttonLoadMore = null;
    target.videoThumbnail = null;
    target.videoTitle = null;
    target.videoDurationText = null;
    target.viewFirstVideo = null;
    target.frameLayoutBottom = null;
    target.adContainerBottom = null;
    target.adViewLayoutContainerBottom = null;
  }
}
