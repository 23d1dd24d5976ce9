/*
 * Binds the four views of a single live TV channel row to the fields of the adapter's ViewHolder,
 * and unbind clears them again. It has only the two-argument constructor, so the holder passes
 * itself together with its row view.
 */
package com.apps.tv9live.tv9kannadaliveapp.liveTV;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

@SuppressWarnings("ALL")
public class LiveTvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveTvAdapter.ViewHolder target;

    @UiThread
    public LiveTvAdapter$ViewHolder_ViewBinding(LiveTvAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageViewChannel = Utils.findRequiredViewAsType(source, R.id.imageViewChannel, "field 'imageViewChannel'", ImageView.class);
        // These three rows use the untyped lookup, so the fields receive plain Views with no type
        // check; only the channel image is checked as an ImageView.
        target.viewChannel = Utils.findRequiredView(source, R.id.viewChannel, "field 'viewChannel'");
        target.viewChannelBlur = Utils.findRequiredView(source, R.id.viewChannelBlur, "field 'viewChannelBlur'");
        target.constraintLayoutChannel = Utils.findRequiredView(source, R.id.constraintLayoutChannel, "field 'constraintLayoutChannel'");
    }

    @Override
    public void unbind() {
        LiveTvAdapter.ViewHolder target = this.target;
        // Clearing is allowed once; calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imageViewChannel = null;
        target.viewChannel = null;
        target.viewChannelBlur = null;
        target.constraintLayoutChannel = null;
    }
}
