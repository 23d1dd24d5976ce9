/*
 * Feeds a RecyclerView from one mixed list in which each entry is either an AdView or a
 * CommonArticles story, and picks a layout per position. An AdView entry becomes an ad row,
 * position 0 becomes a large lead story, and every other position becomes a compact story row. The
 * lead row can also hold a WebView widget, a nested list of live blog entries that opens
 * LiveBlogActivity, and a banner taken from the first AdView in adViewList. Every story row shows
 * a bookmark icon that reflects the shared bookmarks list, and it has share and bookmark buttons
 * whose clicks go to startShareIntent and to a listener set from outside.
 */
package com.apps.tv9live.tv9kannadaliveapp.CommonAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.homeScreen.MainActivity;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.LiveBlogActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The adapter keeps the lists it is given and reads them on every bind, so the caller must call a
 * notify method after changing objectList or bookmarks before rows change.
 */
public class NewNewsListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Bookmark> bookmarks;
    /**
     * View types are 1 for the lead story, 2 (the literal in getItemViewType) for ordinary stories
     * and 3 for ads; onCreateViewHolder and onBindViewHolder both rely on these numbers.
     */
    private final int CONTENT_TYPE_FIRST = 1;
    private final int AD_TYPE = 3;
    private NewNewsListAdapter1.BookmarkButtonClickListener bookmarkButtonClickListener;
    private final String widgetUrl;
    private final List<Object> liveBlogItems;
    private final String liveBlogUrl;
    private PrefManager prefManager;
    private ArrayList<AdView> adViewList;
    private List<Object> objectList;

    /**
     * adPositionMap is accepted but not stored. A PrefManager is built here because the banner
     * methods ask it whether rectangular ads may be shown.
     */
    public NewNewsListAdapter1(List<Object> objectList, Context context, List<Bookmark> bookmarks,
                               HashMap<Integer, Object> adPositionMap, String widgetUrl,
                               List<Object> liveBlogItems, String liveBlogUrl, ArrayList<AdView> adViewList) {
        this.context = context;
        this.objectList = objectList;
        this.liveBlogItems = liveBlogItems;
        this.bookmarks = bookmarks;
        this.widgetUrl = widgetUrl;
        this.liveBlogUrl = liveBlogUrl;
        this.adViewList = adViewList;
        prefManager = new PrefManager(context);
    }


    @Override
    public int getItemViewType(int position) {
        // The ad check runs before the position check, so an AdView at index 0 is given the ad
        // layout and no lead story is drawn.
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        }
        if (position == 0) {
            return CONTENT_TYPE_FIRST;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both story types share ViewHolder and differ only in the layout they inflate, so
        // ViewHolder fields for views absent from that layout stay null.
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(itemView);
        } else if (viewType == CONTENT_TYPE_FIRST) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_first_item_layout1, parent, false);
            return new ViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item_layout1, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the position, which keeps the cast of the holder
        // consistent with the layout that onCreateViewHolder chose for that type.
        if (getItemViewType(position) == AD_TYPE) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            AdView adView = (AdView) getItem(position);
            // The AdViewHolder recycles the ad view,
            // so we need to remove the adView from the superview if there is one.
            final LinearLayout relativeLayout = adHolder.relativeLayout;
            if (relativeLayout.getChildCount() > 0) {
                relativeLayout.removeAllViews();
            }
            // A View can have only one parent, and addView throws if the same AdView is still
            // attached to a recycled row, so it is first detached from wherever it was.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Add the ad view to the container.
            relativeLayout.addView(adView);
            return;
        }
        // Any entry that is not an AdView is cast to CommonArticles, so objectList may hold only
        // these two kinds.
        NewNewsListAdapter1.ViewHolder viewHolder = (NewNewsListAdapter1.ViewHolder) holder;
        CommonArticles article = (CommonArticles) getItem(position);
        if (position == 0) {

            // A null or empty widgetUrl hides the widget container, so a recycled lead row does
            // not keep a page from an earlier bind.
            if (widgetUrl != null && !widgetUrl.isEmpty())
                loadWebView(context, viewHolder);
            else
                viewHolder.rootWeb.setVisibility(View.GONE);
            // The lead image requires both getImg and getPostImg to be non-empty and loads getImg;
            // when either is empty the placeholder drawable is shown.
            if (article.getImg() != null && !article.getImg().isEmpty()) {
                try {
                    if (article.getPostImg() != null && !article.getPostImg().isEmpty()) {
                        new Thread() {
                            public void run() {

                                try {
                                    Picasso.get()
                                            .load(article.getImg())
                                            .placeholder(R.drawable.ic_image_dummy)
                                            .error(R.drawable.ic_image_dummy)
                                            .into(viewHolder.imageViewFirstStoryImage)
                                    ;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }.run();
                    } else {
                        viewHolder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (viewHolder.imageViewFirstStoryImage != null) {
                    viewHolder.imageViewFirstStoryImage.setImageResource(R.drawable.ic_image_dummy);
                }
            }
            // The nested live blog list gets a new layout manager, view pool and adapter on each
            // bind of position 0. Nested scrolling is turned off so that the outer list handles
            // scrolling.
            if (!liveBlogItems.isEmpty()) {
                viewHolder.recyclerViewLiveBlog.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.recyclerViewLiveBlog.getContext(), LinearLayoutManager.VERTICAL, false);
                viewHolder.recyclerViewLiveBlog.setLayoutManager(layoutManager);
                viewHolder.recyclerViewLiveBlog.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                viewHolder.recyclerViewLiveBlog.setItemAnimator(null);
                viewHolder.recyclerViewLiveBlog.setNestedScrollingEnabled(false);

                viewHolder.liveBlogListAdapter = new LiveBlogListAdapter(liveBlogItems, viewHolder.recyclerViewLiveBlog.getContext());
                viewHolder.recyclerViewLiveBlog.setAdapter(viewHolder.liveBlogListAdapter);

                // The click handler reads liveBlogItems by the nested list's position and sends
                // the Liveblog object and liveBlogUrl to LiveBlogActivity as extras. Any failure,
                // such as a cast error, is logged under "Crash" and the activity is not opened.
                ItemClickSupport.addTo(viewHolder.recyclerViewLiveBlog)
                        .setOnItemClickListener((recyclerView, liveBlogPosition, v) -> {
                            try {
                                Liveblog news = (Liveblog) liveBlogItems.get(liveBlogPosition);
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                Commons.liveBlogOpenedAnalytics(firebaseAnalytics, "home_screen", news.getMainTitle());
                                Intent intent = new Intent(holder.itemView.getContext(), LiveBlogActivity.class);
                                intent.putExtra("liveBlog", news);
                                intent.putExtra("liveBlogUrl", liveBlogUrl);
                                holder.itemView.getContext().startActivity(intent);
                            } catch (Exception ex) {
                                Log.d("Crash", "" + ex.getMessage());
                            }
                        });
            } else
                viewHolder.recyclerViewLiveBlog.setVisibility(View.GONE);


            // The banner at the top of the lead row always uses adViewList entry 0. The native ad
            // placeholder is hidden on every bind.
            callRectangularBannerFirst(viewHolder);
            viewHolder.adContainerAdvancedNativeNewsListFirst.setVisibility(View.GONE);
        } else {

            // Ordinary rows load getPostImg resized to 240x160. They show the placeholder when
            // getImg or getPostImg is empty, or when the layout has no title view.
            if (article.getImg() != null && !article.getImg().isEmpty() && viewHolder.articleTitle != null) {
                try {
                    if (article.getPostImg() != null && !article.getPostImg().isEmpty()) {
                        new Thread() {
                            public void run() {
                                try {
                                    Picasso.get()
                                            .load(article.getPostImg())
                                            .resize(240, 160)
                                            .placeholder(R.drawable.ic_image_dummy)
                                            .error(R.drawable.ic_image_dummy)
                                            .into(viewHolder.articleImage)
                                    ;

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }.run();
                    } else {
                        viewHolder.articleImage.setImageResource(R.drawable.ic_image_dummy);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (viewHolder.articleImage != null) {
                    viewHolder.articleImage.setImageResource(R.drawable.ic_image_dummy);
                }
            }
            viewHolder.adContainerAdvancedNativeNewsList.setVisibility(View.GONE);
        }
        // The linear scan matches the article id against each Bookmark's article id and stops at
        // the first match. An empty bookmarks list leaves the icon faded.
        boolean isBookmarked = false;
        for (Bookmark bookmark : bookmarks) {
            if (article.getId() == bookmark.getArticleId()) {
                isBookmarked = true;
                break;
            }
        }

        // The click listener captures the article and position from this bind and passes its id to
        // the outside listener. If no listener has been set, the click does nothing.
        if (position == 0)
            viewHolder.bookmarkButtonFirst.setOnClickListener(view -> {
                if (bookmarkButtonClickListener != null) {
                    bookmarkButtonClickListener.onButtonClick(view, article.getId(), position);
                }
            });
        else
            viewHolder.bookmarkButton.setOnClickListener(view -> {
                if (bookmarkButtonClickListener != null) {
                    bookmarkButtonClickListener.onButtonClick(view, article.getId(), position);
                }
            });

        // The lead row uses the filled icon for a saved story and ordinary rows use the black
        // icon. Unsaved stories use the faded icon in both cases. The icon changes only when the
        // row is bound again.
        if (isBookmarked) {
            if (position == 0)
                viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_filled);
            else
                viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black);
        } else {
            if (position == 0)
                viewHolder.bookmarkButtonFirst.setImageResource(R.drawable.ic_bookmark_fade);
            else
                viewHolder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_fade);
        }
        // Titles and dates are parsed as HTML before display. The null checks guard the views that
        // a given layout may not contain.
        if (position == 0) {
            if (viewHolder.textViewContentFirstStory != null) {
                viewHolder.textViewContentFirstStory.setText(Html.fromHtml(article.getTitle()));
            }
        } else if (viewHolder.articleTitle != null) {
            viewHolder.articleTitle.setText(Html.fromHtml(article.getTitle()));

        }
        // The published date is first passed through Html.fromHtml to strip markup, and then
        // turned into a relative phrase by getDateTime.
        String dateTime = getDateTime(String.valueOf(Html.fromHtml(article.getPublishedDate())));
        if (position == 0) {
            if (viewHolder.textViewPublishedDateFirst != null) {
                viewHolder.textViewPublishedDateFirst.setText(dateTime);
            }
        } else if (viewHolder.textViewDateTime != null) {
            viewHolder.textViewDateTime.setText(dateTime);
        }
        if (position == 0) {
            viewHolder.imageViewShareFirst.setOnClickListener(v -> startShareIntent(article));
        } else {
            viewHolder.imageViewShare.setOnClickListener(v -> startShareIntent(article));
        }
    }

    /**
     * The shared text is the channel name and title, then the article link, then a Play Store link
     * built from this app's package name. The share is logged to analytics after the chooser is
     * started.
     */
    private void startShareIntent(CommonArticles article) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Application.appChannelName + ": " + article.getTitle() + "\n"
                + article.getLink() + "\n" + "via @" + Application.appChannelName + " app:" + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share Article"));
        Commons.logStoryShared(FirebaseAnalytics.getInstance(context), article.getTitle());
    }


    /**
     * Index checks are left to List.get, so a position outside objectList throws.
     */
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Fills the ordinary row's ad container with the given AdView when preferences allow and hides
     * the container otherwise. It detaches the view from any old parent before adding it, as the
     * ad row branch does.
     */
    private void callRectangularBanner(NewNewsListAdapter1.ViewHolder holder, AdView adView) {
        if (prefManager.shouldShowRectangularAd()) {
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
            // A fresh AdRequest is loaded on each call. The container is hidden again right after
            // loading if the AdView reports itself as disabled.
            if (!adView.isEnabled())
                holder.adContainerNewsList.setVisibility(View.GONE);
        } else {
            holder.adContainerNewsList.setVisibility(View.GONE);
        }
    }

    private void callRectangularBannerFirst(NewNewsListAdapter1.ViewHolder holder) {
        // The null and emptiness checks on adViewList come before get(0), so a missing or empty
        // list just hides the lead banner container.
        if (adViewList != null && prefManager.shouldShowRectangularAd() && !adViewList.isEmpty()) {
            holder.adContainerNewsListFirst.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (holder.adContainerNewsListFirst.getChildCount() > 0) {
                holder.adContainerNewsListFirst.removeAllViews();
            }
            if (adViewList.get(0).getParent() != null) {
                ((ViewGroup) adViewList.get(0).getParent()).removeView(adViewList.get(0));
            }

            holder.adContainerNewsListFirst.addView(adViewList.get(0));
            adViewList.get(0).loadAd(adRequest);
            if (!adViewList.get(0).isEnabled())
                holder.adContainerNewsListFirst.setVisibility(View.GONE);
        } else {
            holder.adContainerNewsListFirst.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the widget container and sets up the WebView with JavaScript, DOM storage, database
     * storage and third-party cookies before loading widgetUrl. Any exception during setup hides
     * the container.
     */
    private void loadWebView(Context context, NewNewsListAdapter1.ViewHolder holder) {
        try {
            holder.rootWeb.setVisibility(View.VISIBLE);
            WebSettings webSettings = holder.webView.getSettings();
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);

            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);

            // Of the two mixed content mode calls, the later one runs last, so compatibility mode
            // is the setting in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(holder.webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Page handling is given to MainActivity.myWebClient. The overrides here only call the
            // superclass.
            holder.webView.setWebViewClient(new MainActivity.myWebClient(context) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            holder.webView.setWebChromeClient(new WebChromeClient() {

                // If the platform's default video poster throws, the bundled ic_image drawable is
                // decoded and returned so that video elements still get a poster.
                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            holder.webView.getSettings().setBuiltInZoomControls(false);
            holder.webView.loadUrl(widgetUrl);

        } catch (Exception ignored) {
            holder.rootWeb.setVisibility(View.GONE);
        }

    }


    /**
     * Only one listener is kept, and a later call replaces it. Passing null turns bookmark clicks
     * into no-ops.
     */
    public void setOnBookmarkButtonClickListener(NewNewsListAdapter1.BookmarkButtonClickListener listener) {
        this.bookmarkButtonClickListener = listener;
    }

    public interface BookmarkButtonClickListener {
        /**
         * The articleId is the clicked story's id, and position is the adapter position captured
         * when that row was last bound.
         */
        void onButtonClick(View view, int articleId, int position);
    }

    /**
     * One holder serves both story layouts. findViewById returns null for ids missing from the
     * inflated layout, so the lead-only and ordinary-only fields are null in the other layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView articleTitle;
        ImageView articleImage, bookmarkButton, imageViewShare, imageViewFirstStoryImage, imageViewShareFirst, bookmarkButtonFirst;
        TextView textViewDateTime, textViewContentFirstStory, textViewPublishedDateFirst;
        /**
         * Holds the live blog adapter created for the lead row so that it stays tied to that row's
         * nested list.
         */
        LiveBlogListAdapter liveBlogListAdapter;


        private LinearLayout rootWeb;
        private WebView webView;
        RecyclerView recyclerViewLiveBlog;

        RelativeLayout adContainerNewsList;
        FrameLayout adContainerAdvancedNativeNewsList;
        RelativeLayout adContainerNewsListFirst;
        FrameLayout adContainerAdvancedNativeNewsListFirst;


        ViewHolder(View itemView) {
            super(itemView);
            // Initialize views in item layout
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

            rootWeb = itemView.findViewById(R.id.rootWeb);
            webView = itemView.findViewById(R.id.web_view);
            recyclerViewLiveBlog = itemView.findViewById(R.id.recyclerViewLiveBlog);

            // Ad containers
            adContainerNewsList = itemView.findViewById(R.id.adViewNewsList);
            adContainerAdvancedNativeNewsList = itemView.findViewById(R.id.adPlaceholderNewsList);
            adContainerNewsListFirst = itemView.findViewById(R.id.adViewNewsListFirst);
            adContainerAdvancedNativeNewsListFirst = itemView.findViewById(R.id.adPlaceholderNewsListFirst);

        }
    }

    /**
     * Turns a timestamp into a relative phrase using the device's default time zone. It tries
     * "yyyy-MM-dd HH:mm:ss" first and then the same pattern with no space between date and time.
     * If neither pattern parses, the input is returned unchanged.
     */
    private String getDateTime(String dtStart) {
        String date = dtStart;
        Date dateTime;
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            dateTime = format.parse(dtStart);
        } catch (ParseException e) {
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault());
            try {
                dateTime = format2.parse(dtStart);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return date;
            }
        }

        if (dateTime != null) {
            // Elapsed time in minutes
            long timeAll = (currentTimeInMillis - dateTime.getTime()) / 60000;

            // A time in the future gives a negative count, and the original string is returned
            // instead of a phrase.
            if (timeAll < 0) {
                return date;
            }
            if (timeAll < 60) {
                // 0 minutes gives "just now", 1 gives "1 minute ago" and 45 gives "45 minutes
                // ago".
                return timeAll == 0 ? "just now" : timeAll == 1 ? timeAll + " minute ago" : timeAll + " minutes ago";
            }
            // Within a day, 60 gives "1 hour ago", 61 gives "1 hour 1 minute ago", 125 gives "2
            // hours 5 minutes ago" and 120 gives "2 hours ago".
            if (timeAll < 60 * 24) {
                if (timeAll == 60) {
                    return timeAll / 60 + " hour ago";
                }
                long hourAgo = timeAll / 60;
                long minuteAgo = timeAll % 60;
                if (minuteAgo > 0) {
                    return (hourAgo > 1 ? hourAgo + " hours " : hourAgo + " hour ") + minuteAgo + (minuteAgo > 1 ? " minutes ago" : " minute ago");
                }
                return hourAgo + " hours ago";
            }
            // From one day up to 30 days the count is in whole days; for example, 2880 minutes
            // gives "2 days ago".
            if (timeAll < 60 * 24 * 30) {
                long dayAgo = timeAll / (60 * 24);
                return dayAgo == 1 ? dayAgo + " day ago" : dayAgo + " days ago";
            }
            // Months count as 30 days and years as 12 such months, 360 days. So 60 days gives "2
            // months ago" and 400 days gives "1 year ago".
            if (timeAll < 60 * 24 * 30 * 12) {
                long monthAgo = timeAll / (60 * 24 * 30);
                return monthAgo == 1 ? monthAgo + " month ago" : monthAgo + " months ago";
            }
            long yearAgo = timeAll / (60 * 24 * 30 * 12);
            return yearAgo == 1 ? yearAgo + " year ago" : yearAgo + " years ago";
        }
        return date;
    }

    /**
     * Wraps the inflated ad_layout. onBindViewHolder empties its container and puts the AdView for
     * that position into it.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;

        AdViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);

        }
    }

}
