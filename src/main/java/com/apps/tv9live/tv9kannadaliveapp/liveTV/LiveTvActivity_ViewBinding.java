/*
 * Connects an activity's fields to the views in its layout. The constructor looks up each view by
 * resource id in a source view and assigns it to the matching field, and unbind sets every one of
 * those fields back to null. The binding can be cleared only once.
 */
package com.apps.tv9live.tv9kannadaliveapp.liveTV;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("ALL")
public class LiveTvActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private LiveTvActivity target;

    @UiThread
    public LiveTvActivity_ViewBinding(LiveTvActivity target) {
        // With no source view given, the lookups search the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveTvActivity_ViewBinding(LiveTvActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from the layout or the view is not of the requested type.
        target.recyclerViewLiveTv = Utils.findRequiredViewAsType(source, R.id.recyclerViewLiveTv, "field 'recyclerViewLiveTv'", RecyclerView.class);
        target.textViewLV = Utils.findRequiredViewAsType(source, R.id.textViewLV, "field 'textViewLV'", TextView.class);
        target.recyclerViewRelatedVideos = Utils.findRequiredViewAsType(source, R.id.recyclerViewRelatedVideos, "field 'recyclerViewRelatedVideos'", RecyclerView.class);
        target.progressBarVideo = Utils.findRequiredViewAsType(source, R.id.progressBarVideo, "field 'progressBarVideo'", ProgressBar.class);
        // Some resource ids differ from the field names: adViewLive feeds adContainer,
        // vid_player_view feeds playerView and fl_adplaceholder feeds frameLayout.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adViewLive, "field 'adContainer'", RelativeLayout.class);
        target.imageViewBackLive = Utils.findRequiredViewAsType(source, R.id.imageViewBackLive, "field 'imageViewBackLive'", ImageView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.vid_player_view, "field 'playerView'", PlayerView.class);
        target.belowContainer = Utils.findRequiredViewAsType(source, R.id.belowContainer, "field 'belowContainer'", ConstraintLayout.class);
        target.adContainerLandscape = Utils.findRequiredViewAsType(source, R.id.adViewLandscape, "field 'adContainerLandscape'", RelativeLayout.class);
        target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adViewLiveBottom, "field 'adContainerBottom'", RelativeLayout.class);
        // The only untyped lookup here, so viewTool is assigned as a plain View with no type
        // check.
        target.viewTool = Utils.findRequiredView(source, R.id.viewTool, "field 'viewTool'");
        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveTvActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the fields after clearing target drops the activity's references to its views.
        target.recyclerViewLiveTv = null;
        target.textViewLV = null;
        target.recyclerViewRelatedVideos = null;
        target.progressBarVideo = null;
        target.adContainer = null;
        target.imageViewBackLive = null;
        target.playerView = null;
        target.belowContainer = null;
        target.adContainerLandscape = null;
        target.adContainerBottom = null;
        target.viewTool = null;
        target.imageViewIcon = null;
        target.frameLayout = null;
    }
}
