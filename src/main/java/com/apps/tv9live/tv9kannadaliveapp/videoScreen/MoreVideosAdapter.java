/*
 * Feeds a RecyclerView from one mixed list that holds video items (ShowcaseVideoResponse) and
 * AdView objects, choosing a row layout from each element's type. Video rows show a title, a
 * relative upload time, a formatted duration and a thumbnail loaded with Picasso; ad rows only
 * host the AdView already in the list. Tapping a video either hands it to a player already in
 * picture-in-picture mode or starts VideoPlayerActivity with the video sent as a one-element JSON
 * list. The caller owns the list, fills it and calls notifyDataSetChanged; this adapter never
 * changes it.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.evvolin.model.VODModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MoreVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Elements are either ShowcaseVideoResponse or AdView. Any other type would fail the cast in
     * onBindViewHolder.
     */
    private List<Object> showcaseVideoResponses;
    private final PrefManager prefManager;
    private ArrayList<VODModel> listOfVOD;
    private VideoPlayerActivity videoPlayerActivity;
    private ArrayList<AdView> adViewList;
    /**
     * View type for AdView elements; every other element is a video row with type 1.
     */
    private final int AD_TYPE = 2;

    MoreVideosAdapter(Context c, List<Object> showcaseVideoResponses, ArrayList<AdView> adViewList) {
        this.showcaseVideoResponses = showcaseVideoResponses;
        this.adViewList = adViewList;
        this.context = c;
        prefManager = new PrefManager(c);
    }


    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = getItem(position);
        if (recyclerViewItem instanceof AdView) {
            return AD_TYPE;
        }

        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;
        // Replaced with the parent's context. The click handler uses it to start the player
        // activity and to log analytics.
        context = parent.getContext();
        if (viewType == AD_TYPE) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_layout,
                            parent,
                            false);
            return new AdViewHolder(itemView);
        }

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_videos_item_layout,
                        parent,
                        false);
        return new ViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {

        int viewType = getItemViewType(i);
        // Ad rows return early whether or not anything was attached. If the rectangular preference
        // is off, the row stays empty.
        if (viewType == AD_TYPE) {
            if (prefManager.shouldShowRectangularAd()) {
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                AdView adView = (AdView) getItem(i);
                ViewGroup adCardView = adViewHolder.relativeLayout;
                if (adCardView.getChildCount() > 0)
                    adCardView.removeAllViews();
                // A view can have only one parent, and Android throws if a view that already has a
                // parent is added. The AdView is therefore detached from any recycled row that
                // held it before it is moved here.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                adCardView.addView(adView);
            }
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;

        final ShowcaseVideoResponse item = (ShowcaseVideoResponse) getItem(i);

        holder.videoTitleText.setText(item.getTitle());

        String time = Commons.getRelativeTime(String.valueOf(item.getUploadTime()));

        holder.videoUploadedText.setText(time);

        // The duration is in seconds. Example: 3725 gives 62 minutes and 5 seconds, which becomes
        // 1 hour and 2 minutes, so the row shows "01:02:05". 125 seconds has no hours and shows
        // "02:05".
        int durationMinutes = item.getDuration().intValue() / 60;
        int durationSeconds = item.getDuration().intValue() % 60;
        int durationHours = 0;
        if (durationMinutes >= 60) {
            durationHours = durationMinutes / 60;
            durationMinutes = durationMinutes % 60;
        }

        String durationInSeconds = String.format("%02d", durationSeconds);
        String durationInMinutes = String.format("%02d", durationMinutes);
        String durationInHours = String.format("%02d", durationHours);


        if (durationHours == 0) {
            String duration = String.format("%s:%s", durationInMinutes, durationInSeconds);
            holder.videoDurationText.setText(duration);
        } else {
            String duration = String.format("%s:%s:%s", durationInHours, durationInMinutes, durationInSeconds);
            holder.videoDurationText.setText(duration);
        }


        // Every video row hides both native ad frames.
        holder.adViewVideoListNative.setVisibility(View.GONE);
        holder.adViewVideoListAdvanceNative.setVisibility(View.GONE);


        try {

            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty()) {

                // run() is called directly instead of start(), so no new thread is created and the
                // Picasso request is issued on the thread that binds the row.
                new Thread() {
                    @Override
                    public void run() {
                        try {

                            // Thumbnails are scaled to 256x144, and a placeholder drawable is
                            // shown if the load fails. Rows with a null or empty URL skip the load
                            // and keep whatever image the recycled view already had.
                            Picasso.get()
                                    .load(item.getThumbnailUrl())
                                    .resize(256, 144)
                                    .error(R.drawable.ic_image_dummy)
                                    .into(holder.videoThumbnail);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }.run();


            }

            // Each tap builds a new one-element list for the tapped video, with an empty third
            // argument.
            holder.videoCardView.setOnClickListener(v -> {

                listOfVOD = new ArrayList<>();
                // This VideoPlayerActivity object is created only to call its PiP query and
                // changeVideo; it is never started as an activity.
                videoPlayerActivity = new VideoPlayerActivity();

                listOfVOD.clear();
                String url = item.getVideoUrl();

                listOfVOD.add(new VODModel(item.getTitle(), url, "", item.getId()));

                // In picture-in-picture mode, nothing happens when the player is not ready for a
                // new video; no new activity is started in that case.
                if (videoPlayerActivity.isVideoInPipMode()) {

                    try {

                        if (videoPlayerActivity.isPlayerReadyForNewVideo()) {

                            // in picture-in-picture mode the running player switches to the new video
                            videoPlayerActivity.changeVideo(Application.appChannelName, listOfVOD, item.getDescription(), item.getDuration(), item.getUploadTime());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    try {

                        // Outside PiP mode, the player is started with the channel name,
                        // description, upload time, duration and the VOD list serialized to JSON
                        // under "vod_url_list".
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("ChannelName", Application.appChannelName);
                        intent.putExtra("description", item.getDescription());
                        intent.putExtra("pub_date", item.getUploadTime());
                        intent.putExtra("duration", item.getDuration());


                        String listOfVODString = new Gson().toJson(listOfVOD);
                        intent.putExtra("vod_url_list", listOfVODString);


                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                // The play event is logged for every tap, even when the PiP branch switched
                // nothing.
                Commons.logVideoPlayed(FirebaseAnalytics.getInstance(context), "video_list", item.getTitle(), item.getId());


            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Object getItem(int position) {
        return showcaseVideoResponses.get(position);
    }

    @Override
    public int getItemCount() {

        return showcaseVideoResponses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;

        @BindView(R.id.video_duration_text)
        TextView videoDurationText;

        @BindView(R.id.video_title)
        TextView videoTitleText;

        @BindView(R.id.video_uploaded_text)
        TextView videoUploadedText;

        @BindView(R.id.videoCardView)
        CardView videoCardView;

        @BindView(R.id.adViewVideoListNative)
        FrameLayout adViewVideoListNative;

        @BindView(R.id.adViewVideoListAdvanceNative)
        FrameLayout adViewVideoListAdvanceNative;

        @BindView(R.id.adViewVideoListRectangular)
        RelativeLayout adViewVideoListRectangular;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Attaches an AdView to a video row's rectangular container and starts a fresh load. It hides
     * the container when the preference is off or the ad is disabled, and detaches the view from
     * any earlier parent first.
     */
    private void callRectangularBanner(ViewHolder holder, final AdView adView) {

        if (prefManager.shouldShowRectangularAd()) {
            holder.adViewVideoListRectangular.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (holder.adViewVideoListRectangular.getChildCount() > 0)
                holder.adViewVideoListRectangular.removeAllViews();
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            holder.adViewVideoListRectangular.addView(adView);
            adView.loadAd(adRequest);

            if (!adView.isEnabled()) {

                holder.adViewVideoListRectangular.setVisibility(View.GONE);
            }

        } else {
            holder.adViewVideoListRectangular.setVisibility(View.GONE);
        }


    }

    /**
     * Converts a timestamp in "yyyy-MM-dd HH:mm:ss" form, or the same form without the space, into
     * a relative phrase based on whole minutes elapsed. Unparseable or future dates return the
     * input unchanged. Example: 90 minutes gives hrs 1 and minutes 30, so the result is "1 hour 30
     * minutes ago". 121 minutes has a remainder of 1, which is not above 1, so the result is "2
     * hours ago". Months count as 30 days and years as 360 days.
     */
    private String getDateTime(String strDate) {
        long time = Calendar.getInstance().getTimeInMillis();
        Date date = null;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(strDate);

        } catch (ParseException e) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
                date = sdf.parse(strDate);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return strDate;
            }
        }
        if (date != null) {
            long min = (time - date.getTime()) / (1 * 60 * 1000);
            if (min < 0) {
                return strDate;
            } else if (min < 60) {
                if (min == 0)
                    return "just now";
                if (min == 1)
                    return min + " minute ago";
                return min + " minutes ago";
            } else if (min < 24 * 60) {
                if (min == 60)
                    return (min / 60) + " hour ago";
                long hrs = min / 60;
                long minutes = min % 60;

                if (minutes > 1) {
                    if (hrs > 1)
                        return hrs + " hours " + minutes + " minutes ago";
                    else
                        return hrs + " hour " + minutes + " minutes ago";
                } else {
                    return hrs + " hours ago";
                }

            } else if (min < 30 * 24 * 60) {
                long days = min / (24 * 60);
                if (days == 1)
                    return days + " day ago";
                return days + " days ago";
            } else if (min < 12 * 30 * 24 * 60) {
                long months = min / (30 * 24 * 60);
                if (months == 1)
                    return months + " month ago";
                return months + " months ago";
            } else {
                long years = min / (12 * 30 * 24 * 60);
                if (years == 1)
                    return years + " year ago";
                return years + " years ago";
            }
        }
        return strDate;
    }

    /**
     * Holds the container for an ad row. Despite its name, the field is a LinearLayout found by
     * the relative_layout id.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;

        AdViewHolder(View view) {
            super(view);

            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }
}
