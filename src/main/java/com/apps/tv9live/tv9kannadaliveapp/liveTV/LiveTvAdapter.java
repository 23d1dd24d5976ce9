/*
 * Shows live TV channels as rows of icons and tracks one selected row, starting with the first.
 * Each bind loads the channel icon and picks the selected or unselected overlay by comparing the
 * row position with selectedPos. Tapping an unselected row asks a hosting LiveTvActivity to switch
 * channel, logs the play to analytics, and then redraws the old and new selected rows.
 */
package com.apps.tv9live.tv9kannadaliveapp.liveTV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.LivetvItem;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Typed as Object, but onBindViewHolder casts every entry to LivetvItem, so it must hold only
     * those.
     */
    private List<Object> liveTVList;
    /**
     * Position of the highlighted row; 0 at start, and -1 draws every row in the unselected style.
     */
    int selectedPos;
    Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    LiveTvAdapter(Context context, List<Object> positingLists) {
        this.context = context;
        liveTVList = positingLists;

        selectedPos = 0;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    // Provide a reference to the views for each data item
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewChannel)
        ImageView imageViewChannel;
        @BindView(R.id.viewChannel)
        View viewChannel;
        @BindView(R.id.viewChannelBlur)
        View viewChannelBlur;
        @BindView(R.id.constraintLayoutChannel)
        View constraintLayoutChannel;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        // inflate the layout.
        View v;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_live_tv_activity, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Shares the caller's list, so changes made to it outside the adapter show up here.
     */
    private Object getItem(int position) {
        return liveTVList.get(position);
    }

    @Override
    public int getItemCount() {
        return liveTVList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final LivetvItem currentItem = (LivetvItem) getItem(position);

        // This will load the channel icon
        final Thread loaderThread = new Thread() {
            public void run() {
                try {
                    // Skips the memory cache and does not store the result, so the icon is
                    // requested again on every bind.
                    Picasso.get().load(currentItem.getIcon())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.imageViewChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the pending request is cancelled and the image cleared, so a
                    // recycled row does not keep the previous channel's icon.
                    Picasso.get().cancelRequest(viewHolder.imageViewChannel);
                    viewHolder.imageViewChannel.setImageDrawable(null);
                }
            }
        };

        // Calling run rather than start executes the body right here on the calling thread; no
        // separate thread is created.
        loaderThread.run();

        // set bold channel visible
        if (selectedPos == -1) {
            viewHolder.viewChannel.setVisibility(View.GONE);
            viewHolder.viewChannelBlur.setVisibility(View.VISIBLE);

        } else {
            // Exactly one overlay is visible per row: the bold view on the selected row, the
            // blurred view on all others.
            if (selectedPos == position) {
                viewHolder.viewChannel.setVisibility(View.VISIBLE);
                viewHolder.viewChannelBlur.setVisibility(View.GONE);
            } else {

                viewHolder.viewChannel.setVisibility(View.GONE);
                viewHolder.viewChannelBlur.setVisibility(View.VISIBLE);

            }
        }
        // The tap is ignored when the bold view is showing, which after binding means the row is
        // already the selected one.
        viewHolder.constraintLayoutChannel.setOnClickListener(v -> {
            // This will work if the bold channel is not visible
            if (viewHolder.viewChannel.getVisibility() == View.GONE) {

                // Live TV video change code
                if (context instanceof LiveTvActivity) {

                    ((LiveTvActivity) context).changeChannelFromLiveTV(currentItem.getChannel());
                    // Both the channel switch and the analytics event happen only when the
                    // adapter's context is a LiveTvActivity; the selection below still moves
                    // either way.
                    Commons.logLiveTVChannelPlayed(mFirebaseAnalytics, currentItem.getChannel());

                }

                // Redraws both rows: with selectedPos 0 and a tap on row 2, row 0 is rebound as
                // unselected, then selectedPos becomes 2 and row 2 is rebound as selected.
                if (selectedPos != position) {

                    // Notify the previous selected item view
                    notifyItemChanged(selectedPos);

                    selectedPos = position;

                    // notify the selected item
                    notifyItemChanged(selectedPos);


                }
            }
        });
    }
}
