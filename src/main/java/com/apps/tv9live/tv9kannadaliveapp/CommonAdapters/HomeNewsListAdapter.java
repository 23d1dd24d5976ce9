/*
 * Binds a mixed list of banner AdView objects and CommonArticles into a RecyclerView with three
 * row layouts: a banner row, a larger header row used only when position 0 holds an article, and a
 * standard row for every other article. getItemViewType picks the layout from the item's runtime
 * class and its position, onCreateViewHolder inflates it, and onBindViewHolder repeats the same
 * checks to decide which holder fields to fill. Article rows read the shared bookmarks list to
 * choose the bookmark icon and forward bookmark taps to the listener set through
 * setOnBookmarkButtonClickListener. They also open a share chooser, and getDateTime turns their
 * published dates into relative text such as "5 minutes ago".
 */
package com.apps.tv9live.tv9kannadaliveapp.CommonAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Held by reference, not copied. Every entry must be either an AdView or a CommonArticles,
     * because binding casts to one or the other and any other type fails with ClassCastException.
     */
    private List<Object> objectList;
    /**
     * Searched linearly on every article bind. The adapter keeps the caller's list, so an icon
     * changes only after that list is updated and the row is bound again.
     */
    private List<Bookmark> bookmarks;
    private BookmarkButtonClickListener bookmarkButtonClickListener;
    private PrefManager prefManager;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder. Standard article rows use the
     * literal 2, which falls through to the default layout.
     */
    private final int AD_TYPE = 0;
    private final int CONTENT_TYPE_FIRST = 1;
    private final int NEW_NATIVE_ADVANCE_AD = 4;
    private final int NATIVE_ADVANCE_AD_BG = 5;

    /**
     * Stores the given references and creates a PrefManager from the context. The bookmark
     * listener stays null until it is set, and bookmark taps do nothing until then.
     */
    public HomeNewsListAdapter(List<Object> objectList, Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.objectList = objectList;
        this.bookmarks = bookmarks;
        prefManager = new PrefManager(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An AdView at position 0 still yields AD_TYPE, so the header layout is used only when the
        // first item is an article.
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        } else {
            if (position == 0){
                return CONTENT_TYPE_FIRST;
            }
            else {
                return 2;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case AD_TYPE:
                View bannerLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_layout, parent, false);
                return new AdViewHolder(bannerLayoutView);


            case CONTENT_TYPE_FIRST:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_first_item_layout, parent, false);
                return new ViewHolder(view);

            // Any type other than 0 or 1 gets the standard article layout; in practice that type
            // is 2.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_item_layout1, parent, false);
                return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The type is recomputed from the item and its position, and the holder casts below depend
        // on it matching the layout this holder was created with.
        int viewType = getItemViewType(position);

        if (viewType == AD_TYPE){
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            final AdView adView = (AdView) getItem(position);

            // The same AdView object is bound each time its position is shown, possibly into a
            // different recycled container. So the container is cleared, and the ad is detached
            // from its old parent first; adding a View that already has a parent throws
            // IllegalStateException.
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

        ViewHolder viewHolder = (ViewHolder) holder;
        final CommonArticles article = (CommonArticles) getItem(position);

        // Header row: the image is loaded from getImg only when getImg and getPostImg are both
        // non-empty. If getImg is non-empty but getPostImg is empty, the placeholder is shown. If
        // getImg is empty, the placeholder is set only when the header image view exists.
        if (position == 0){
            if (article.getImg() != null && !article.getImg().isEmpty()){
                try{

                    if (article.getPostImg() != null && !article.getPostImg().isEmpty()){
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Picasso.get()
                                            .load(article.getImg())
                                            .placeholder(R.drawable.ic_image_dummy)
                                            .error(R.drawable.ic_image_dummy)
                                            .into(viewHolder.imageViewFirstStoryImage);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }.run();
                    } else {
                        viewHolder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                if(viewHolder.imageViewFirstStoryImage!=null)viewHolder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
            }
        }
        else {

        // Standard rows always hide the native-ad placeholder, then show the post image resized to
        // 240x160, with the placeholder used while loading and on error.
        viewHolder.adContainerAdvancedNativeNewsList.setVisibility(View.GONE);

        // findViewById returns null for ids that are not in the inflated layout. So a holder
        // without articleTitle skips loading and falls to the placeholder branch, which also
        // null-checks the image view.
        if (article.getImg() != null && !article.getImg().isEmpty() && viewHolder.articleTitle != null){
            try{
                if (article.getPostImg() != null && !article.getPostImg().isEmpty()){
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Picasso.get()
                                        .load(article.getPostImg())
                                        .resize(240, 160)
                                        .placeholder(R.drawable.ic_image_dummy)
                                        .error(R.drawable.ic_image_dummy)
                                        .into(viewHolder.articleImage);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }.run();
                } else {
                    viewHolder.articleImage.setImageResource(R.drawable.ic_image_dummy);
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            if(viewHolder.articleImage!=null) viewHolder.articleImage.setImageResource(R.drawable.ic_image_dummy);
        }
    }


        // Set to 1 by the first bookmark whose article id equals the article's id. The loop breaks
        // there, so duplicate bookmarks change nothing.
        int isBookMarked = 0;

        for (Bookmark bookmark : bookmarks){
            if (article.getId() == bookmark.getArticleId()){
                isBookMarked = 1;
                break;
            }
        }

        // The header and standard layouts use different button views. Either way, the listener
        // receives the article id and the position captured when this row was bound.
        if (position == 0){
            viewHolder.bookmarkButtonFirst.setOnClickListener(view -> {
                if (bookmarkButtonClickListener != null) {
                    bookmarkButtonClickListener.onButtonClick(view, article.getId(), position);
                }
            });
        }else{
            viewHolder.bookmarkButton.setOnClickListener(view -> {
                if (bookmarkButtonClickListener != null) {
                    bookmarkButtonClickListener.onButtonClick(view, article.getId(), position);
                }
            });
        }

        // Bookmarked rows show the filled icon in the header and the black icon elsewhere;
        // unbookmarked rows show the fade icon in both.
        if (isBookMarked  == 1) {
            if (position == 0){
                viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_filled);
            }
            else {
                viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black);
            }
        } else {
                if (position == 0) {
                    viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_fade);
                }
                else {
                    viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_fade);
                }
            }

        // Titles may hold HTML markup or entities, which Html.fromHtml decodes. Each target view
        // is null-checked because it exists only in one of the two article layouts.
        if (position == 0){
            if(viewHolder.textViewContentFirstStory!=null) viewHolder.textViewContentFirstStory.setText(Html.fromHtml(article.getTitle()));
        }
        else {
            if (viewHolder.articleTitle != null) {
                viewHolder.articleTitle.setText(Html.fromHtml(article.getTitle()));
            }
        }

        // The date is HTML-decoded into a plain string before parsing, so entity-encoded
        // characters reach the parser as real characters.
        String calculatedTime = getDateTime(String.valueOf(Html.fromHtml(article.getPublishedDate())));
        if (position == 0){
            if(viewHolder.textViewPublishedDateFirst!=null){viewHolder.textViewPublishedDateFirst.setText(calculatedTime);}
        }
        else {
            if (viewHolder.textViewDateTime != null) {
                viewHolder.textViewDateTime.setText(calculatedTime);
            }
        }

        if (position == 0){
            viewHolder.imageViewShareFirst.setOnClickListener(view -> {
                startShareIntent(article);
        });
        }
        else {
            viewHolder.imageViewShare.setOnClickListener(view -> {
                startShareIntent(article);
        });
        }

    }

    /**
     * Shares plain text made of the channel name, the title, the article link and a store link
     * built from this app's package name, through a chooser. It then logs the share with the title
     * through Commons.logStoryShared.
     */
    private void startShareIntent(CommonArticles commonArticle){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,  Application.appChannelName + ": " +commonArticle.getTitle()+"\n"+commonArticle.getLink()+"\n"+"via @"+ Application.appChannelName+" app: https://play.google.com/store/apps/details?id="+ context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share Article"));


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Commons.logStoryShared(firebaseAnalytics, commonArticle.getTitle());

    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list.
     */
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Serves both article layouts. Fields whose ids are missing from the inflated layout stay
     * null, which is why binding null-checks most of them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView articleImage;
        TextView articleTitle;
        ImageView bookmarkButton;
        ImageView imageViewShare;
        TextView textViewDateTime;
        RelativeLayout adContainerNewsList;
        FrameLayout adContainerAdvancedNativeNewsList;
        ImageView imageViewFirstStoryImage;
        ImageView imageViewShareFirst;
        ImageView bookmarkButtonFirst;
        TextView textViewContentFirstStory;
        TextView textViewPublishedDateFirst;


        ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.article_image);
            articleTitle = itemView.findViewById(R.id.article_title);
            bookmarkButton = itemView.findViewById(R.id.bookmark_button);
            imageViewShare = itemView.findViewById(R.id.imageViewShare);
            textViewDateTime = itemView.findViewById(R.id.textViewDateTime);
            imageViewFirstStoryImage = itemView.findViewById(R.id.imageViewFirstStoryImage);
            imageViewShareFirst = itemView.findViewById(R.id.imageViewShareFirst);
            bookmarkButtonFirst = itemView.findViewById(R.id.bookmarkButtonFirst);
            textViewContentFirstStory = itemView.findViewById(R.id.textViewContentFirstStory);
            textViewPublishedDateFirst = itemView.findViewById(R.id.textViewPublishedDateFirst);
            adContainerNewsList = itemView.findViewById(R.id.adViewNewsList);
            adContainerAdvancedNativeNewsList = itemView.findViewById(R.id.adPlaceholderNewsList);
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
     * When PrefManager allows the rectangular ad, this shows the banner container, moves the given
     * AdView into it and requests a fresh ad. The old children are cleared and the ad is detached
     * from any previous parent first. The container is hidden if the AdView is disabled, or
     * straight away when the preference is off.
     */
    private void callRectangularBanner(ViewHolder holder, AdView adView)
    {

        if (prefManager.shouldShowRectangularAd()){
            holder.adContainerNewsList.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().build();

            if (holder.adContainerNewsList.getChildCount() > 0) {
                holder.adContainerNewsList.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.adContainerNewsList.addView(adView);

            adView.loadAd(adRequest);

            if (!adView.isEnabled()){
                holder.adContainerNewsList.setVisibility(View.GONE);
            }
        } else {
            holder.adContainerNewsList.setVisibility(View.GONE);
        }

    }




    /**
     * Receives the tapped view, the article id and the adapter position captured when the row was
     * bound.
     */
    public interface BookmarkButtonClickListener {
        void onButtonClick(View view, int articleId, int position);
    }


    public void setOnBookmarkButtonClickListener(BookmarkButtonClickListener listener) {
        bookmarkButtonClickListener = listener;
    }

    /**
     * Parses the timestamp with the default locale, first as "yyyy-MM-dd HH:mm:ss" and then, if
     * that fails, as the same pattern without the space. If both fail, the input comes back
     * unchanged. Otherwise the age in whole minutes picks the unit: minutes below 60, hours below
     * 1,440, days below 43,200, 30-day months below 518,400, and years beyond that.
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

            // A future timestamp gives a negative difference and is shown as the raw input string.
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
                // Exactly 60 gives "1 hour ago". Otherwise 125 minutes splits into 2 hours and 5
                // minutes, giving "2 hours 5 minutes ago"; 61 gives "1 hour 1 minute ago"; and 120
                // gives "2 hours ago".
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
                // Integer division truncates, so 2,000 minutes becomes 1, giving "1 day ago".
                diff /= (24 * 60);
                if (diff == 1) {
                    return diff + " day ago";
                } else {
                    return diff + " days ago";
                }
            } else if (diff < (24 * 12 * 30 * 60)) {
                // 43200 equals 24*30*60, the lower bound of this branch, so the quotient is at
                // least 1. For example, 100,000 minutes gives 2, "2 months ago".
                diff /= 43200;
                if (diff == 1) {
                    return diff + " month ago";
                } else {
                    return diff + " months ago";
                }
            } else {
                // A year counts as 12 months of 30 days, which is 518,400 minutes. For example,
                // 1,000,000 minutes gives 1, "1 year ago".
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
