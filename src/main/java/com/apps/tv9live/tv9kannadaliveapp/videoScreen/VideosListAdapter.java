/*
 * Feeds a RecyclerView with video rows built from a list of showcase video responses. Each bind
 * casts the list item to ShowcaseVideoResponse and fills in the title, the relative upload time
 * and a formatted duration. It also requests a 256x144 thumbnail from Picasso and hides the row's
 * ad container. Tapping a row wraps that video in a one-item VODModel list. The list goes either
 * to VideoPlayerActivity.changeVideo or, as JSON, into the intent that starts that activity, and
 * the play is then logged to Firebase Analytics.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class VideosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference. Items are typed Object, but onBindViewHolder casts every
     * one to ShowcaseVideoResponse, so any other type fails there with ClassCastException.
     */
    private final List<Object> showcaseVideoResponses;
    private final PrefManager prefManager;
    /**
     * Replaced by the parent's context in each onCreateViewHolder. It starts the player activity
     * and supplies the analytics instance.
     */
    private Context context;
    /**
     * Rebuilt on each row tap, so it only ever holds the one tapped video.
     */
    private ArrayList<VODModel> listOfVOD;
    private VideoPlayerActivity videoPlayerActivity;

    VideosListAdapter(Context context, List<Object> showcaseVideoResponses) {
        this.showcaseVideoResponses = showcaseVideoResponses;
        this.context = context;
        prefManager = new PrefManager(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_videos_list_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ShowcaseVideoResponse currentVideo = (ShowcaseVideoResponse) getItem(position);

        viewHolder.videoTitleText.setText(currentVideo.getTitle());

        // Relative upload time of the video.
        String dateTime = Commons.getRelativeTime(String.valueOf(currentVideo.getUploadTime()));
        viewHolder.videoUploadedText.setText(dateTime);

        // Splits the duration in seconds into hours, minutes and seconds. For example, 3725 s
        // gives min 62 and sec 5, then hour 1 and min 2, shown as "01:02:05". 125 s keeps hour 0
        // and is shown as "02:05".
        int min = currentVideo.getDuration() / 60;
        int sec = currentVideo.getDuration() % 60;
        int hour = 0;
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        String secs = String.format("%02d", sec);
        String minus = String.format("%02d", min);
        String hr = String.format("%02d", hour);
        if (hour == 0) {
            viewHolder.videoDurationText.setText(String.format("%s:%s", minus, secs));
        } else {
            viewHolder.videoDurationText.setText(String.format("%s:%s:%s", hr, minus, secs));
        }

        // Load video thumbnail
        try {
            // A null or empty URL skips the Picasso request entirely.
            if (currentVideo.getThumbnailUrl() != null && !currentVideo.getThumbnailUrl().isEmpty()) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Picasso scales the image to 256x144 and shows ic_image_dummy if the
                            // load fails.
                            Picasso.get()
                                    .load(currentVideo.getThumbnailUrl())
                                    .resize(256, 144)
                                    .error(R.drawable.ic_image_dummy)
                                    .into(viewHolder.videoThumbnail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.run();
            }


            // Set click listener on the video card
            viewHolder.videoCardView.setOnClickListener(view -> {
                // A fresh one-item list is built on each tap, so only this row's video is passed
                // to the player.
                listOfVOD = new ArrayList<>();
                videoPlayerActivity = new VideoPlayerActivity();
                listOfVOD.clear();
                String videoUrl = currentVideo.getVideoUrl();
                listOfVOD.add(new VODModel(currentVideo.getTitle(), videoUrl, "", currentVideo.getId()));

                // Check if the video player is in PiP mode.
                if (videoPlayerActivity.isVideoInPipMode()) {
                    // Video player is in PiP mode, change video within the PiP
                    try {
                        // changeVideo runs only when the player reports it is ready. Otherwise
                        // this branch does nothing, and only the analytics log below follows.
                        if (videoPlayerActivity.isPlayerReadyForNewVideo()) {
                            videoPlayerActivity.changeVideo(Application.appChannelName, listOfVOD, currentVideo.getDescription(), currentVideo.getDuration(), currentVideo.getUploadTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Video player is not in PiP mode, start a new instance of VideoPlayerActivity
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("ChannelName", Application.appChannelName);
                        intent.putExtra("description", currentVideo.getDescription());
                        intent.putExtra("pub_date", currentVideo.getUploadTime());
                        intent.putExtra("duration", currentVideo.getDuration());
                        // The VOD list travels as a Gson JSON string under vod_url_list, beside
                        // the other extras under these literal keys. The receiving activity has to
                        // read the same key names.
                        intent.putExtra("vod_url_list", new Gson().toJson(listOfVOD));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after either branch on every tap, even when that branch caught an
                // exception, and tags the event with the source video_list.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Commons.logVideoPlayed(firebaseAnalytics, "video_list", currentVideo.getTitle(), currentVideo.getId());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ViewHolder) holder).adContainerNativeNewsList.setVisibility(View.GONE);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    private Object getItem(int position) {
        return showcaseVideoResponses.get(position);
    }


    @Override
    public int getItemCount() {
        return showcaseVideoResponses.size();
    }


    /**
     * Turns text in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into a relative English phrase. The Z
     * is matched as a literal, and the time is read in the device's default zone. Input that fails
     * to parse, or that lies in the future, is returned unchanged.
     */
    private String getDateTime(String dateTime) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return dateTime;
            }
        }
        long diffInMinutes;
        if (date != null) {
            // Whole minutes elapsed, with the remainder truncated by integer division.
            diffInMinutes = (currentTimeMillis - date.getTime()) / (1000 * 60);
            if (diffInMinutes < 0) {
                return dateTime;
            } else if (diffInMinutes < 60) {
                if (diffInMinutes == 0) {
                    return "just now";
                } else if (diffInMinutes == 1) {
                    return String.valueOf(diffInMinutes) + " minute ago";
                } else {
                    return String.valueOf(diffInMinutes) + " minutes ago";
                }
            } else if (diffInMinutes < (24 * 60)) {
                // Under a day the phrase depends on the minutes left over. For 150 minutes, 150/60
                // is 2 and 150%60 is 30, giving "2 hours 30 minutes ago". For 90 minutes the
                // result is "1 hour 30 minutes ago". When the remainder is 0 or 1, the phrase
                // keeps only the hour count.
                if (diffInMinutes == 60) {
                    return (diffInMinutes / 60) + " hour ago";
                } else {
                    if ((diffInMinutes % 60) > 1) {
                        if ((diffInMinutes / 60) > 1) {
                            return (diffInMinutes / 60) + " hours " + (diffInMinutes % 60) + " minutes ago";
                        } else {
                            return (diffInMinutes / 60) + " hour " + (diffInMinutes % 60) + " minutes ago";
                        }
                    } else {
                        return (diffInMinutes / 60) + " hours ago";
                    }
                }
            } else if (diffInMinutes < (30 * (24 * 60))) {
                // Days are whole 1440-minute units, from 1 up to 29. For example, 2880 minutes
                // reads "2 days ago".
                if ((diffInMinutes / (24 * 60)) == 1) {
                    return (diffInMinutes / (24 * 60)) + " day ago";
                } else {
                    return (diffInMinutes / (24 * 60)) + " days ago";
                }
            } else if (diffInMinutes < (12 * (30 * (24 * 60)))) {
                // A month is counted as 30 days and a year as 12 such months, 360 days. For
                // example, 50 days, which is 72000 minutes, divides by 43200 to read "1 month
                // ago".
                if ((diffInMinutes / (30 * (24 * 60))) == 1) {
                    return (diffInMinutes / (30 * (24 * 60))) + " month ago";
                } else {
                    return (diffInMinutes / (30 * (24 * 60))) + " months ago";
                }
            } else {
                if ((diffInMinutes / (12 * (30 * (24 * 60)))) == 1) {
                    return (diffInMinutes / (12 * (30 * (24 * 60)))) + " year ago";
                } else {
                    return (diffInMinutes / (12 * (30 * (24 * 60)))) + " years ago";
                }
            }
        }

        // Reached only when parsing yields a null date.
        return dateTime;
    }


    /**
     * ButterKnife.bind in the constructor fills these fields from the inflated row. The fields are
     * package-private so the binding class can assign them directly.
     */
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
        @BindView(R.id.adPlaceholderNewsList)
        FrameLayout adContainerNativeNewsList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
