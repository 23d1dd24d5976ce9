/*
 * Renders a home tab as a vertical list of rows, where each row is either a ready-made AdView or a
 * category model holding its own horizontal list of stories or live blog entries. getItemViewType
 * picks the holder, and onBindViewHolder fills it: it attaches ads, builds a nested adapter per
 * category, wires header navigation, bookmark toggling and story or live blog launches. All nested
 * news adapters share one bookmark list, refreshed from an activity-scoped view model. Row 0 may
 * also host a web widget, loaded by loadWebView from the widget URL of the section at tabIndex.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.HomeNewsListAdapter;
import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.LiveBlogListAdapter;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.SectionsActivity;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.LiveBlogActivity;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.ItemClickSupport;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Mixed list: AdView entries become ad rows, and every other entry is cast to
     * HomeFragmentModel during binding.
     */
    private List<Object> categoriesItemLists;
    /**
     * Set once row 0 binds with a live blog, and read by the nested item click listener to decide
     * whether a tap opens a live blog.
     */
    private boolean isLiveBlog;
    private DashboardResponse dashboardResponse;
    private int tabIndex;
    /**
     * One list shared by every HomeNewsListAdapter this adapter creates; the bookmarks observer
     * rewrites its contents in place so all those adapters see the same data.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;
    private NativeAd nativeAd;
    /**
     * The view type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int CONTENT_TYPE = 1;
    private final int AD_TYPE = 2;
    private HashMap<Integer,List<Integer>> adPositionHome;

    /**
     * Keeps the caller's list by reference, so entries the caller adds show up after it notifies
     * the adapter. isLiveBlog starts false until row 0 binds.
     */
    public HomeFragmentAdapter(Context context, List<Object> categoriesItemLists, DashboardResponse dashboardResponse, HashMap<Integer,List<Integer>> adPositionHome,int tabIndex) {
        this.context = context;
        this.categoriesItemLists = categoriesItemLists;
        this.dashboardResponse = dashboardResponse;
        this.adPositionHome = adPositionHome;
        this.tabIndex = tabIndex;
        isLiveBlog = false;
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof AdView) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if(viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            return new AdViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int pos) {

       // Ad rows return early. When the dashboard disables rectangle banners, the holder gets no
       // ad view and stays as inflated.
       if(getItemViewType(pos) == AD_TYPE) {
           if(dashboardResponse.isRectangleBannerAd()) {
               AdViewHolder adViewHolder = (AdViewHolder)viewHolder;
               AdView adView = (AdView)getItem(pos);

               //set adview
               LinearLayout linearLayout = adViewHolder.relativeLayout;
               // An AdView can have only one parent. The recycled container may still hold an
               // earlier ad, and this AdView may still sit in another holder, so both are detached
               // first; otherwise addView would throw IllegalStateException.
               if(linearLayout.getChildCount() > 0) {
                   linearLayout.removeAllViews();
               }
               if(adView.getParent() != null) {
                   ((ViewGroup)adView.getParent()).removeView(adView);
               }

               linearLayout.setVisibility(View.VISIBLE);

               linearLayout.addView(adView);
           }
           return;
       }

        // Every content-binding failure, such as a ClassCastException from a non-model entry, is
        // caught and printed, leaving the row as it was last bound.
        try {

        final ViewHolder holder = (ViewHolder) viewHolder;
        final HomeFragmentModel homeFragmentModel = (HomeFragmentModel) categoriesItemLists.get(pos);
        // A fresh layout manager is made on each bind, and prefetch is sized to the category list,
        // so a category of 8 stories prefetches 8 items.
        HomeFragment.WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new HomeFragment.WrapContentLinearLayoutManager(holder.recyclerViewCatData.getContext());
        holder.recyclerViewCatData.setLayoutManager(wrapContentLinearLayoutManager);
        wrapContentLinearLayoutManager.setInitialPrefetchItemCount(homeFragmentModel.getSubCatList().size());

            // Each bind gets its own view pool, so nested lists share no recycled views. With
            // animations off, the many notifyDataSetChanged calls redraw without change
            // animations, and disabled nested scrolling leaves scrolling to the outer list.
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            holder.recyclerViewCatData.setRecycledViewPool(recycledViewPool);
            holder.recyclerViewCatData.setItemAnimator(null);
            holder.recyclerViewCatData.setItemViewCacheSize(50);
            holder.recyclerViewCatData.setNestedScrollingEnabled(false);
            // The live blog layout applies only to the first row, and only when its model reports
            // a live blog.
            if (pos == 0 && homeFragmentModel.getHasLiveBlog()) {

                isLiveBlog = true;
                if (!homeFragmentModel.getLiveBlogList().isEmpty()) {
                    holder.textViewCatName.setText(homeFragmentModel.getCatName());

                    if (homeFragmentModel.isCatNavigate())
                        holder.imageViewNext.setVisibility(View.VISIBLE);
                    else holder.imageViewNext.setVisibility(View.INVISIBLE);

                    holder.liveBlogListAdapter = new LiveBlogListAdapter(homeFragmentModel.getLiveBlogList(), holder.recyclerViewCatData.getContext());
                    holder.recyclerViewCatData.setAdapter(holder.liveBlogListAdapter);
                    holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
                    // Replaces any header click listener left by an earlier binding of this
                    // holder, so the live blog header does not navigate.
                    holder.constraintLayoutList.setOnClickListener(v -> {
                    });
                } else {
                    // An empty live blog list hides the whole row content. These views are made
                    // visible again only by the category branch below.
                    holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
                    holder.adContainerHome.setVisibility(View.GONE);
                    holder.textViewCatName.setVisibility(View.GONE);
                    holder.imageViewNext.setVisibility(View.GONE);
                    holder.recyclerViewCatData.setVisibility(View.GONE);
                    holder.viewTop.setVisibility(View.INVISIBLE);
                }
                // The web widget is shown only when the current section's widget URL is non-null
                // and non-empty; otherwise its container is hidden.
                if (dashboardResponse.getSections().get(tabIndex).getWidgetUrl() != null && !dashboardResponse.getSections().get(tabIndex).getWidgetUrl().isEmpty()) {
                    loadWebView(context, holder);
                }
                else {
                    holder.rootWeb.setVisibility(View.GONE);
                }
            } else {
                // Visibility is restored explicitly because a recycled holder may have been hidden
                // by the empty live blog branch.
                holder.textViewCatName.setVisibility(View.VISIBLE);

                if (homeFragmentModel.isCatNavigate())
                    holder.imageViewNext.setVisibility(View.VISIBLE);
                else holder.imageViewNext.setVisibility(View.INVISIBLE);

                holder.recyclerViewCatData.setVisibility(View.VISIBLE);
                holder.viewTop.setVisibility(View.VISIBLE);
                holder.textViewCatName.setText(homeFragmentModel.getCatName());

                if (pos == 0 && dashboardResponse.getSections().get(tabIndex).getWidgetUrl() != null && !dashboardResponse.getSections().get(tabIndex).getWidgetUrl().isEmpty()) {
                    loadWebView(context, holder);
                }
                else {
                    holder.rootWeb.setVisibility(View.GONE);
                }
                // Tapping the header opens the sections screen only for categories flagged as
                // navigable.
                holder.constraintLayoutList.setOnClickListener(v -> {
                    try {
                        if (homeFragmentModel.isCatNavigate()) {
                            Intent intent = new Intent(context, SectionsActivity.class);
                            // Falls back to the row position when no dashboard category name
                            // matches. If the name matches categories[3], the extra "position"
                            // becomes 3.
                            int index = pos;
                            try {
                                for (int i = 0; i < dashboardResponse.getCategories().size(); i++) {
                                    if (homeFragmentModel.getCatName().equals(dashboardResponse.getCategories().get(i).getCategory())) {
                                        index = i;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            intent.putExtra("position", index);
                            intent.putExtra("response", dashboardResponse);
                            intent.putExtra("from_nav_drawer", false);
                            context.startActivity(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // The shared bookmarks list is handed to the nested adapter, which the observer
                // below keeps in sync.
                holder.newsListAdapter = new HomeNewsListAdapter(homeFragmentModel.getSubCatList(), holder.recyclerViewCatData.getContext(), bookmarks);
                holder.recyclerViewCatData.setAdapter(holder.newsListAdapter);
                Log.d("VK", "onBindViewHolder: " + homeFragmentModel.getCatName());

                holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);

                // The view model is scoped to the hosting activity, so this cast requires the
                // row's context to be a FragmentActivity that is also the LifecycleOwner used
                // below.
                bookmarksViewModel = ViewModelProviders.of((FragmentActivity)holder.itemView.getContext()).get(BookmarksViewModel.class);
                // A recycled holder would otherwise keep its old observer, which would go on
                // refreshing an adapter the row no longer shows.
                if (holder.bookmarksObserver != null) bookmarksViewModel.getBookmarks().removeObserver(holder.bookmarksObserver);
                // Null emissions are ignored, and each non-null list replaces the whole shared
                // bookmark list.
                holder.bookmarksObserver = bookmarkList -> {
                    if(bookmarkList != null) {
                        bookmarks.clear();
                        holder.newsListAdapter.notifyDataSetChanged();
                       bookmarks.addAll(bookmarkList);
                        holder.newsListAdapter.notifyDataSetChanged();
                    }
                };
                bookmarksViewModel.getBookmarks().observe((LifecycleOwner)holder.itemView.getContext(), holder.bookmarksObserver);

                // Toggles a bookmark. If any stored bookmark has this article id, that one is
                // deleted. Otherwise the tapped entry is cast to CommonArticles, and a new
                // bookmark is built from its fields and inserted.
                holder.newsListAdapter.setOnBookmarkButtonClickListener((view, articleId, itemPosition) -> {
                    boolean isAnyBookmarkRemoved = false;
                    for(Bookmark bookmark : bookmarks) {
                        if(bookmark.getArticleId() == articleId) {
                            bookmarksViewModel.delete(bookmark);
                            isAnyBookmarkRemoved = true;
                            break;
                        }
                    }
                    if(isAnyBookmarkRemoved != true) {
                        CommonArticles article;
                        try {
                            // Entries that are not articles, such as ads, fail this cast and end
                            // the click with a toast, without saving.
                            article = (CommonArticles) homeFragmentModel.getSubCatList().get(itemPosition);
                            holder.newsListAdapter.notifyDataSetChanged();
                        } catch (ClassCastException ex) {
                            Toast.makeText(holder.itemView.getContext(), "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Bookmark bookmark = new Bookmark(article.getId(), article.getCategoryId(),article.getImg(), article.getPostImg(), article.getTitle(), article.getLink(), article.getContent(), article.getPublishedDate(), article.getAuthorName(), article.getSearchVideoKey(), article.getFormatType());
                        bookmarksViewModel.insert(bookmark);
                        Toast.makeText(holder.itemView.getContext(), "Bookmark saved", Toast.LENGTH_SHORT).show();
                    }
                    holder.newsListAdapter.notifyDataSetChanged();
                });
            }

            // Taps on the nested list are handled here rather than inside the nested adapters; pos
            // is the outer row and position the tapped nested item.
            ItemClickSupport.addTo(holder.recyclerViewCatData).setOnItemClickListener((recyclerView, position, v) -> {

                try {
                    // Only row 0 can open live blogs, and only once isLiveBlog has been set. The
                    // live blog and the category URL are passed to LiveBlogActivity.
                    if (pos == 0 && isLiveBlog) {
                        try {
                            Liveblog liveblog = (Liveblog) homeFragmentModel.getLiveBlogList().get(position);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Commons.liveBlogOpenedAnalytics(firebaseAnalytics, "home_screen", liveblog.getMainTitle());
                            Intent liveblogIntent = new Intent(holder.itemView.getContext(), LiveBlogActivity.class);
                            liveblogIntent.putExtra("liveBlog", liveblog);
                            liveblogIntent.putExtra("liveBlogUrl", homeFragmentModel.getCatUrl());
                            holder.itemView.getContext().startActivity(liveblogIntent);
                        } catch (Exception e) {
                            Log.d("Crash", e.getMessage() + "");

                        }
                    } else {
                        // Taps on entries other than CommonArticles, such as ad entries, do
                        // nothing.
                        if (homeFragmentModel.getSubCatList().get(position) instanceof CommonArticles) {
                            CommonArticles commonArticles = (CommonArticles) homeFragmentModel.getSubCatList().get(position);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Commons.storyOpenedAnalytics(firebaseAnalytics, "home_screen", commonArticles.getTitle());

                            try {
                                Intent intent = new Intent(holder.itemView.getContext(), StoryPagesActivity.class);
                                // The story pager receives the category list with ads removed, so
                                // the tapped index must be shifted to match that list.
                                intent.putExtra("articleList", (Serializable) homeFragmentModel.getSubCatListNoAds());
                                intent.putExtra("position", pos);
                                // Positions 0 and 1 come before any ad at index 2 and pass
                                // unchanged. When index 2 holds an AdView and the list has more
                                // than 3 entries, later taps shift down by one; for example,
                                // position 4 becomes itemPosition 3 in the ad-free list.
                                if (position <= 1) {
                                    intent.putExtra("itemPosition", position);
                                } else if (homeFragmentModel.getSubCatList().size() > 3 && homeFragmentModel.getSubCatList().get(2) instanceof AdView) {
                                    intent.putExtra("itemPosition", position - 1);
                                    Log.d("VK", "onBindViewHolder2: " + (homeFragmentModel.getSubCatList().get(2) instanceof AdView));
                                } else {
                                    intent.putExtra("itemPosition", position);
                                }
                                intent.putExtra("responseUrl", homeFragmentModel.getCatUrl());
                                holder.itemView.getContext().startActivity(intent);
                            } catch (Exception e) {
                                Log.d("Crash", e.getMessage() + "jordan");
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts outer rows only, with ad and category rows alike; nested items are counted by
        // their own adapters.
        return categoriesItemLists.size();
    }

    public Object getItem(int position) {
        return categoriesItemLists.get(position);
    }

    /**
     * Places the given AdView into the content row's banner container and requests an ad, when
     * rectangle banners are enabled. It detaches the view from any previous parent first, for the
     * same single-parent reason as in the ad row binding.
     */
    private void callRectangularBanner(ViewHolder holder, AdView adView) {
        try {
            if (dashboardResponse.isRectangleBannerAd()) {
                holder.adContainerHome.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                if (holder.adContainerHome.getChildCount() > 0) {
                    holder.adContainerHome.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.adContainerHome.addView(adView);
                adView.loadAd(adRequest);

                // The enabled flag is read right after loadAd is called, and the container is
                // hidden when the ad view reports itself disabled.
                boolean isBannerAdFailedToLoad = !adView.isEnabled();
                if (isBannerAdFailedToLoad) {
                    // Hide the banner container when the ad view is disabled
                    holder.adContainerHome.setVisibility(View.GONE);
                }
            } else {
                holder.adContainerHome.setVisibility(View.GONE);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the widget container, configures the WebView and loads the current section's widget
     * URL. Any exception during setup hides the container again.
     */
    private void loadWebView(Context context, ViewHolder holder) {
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
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(holder.webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Uses the WebViewClient defined in MainActivity, built with this context. The
            // overridden onPageFinished only delegates to it.
            holder.webView.setWebViewClient(new MainActivity.myWebClient(context) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });

            holder.webView.setWebChromeClient(new WebChromeClient() {
                // If the platform's default poster lookup throws, the ic_image drawable is decoded
                // and used as the video poster.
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
            holder.webView.loadUrl(dashboardResponse.getSections().get(tabIndex).getWidgetUrl());
        } catch (Exception e) {
            holder.rootWeb.setVisibility(View.GONE);
        }
    }


    /**
     * Caches one category row's views along with its current nested adapters and bookmarks
     * observer; the observer is kept so the next bind can unregister it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView textViewPublishedDate;
        TextView textViewCatName;
        RecyclerView recyclerViewCatData;
        TextView textViewContentFirstStory;
        ImageView imageViewFirstStory;
        ProgressBar progressBarCat;
        ConstraintLayout rootViewFirstPost;
        ConstraintLayout constraintLayoutList;
        RelativeLayout adContainerHome;
        FrameLayout adContainerAdvancedNativeHome;
        ImageView imageViewNext;
        HomeNewsListAdapter newsListAdapter;
        LiveBlogListAdapter liveBlogListAdapter;
        Observer<List<Bookmark>> bookmarksObserver;
        private View viewTop;
        private LinearLayout rootWeb;
        private WebView webView;


        ViewHolder(View itemView) {
            super(itemView);

            textViewPublishedDate = itemView.findViewById(R.id.textViewPublishedDate);
            textViewCatName = itemView.findViewById(R.id.textViewCatName);
            recyclerViewCatData = itemView.findViewById(R.id.recyclerViewCatData);
            textViewContentFirstStory = itemView.findViewById(R.id.textViewContentFirstStory);
            imageViewFirstStory = itemView.findViewById(R.id.imageViewFirstStoryImage);
            progressBarCat = itemView.findViewById(R.id.progressBarCat);
            rootViewFirstPost = itemView.findViewById(R.id.rootViewFirstPost);
            constraintLayoutList = itemView.findViewById(R.id.constraintLayoutList);
            adContainerHome = itemView.findViewById(R.id.adViewHome);
            adContainerAdvancedNativeHome = itemView.findViewById(R.id.fl_adplaceholder);
            imageViewNext = itemView.findViewById(R.id.imageViewNext);
            viewTop = itemView.findViewById(R.id.viewTop);
            rootWeb = itemView.findViewById(R.id.rootWeb);
            webView = itemView.findViewById(R.id.web_view);
        }
    }

    /**
     * Holds the container from ad_layout into which onBindViewHolder attaches the row's AdView;
     * despite its name, the field is a LinearLayout.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;

        AdViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }
}
