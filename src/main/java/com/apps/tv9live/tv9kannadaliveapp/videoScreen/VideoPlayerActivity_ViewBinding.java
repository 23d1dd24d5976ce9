/*
 * Connects VideoPlayerActivity's view fields to views found in a source view. The one-argument
 * constructor uses the activity window's decor view as the source. unbind nulls the same nine
 * fields, and calling it a second time throws.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // The decor view contains the whole window, so any ID in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    target.videoDetailsText = Utils.findRequiredViewAsType(source, R.id.video_details_text, "field 'videoDetailsText'", TextView.class);
    target.videoDescriptionText = Utils.findRequiredViewAsType(source, R.id.video_description_text, "field 'videoDescriptionText'", TextView.class);
    target.videoDetailsLayout = Utils.findRequiredViewAsType(source, R.id.video_details_layout, "field 'videoDetailsLayout'", RelativeLayout.class);
    target.adContainerTop = Utils.findRequiredViewAsType(source, R.id.adViewVidTop, "field 'adContainerTop'", RelativeLayout.class);
    target.adContainerLandscape = Utils.findRequiredViewAsType(source, R.id.adViewVidLandscape, "field 'adContainerLandscape'", RelativeLayout.class);
    target.imageViewVideoBack = Utils.findRequiredViewAsType(source, R.id.imageViewVideoBack, "field 'imageViewVideoBack'", ImageView.class);
    // findRequiredView performs no type cast, so viewToolbar is filled as a plain View.
    target.viewToolbar = Utils.findRequiredView(source, R.id.viewToolbar, "field 'viewToolbar'");
  }

  @Override
  public void unbind() {
    // After target is set to null, a repeated unbind throws IllegalStateException instead of
    // running again.
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.shareButton = null;
    target.videoDetailsText = null;
    target.videoDescriptionText = null;
    target.videoDetailsLayout = null;
    target.adContainerTop = null;
    target.adContainerLandscape = null;
    target.imageViewVideoBack = null;
    target.viewToolbar = null;
  }
}
