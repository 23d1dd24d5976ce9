/*
 * Looks up a video row's views by id inside a given root view and assigns them to the fields of a
 * MoreVideosAdapter.ViewHolder; unbind clears those fields again.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class MoreVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MoreVideosAdapter.ViewHolder target;

  /**
   * Each lookup fails if the id is absent from source or the view has a different type. The quoted
   * field name is used only in that failure message.
   */
  public MoreVideosAdapter$ViewHolder_ViewBinding(MoreVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDurationText'", TextView.class);
    target.videoTitleText = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitleText'", TextView.class);
    target.videoUploadedText = Utils.findRequiredViewAsType(source, R.id.video_uploaded_text, "field 'videoUploadedText'", TextView.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
    target.adViewVideoListNative = Utils.findRequiredViewAsType(source, R.id.adViewVideoListNative, "field 'adViewVideoListNative'", FrameLayout.class);
    target.adViewVideoListAdvanceNative = Utils.findRequiredViewAsType(source, R.id.adViewVideoListAdvanceNative, "field 'adViewVideoListAdvanceNative'", FrameLayout.class);
    target.adViewVideoListRectangular = Utils.findRequiredViewAsType(source, R.id.adViewVideoListRectangular, "field 'adViewVideoListRectangular'", RelativeLayout.class);
  }

  /**
   * Can succeed only once per binding. A second call finds target null and throws, so callers must
   * not unbind twice.
   */
  @Override
  public void unbind() {
    MoreVideosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.videoDurationText = null;
    target.videoTitleText = null;
    target.videoUploadedText = null;
    target.videoCardView = null;
    target.adViewVideoListNative = null;
    target.adViewVideoListAdvanceNative = null;
    target.adViewVideoListRectangular = null;
  }
}
