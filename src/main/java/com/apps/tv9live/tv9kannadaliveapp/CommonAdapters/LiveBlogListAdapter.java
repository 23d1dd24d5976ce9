/*
 * Binds a mixed list of banner AdView objects and Liveblog entries into a RecyclerView with two
 * row layouts, chosen by each item's runtime class. Ad rows move the list's own AdView into the
 * row's container. Live-blog rows load the featured image, start a looping fade on the live badge,
 * and show the title and a relative post time; their share icon opens a share chooser. getDateTime
 * turns the post date into text such as "3 hours ago", using the same minute thresholds as the
 * home list adapter.
 */
package com.apps.tv9live.tv9kannadaliveapp.CommonAdapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveBlogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Held by reference. Every entry must be either an AdView or a Liveblog, because binding casts
     * to one of them.
     */
    private List<Object> objectList;

    private final int AD_TYPE = 0;

    public LiveBlogListAdapter(List<Object> objectList, Context context) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item that is not an AdView gets type 2; there is no separate layout for the first
        // position.
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case AD_TYPE:
                View bannerLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_layout, parent, false);
                return new LiveBlogListAdapter.AdViewHolder(bannerLayoutView);


            // Type 2 and any other unknown value share the live-blog row layout.
            case 2:
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_blog_item_layout, parent, false);
                return new LiveBlogListAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int viewType = getItemViewType(position);

        if (viewType == AD_TYPE){
            LiveBlogListAdapter.AdViewHolder adViewHolder = (LiveBlogListAdapter.AdViewHolder) holder;
            final AdView adView = (AdView) getItem(position);

            // The same AdView is bound again whenever its position is shown. So the container is
            // cleared and the ad is detached from any old parent before adding it, because adding
            // a View that already has a parent throws IllegalStateException.
            ViewGroup adCardView = adViewHolder.relativeLayout;
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
            return;
        }

        LiveBlogListAdapter.ViewHolder viewHolder = (LiveBlogListAdapter.ViewHolder) holder;
        final Liveblog liveblog = (Liveblog) getItem(position);


        // The featured image is loaded, resized to 240x160 with the placeholder on error, only
        // when its URL is non-empty and the title view exists. Otherwise the placeholder is set if
        // the image view exists.
        if (liveblog.getFeaturedImage() != null && !liveblog.getFeaturedImage().isEmpty() && viewHolder.articleTitle != null){
            try{
                if (liveblog.getFeaturedImage() != null && !liveblog.getFeaturedImage().isEmpty()){
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Picasso.get()
                                        .load(liveblog.getFeaturedImage())
                                        .resize(240, 160)
                                        .placeholder(R.drawable.ic_image_dummy)
                                        .error(R.drawable.ic_image_dummy)
                                        .into(viewHolder.articleImage);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }.run();
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            if(viewHolder.articleImage!=null) viewHolder.articleImage.setImageResource(R.drawable.ic_image_dummy);
        }

        // Runs on every bind, so each bind starts a new animator on this badge view.
        manageBlinkEffect(viewHolder.liveButton);


        if (viewHolder.articleTitle != null) {
            // String concatenation turns the Spanned from Html.fromHtml into plain text. Styling
            // from the markup is dropped, and only the decoded characters follow the six leading
            // spaces.
            viewHolder.articleTitle.setText("      " + Html.fromHtml(liveblog.getMainTitle()));
        }

        // The post date is passed without HTML decoding, and values that cannot be parsed are
        // shown unchanged. textViewDate and imageViewShare are used without null checks, so the
        // row layout must contain both ids.
        String calculatedTime = getDateTime(liveblog.getPostDate());
            viewHolder.textViewDate.setText(calculatedTime);


            viewHolder.imageViewShare.setOnClickListener(view -> {
                startShareIntent(liveblog);
        });


    }

    /**
     * Shares plain text made of the channel name, the main title, the post URL and a store link
     * built from this app's package name, through a chooser. It then logs the share with the main
     * title.
     */
    private void startShareIntent(Liveblog liveblog){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,  Application.appChannelName + ": " +liveblog.getMainTitle()+"\n"+liveblog.getPostUrl()+"\n"+"via @"+ Application.appChannelName+" app: https://play.google.com/store/apps/details?id="+ context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share Article"));


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Commons.logStoryShared(firebaseAnalytics, liveblog.getMainTitle());

    }

    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView articleImage;
        TextView articleTitle;
        ImageView liveButton;
        TextView textViewDate;
        ImageView imageViewShare;



        ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.article_image);
            articleTitle = itemView.findViewById(R.id.article_title);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            imageViewShare = itemView.findViewById(R.id.imageViewShare);
            liveButton = itemView.findViewById(R.id.liveButton);

        }
    }
    /**
     * The container is typed LinearLayout, so the view with id relative_layout in ad_layout must
     * be a LinearLayout, or this assignment throws ClassCastException.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout relativeLayout;

        AdViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }

    /**
     * Animates the image's int alpha property from 255 to 0 over 800 ms, then back, repeating
     * without end. With setAutoCancel(true), starting it cancels any running ObjectAnimator on the
     * same target and property. So binding a recycled holder again replaces the earlier blink
     * instead of stacking another.
     */
    private void manageBlinkEffect(ImageView liveImage) {
        ObjectAnimator anim = ObjectAnimator.ofInt(liveImage, "alpha", 255, 0);
        anim.setDuration(800);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setAutoCancel(true);
        anim.start();
    }




    /**
     * Tries "yyyy-MM-dd HH:mm:ss", then the same pattern without the space, and returns the input
     * unchanged if both fail or the time lies in the future. Otherwise the age in minutes sets the
     * unit: 45 minutes gives "45 minutes ago", and 125 gives "2 hours 5 minutes ago".
     */
    private String getDateTime(String dateString) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;

        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault());
            try {
                date = format.parse(dateString);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        if (date != null) {
            //calculate difference
            long diff = ((currentTimeInMillis - date.getTime()) / (1000 * 60));

            if (diff < 0) {
                return dateString;
            } else if (diff < 60) {
                if (diff == 0) {
                    return "just now";
                } else if (diff == 1) {
                    return diff + " minute ago";
                } else {
                    return diff + " minutes ago";
                }
            } else if (diff < (24 * 60)) {
                // Exactly 60 minutes gives "1 hour ago". An even 120 gives "2 hours ago", and 61
                // gives "1 hour 1 minute ago".
                if (diff == 60) {
                    return diff / 60 + " hour ago";
                } else {
                    long hours = diff / 60;
                    long minutes = diff % 60;
                    if (minutes > 0){
                        return (hours > 1 ? hours + " hours " : hours + " hour ") + minutes + (minutes > 1 ? " minutes ago" : " minute ago");
                    } else {
                        return hours + " hours ago";
                    }
                }
            } else if (diff < (24 * 30 * 60)) {
                // Integer division truncates, so 2,000 minutes gives "1 day ago".
                diff /= (24 * 60);
                if (diff == 1) {
                    return diff + " day ago";
                } else {
                    return diff + " days ago";
                }
            } else if (diff < (24 * 12 * 30 * 60)) {
                // 43200 equals 24*30*60, this branch's lower bound, so the quotient is at least 1.
                // For example, 100,000 minutes gives "2 months ago".
                diff /= 43200;
                if (diff == 1) {
                    return diff + " month ago";
                } else {
                    return diff + " months ago";
                }
            } else {
                // A year counts as 518,400 minutes, which is 12 months of 30 days. For example,
                // 1,000,000 minutes gives "1 year ago".
                diff /= (24 * 12 * 30 * 60);
                if (diff == 1) {
                    return diff + " year ago";
                } else {
                    return diff + " years ago";
                }
            }
        }
        return dateString;
    }
}
