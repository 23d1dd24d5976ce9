/*
 * Runs a text search from the action-bar SearchView, shows the matching stories in a RecyclerView,
 * appends further pages as the user scrolls to the bottom, and lets each row be opened or
 * bookmarked. A submitted query resets the page to 1 and calls loadSearchData, which waits for the
 * MainNewsViewModel dashboard response to learn the page keys, page size and URL suffix, then asks
 * SearchViewModel for the first page and rebuilds commonArticles from its result. loadMore reuses
 * the keys, response and query stored by that first load to fetch the following pages straight
 * through Retrofit and append them. commonArticles backs the adapter and is handed to the story
 * screen, while bookmarks is refilled from the database in onResume and read by the bookmark
 * toggle.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.HomeNewsListAdapter;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiService;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.SearchViewModel;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.results_hint)
    TextView resultsHint;
    /**
     * Looked up by hand in onCreate rather than bound by ButterKnife; tapping it runs the last
     * query again.
     */
    TextView no_results;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;

    @BindView(R.id.adView)
    RelativeLayout adContainer;


    private AdView adView;

    private MainNewsViewModel mainNewsViewModel;
    private SearchViewModel searchViewModel;

    private HomeNewsListAdapter adapter;
    private BookmarksViewModel bookmarksViewModel;
    private String searchApiUrl;
    private String postsApiSuffix;

    /**
     * Same list instance the adapter reads, so every change here must be followed by
     * notifyDataSetChanged; a new first page replaces it and each later page is appended.
     */
    private final ArrayList<Object> commonArticles = new ArrayList<>();
    /**
     * Filled only while it holds five or fewer entries, so it stops at six articles; nothing in
     * this class clears it, so those six come from the earliest results loaded in this activity.
     */
    private final ArrayList<Object> commonArticlesTOPass=new ArrayList<>();
    private final ArrayList<Object> commonArticlesRetrievePass=new ArrayList<>();
    /**
     * Shared with the adapter; replaced with the saved bookmarks whenever the database observer in
     * onResume fires.
     */
    private final ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private final ArrayList<CommonArticles> relatedArticles = new ArrayList<>();

    private PrefManager prefManager;
    private String newsListUrl;
    private String pageIndexKey;
    private String pageSizeKey;
    /**
     * Set when the user starts dragging and cleared by loadMore, so only a user drag, not a
     * programmatic scroll or a layout pass, can start a page load.
     */
    private boolean isScrolling =false;
    private int currentItems;
    private int totalItems;
    private int scrolledOutItems;
    /**
     * True while a next-page request is in flight; onScrolled returns early while it is set so the
     * same page is not requested twice.
     */
    private boolean isPaginationLoading =false;
    ProgressBar progressBarPagination;
    private String finalInitialUrl;
    /**
     * One-based page number; reset to 1 on submit, pre-incremented by loadMore and decremented
     * again when that request fails, so a retry asks for the same page.
     */
    private int currentPage=1;
    private LinearLayoutManager manager;
    private Call<List<Searchnewsresponse>> newsResponseCall;
    private ApiService apiService;
    /**
     * Last dashboard response; supplies page size and suffix for loadMore and is forwarded to the
     * story screen, and stays null until loadSearchData receives one.
     */
    private DashboardResponse response;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Name of the query parameter appended to the search URL.
     */
    String strSearch= "search";
    /**
     * Last submitted query, reused by pagination and by the no-results retry tap.
     */
    String searchQuery = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Must run after setContentView so the annotated views exist; every later access to them
        // depends on this binding.
        ButterKnife.bind(this);
        no_results = findViewById(R.id.no_results);
        progressBarPagination= findViewById(R.id.loading_progress_pagination);

        Intent intent = getIntent();
        searchApiUrl = intent.getStringExtra("search_api_url");
        postsApiSuffix = intent.getStringExtra("posts_api_suffix");

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        // The adapter keeps references to these two lists rather than copies made here, which is
        // why the code updates the lists and then notifies the adapter.
        adapter = new HomeNewsListAdapter(commonArticles,this,bookmarks);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefManager = new PrefManager(this);

        apiService = ApiClient.getApiService();

        // The banner container is shown only once an ad loads and hidden when loading fails, the
        // view is disabled or banners are turned off.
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
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            });

            if (!adView.isEnabled()) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Retries with the stored query and whatever value currentPage holds at that moment.
        no_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadSearchData(searchQuery);
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            // The cast sits outside the try, so any row that is not a CommonArticles throws here.
            CommonArticles article = (CommonArticles) adapter.getItem(position);
            Commons.storyOpenedAnalytics(mFirebaseAnalytics, "search", article.getTitle());
            // indexOf uses equals and yields -1 when the article is absent; this index, the
            // adapter position and the whole list are all passed to the story screen.
            int i = commonArticles.indexOf(article);


            // Any RuntimeException while building or starting the story intent is logged and the
            // tap has no further effect.
            try {
                Intent storyIntent;
                storyIntent = new Intent(SearchActivity.this, StoryPagesActivity.class);
                storyIntent.putExtra("articleList", commonArticles);
                storyIntent.putExtra("position", i);
                storyIntent.putExtra("itemPosition", position);
                storyIntent.putExtra("response", response);
                startActivity(storyIntent);
            } catch (RuntimeException e) {
                Log.d("Crash",e.getMessage()+"search");
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //0 means no scrolling,1 means dragging|user scrolling,2 means animation
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last row is visible when visible children plus the first visible position
                // equal the item count, e.g. 5 visible rows starting at position 15 of 20 gives 5
                // + 15 = 20 and triggers a load.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrolledOutItems = manager.findFirstVisibleItemPosition();


                if (isScrolling && (currentItems + scrolledOutItems == totalItems)) {
                    if(isPaginationLoading){
                        return;
                    }
                    loadMore();
                }
            }
        });


        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        // Works as a toggle: an existing bookmark with the same article id is deleted, otherwise a
        // new one is created from the tapped row.
        adapter.setOnBookmarkButtonClickListener((v, articleId, position) -> {
            boolean isDeleted = false;

            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getArticleId() == articleId) {
                    bookmarksViewModel.delete(bookmark);
                    isDeleted = true;
                    break;
                }
            }

            if (!isDeleted) {
                CommonArticles article;
                try {
                    // Indexes commonArticles with the adapter position, so it relies on both
                    // having the same order; a row of another type shows a toast and nothing is
                    // saved.
                    article =(CommonArticles) commonArticles.get(position);
                } catch (ClassCastException e) {
                    Toast.makeText(this, "Couldn't able to bookmark",Toast.LENGTH_SHORT).show();
                    return;
                }

                Bookmark bookmark = new Bookmark(article.getId(), article.getCategoryId(), article.getImg(), article.getPostImg(), article.getTitle(), article.getLink(), article.getContent(), article.getPublishedDate(), article.getAuthorName(),article.getSearchVideoKey(),article.getFormatType());
                // The adapter's bookmarked state updates only when the database change reaches the
                // getBookmarks observer registered in onResume.
                bookmarksViewModel.insert(bookmark);
                Toast.makeText(this,"Bookmark saved",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Requires adView to have been created in onCreate; it resizes the existing banner to an
     * adaptive width and loads a new request.
     */
    private void loadBannerBottom() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set adSize dynamically
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, e.g. 1080 px at density 3.0 gives an ad
        // width of 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_activity_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Links the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Commons.logSearched(mFirebaseAnalytics, query);
                progressBar.setVisibility(View.VISIBLE);
                // A new query always starts at page 1, and the query is stored so loadMore and the
                // retry tap can rebuild the URL.
                currentPage =1;
                searchQuery = query;
                loadSearchData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling, so no
                // request is made until the query is submitted.
                return false;
            }
        });

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field closes the whole activity, since the screen has no
                // other content to return to.
                finish();
                return true;
            }
        });

        // Expanded right away so the search field is open as soon as the menu appears.
        searchItem.expandActionView();

        return true;
    }

    private void loadSearchData(String query) {

        mainNewsViewModel = ViewModelProviders.of(this).get(MainNewsViewModel.class);
        // Earlier observers are removed first so repeated searches do not stack observers, each
        // holding an older query.
        mainNewsViewModel.getData().removeObservers(this);

        mainNewsViewModel.getData().observe(this,response ->{

            if(response != null) {
                this.response = response;

                try {
                    newsListUrl = prefManager.gettab_search();
                    pageIndexKey = response.getPageIndexKey();
                    pageSizeKey = response.getPageSizeKey();
                    // For example, with keys page and per_page, a page size of 20 and the query
                    // "rain news", this appends "&page=1&per_page=20&search=rain+news" and then
                    // the suffix; URLEncoder turns the space into a plus sign.
                    finalInitialUrl = newsListUrl + "&" + pageIndexKey + "=" + currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + "&" + strSearch + "=" + URLEncoder.encode(query, "UTF-8")+response.getPostsApiSuffix();

                    Log.d("Vikram", "loadMore: " + finalInitialUrl);
                } catch (Exception e) {
                }
                // Starts the request; its result arrives through searchViewModel.getData().
                searchViewModel.loadData(finalInitialUrl);

                // The results observer is attached only once and serves every later search, so it
                // reads the current list state instead of capturing a query.
                if (!searchViewModel.getData().hasObservers())
                searchViewModel.getData().observe(this, searchnewsresponses -> {
                    if (searchnewsresponses != null) {
                        // Each emission is a complete first page, so it replaces what was shown
                        // instead of being appended.
                        commonArticles.clear();



                        for (Searchnewsresponse modelito : searchnewsresponses) {
                            String imguse = "";
                            String imgUrl = "";
                            String postImg = "";
                            // Only a NullPointerException triggers the fallback from the medium
                            // image to the full image and then to an empty string.
                            try {
                                imguse = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                            } catch (NullPointerException n) {
                                try {
                                    imguse = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                                } catch (NullPointerException n1) {
                                    imguse = imgUrl;
                                }
                            }
                            String author;
                            try {

                                author = modelito.getEmbedded().getAuthor().get(0).getName();
                            } catch (Exception e) {
                                // Any failure reading the author, missing or empty, falls back to
                                // the app's channel name.
                                author = Application.appChannelName;
                            }
                            try {
                                // The list thumbnail prefers the post-thumbnail size and falls
                                // back to the main image when that size is missing, null or empty.
                                postImg = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                            } catch (NullPointerException n) {

                                postImg = imguse;
                            }
                            if (postImg == null || postImg.isEmpty()) {
                                postImg = imguse;
                            }

                            String searchpass = "";
                            if(commonArticlesTOPass.size()<=5){
                                try{
                                    // Takes the first term of the second taxonomy group, leaving
                                    // an empty string when that group or term does not exist.
                                    searchpass = modelito.getEmbedded().getWpTerm().get(1).get(0).getName();
                                }catch (Exception e){}

                                commonArticlesTOPass.add(new CommonArticles(modelito.getId(), modelito.getCategories().get(0), imguse, postImg,
                                        modelito.getTitle().getRendered(), modelito.getLink(), modelito.getContent().getRendered(),
                                        modelito.getDate().replace("T", " "),author,searchpass,modelito.getFormat()));

                            }
                            String searchKey = "";
                            try{
                                searchKey = modelito.getEmbedded().getWpTerm().get(1).get(0).getName();
                            }catch (Exception e){}

                            // The first category is read without a guard, so a result with no
                            // categories throws at this point.
                            commonArticles.add(new CommonArticles(modelito.getId(), modelito.getCategories().get(0), imguse, postImg,
                                    modelito.getTitle().getRendered(), modelito.getLink(), modelito.getContent().getRendered(),
                                    modelito.getDate().replace("T", " "),author,searchKey,modelito.getFormat()));

                        }

                        // An empty result still clears the list and hides the hint; only the toast
                        // tells the user nothing matched.
                        if(searchnewsresponses.size() <1){
                            Toast.makeText(SearchActivity.this, "No results found", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                        no_results.setVisibility(View.GONE);
                        resultsHint.setVisibility(View.INVISIBLE);
                    }else{
                        progressBar.setVisibility(View.GONE);
                        if(!Commons.isConnectedToInternet(SearchActivity.this)){
                            Toast.makeText(SearchActivity.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();

                        }else if(!Commons.isInternetAccessAvailable()){
                            Toast.makeText(SearchActivity.this,"Internet access not available",Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(SearchActivity.this, "No results found", Toast.LENGTH_SHORT).show();
                            no_results.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });
    }

    /**
     * Precondition: loadSearchData has already stored pageIndexKey and response, since the URL is
     * built from them rather than fetched again.
     */
    private void loadMore(){
        isScrolling =false;
        strSearch = "search";
        String finalString="";

        try {
            newsListUrl = prefManager.gettab_search();
            // The pre-increment means the page after the one last shown is requested, e.g. page 2
            // right after page 1 loads.
            finalString = newsListUrl + "&" + pageIndexKey + "=" + ++currentPage + "&" + pageSizeKey + "=" + response.getPerPageSize() + "&" + strSearch + "=" + URLEncoder.encode(searchQuery, "UTF-8")+response.getPostsApiSuffix();

            Log.d("Vikram", "loadMore: " + finalString);
        } catch (Exception e) {
            e.printStackTrace();

        }

        newsResponseCall = apiService.getNewsResponse(finalString);

        // Set before enqueueing so onScrolled ignores further bottom hits until a callback clears
        // it.
        isPaginationLoading =true;
        progressBarPagination.setVisibility(View.VISIBLE);

        newsResponseCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Response<List<Searchnewsresponse>> response) {
                isPaginationLoading =false;
                progressBarPagination.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful response with a null body makes requireNonNull throw here.
                    for (Searchnewsresponse modelito : Objects.requireNonNull(response.body())) {
                        String imgUrl = "";
                        String imguse = "";
                        try {
                            imguse = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        } catch (NullPointerException n) {
                            try {
                                imguse = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                            } catch (Exception e) {
                                imguse = imgUrl;
                            }
                        }

                        String postImg;

                        try {
                            postImg = modelito.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                        } catch (NullPointerException n) {

                            postImg = imguse;
                        }
                        if (postImg == null || postImg.isEmpty()) {
                            postImg = imguse;
                        }

                        String author;
                        try {

                            author = modelito.getEmbedded().getAuthor().get(0).getName();
                        } catch (Exception e) {
                            author = Application.appChannelName;
                        }
                        String searchpass = "";
                        try{
                            searchpass = modelito.getEmbedded().getWpTerm().get(1).get(0).getName();
                        }catch (Exception e){}

                        // New rows go at the end, so positions of rows already shown stay the same
                        // and the story indexes remain valid.
                        commonArticles.add(new CommonArticles(modelito.getId(), modelito.getCategories().get(0), imguse, postImg,
                                modelito.getTitle().getRendered(), modelito.getLink(), modelito.getContent().getRendered(),
                                modelito.getDate().replace("T", " "),author,searchpass,modelito.getFormat()));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    progressBarPagination.setVisibility(View.GONE);
                    isPaginationLoading =false;
                    // Undoing the increment means the next scroll to the bottom asks for the same
                    // page, e.g. a failed page 3 sets currentPage back to 2, so the retry again
                    // requests 3.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Throwable t) {
                progressBarPagination.setVisibility(View.GONE);
                t.printStackTrace();
                isPaginationLoading =false;
                // Network failures are rolled back in the same way as unsuccessful responses, with
                // a toast added.
                currentPage--;
                Toast.makeText(SearchActivity.this, "Failed to load next page", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause Ad so that it is no. more using resources
        if (adView != null) {
            // Pausing and resuming follow the activity lifecycle so the banner does no work while
            // the screen is hidden.
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume Ad
        if (adView != null) {
            adView.resume();
        }

        // This local variable shadows the field, and a new observer is attached on each resume.
        BookmarksViewModel bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        bookmarksViewModel.getBookmarks().observe(this, savedBookmarks -> {
            if (savedBookmarks != null) {
                // Clearing and notifying before refilling makes the adapter rebind every row
                // against the new bookmark set.
                bookmarks.clear();
                adapter.notifyDataSetChanged();

                bookmarks.addAll(savedBookmarks);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button behaves exactly like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle discards everything the superclass saved, so a recreated activity
        // gets no restored view or fragment state.
        outState.clear();
    }
}
