/*
 * Shows the home tab as a vertical list of category rows. Each row's HomeFragmentModel fills a
 * nested list: row 0 may show live blogs through LiveBlogListAdapter, and every other row shows
 * articles through HomeNewsListAdapter. All article adapters share one bookmarks list, which an
 * activity-scoped BookmarksViewModel observer refills. Tapping a row header opens
 * SectionsActivity, and tapping an item opens LiveBlogActivity or StoryPagesActivity. Row 0 can
 * also load the current section's widget URL into a WebView. The isLiveBlog flag is set during
 * binding and read later by the click handlers.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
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
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.CategoriesItem;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.SectionsItem;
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
import java.util.Iterator;
import java.util.List;

/**
 * Home Fragment's News recycler view adapter
 */
public class HomeFragmentAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Set to true when row 0 binds as a live-blog row. The item click listener reads it to choose
     * between opening a live blog and opening a story, and the story path also uses it to adjust
     * item positions for row 1.
     */
    private boolean isLiveBlog;
    /**
     * Every element is cast to HomeFragmentModel in onBindViewHolder. An element of any other type
     * throws a ClassCastException, which the outer catch prints, and the row stays unbound.
     */
    private List<Object> categoriesItemLists;
    private DashboardResponse dashboardResponse;
    /**
     * Maps a row position to the ad slot indexes inside that row's article list. Only the first
     * entry for a row is checked: when it equals 2, the index sent to the story screen is shifted
     * down by one.
     */
    private HashMap<Integer, List<Integer>> adPositionHome;
    private Context context;
    private NativeAd nativeAd;
    /**
     * Selects which section of dashboardResponse supplies the widget URL loaded into row 0's
     * WebView.
     */
    private int tabIndex;
    private BookmarksViewModel bookmarksViewModel;
    /**
     * A single list shared by every row's HomeNewsListAdapter. The observer clears and refills it
     * in place, so adapters that already hold this reference see the new contents.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    public HomeFragmentAdapterOld(Context context, List<Object> categoriesItemLists, DashboardResponse dashboardResponse, HashMap<Integer, List<Integer>> adPositionHome, int tabIndex) {
        this.context = context;
        this.categoriesItemLists = categoriesItemLists;
        this.dashboardResponse=dashboardResponse;
        this.adPositionHome=adPositionHome;
        this.tabIndex=tabIndex;
        isLiveBlog=false;
    }

    /**
     * This method is used to create new news card view
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and view type. The view is inflated without being
        // attached, and RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_fragment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This method is used to bind data from api or json response to each view
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // The whole bind is wrapped so that a cast, index or null failure is printed and leaves
        // the row partly bound instead of crashing the list.
        try {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final HomeFragmentModel model = (HomeFragmentModel) categoriesItemLists.get(pos);
             // A new layout manager is created on each bind. Its prefetch count equals the row's
             // article count, so that many child items can be prepared when the nested list comes
             // into view.
             HomeFragment.WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new HomeFragment.WrapContentLinearLayoutManager(holder.recyclerViewCatData.getContext());
            holder.recyclerViewCatData.setLayoutManager(wrapContentLinearLayoutManager);
            wrapContentLinearLayoutManager.setInitialPrefetchItemCount(model.getSubCatList().size());
            // Each bind gives the nested list its own new view pool, so child views are not shared
            // between rows.
            holder.recyclerViewCatData.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            holder.recyclerViewCatData.setItemAnimator(null);
            // Keeps up to 50 child views cached off screen. With nested scrolling disabled, the
            // outer list handles the scroll gestures.
            holder.recyclerViewCatData.setItemViewCacheSize(50);
            holder.recyclerViewCatData.setNestedScrollingEnabled(false);
        // The live-blog layout applies only to row 0, and only when its model reports a live blog.
        if (pos==0&&model.getHasLiveBlog()) {
            isLiveBlog=true;
                 if(!model.getLiveBlogList().isEmpty()) {
                     holder.textViewCatName.setText(model.getCatName());
                     if (model.isCatNavigate()) {
                         holder.imageViewNext.setVisibility(View.VISIBLE);
                     } else {
                         holder.imageViewNext.setVisibility(View.INVISIBLE);
                     }

                     // The header click listener set just below has an empty body, so tapping a
                     // live-blog header does nothing.
                     holder.liveBlogListAdapter = new LiveBlogListAdapter(model.getLiveBlogList(), holder.recyclerViewCatData.getContext());
                     holder.recyclerViewCatData.setAdapter(holder.liveBlogListAdapter);
                     holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
                     holder.constraintLayoutList.setOnClickListener(v->{

                     });
                 }
                 else{
                     // An empty live-blog list hides the whole row. viewTop is made INVISIBLE
                     // rather than GONE, so it still keeps its space.
                     holder.adContainerAdvancedNativeHome.setVisibility(View.GONE);
                     holder.adContainerHome.setVisibility(View.GONE);
                     holder.textViewCatName.setVisibility(View.GONE);
                     holder.imageViewNext.setVisibility(View.GONE);
                     holder.recyclerViewCatData.setVisibility(View.GONE);
                     holder.viewTop.setVisibility(View.INVISIBLE);
                 }

                // Row 0 loads the widget only when the section's widget URL is neither null nor
                // empty; otherwise the web container is hidden.
                if (dashboardResponse.getSections().get(tabIndex).getWidgetUrl()!=null&&!dashboardResponse.getSections().get(tabIndex).getWidgetUrl().isEmpty()){
                    loadWebView(context,holder);
                } else {
                    holder.rootWeb.setVisibility(View.GONE);
                }

        } else {
            // Visibility is reset explicitly because a recycled holder may come from an empty
            // live-blog row that hid these views.
            holder.textViewCatName.setVisibility(View.VISIBLE);
    if (model.isCatNavigate()) {
        holder.imageViewNext.setVisibility(View.VISIBLE);
    } else {
        holder.imageViewNext.setVisibility(View.INVISIBLE);
    }
            holder.recyclerViewCatData.setVisibility(View.VISIBLE);
            holder.viewTop.setVisibility(View.VISIBLE);
                holder.textViewCatName.setText(model.getCatName());


                // The widget is still limited to row 0, for example when row 0 has no live blog
                // and binds as an ordinary article row.
                if (pos==0&&dashboardResponse.getSections().get(tabIndex).getWidgetUrl()!=null&&!dashboardResponse.getSections().get(tabIndex).getWidgetUrl().isEmpty()){
                    loadWebView(context,holder);
                } else {
                    holder.rootWeb.setVisibility(View.GONE);
                }

            // The header tap navigates only when the model allows category navigation; otherwise
            // the tap is ignored.
            holder.constraintLayoutList.setOnClickListener(v -> {
                int position = pos;
                try {
                    if (model.isCatNavigate()) {
                        Intent intent = new Intent(context, SectionsActivity.class);
                        try {
                            // look for the matching category, starting from this row's position
                            for (int i = pos; i < categoriesItemLists.size(); i++) {
                                // Compares the row name with dashboard categories, starting from
                                // this row's index, so earlier categories are never matched.
                                // Example: row 3 named "Sports" whose match sits at category index
                                // 5 sends position 5. If the categories list is shorter than the
                                // row list, get(i) throws, and position stays at pos.
                                if (model.getCatName().equals(dashboardResponse.getCategories().get(i).getCategory())) {
                                    position = i;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("position", position);
                        intent.putExtra("response", dashboardResponse);
                        intent.putExtra("from_nav_drawer", false);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


                // A new adapter is created on each bind and receives the shared bookmarks list, so
                // its bookmark state follows the observer.
                holder.newsListAdapter = new HomeNewsListAdapter(model.getSubCatList(), holder.recyclerViewCatData.getContext(), bookmarks);
                holder.recyclerViewCatData.setAdapter(holder.newsListAdapter);
                 holder. adContainerAdvancedNativeHome.setVisibility(View.GONE);
                 // The view model is scoped to the activity, so every row gets the same instance.
                 // The context must be a FragmentActivity and a LifecycleOwner; otherwise the
                 // casts throw and the outer catch prints the error.
                 bookmarksViewModel = ViewModelProviders.of((FragmentActivity) holder.itemView.getContext()).get(BookmarksViewModel.class);
                 // A recycled holder first removes its previous observer, so a single holder does
                 // not keep several observers updating adapters it no longer shows.
                 if (holder.bookmarksObserver != null) bookmarksViewModel.getBookmarks().removeObserver(holder.bookmarksObserver);
                 holder.bookmarksObserver = bookmarks -> {
                     if (bookmarks != null) {
                         // The list is cleared and the adapter notified before the new bookmarks
                         // are added and the adapter notified again.
                         this.bookmarks.clear();
                         holder.newsListAdapter.notifyDataSetChanged();
                         this.bookmarks.addAll(bookmarks);
                         holder.newsListAdapter.notifyDataSetChanged();
                     }
                 };
                 // The observer is tied to the activity lifecycle, so it stays active until that
                 // activity is destroyed or the holder rebinds.
                 bookmarksViewModel.getBookmarks().observe((LifecycleOwner) holder.itemView.getContext(), holder.bookmarksObserver);
                 // home screen book mark onclick action
                 holder.newsListAdapter.setOnBookmarkButtonClickListener((view, articleId, position) -> {
                     boolean found = false;
                     for (Bookmark bookmark : bookmarks) {
                         if (bookmark.getArticleId() == articleId) {
                             found = true;
                             bookmarksViewModel.delete(bookmark);
                             break;
                         }
                     }
                     if (!found) {
                         CommonArticles article;
                         try {
                             // The nested list can hold items that are not CommonArticles. Those
                             // items throw ClassCastException, which shows a toast and returns
                             // without inserting anything.
                             article = (CommonArticles) model.getSubCatList().get(position);
                             holder.newsListAdapter.notifyDataSetChanged();
                         } catch (ClassCastException exception) {
                             Toast.makeText(holder.itemView.getContext(), "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                             return;
                         }

                         Bookmark bookmark = new Bookmark(
                                 article.getId(),
                                 article.getCategoryId(),
                                 article.getImg(),
                                 article.getPostImg(),
                                 article.getTitle(),
                                 article.getLink(),
                                 article.getContent(),
                                 article.getPublishedDate(),
                                 article.getAuthorName(),article.getSearchVideoKey(), article.getFormatType());
                         // After the insert, the LiveData observer receives the updated list and
                         // refreshes the shared bookmarks.
                         bookmarksViewModel.insert(bookmark);
                         Toast.makeText(holder.itemView.getContext(), "Bookmark saved", Toast.LENGTH_SHORT).show();
                     }
                     holder.newsListAdapter.notifyDataSetChanged();
                 });

        }

        // Item clicks are attached on every bind. The lambda's position is the tapped index within
        // the nested list, while pos is the row index.
        ItemClickSupport.addTo(holder.recyclerViewCatData).setOnItemClickListener((recyclerView, position, v) -> {

            try {
                try {
                    // The row 0 check uses the isLiveBlog field, which is set during binding
                    // rather than read from this row's model.
                    if ( pos==0&&isLiveBlog) {
                        try {
                            // The live blog is passed as a Parcelable together with the category
                            // URL. Any cast or launch failure is only logged.
                            Liveblog liveBlogSubItem = (Liveblog) model.getLiveBlogList().get(position);
                            FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                            Commons.liveBlogOpenedAnalytics(firebaseAnalytics,"home_screen",liveBlogSubItem.getMainTitle());
                            Intent intent = new Intent(holder.itemView.getContext(), LiveBlogActivity.class);
                            intent.putExtra("liveBlog", (Parcelable) liveBlogSubItem);
                            intent.putExtra("liveBlogUrl", model.getCatUrl());
                            holder.itemView.getContext().startActivity(intent);
                        } catch (Exception e) {
                            Log.d("Crash", "" + e.getMessage());
                        }

                    } else {

                        // Only CommonArticles open the story screen, so taps on other item types
                        // do nothing.
                        if (model.getSubCatList().get(position) instanceof CommonArticles) {
                            CommonArticles subDataModel = (CommonArticles) model.getSubCatList().get(position);
                            FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(context);
                            Commons.storyOpenedAnalytics(firebaseAnalytics,"home_screen",subDataModel.getTitle());
                            try {
                                Intent intent = new Intent(holder.itemView.getContext(), StoryPagesActivity.class);
                                // The story screen receives the ad-free article list, so its
                                // indexes can differ from the nested list's indexes, which include
                                // ads.
                                intent.putExtra("articleList", (Serializable) model.getSubCatListNoAds());

                                // The "position" extra carries the row index, not the tapped item
                                // index.
                                intent.putExtra("position", pos);
                                // This condition reads as (pos == 1 && isLiveBlog) || pos == 0. In
                                // those rows, items 0 and 1 are sent unchanged. Later items are
                                // reduced by one when the row's first ad slot is 2. Example: row 0
                                // with an ad at slot 2 and item 4 tapped sends itemPosition 3.
                                if (pos == 1 && isLiveBlog || pos == 0) {
                                    if (position <= 1) {
                                        intent.putExtra("itemPosition", position);
                                    }
                                    else if(adPositionHome.get(pos)!=null&&!adPositionHome.get(pos).isEmpty()&&adPositionHome.get(pos).get(0)==2){
                                        intent.putExtra("itemPosition", (position-1));
                                    }
                                    else {
                                        intent.putExtra("itemPosition", position);
                                    }
                                } else {
                                    // Other rows send the tapped index unchanged.
                                    intent.putExtra("itemPosition", position);
                                }
                                intent.putExtra("responseUrl", model.getCatUrl());
                                holder.itemView.getContext().startActivity(intent);
                            } catch (Exception e) {
                                Log.d("Crash", e.getMessage() + "rajeev");
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the number of category rows
     */
    @Override
    public int getItemCount() {
        return categoriesItemLists.size();
    }

    /**
     * Returns the raw element without casting, so callers receive the same object the bind step
     * casts to HomeFragmentModel.
     */
    public Object getItem(int position) {
        return categoriesItemLists.get(position);
    }

    /**
     * Holds the views of a home category row
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  textViewPublishedDate;
        TextView  textViewCatName;
        RecyclerView recyclerViewCatData;
        ImageView imageViewNext;
        TextView  textViewContentFirstStory;
        ImageView imageViewFirstStory;
        ProgressBar progressBarCat;
        ConstraintLayout rootViewFirstPost;
        ConstraintLayout constraintLayoutList;
        RelativeLayout adContainerHome;
        /**
         * The holder keeps its current adapters and observer so that the next bind can unregister
         * the old observer.
         */
        HomeNewsListAdapter newsListAdapter;
        LiveBlogListAdapter liveBlogListAdapter;
        Observer<List<Bookmark>> bookmarksObserver;
        FrameLayout adContainerAdvancedNativeHome;
        private View viewTop;
        private WebView webView;
        private LinearLayout rootWeb;

        /**
         * This method is used to bind all views to the news card to get data to be bind
         */
        ViewHolder(View itemView) {
            // Each view lookup runs once per holder. Any id missing from row_home_fragment leaves
            // its field null.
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
            rootWeb=itemView.findViewById(R.id.rootWeb);
            webView=itemView.findViewById(R.id.web_view);
        }
    }

    /**
     * This method is used to call ad from Google admob in between to new news card
     */
    private void callRectangularBanner(ViewHolder holder, AdView adView) {
        // Shows the banner only when the dashboard enables rectangle ads. It empties the
        // container, moves the shared AdView into the container, and starts a load. Any exception
        // is printed.
        try {
            if (dashboardResponse.isRectangleBannerAd()) {

                holder.adContainerHome.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();

                if (holder.adContainerHome.getChildCount() > 0) {
                    holder.adContainerHome.removeAllViews();
                }

                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the AdView is detached from its previous container first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                holder.adContainerHome.addView(adView);
                adView.loadAd(adRequest);

                // A disabled AdView hides the container again, right after the load request.
                if (!adView.isEnabled()) {
                    holder.adContainerHome.setVisibility(View.GONE);
                }
            } else {
                holder.adContainerHome.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the web container, configures JavaScript, DOM storage, database storage and
     * third-party cookies, then loads the widget URL. Any exception hides the container.
     */
    @SuppressLint({"SetJavaScriptEnabled", "RestrictedApi"})
    private void loadWebView(Context context,ViewHolder holder) {
        try {
            holder.rootWeb.setVisibility(View.VISIBLE);
            WebSettings ws;
            ws = holder.webView.getSettings();
            ws.setAllowFileAccess(false);
            ws.setAllowFileAccessFromFileURLs(true);
            ws.setAllowUniversalAccessFromFileURLs(true);
            ws.setBuiltInZoomControls(false);
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(holder.webView, true);
            // This call comes after the MIXED_CONTENT_NEVER_ALLOW call, so compatibility mode is
            // the setting in effect.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // The WebViewClient is a subclass of MainActivity.myWebClient built with this context,
            // and its onPageFinished only calls the superclass.
            holder.webView.setWebViewClient(new MainActivity.myWebClient(context) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }
            });

            holder.webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public Bitmap getDefaultVideoPoster() {
                    // If the default video poster throws, the ic_image drawable is decoded and
                    // returned in its place.
                    try {
                        return super.getDefaultVideoPoster();
                    }catch(Exception e) {
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                }
            });
            holder.webView.getSettings().setBuiltInZoomControls(false);
            // The URL comes from the same section, chosen by tabIndex, that the bind step checked
            // for null or empty.
            holder.webView.loadUrl(dashboardResponse.getSections().get(tabIndex).getWidgetUrl());
        } catch (Exception e) {
            holder.rootWeb.setVisibility(View.GONE);

        }

    }


}
