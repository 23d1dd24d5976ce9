/*
 * Shows a scrollable list of news articles for one section picked from a serialized dashboard
 * response passed in the intent, with a sticky banner and medium-rectangle ad views placed in the
 * list. onCreate reads the intent and wires the views, listeners and view models. populateList
 * then picks the section id and first URL, and SectionsVIewModel loads it; its observer rebuilds
 * the article lists and inserts ad views. Scrolling to the end calls loadMore, which fetches the
 * next page through Retrofit and appends to the same lists. Pull-to-refresh resets the counters
 * and reloads the first URL. commonArticles mixes articles with AdView objects, and adPosition
 * records where the ads went so that taps can be mapped back to article indexes.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.NewNewsListAdapter1;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.SectionsVIewModel;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionsActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the lists declared below; each time those lists are rebuilt or
     * extended, notifyDataSetChanged is called on it.
     */
    private NewNewsListAdapter1 adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_button)
    ImageView searchButton;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress_pagination)
    ProgressBar progressBarPagination;
    @BindView(R.id.up_button)
    ImageView upButton;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.adView)
    RelativeLayout adContainer;
    private boolean isShowing = true;
    /**
     * Set when the user starts dragging and cleared by loadMore, so reaching the end triggers
     * paging from the scroll listener only after a real drag.
     */
    private boolean isScrolling = false;
    /**
     * True while a loadMore request is in flight; the scroll listener returns early while it is
     * set, so only one page request runs at a time.
     */
    private boolean isPaginationLoading = false;
    /**
     * Layout manager snapshots: the visible child count, the first visible position and the total
     * item count; when the first two add up to the total, the last item is on screen.
     */
    private int currentItems, scrolledOutItems, totalItems;
    private ApiService apiService;
    /**
     * Page number put into the URL: it starts at 1, is pre-incremented by loadMore, is decremented
     * again when that page fails, and is reset to 1 by refresh.
     */
    private int currentPage = 1;
    /**
     * Set only in the paged branch of populateList, to the posts prefix plus the section id and
     * the two query keys; loadMore appends a page query to them.
     */
    private String url, pageIndexKey, pageSizeKey;
    private Call<List<Searchnewsresponse>> newsResponseCall;
    /**
     * Mixed list shown by the adapter: CommonArticles entries, with AdView objects inserted at the
     * positions recorded in adPosition.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    /**
     * Articles in load order; loadRectangularAd reads it to choose the indexes where it tries ads.
     */
    private ArrayList<Object> rectAds = new ArrayList<>();
    /**
     * Articles only, in order, so an index produced by the click mapping points directly at an
     * article.
     */
    private ArrayList<Object> commonArticlesNoAds = new ArrayList<>();
    /**
     * Reused window of up to six articles around the tapped one, handed to StoryPagesActivity.
     */
    private ArrayList<Object> articleList = new ArrayList<>();

    private AdSize midRollAdSize = AdSize.MEDIUM_RECTANGLE;
    /**
     * indexRect is the next list position for a rectangle ad, and maxAds counts the ads placed so
     * far plus one; placement stops once seven ads have gone in.
     */
    private int maxAds, indexRect;
    public HashMap<Integer, Object> adPositionMap;
    private ArrayList<Integer> adPosition;
    private DashboardResponse response;
    /**
     * True when the section URL comes straight from a menu entry; the scroll listener and the
     * delayed end check skip paging in that case.
     */
    private boolean responseUrl;
    private PrefManager prefManager;
    /**
     * Filled from the bookmarks view model in onResume and shared with the adapter; bookmark taps
     * search it by article id.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Copies of the first articles of each load; the size check admits one more while the size is
     * 4, so it holds at most five.
     */
    private ArrayList<Object> relatedArticles = new ArrayList<>();
    /**
     * Section id set by populateList; paging is skipped when it contains the text null.
     */
    private String id, finalInitialUrl;
    private String finalTitle;

    private int lastAdPosition, lastRectAd, nativeAdCount = -1;
    private boolean isFromNav, isNative = true;
    private int position, subPosition, maxAdvanceNativeAds, maxNativeAds, indexNative, indexAdv;
    private BookmarksViewModel bookmarksViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Empty unless the first category has the id liveblog and a non-empty URL; a non-empty value
     * makes populateList and refresh load live blog entries.
     */
    private String liveBlogUrl = "";
    /**
     * Handed to the adapter, paused in onPause and cleared on every reload by the observer.
     */
    private ArrayList<AdView> adViewList;
    private ArrayList<Object> liveBlogItems;
    private LiveBlogViewModel liveBlogViewModel;
    private AdView adView;
    private SectionsVIewModel sectionsVIewModel;

    /**
     * Pull-to-refresh handler. Without a connection it stops the spinner and keeps the current
     * list. Otherwise it shows the main progress bar and resets the page and ad counters to their
     * onCreate values. It then reloads the first URL, and the result arrives through the same
     * observer as the first load.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        if (!Commons.isConnectedToInternet(this)) {
            Toast.makeText(this, "Internet connection is not available", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);

        // Same starting values as onCreate, so a refreshed list has its ads placed from scratch;
        // the observer sets indexRect to 2 and maxAds to 1 again before placing ads.
        maxNativeAds = 1;
        indexNative = 9;
        maxAds = 1;
        indexRect = 0;
        currentPage = 1;
        maxAdvanceNativeAds = 1;
        indexAdv = 1;
        lastRectAd = 1;

        if (response.getCategories().get(0).getId().equalsIgnoreCase("liveblog") && !liveBlogUrl.isEmpty()) {
            liveBlogViewModel.loadData(liveBlogUrl);
        }

        // finalInitialUrl was built while currentPage was 1, so this reloads the first page;
        // loadMore then continues from the currentPage that was reset above.
        sectionsVIewModel.loadData(finalInitialUrl);

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);

        ButterKnife.bind(this);
        adPositionMap = new HashMap<>();
        adPosition = new ArrayList<>();
        adPositionMap.clear();
        adPosition.clear();
        liveBlogItems = new ArrayList<>();

        // 22 is only the initial capacity; the list grows past it if more ad views are added.
        adViewList = new ArrayList<>(22);

        maxAds = 1;
        maxNativeAds = 1;
        indexNative = 9;
        maxAdvanceNativeAds = 1;
        indexAdv = 1;
        indexRect = 0;
        lastRectAd = 1;

        prefManager = new PrefManager(this);

        // The sticky banner sits below the list. The list gets 108 pixels of bottom padding so
        // that its last items are not covered, and the padding and the container are dropped again
        // if the ad fails to load.
        if (prefManager.shouldShowBannerAd()) {
            adView = new AdView(this);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(prefManager.getHomePageStickyId());
            adContainer.addView(adView);
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setPadding(0, 0, 0, 0);
                    }
                }
            });

            swipeRefreshLayout.setPadding(0, 0, 0, 108);
            // isEnabled is the view's enabled flag; when it is false, the banner space is removed
            // at once instead of waiting for a load failure.
            if (!adView.isEnabled()) {
                swipeRefreshLayout.setPadding(0, 0, 0, 0);
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        try {
            upButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            searchButton.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_search, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dashboard response must be present: its menu, categories and URL settings drive the
        // title, id, URLs and search button below.
        response = (DashboardResponse) getIntent().getSerializableExtra("response");
        responseUrl = false;
        isFromNav = getIntent().getBooleanExtra("from_nav_drawer", false);
        apiService = ApiClient.getApiService();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        position = getIntent().getIntExtra("position", -1);
        subPosition = getIntent().getIntExtra("sub_position", -1);
        // A missing position extra leaves no section to show, so the activity closes before any
        // view model is created.
        if (position == -1) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Acts like the back key, then finishes so the activity is not kept.
        upButton.setOnClickListener(view -> {
            super.onBackPressed();
            finish();
        });
        sectionsVIewModel = ViewModelProviders.of(this).get(SectionsVIewModel.class);
        liveBlogViewModel = ViewModelProviders.of(this).get(LiveBlogViewModel.class);
        // Only the first category is checked for the live blog id; its URL is also handed to the
        // adapter below.
        if (response.getCategories().get(0).getId().equalsIgnoreCase("liveblog") && !response.getCategories().get(0).getUrl().isEmpty()) {
            liveBlogUrl = response.getCategories().get(0).getUrl();
        }
        adapter = new NewNewsListAdapter1(commonArticles, this, bookmarks, adPositionMap, "", liveBlogItems, liveBlogUrl, adViewList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Hidden until loadView runs after the first result or failure, while the progress bar
        // shows.
        recyclerView.setVisibility(View.GONE);

        // Paging applies only when position is above 0 and the section has no direct URL. Example:
        // with 20 items and 5 visible starting at index 15, 5 + 15 equals 20, so after a drag
        // loadMore runs unless a page is already loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (position > 0 && !responseUrl) {
                    currentItems = layoutManager.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    scrolledOutItems = layoutManager.findFirstVisibleItemPosition();


                    if (isScrolling && (currentItems + scrolledOutItems) == totalItems) {
                        if (isPaginationLoading) {
                            return;
                        }
                        if (!id.contains("null"))
                            loadMore();
                    }
                }

            }
        });

        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        // Toggles a bookmark by article id. A saved bookmark with that id is deleted; otherwise
        // the item at adapterPosition is saved. If an AdView sits in that slot, the cast fails and
        // a toast is shown instead.
        adapter.setOnBookmarkButtonClickListener((view, articleId, adapterPosition) -> {

            boolean isBookmarked = false;
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getArticleId() == articleId) {
                    bookmarksViewModel.delete(bookmark);
                    isBookmarked = true;
                    break;
                }
            }
            if (!isBookmarked) {
                CommonArticles article;
                try {
                    article = (CommonArticles) commonArticles.get(adapterPosition);
                } catch (ClassCastException e) {
                    Toast.makeText(this, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bookmark bookmark = new Bookmark(article.getId(), article.getCategoryId(), article.getImg(), article.getPostImg(), article.getTitle(), article.getLink(), article.getContent(), article.getPublishedDate(), article.getAuthorName(), article.getSearchVideoKey(), article.getFormatType());
                bookmarksViewModel.insert(bookmark);
                Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
            }

        });

        // The button does nothing when the response has no search API URL.
        searchButton.setOnClickListener(view -> {
            if (response.getSearchApi() != null && !response.getSearchApi().isEmpty()) {
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("search_api_url", response.getSearchApi());
                searchIntent.putExtra("posts_api_suffix", response.getPostsApiSuffix());
                startActivity(searchIntent);
                Commons.logSearchClicked(mFirebaseAnalytics);
            }
        });

        // Taps on ad views return early; article taps log analytics with the menu or category
        // source, then open the story pager.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((clickedList, clickedPosition, v) -> {
            try {
                if (!(commonArticles.get(clickedPosition) instanceof CommonArticles)) {
                    return;
                }
                CommonArticles articles = (CommonArticles) commonArticles.get(clickedPosition);
                if (isFromNav)
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "menu", articles.getTitle());
                else
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "category", articles.getTitle());
                try {
                    // Sorted so the position checks below see ad positions in ascending order, as
                    // the mapping needs.
                    Collections.sort(adPosition);
                    Intent nextIntent = new Intent(SectionsActivity.this, StoryPagesActivity.class);
                    // Map the list position to the article index without the inserted ads
                    int itemPosition = 0;
                    // Subtracts the number of ads before the tap. Example with ads at 2, 7, 12: a
                    // tap at 1 stays 1, a tap at 5 becomes 4, and a tap at 8 becomes 6. Past the
                    // seventh recorded ad, every ad is subtracted.
                    if (adPosition.size() >= 1 && clickedPosition < adPosition.get(0)) {
                        itemPosition = clickedPosition;
                    } else if (adPosition.size() >= 2 && clickedPosition <= adPosition.get(1)) {
                        itemPosition = clickedPosition - 1;
                    } else if (adPosition.size() >= 3 && clickedPosition <= adPosition.get(2)) {
                        itemPosition = clickedPosition - 2;
                    } else if (adPosition.size() >= 4 && clickedPosition <= adPosition.get(3)) {
                        itemPosition = clickedPosition - 3;
                    } else if (adPosition.size() >= 5 && clickedPosition <= adPosition.get(4)) {
                        itemPosition = clickedPosition - 4;
                    } else if (adPosition.size() >= 6 && clickedPosition <= adPosition.get(5)) {
                        itemPosition = clickedPosition - 5;
                    } else if (adPosition.size() >= 7 && clickedPosition <= adPosition.get(6)) {
                        itemPosition = clickedPosition - 6;
                    } else {
                        itemPosition = clickedPosition - adPosition.size();
                    }
                    articleList.clear();
                    // The window holds up to three articles before the tap and two after it.
                    // Example: itemPosition 10 with 30 articles gives start 7 and end 13, and the
                    // tapped article is at index 3 of the window; itemPosition 1 gives start 0,
                    // end 4 and index 1.
                    int start = Math.max(itemPosition - 3, 0);
                    int end = Math.min(itemPosition + 3, commonArticlesNoAds.size());
                    for (int i = start; i < end; i++) {
                        articleList.add(commonArticlesNoAds.get(i));
                    }
                    nextIntent.putExtra("articleList", articleList);
                    nextIntent.putExtra("itemPosition", itemPosition - start);
                    // Position in the mixed list, ads included, unlike itemPosition.
                    nextIntent.putExtra("position", clickedPosition);
                    nextIntent.putExtra("responseUrl", finalInitialUrl);
                    startActivity(nextIntent);

                } catch (Exception e) {
                    Log.d("Crash", e.getMessage() + "jordan");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        // Starts the first load; the observer registered just below receives its result.
        populateList(position);

        // Each non-null list replaces everything. Old ad views are destroyed, all lists are
        // cleared, the articles are rebuilt from the response, and then the rectangle ads are
        // inserted.
        sectionsVIewModel.getData().observe(this, newList -> {
            swipeRefreshLayout.setRefreshing(false);
            if (newList != null) {
                for (Object object : commonArticles) {
                    if (object instanceof AdView) {
                        ((AdView) object).destroy();
                    }
                }
                commonArticles.clear();
                adPosition.clear();
                rectAds.clear();
                commonArticlesNoAds.clear();
                relatedArticles.clear();
                adViewList.clear();

                for (Searchnewsresponse searchnewsresponse : newList) {
                    String img, postImg;
                    try {
                        // The medium size is tried first. A NullPointerException anywhere in that
                        // chain falls back to the full size, and any failure there leaves an empty
                        // string.
                        img = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                    } catch (NullPointerException e) {
                        try {
                            img = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                        } catch (Exception e1) {
                            img = "";
                        }
                    }
                    try {
                        // A missing, null or empty thumbnail falls back to the list image chosen
                        // above.
                        postImg = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                    } catch (NullPointerException e1) {
                        postImg = img;
                    }
                    if (postImg == null || postImg.isEmpty()) {
                        postImg = img;
                    }
                    String authorName;
                    try {
                        authorName = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                    } catch (Exception e1) {
                        // Without an author entry, the channel name is shown as the author.
                        authorName = Application.appChannelName;
                    }

                    String searchKey = "";

                    try {
                        // Takes the first name in the second term group; it stays empty when that
                        // group is absent.
                        searchKey = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                    } catch (Exception e) {
                    }

                    CommonArticles article = new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0), img, postImg, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(),
                            searchnewsresponse.getContent().getRendered(), searchnewsresponse.getDate().replace("T", " "), authorName, searchKey, searchnewsresponse.getFormat());

                    commonArticles.add(article);
                    rectAds.add(article);
                    commonArticlesNoAds.add(article);

                    if (relatedArticles.size() <= 4) {
                        relatedArticles.add(new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0), img, postImg, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered()
                                , searchnewsresponse.getDate().replace("T", " "), authorName, searchKey, searchnewsresponse.getFormat()));
                    }
                }

                // Add rect ad banner
                if (prefManager.shouldShowRectangularAd()) {
                    // Positions start at 2 and step by 5 in the growing list, so each step counts
                    // the ad inserted before it. Example: 20 articles get ads at 2, 7, 12, 17 and
                    // 22, each followed by four articles; the list ends at 25 items and the next
                    // try at 27 stops the loop.
                    indexRect = 2;
                    maxAds = 1;
                    while (indexRect < commonArticles.size() && maxAds <= 7) {
                        AdView adView = new AdView(SectionsActivity.this);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(prefManager.getHomePageTopAds());
                        adPosition.add(indexRect);
                        commonArticles.add(indexRect, adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        maxAds += 1;
                        indexRect += 5;
                    }
                }

                loadView();

                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
                swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
                // After 100 ms the list has been laid out. If it has more than nine items and the
                // last is already visible, loadMore runs without waiting for a drag, so a short
                // first page is still continued.
                new Handler().postDelayed(() -> {
                    if (position > 0 && !responseUrl) {
                        if (commonArticles.size() > 9) {
                            currentItems = layoutManager.getChildCount();
                            totalItems = layoutManager.getItemCount();
                            scrolledOutItems = layoutManager.findFirstVisibleItemPosition();
                            if ((currentItems + scrolledOutItems) == totalItems) {
                                if (!id.contains("null"))
                                    loadMore();
                            }
                        }
                    }
                }, 100);
            } else {
                // A null list means the load failed: the list is revealed as it was, with the
                // error shown in a toast.
                loadView();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads an anchored adaptive banner sized to the screen width into the sticky adView, which
     * exists only when the banner preference is on.
     */
    private void loadBannerBottom() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the ad API; for example, 1080 pixels at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Chooses the title, the id and the first URL for the section at pos, from the nav menu or its
     * sub-menu when opened from the drawer, or from the categories otherwise, then starts the
     * load.
     */
    private void populateList(int pos) {
        String initialUrl = "";
        if (isFromNav) {
            if (response.getMenu().get(pos).getIsSubMenu()) {
                setTitle(response.getMenu().get(pos).getSubMenu().get(subPosition).getSectionName());
                id = response.getMenu().get(pos).getSubMenu().get(subPosition).getId();
                // From here on, position holds the sub-menu index, which the paging checks compare
                // with 0.
                position = subPosition;
            } else {
                setTitle(response.getMenu().get(pos).getSectionName());
                id = response.getMenu().get(pos).getId();
            }
        } else {
            setTitle(response.getCategories().get(pos).getCategory());
            id = response.getCategories().get(pos).getId();
        }

        progressBar.setVisibility(View.VISIBLE);
        // Cancels a page request from an earlier section so its result cannot append to this one.
        if (newsResponseCall != null) {
            newsResponseCall.cancel();
        }
        progressBarPagination.setVisibility(View.GONE);

        // Menu entries with their own URL load it as is and set responseUrl, which turns paging
        // off. A category whose id contains null uses its own URL. Everything else builds a paged
        // posts URL; for example, prefix P, id 5, keys page and size, 10 per page and suffix S
        // give P5&page=1&size=10S.
        if (isFromNav && response.getMenu().get(pos).getIsSubMenu() && !response.getMenu().get(pos).getSubMenu().get(subPosition).getUrl().isEmpty()) {
            initialUrl = response.getMenu().get(pos).getSubMenu().get(subPosition).getUrl();
            responseUrl = true;
        } else if (isFromNav && !response.getMenu().get(pos).getUrl().isEmpty()) {
            responseUrl = true;
            initialUrl = response.getMenu().get(pos).getUrl();
        } else if (id.contains("null") && !isFromNav) {
            initialUrl = response.getCategories().get(pos).getUrl();
        } else {
            url = response.getPostsApiPrefix();
            url = url + id;
            pageSizeKey = response.getPageSizeKey();
            pageIndexKey = response.getPageIndexKey();
            initialUrl = url + "&" + pageIndexKey + "=" + currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();
        }
        finalInitialUrl = initialUrl;
        // Keeps only the live blog entries whose category or sub-category id matches this
        // section's id, ignoring case; the list is refilled on every emission.
        if (response.getCategories().get(0).getId().equalsIgnoreCase("liveblog") && !liveBlogUrl.isEmpty()) {
            liveBlogViewModel.loadData(liveBlogUrl);
            liveBlogViewModel.getData().observe(this, liveBlogResponse -> {
                if (liveBlogResponse != null) {
                    liveBlogItems.clear();
                    for (Liveblog liveblog : liveBlogResponse.getLiveblog()) {
                        if (liveblog.getCatId().equalsIgnoreCase(id) || liveblog.getSubCatId().equalsIgnoreCase(id)) {
                            liveBlogItems.add(liveblog);
                        }
                    }
                }
            });
        }
        sectionsVIewModel.loadData(initialUrl);
    }

    /**
     * Requests the next page with the same prefix, keys and suffix as the first URL and appends
     * its articles to all three lists. Rectangle ads then continue from the saved indexRect and
     * maxAds, so the five-step spacing and the seven-ad limit carry across pages.
     */
    private void loadMore() {
        isScrolling = false;
        // The pre-increment puts the new page number into the URL; after page 1 this asks for page
        // 2.
        String nextPageUrl = url + "&" + pageIndexKey + "=" + ++currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();
        newsResponseCall = apiService.getNewsResponse(nextPageUrl);
        isPaginationLoading = true;
        progressBarPagination.setVisibility(View.VISIBLE);
        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Response<List<Searchnewsresponse>> response) {
                isPaginationLoading = false;
                progressBarPagination.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<Searchnewsresponse> vaue = response.body();
                    if (vaue != null) {
                        for (Searchnewsresponse searchnewsresponse : vaue) {
                            String img, postImg;
                            try {
                                img = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException e) {
                                try {
                                    img = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                                } catch (Exception e1) {
                                    img = "";
                                }
                            }
                            try {
                                postImg = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException e1) {
                                postImg = img;
                            }
                            if (postImg == null || postImg.isEmpty()) {
                                postImg = img;
                            }
                            String authorName;
                            try {
                                authorName = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                            } catch (Exception e) {
                                authorName = Application.appChannelName;
                            }
                            String searchKey = "";

                            try {
                                searchKey = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                            } catch (Exception e) {
                            }

                            CommonArticles article = new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0), img, postImg, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(),
                                    searchnewsresponse.getContent().getRendered(), searchnewsresponse.getDate().replace("T", " "), authorName, searchKey, searchnewsresponse.getFormat());

                            commonArticles.add(article);
                            rectAds.add(article);
                            commonArticlesNoAds.add(article);
                        }

                        if (prefManager.shouldShowRectangularAd()) {
                            while (indexRect < commonArticles.size() && maxAds <= 7) {
                                AdView adView = new AdView(SectionsActivity.this);
                                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                // Pages after the first use the article middle banner unit instead
                                // of the home page unit.
                                adView.setAdUnitId(prefManager.getArticleMiddle1BannerId());
                                adPosition.add(indexRect);
                                commonArticles.add(indexRect, adView);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                                maxAds += 1;
                                indexRect += 5;
                            }
                        }
                        loadView();

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading = false;
                    // Rolls the page back so the next scroll to the end asks for the same page
                    // again.
                    currentPage--;
                    Toast.makeText(SectionsActivity.this, "Couldn't load stories at this time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Throwable t) {
                // A cancelled call, as from onDestroy or populateList, returns without touching
                // the views or the page number.
                if (call.isCanceled())
                    return;
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading = false;
                currentPage--;
                Toast.makeText(SectionsActivity.this, "Failed to load stories at this time", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Walks rectAds from index and uses an AdView found there; a non-ad entry skips ahead instead.
     * The next index is 4 after index 1 and index plus 5 otherwise, giving 1, 4, 9, 14. Stepping
     * continues only while tries remain and the next index is below the last index of rectAds; for
     * example, with 10 entries, next index 9 stops.
     */
    private void loadRectangularAd(final int index, int noOfAds) {
        // Held in an array so the ad listener can count down the remaining tries
        int[] noOfTry = {noOfAds};

        if (index >= rectAds.size()) {
            loadView();
            return;
        }
        final AdView adView;
        Object object = rectAds.get(index);
        if (object instanceof AdView) {
            adView = (AdView) object;
        } else {
            int newIndex;
            if (index == 1) {
                newIndex = 4;
            } else {
                newIndex = index + 5;
            }
            if (noOfTry[0] > 0 && rectAds.size() - 1 > newIndex) {
                loadRectangularAd(newIndex, --noOfTry[0]);
            } else {
                loadView();
            }
            return;
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is placed in the list and recorded in adPosition only after it loads, so
                // failed ads leave no gap.
                commonArticles.add(index, adView);
                adPosition.add(index);
                adapter.notifyItemInserted(index);
                int newIndex;
                if (index == 1) {
                    newIndex = 4;
                } else {
                    newIndex = index + 5;
                }
                if (noOfTry[0] > 0 && rectAds.size() - 1 > newIndex) {
                    loadRectangularAd(newIndex, --noOfTry[0]);
                } else {
                    loadView();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("SectionsActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                int newIndex;
                if (index == 1) {
                    newIndex = 4;
                } else {
                    newIndex = index + 5;
                }
                if (noOfTry[0] > 0 && rectAds.size() - 1 > newIndex) {
                    loadRectangularAd(newIndex, --noOfTry[0]);
                } else {
                    loadView();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Reveals the list right after the request, without waiting for the ad callbacks.
        loadView();
    }

    /**
     * Hides the main spinner and shows the list; every load outcome calls it, and repeat calls
     * only set the same visibilities again.
     */
    private void loadView() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        for (Object object : commonArticles) {
            if (object instanceof AdView) {
                ((AdView) object).resume();
            }
        }
        BookmarksViewModel bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        bookmarksViewModel.getBookmarks().observe(this, savedBookmarks -> {
            if (savedBookmarks != null) {
                bookmarks.clear();
                adapter.notifyDataSetChanged();
                bookmarks.addAll(savedBookmarks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null)
            titleText.setText(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops the view and fragment state it saved, so a recreated activity
        // rebuilds itself from the intent extras.
        outState.clear();
    }

    @Override
    protected void onPause() {
        // Pauses the sticky banner and the ad views held in adViewList.
        super.onPause();
        if (adView != null)
            adView.pause();
        for (Object object : adViewList) {
            if (object instanceof AdView) {
                ((AdView) object).pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner, cancels any pending page request and destroys each ad view left in
        // the mixed list.
        super.onDestroy();
        if (adView != null)
            adView.destroy();
        if (newsResponseCall != null)
            newsResponseCall.cancel();
        for (Object object : commonArticles) {
            if (object instanceof AdView) {
                ((AdView) object).destroy();
            }
        }
    }
}
