/*
 * Shows one tab of a news feed as a list, adding rectangular banner ads between the stories. The
 * activity-scoped MainNewsViewModel supplies the dashboard configuration. From it the fragment
 * builds the adapter, works out this tab's first-page URL, starts the live-blog and news loads,
 * and rebuilds the shared lists when the news observer fires. Scrolling to the bottom calls
 * loadMore, which appends the next page through ApiService. Tapping a story opens
 * StoryPagesActivity with a small window of nearby articles. Swipe-to-refresh resets the paging
 * and ad counters and reloads page one. commonArticles is the adapter's own list, holding stories
 * and AdViews together, so every position used in the listeners refers to it.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.NewNewsListAdapter1;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.NewsListViewModel;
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
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;

public class NewNewsFragment extends Fragment {
    /**
     * Argument key under which getInstance stores the tab index and onCreate reads it back.
     */
    private static final String TAB_INDEX = "tabIndex";
    private static final String DASHBOARD_RESPONSE = "dashboard_response";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Context context;
    /**
     * Adapter-backed list that mixes CommonArticles and AdView items; the click and bookmark
     * listeners index into it with adapter positions, so ad insertions shift the index of every
     * later story.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    private ArrayList<Object> rectAds = new ArrayList<>();
    /**
     * Stories only, in load order, with no ads; the click handler cuts the swipe window for the
     * story screen out of this list.
     */
    private ArrayList<Object> commonArticlesNoAds = new ArrayList<>();
    private ArrayList<Object> articleList = new ArrayList<>();
    private ArrayList<CommonArticles> relatedArticles = new ArrayList<>();
    private ApiService apiService;
    /**
     * Set only when the user starts a touch drag and cleared by loadMore, so the scroll listener
     * never pages in more items unless the user has dragged since the last page request.
     */
    private boolean isScrolling = false;
    /**
     * True from the moment a page request is queued until its callback runs; it stops the scroll
     * listener from queuing a second request at the same time.
     */
    private boolean isPaginationLoading = false;
    /**
     * One-based page counter: the first-page URL uses it as 1, loadMore increments it before
     * building the next URL, and refresh sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Latest dashboard configuration; loadMore and the refresh listener read sections and keys
     * from it, so they rely on the dashboard observer having run at least once.
     */
    private DashboardResponse response;
    /**
     * Index into the dashboard's section list that picks this tab; it is -1 when the fragment was
     * created without arguments.
     */
    private int tabIndex;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager manager;
    private PrefManager prefManager;
    private AdSize midRollAdSize = AdSize.MEDIUM_RECTANGLE;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress_pagination)
    ProgressBar progressBarPagination;
    private boolean isNative = true;
    private int nativeAdCount = -1;
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarksViewModel bookmarksViewModel;

    private int currentItems;
    private int totalItems;
    private int scrolledOutItems;
    private String categoryId = "";
    private String category = "";
    String sectionName = "";
    String strSearch = "";


    private String liveBlogUrl = "";

    private FirebaseAnalytics mFirebaseAnalytics;
    private Call<List<Searchnewsresponse>> newsResponseCall;
    /**
     * Query keys and URL prefix from the dashboard, used to build paginated URLs; they are set
     * only when the section has no fixed URL of its own.
     */
    private String pageIndexKey;
    private String pageSizeKey;
    private String newsListUrl;

    /**
     * Indexes in commonArticles where an AdView was inserted, recorded in insertion order; the
     * click handler sorts them and uses them to map an adapter position back to an index in the
     * ad-free list.
     */
    private ArrayList<Integer> adPosition;
    /**
     * Map handed to the adapter at construction; the fragment only creates and clears it here and
     * exposes it through getAdPositionMap.
     */
    public HashMap<Integer, Object> adPositionMap;
    private NewNewsListAdapter1 adapter;

    private LiveBlogViewModel liveBlogViewModel;

    /**
     * Shared with the adapter by reference; the fragment only clears it on each first-page load.
     */
    private ArrayList<AdView> adViewList;
    /**
     * Live-blog entries for this tab's category, filled by the live-blog observer and read by the
     * adapter through the same list instance.
     */
    private ArrayList<Object> liveBlogItems;
    /**
     * First-page URL, either the section's fixed URL or one built from the dashboard keys; refresh
     * reloads it and the story screen receives it as "responseUrl".
     */
    private String finalInitialUrl;
    private MainNewsViewModel mainNewsViewModel;
    private NewsListViewModel newsListViewModel;
    /**
     * True when the section has a fixed URL; in that case the scroll listener and the post-load
     * check never call loadMore, so the tab shows a single page.
     */
    private boolean responseUrl;
    private int lastAdPosition;

    private int indexNative;
    private int maxNativeAds;
    private int maxAdvanceNativeAds;
    private int indexAdv;
    /**
     * Count of ads inserted so far plus one; the insertion loops stop after the seventh ad because
     * they require maxAds <= 7.
     */
    private int maxAds;
    /**
     * Next commonArticles index at which to insert an ad. It carries over from the first page into
     * loadMore, so ad spacing continues across pages.
     */
    private int indexRect;
    private int lastRectAd;

    /**
     * Stores the tab index in the arguments bundle rather than a field, so the value is still
     * there when the framework recreates the fragment.
     */
    public static NewNewsFragment getInstance(int tabIndex) {
        NewNewsFragment fragment = new NewNewsFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when no arguments were given; any later lookup in
        // getSections().get(tabIndex) then depends on that value.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(TAB_INDEX, -1);
        } else {
            tabIndex = -1;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the views, resets the ad counters, registers the scroll, click and
        // data observers, and returns the view. No network work starts until the dashboard
        // LiveData emits.
        View view = inflater.inflate(R.layout.news_list_layout, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();

        maxAds = 1;
        maxNativeAds = 1;
        indexNative = 9;

        maxAdvanceNativeAds = 1;
        indexAdv = 1;

        lastRectAd = 1;
        indexRect = 0;

        responseUrl = false;

        prefManager = new PrefManager(context);
        adPositionMap = new HashMap<Integer, Object>();
        adPosition = new ArrayList<>();
        adPositionMap.clear();
        adPosition.clear();


        adViewList = new ArrayList<>();
        liveBlogItems = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // Paging trigger: once the user has dragged and the last item is on screen, the next page
        // is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tabs with a fixed section URL skip paging entirely.
                if (!responseUrl) {

                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrolledOutItems = manager.findFirstVisibleItemPosition();
                    // childCount plus the first visible position equals itemCount exactly when the
                    // last item is visible; for example, 4 visible rows starting at position 6 in
                    // a 10-item list give 4 + 6 = 10.
                    if (isScrolling && (currentItems + scrolledOutItems == totalItems)) {
                        if (!isPaginationLoading) {
                            loadMore();
                        }
                    }
                }
            }
        });


        // These ViewModels are scoped to this fragment, while MainNewsViewModel below is scoped to
        // the activity so every tab observes the same dashboard data.
        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);

        apiService = ApiClient.getApiService();

        newsListViewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);

        liveBlogViewModel = ViewModelProviders.of(this).get(LiveBlogViewModel.class);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Positions refer to commonArticles, so tapping an ad row falls into the instanceof check
        // and does nothing.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            try {
                if (!(commonArticles.get(position) instanceof CommonArticles)) {
                    return;
                }
                CommonArticles articles = (CommonArticles) commonArticles.get(position);

                Commons.storyOpenedAnalytics(mFirebaseAnalytics, "category", articles.getTitle());
                commonArticlesNoAds.indexOf(articles);

                try {
                    // Sorting is needed because the mapping below compares the position against
                    // the ad indexes in ascending order, while loadMore appends indexes without
                    // sorting.
                    Collections.sort(adPosition);
                    Intent intent = new Intent(context, StoryPagesActivity.class);

                    // Example: with ads at 2, 7 and 12, position 5 is not below 2 but is at most
                    // 7, so it maps to 4, the fifth story; position 13 passes no bound and maps to
                    // 13 - 3 = 10. The seven branches match the limit of seven inserted ads.
                    int constantPosition = position;

                    // map the list position to its index in the list without ads
                    if (adPosition.size() >= 1 && position < adPosition.get(0)) {
                        constantPosition = constantPosition;
                    } else if (adPosition.size() >= 2 && position <= adPosition.get(1)) {
                        constantPosition = constantPosition - 1;
                    } else if (adPosition.size() >= 3 && position <= adPosition.get(2)) {
                        constantPosition = constantPosition - 2;
                    } else if (adPosition.size() >= 4 && position <= adPosition.get(3)) {
                        constantPosition = constantPosition - 3;
                    } else if (adPosition.size() >= 5 && position <= adPosition.get(4)) {
                        constantPosition = constantPosition - 4;
                    } else if (adPosition.size() >= 6 && position <= adPosition.get(5)) {
                        constantPosition = constantPosition - 5;
                    } else if (adPosition.size() >= 7 && position <= adPosition.get(6)) {
                        constantPosition = constantPosition - 6;
                    } else {
                        constantPosition = constantPosition - adPosition.size();
                    }

                    articleList.clear();

                    // The window runs from up to three stories before the tapped one to two after
                    // it (the end index is exclusive). For example, index 4 in a 10-story list
                    // copies indexes 1 to 6, and itemPosition becomes 3.
                    int startIndex = Math.max(constantPosition - 3, 0);
                    int endIndex = Math.min(constantPosition + 3, commonArticlesNoAds.size());
                    for (int i = startIndex; i < endIndex; i++) {
                        articleList.add(commonArticlesNoAds.get(i));
                    }

                    intent.putExtra("articleList", articleList);
                    // The story screen gets the tapped story's offset inside the copied window,
                    // while "position" keeps the raw adapter position, ads included.
                    intent.putExtra("itemPosition", constantPosition - startIndex);
                    intent.putExtra("position", position);
                    intent.putExtra("responseUrl", finalInitialUrl);
                    context.startActivity(intent);

                } catch (Exception er) {
                    Log.d("Crash", er.getMessage() + "alex");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });


        // Runs each time the activity's dashboard data emits; every emission builds a new adapter
        // and starts new live-blog and news loads for this tab.
        mainNewsViewModel = ViewModelProviders.of(getActivity()).get(MainNewsViewModel.class);
        mainNewsViewModel.getData().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {

                this.response = response;

                // A live-blog URL is taken only when the first dashboard category has the id
                // "liveblog" (any letter case) and a non-empty URL.
                if (response.getCategories().get(0).getId().equalsIgnoreCase("liveblog") && !response.getCategories().get(0).getUrl().isEmpty()) {
                    liveBlogUrl = response.getCategories().get(0).getUrl();
                }

                // The adapter receives the fragment's own list objects, so the later clear/add
                // calls on them show up after a notify call, without the lists being passed again.
                adapter = new NewNewsListAdapter1(commonArticles, context, bookmarks, adPositionMap, response.getSections().get(tabIndex).getWidgetUrl(), liveBlogItems, liveBlogUrl, adViewList);

                // Toggles a bookmark: an existing bookmark with the same article id is deleted;
                // otherwise one is built from the story at adapterPosition and inserted. The local
                // bookmarks list is refreshed by the observer registered in onResume.
                adapter.setOnBookmarkButtonClickListener((v, id, adapterPosition) -> {
                    boolean bookmarkAlreadyAdded = false;


                    for (Bookmark bookmark : bookmarks) {
                        if (bookmark.getArticleId() == id) {
                            bookmarksViewModel.delete(bookmark);
                            bookmarkAlreadyAdded = true;
                            break;
                        }
                    }
                    if (!bookmarkAlreadyAdded) {
                        CommonArticles articles;

                        // An AdView at adapterPosition makes the cast throw, and the user gets a
                        // toast instead of a saved bookmark.
                        try {
                            articles = (CommonArticles) commonArticles.get(adapterPosition);
                        } catch (ClassCastException er) {
                            Toast.makeText(context, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Bookmark bookmark = new Bookmark(articles.getId(), articles.getCategoryId(), articles
                                .getImg(), articles.getPostImg(), articles.getTitle(), articles
                                .getLink(), articles.getContent(), articles.getPublishedDate(), articles
                                .getAuthorName(), articles.getSearchVideoKey(), articles
                                .getFormatType());
                        bookmarksViewModel.insert(bookmark);

                        Toast.makeText(context, "Bookmark saved", Toast.LENGTH_SHORT).show();
                    }
                });

                // The list stays hidden until loadView runs after the first page arrives, so the
                // progress bar is what the user sees meanwhile.
                manager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.GONE);
                recyclerView.setNestedScrollingEnabled(false);

                categoryId = response.getSections().get(tabIndex).getId();
                sectionName = response.getSections().get(tabIndex).getSection();
                strSearch = "search";

                try {
                    // A "web_view" section returns here, before the live-blog and news loads, so
                    // neither is started and the list stays hidden.
                    if (categoryId.equals("web_view")) {
                        return;
                    }

                    if (!response.getSections().get(tabIndex).getUrl().isEmpty()) {
                        responseUrl = true;
                        finalInitialUrl = response.getSections().get(tabIndex).getUrl();
                    } else {
                        responseUrl = false;
                        newsListUrl = response.getPostsApiPrefix();
                        pageIndexKey = response.getPageIndexKey();
                        pageSizeKey = response.getPageSizeKey();
                        // Example: with categoryId "12", keys "page" and "per_page" and a page
                        // size of 10, the URL becomes prefix + "12&page=1&per_page=10" + suffix.
                        finalInitialUrl = newsListUrl + categoryId + "&" + pageIndexKey + "=" + currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();
                    }

                } catch (Exception er) {
                    er.printStackTrace();
                }

                // Live-blog entries are kept when either their category id or their subcategory id
                // matches this tab's category, ignoring letter case.
                if (response.getCategories().get(0).getId().equalsIgnoreCase("liveblog") && !liveBlogUrl.isEmpty()) {
                    liveBlogViewModel.loadData(liveBlogUrl);
                    if (getContext() != null) {

                        liveBlogViewModel.getData().observe(getViewLifecycleOwner(), liveBlogResponse -> {
                            if (liveBlogResponse != null) {
                                liveBlogItems.clear();
                                for (Liveblog liveblog : liveBlogResponse.getLiveblog()) {
                                    if (liveblog.getCatId().equalsIgnoreCase(categoryId) || liveblog.getSubCatId().equalsIgnoreCase(categoryId)) {
                                        liveBlogItems.add(liveblog);
                                    }
                                }
                            }
                        });
                    }
                }

                // The news observer below does the full list rebuild; refresh reuses it by calling
                // loadData again with the same URL.
                newsListViewModel.loadData(finalInitialUrl);

                newsListViewModel.getData().observe(getViewLifecycleOwner(), searchnewsresponses -> {

                    // The refresh spinner stops whether or not data arrived.
                    swipeRefreshLayout.setRefreshing(false);
                    if (searchnewsresponses != null) {
                        // Old AdViews are destroyed before the list is cleared, so replaced ads
                        // release their resources; the lists are then emptied so the page is
                        // rebuilt from scratch.
                        for (Object item : commonArticles) {
                            if (item instanceof AdView) {
                                ((AdView) item).destroy();
                            }
                        }
                        commonArticles.clear();
                        rectAds.clear();
                        commonArticlesNoAds.clear();
                        relatedArticles.clear();
                        adViewList.clear();
                        adPosition.clear();
                        for (Searchnewsresponse searchnewsresponse : searchnewsresponses) {
                            String imageUrl;
                            // The first image tries the medium-size source URL, then the media
                            // link, and finally an empty string; only a NullPointerException from
                            // the first chain moves on to the fallbacks.
                            try {
                                imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException er) {
                                try {
                                    imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                                } catch (Exception e) {
                                    imageUrl = "";
                                }
                            }

                            // featuredMedia fixes the first image; the second prefers the
                            // post-thumbnail size and falls back to featuredMedia when that is
                            // missing, null or empty.
                            String featuredMedia = imageUrl;

                            try {
                                imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException er) {
                                imageUrl = featuredMedia;
                            }

                            if (imageUrl == null || imageUrl.isEmpty()) {
                                imageUrl = featuredMedia;
                            }

                            // Any failure reading the first embedded author uses the app channel
                            // name instead.
                            String author;
                            try {
                                author = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                            } catch (Exception e) {
                                author = Application.appChannelName;
                            }

                            // The tag is the first term of the second term group, and stays empty
                            // when either level is absent.
                            String tagName = "";
                            try {
                                tagName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                            } catch (Exception e) {
                            }

                            CommonArticles articles;
                            // The first category id is stored, and the "T" between date and time
                            // is replaced with a space.
                            articles = new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0), featuredMedia, imageUrl, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered(), searchnewsresponse.getDate().replace("T", " "), author, tagName, searchnewsresponse.getFormat());
                            commonArticlesNoAds.add(articles);
                            rectAds.add(articles);
                            commonArticles.add(articles);

                            // Related stories are capped at 5 for the "city" category and at 10
                            // for every other category.
                            if (categoryId.equals("city")) {
                                if (relatedArticles.size() < 5) {
                                    relatedArticles.add(articles);
                                }
                            } else {
                                if (relatedArticles.size() < 10) {
                                    relatedArticles.add(articles);
                                }
                            }

                        }

                        //to load rectangular ads
                        if (prefManager.shouldShowRectangularAd()) {
                            // Ads start at index 2 and then go every 5 indexes, at most seven in
                            // all. Each insertion grows the list before the bound is checked
                            // again: 10 stories get ads at 2 and 7, and the loop stops once
                            // indexRect reaches 12 with size 12.
                            indexRect = 2;
                            maxAds = 1;
                            // Each ad starts loading as soon as it is inserted; indexRect and
                            // maxAds keep their final values so loadMore continues the same
                            // spacing.
                            while (indexRect < commonArticles.size() && maxAds <= 7) {
                                AdView adView = new AdView(context);
                                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                adView.setAdUnitId(prefManager.getHomePageTopAds());

                                adPosition.add(indexRect);
                                commonArticles.add(indexRect, adView);

                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);

                                ++maxAds;
                                indexRect = indexRect + 5;
                            }
                        }

                        // Shows the list and hides the initial progress bar now that the data is
                        // in place.
                        loadView();

                        adapter.notifyDataSetChanged();

                        // Pull-to-refresh is attached only after a successful first load, so a
                        // refresh always has a response and a URL to reuse.
                        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
                        // After the 100 ms delay the list has been laid out; if it holds more than
                        // 9 entries and its last row already fits on screen, the next page is
                        // fetched without a drag, since the scroll listener needs isScrolling.
                        new Handler().postDelayed(() -> {
                            if (!responseUrl) {
                                if (commonArticles.size() > 9) {
                                    currentItems = manager.getChildCount();
                                    totalItems = manager.getItemCount();
                                    scrolledOutItems = manager.findFirstVisibleItemPosition();
                                    if ((currentItems + scrolledOutItems) == totalItems) {
                                        loadMore();
                                    }
                                }
                            }
                        }, 100);
                    } else {
                        // A null result still reveals the list view, so the progress bar does not
                        // stay up, and then shows an error toast.
                        loadView();
                        Toast.makeText(context, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        return view;
    }

    /**
     * Gives outside code the same ad-position map instance that the adapter received.
     */
    public HashMap<Integer, Object> getAdPositionMap() {
        return adPositionMap;
    }

    private void loadRectangularAd(int index, int noOfAds) {
        int[] noOfTry = {noOfAds};
        if (index >= rectAds.size()) {
            loadView();
            return;
        }
        Object item = rectAds.get(index);
        if (!(item instanceof AdView)) {
            int j;
            if (index == 1) {
                j = 4;
            } else {
                j = index + 5;
            }

            if (noOfTry[0] > 0 && (rectAds.size() - 1) > j) {
                loadRectangularAd(j, --noOfTry[0]);
            } else {
                loadView();
            }
            return;
        }
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                commonArticles.add(index, adView);
                adPosition.add(index);
                adapter.notifyItemInserted(index);
                int j;
                if (index == 1) {
                    j = 4;
                } else {
                    j = index + 5;
                }

                if (noOfTry[0] > 0 && (rectAds.size() - 1) > j) {
                    loadRectangularAd(j, --noOfTry[0]);
                } else {
                    loadView();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("SectionsActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                int j;
                if (index == 1) {
                    j = 4;
                } else {
                    j = index + 5;
                }

                if (noOfTry[0] > 0 && (rectAds.size() - 1) > j) {
                    loadRectangularAd(j, --noOfTry[0]);
                } else {
                    loadView();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        loadView();

    }

    /**
     * Hides the initial progress bar and shows the list. It can be called repeatedly; if the views
     * are not bound, the resulting exception is caught and printed.
     */
    private void loadView() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // recyclerView has no null check, so this is the line whose failure the catch block
            // handles.
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Requests the next page with the stored prefix and keys, then appends its stories and any
     * further ads to the shared lists, keeping the indexes that ad positions rely on.
     */
    private void loadMore() {
        // Clearing the flag means a further page needs a new user drag.
        this.isScrolling = false;

        String finalUrl = "";

        // Re-read from the stored dashboard response, so the page URL always matches this tab's
        // section.
        categoryId = response.getSections().get(tabIndex).getId();
        sectionName = response.getSections().get(tabIndex).getSection();
        strSearch = "search";


        try {

            if (categoryId.equals("web_view")) {
                return;
            }
            // Pre-increment: the first call requests page 2, since the initial load used page 1.
            finalUrl = newsListUrl + categoryId + "&" + pageIndexKey + "=" + (++currentPage) + "&" + pageSizeKey + "=" + response.getPerPageSize() + response.getPostsApiSuffix();

        } catch (Exception er) {
            er.printStackTrace();
        }


        // The flag is set before enqueueing and cleared on the success, error and failure paths,
        // so only one page request is in flight at a time.
        newsResponseCall = apiService.getNewsResponse(finalUrl);
        isPaginationLoading = true;
        progressBarPagination.setVisibility(View.VISIBLE);
        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<Searchnewsresponse>> call, @NonNull retrofit2.Response<List<Searchnewsresponse>> response) {
                // Retrofit on Android delivers enqueue callbacks on the main thread, which lets
                // this callback touch views and the adapter's lists directly.
                isPaginationLoading = false;
                progressBarPagination.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful response with a null body throws here, before any story is
                    // appended.
                    for (Searchnewsresponse searchnewsresponse : Objects.requireNonNull(response.body())) {
                        String imageUrl;
                        try {
                            imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        } catch (NullPointerException er) {
                            try {
                                imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                            } catch (Exception e) {
                                imageUrl = "";
                            }
                        }

                        String featuredMedia = imageUrl;

                        try {
                            imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                        } catch (NullPointerException er) {
                            imageUrl = featuredMedia;
                        }

                        if (imageUrl == null || imageUrl.isEmpty()) {
                            imageUrl = featuredMedia;
                        }

                        String author;

                        try {
                            author = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                        } catch (Exception er) {
                            author = Application.appChannelName;
                        }

                        String tagName = "";
                        try {
                            tagName = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                        } catch (Exception e) {
                        }
                        CommonArticles articles = new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0), featuredMedia, imageUrl, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(), searchnewsresponse.getContent().getRendered(), searchnewsresponse.getDate().replace("T", " "), author, tagName, searchnewsresponse.getFormat());


                        // New stories go to the end of the lists, so ad indexes already recorded
                        // remain valid.
                        commonArticles.add(articles);
                        rectAds.add(articles);


                        commonArticlesNoAds.add(articles);


                        //to load rectangular ads
                        if (prefManager.shouldShowRectangularAd()) {
                            // Runs after each appended story, so an ad goes in as soon as the list
                            // grows past indexRect. For example, with indexRect at 12 and maxAds
                            // at 3, the ad is inserted once the list reaches 13 entries.
                            while (indexRect < commonArticles.size() && maxAds <= 7) {
                                AdView adView = new AdView(context);
                                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                adView.setAdUnitId(prefManager.getHomePageTopAds());

                                adPosition.add(indexRect);
                                commonArticles.add(indexRect, adView);

                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);

                                ++maxAds;
                                indexRect = indexRect + 5;
                            }
                        }

                    }
                    // A full rebind is used because the ad loop may have inserted items in the
                    // middle of the appended range.
                    loadView();
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-2xx response clears the loading state without changing the lists, so a
                    // later scroll can request again.
                    loadView();
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Throwable t) {
                // On a network failure the paging spinner is hidden, the loading flag is cleared
                // and a toast is shown; the lists are left as they are.
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading = false;
                Toast.makeText(context, "Failed to load next page", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        // Resumes every AdView still in the list, matching the pause calls in onPause.
        for (Object item : commonArticles) {
            if (item instanceof AdView) {
                ((AdView) item).resume();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Observes with the fragment's lifecycle and replaces the local bookmarks list, which the
        // adapter and the bookmark toggle read, with the stored bookmarks whenever they change.
        ViewModelProviders.of(this).get(BookmarksViewModel.class).getBookmarks().observe(this, listBookmarks -> {
            if (listBookmarks != null) {
                bookmarks.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                bookmarks.addAll(listBookmarks);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses every AdView in the list while the fragment is not in the foreground.
        for (Object item : commonArticles) {
            if (item instanceof AdView) {
                ((AdView) item).pause();
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroys the ads and empties the list when the view goes away; the next onCreateView
        // rebuilds everything from the dashboard observer.
        if (commonArticles != null) {
            for (Object item : commonArticles) {
                if (item instanceof AdView) {
                    ((AdView) item).destroy();
                }
            }
            commonArticles.clear();
        }

    }

    /**
     * Without a connection it only shows a toast; otherwise it resets the paging and ad counters
     * and reloads the first page and the live blog through the same ViewModels, whose observers
     * rebuild the lists.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        if (!Commons.isConnectedToInternet(context)) {
            Toast.makeText(context, "Internet connection is not available", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The swipe spinner stops at once, and the centre progress bar stands in until the news
        // observer calls loadView.
        swipeRefreshLayout.setRefreshing(false);

        // currentPage goes back to 1 so the next loadMore asks for page 2 again; the first-page
        // observer sets indexRect to 2 and maxAds to 1 again before placing ads.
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

        // finalInitialUrl was built for page 1, so the reload always fetches the first page.
        newsListViewModel.loadData(finalInitialUrl);

    };
}
