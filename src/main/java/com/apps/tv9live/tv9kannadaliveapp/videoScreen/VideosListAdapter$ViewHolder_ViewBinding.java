/*
 * Binds the six view fields of a VideosListAdapter.ViewHolder to the matching views in an inflated
 * row, and clears them again. The constructor looks up each id under the given root view and
 * stores the typed view on the holder. unbind nulls those fields and drops the holder reference,
 * so each binding can be cleared only once.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class VideosListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private VideosListAdapter.ViewHolder target;

  @UiThread
  public VideosListAdapter$ViewHolder_ViewBinding(VideosListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the holder field in the error that findRequiredViewAsType raises when
    // the id is absent under source or the view is not of the given class.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.videoDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDurationText'", TextView.class);
    target.videoTitleText = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitleText'", TextView.class);
    target.videoUploadedText = Utils.findRequiredViewAsType(source, R.id.video_uploaded_text, "field 'videoUploadedText'", TextView.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
    target.adContainerNativeNewsList = Utils.findRequiredViewAsType(source, R.id.adPlaceholderNewsList, "field 'adContainerNativeNewsList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosListAdapter.ViewHolder target = this.target;
    // A second call throws here instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder, which may outlive this binding.
    target.videoThumbnail = null;
    target.videoDurationText = null;
    target.videoTitleText = null;
    target.videoUploadedText = null;
    target.videoCardView = null;
    target.adContainerNativeNewsList = null;
  }
}
