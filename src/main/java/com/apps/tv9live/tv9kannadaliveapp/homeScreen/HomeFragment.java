/*
 * Builds a home tab's scrolling feed from the dashboard's category list, requesting one category
 * URL after another in list order. Each news response is turned into a section row in
 * categoriesItemsData, optionally followed by rectangle ad rows, and the handler then requests the
 * next category. The field pos is the shared cursor into categoriesItems, used both for the
 * request in flight and for the row being built. The field posLive marks the first news category:
 * 1 when a live blog section comes first, 0 otherwise. Each ad view placed in the feed is also
 * kept in listOfAds, so the fragment's resume, pause and destroy callbacks reach it.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.CategoriesItem;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.AuthorItem;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.WpFeaturedmediaItem;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.WpTermItemItem;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.NewsListViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Rows in categoriesItemsData are either HomeFragmentModel sections or standalone AdView rows. The
 * adapter is built over that list, and this class sends it a notify call after changing it.
 */
public class HomeFragment extends Fragment {

    private static final String TAB_INDEX = "tabIndex";
    private static final String DASHBOARD_RESPONSE = "dashboard_response";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DashboardResponse dashboardResponse;
    private NewsListViewModel newsListViewModel;
    private LiveBlogViewModel liveBlogViewModel;
    private HomeFragmentAdapter homeFragmentAdapter;
    private int tabIndex;
    /**
     * Index into categoriesItems of the category being loaded. It is -1 until onCreateView starts
     * loading. It moves up by one after each section is added, and stays put when a failed
     * category is removed from the list.
     */
    private int pos = -1;
    private ProgressBar progressBarHomeFrag, progressBarHomeFragBelow;
    /**
     * Index of the first news category. It is set to 0, then to 1 when a live blog takes position
     * 0. When pos equals it, getChildListFromApi builds the section row itself and shows the upper
     * spinner.
     */
    private int posLive = -1;
    private PrefManager prefManager;
    /**
     * Created empty in onCreateView and passed to the adapter; nothing in this class adds entries
     * to it.
     */
    private HashMap< Integer, List<Integer> > adPositionHome;
    /**
     * Working copy of the dashboard's categories. An entry whose request fails while online is
     * removed, so later entries shift down one index.
     */
    private ArrayList<CategoriesItem> categoriesItems;
    /**
     * liveBlogItems is handed by reference to every HomeFragmentModel built here, so clearing it
     * affects every section that holds it.
     */
    private ArrayList<Object> categoriesItemsData,liveBlogItems;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments bundle and onCreate reads them back. A non-null
     * dashboardResponse is required, because onCreateView dereferences it without a check.
     */
    public static HomeFragment newInstance(int tabIndex, DashboardResponse dashboardResponse) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX, tabIndex);
        args.putSerializable(DASHBOARD_RESPONSE, dashboardResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(TAB_INDEX);
            dashboardResponse = (DashboardResponse) getArguments().getSerializable(DASHBOARD_RESPONSE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        adPositionHome = new HashMap<>();
        prefManager = new PrefManager(getContext());
        categoriesItemsData = new ArrayList<>();
        liveBlogItems = new ArrayList<>();

        progressBarHomeFrag = view.findViewById(R.id.progressBarHomeFrag);
        progressBarHomeFragBelow = view.findViewById(R.id.progressBarHomeFragBelow);

        categoriesItems = new ArrayList<>();
        // Layout manager that logs exceptions thrown during layout instead of letting them
        // propagate; see the nested class at the end.
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.recyclerViewHome);
        recyclerView.setLayoutManager(llm);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        newsListViewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);
        liveBlogViewModel = ViewModelProviders.of(this).get(LiveBlogViewModel.class);

        // Assumes the dashboard has at least one category, because index 0 is read below without a
        // size check.
        categoriesItems.addAll(dashboardResponse.getCategories());
        //set Fragment Adapter here
        homeFragmentAdapter = new HomeFragmentAdapter(getContext(), categoriesItemsData, dashboardResponse, adPositionHome, tabIndex);
        recyclerView.setAdapter(homeFragmentAdapter);
        // With no item animator, the range notifications below redraw rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        // Init 0 Position and call API for Bottom category items list
        pos = 0;
        posLive = 0;

        // For a live blog first category, the live blog is fetched first and its observer starts
        // the news chain at index 1. Otherwise the chain starts at index 0 right away. posLive
        // becomes 1 so that the first news category is still treated as the top section.
        if(categoriesItems.get(0).getId().equalsIgnoreCase("liveblog"))
        {
           callLiveBlogApi(categoriesItems.get(pos).getUrl());

            posLive++;

            // Each live blog result, including one from a refresh, rebuilds the feed: old rows,
            // ads and live blog entries are cleared, and the live blog row (empty article lists,
            // flag true) goes at position 0. An optional rectangle ad follows it, then the news
            // chain restarts at category 1. With only one category, get(1) throws and the
            // exception is printed, so no news request is made.
            liveBlogViewModel.getData().observe(getViewLifecycleOwner(), liveBlogResponse -> {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    pos = 0;
                    categoriesItemsData.clear();
                    liveBlogItems.clear();
                    listOfAds.clear();
                    if (liveBlogResponse != null) {
                        liveBlogItems.addAll(liveBlogResponse.getLiveblog());
                    }

                    categoriesItemsData.
                            add(new HomeFragmentModel
                                    (categoriesItems.get(pos).getCategory(),
                                            categoriesItems.get(pos).getUrl(),
                                            categoriesItems.get(pos).isNavigate(),
                                            new ArrayList<>(), new ArrayList<>(), liveBlogItems, true));
                    if (dashboardResponse.isRectangleBannerAd()) {
                        AdView adView = new AdView(getContext());
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(prefManager.getHomePageTopAds());
                        categoriesItemsData.add(adView);
                        listOfAds.add(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                    // Reports the one or two rows just added, starting at position 0.
                    homeFragmentAdapter.notifyItemRangeInserted(pos, categoriesItemsData.size());
                    pos++;
                    callApi(categoriesItems.get(pos).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        else
        {
            callApi(categoriesItems.get(pos).getUrl());
        }

        // Called for each news response: a non-null list becomes a section for category pos, and
        // null is handled as a failure of that category.
        newsListViewModel.getData().observe(getViewLifecycleOwner(), response -> {
            swipeRefreshLayout.setRefreshing(false);

            if (response != null) {
                // pos is 0 here only when no live blog comes first, so this clears leftovers from
                // an earlier load. With a live blog, the first news response arrives at pos 1 and
                // the live blog row is kept.
                if (pos == 0) {
                    categoriesItemsData.clear();
                    listOfAds.clear();
                }
                getChildListFromApi(response);
            } else {
                // On failure while online, the failed category is removed so the next one slides
                // into index pos and is requested. Example: with [A, B, C], B fails at pos 1, the
                // list becomes [A, C], and C is requested at pos 1. Offline, nothing is retried
                // until a swipe refresh.
                try {
                    if (Commons.isConnectedToInternet(getContext())) {
                        if (categoriesItems.size() >= pos + 1){
                            categoriesItems.remove(pos);
                        }
                        if (homeFragmentAdapter != null) {
                            homeFragmentAdapter.notifyItemRangeChanged(0, pos);
                        }
                        if (categoriesItems.size() > pos) {
                            callApi(categoriesItems.get(pos).getUrl());
                            progressBarHomeFragBelow.setVisibility(View.VISIBLE);
                        } else {
                            if (homeFragmentAdapter != null) {
                                homeFragmentAdapter.notifyDataSetChanged();
                            }
                            progressBarHomeFragBelow.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    progressBarHomeFragBelow.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                progressBarHomeFrag.setVisibility(View.GONE);
            }
        });

        // An offline refresh is refused and the feed is left as is. Otherwise rows, ads and live
        // blog entries are cleared, both cursors return to 0, and the chain restarts. This live
        // blog test is a case-sensitive contains, while the first load uses equalsIgnoreCase.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!Commons.isConnectedToInternet(getContext())) {
                Toast.makeText(getContext(), "Internet connection is not available", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            categoriesItemsData.clear();
            listOfAds.clear();
            liveBlogItems.clear();
            if (homeFragmentAdapter != null) {
                homeFragmentAdapter.notifyDataSetChanged();
            }
            pos = 0;
            posLive = 0;
            if (categoriesItems.get(0).getId().contains("liveblog"))
            {
                posLive++;
                callLiveBlogApi(categoriesItems.get(pos).getUrl());
            }
            else
            {
                callApi(categoriesItems.get(pos).getUrl());
            }
        });
        return view;
    }

    /**
     * Both loaders only start a request; results arrive through the observers registered in
     * onCreateView.
     */
    private void callApi(String url) {
        newsListViewModel.loadData(url);
    }

    private void callLiveBlogApi(String url){ liveBlogViewModel.loadData(url);}

    /**
     * As a field initializer, this list already exists when onCreateView first clears or fills it.
     */
    ArrayList<Object> listOfAds = new ArrayList<>();

    /**
     * Converts one category's response into CommonArticles. For the first news category (pos equal
     * to posLive), the section row is added here; for later categories, loadList adds it. In both
     * cases loadList then moves the chain on, and a null list goes straight to loadList.
     */
    private void getChildListFromApi(List<Searchnewsresponse> arraySearchnewslist) {
        // The first news section shows the main spinner; later sections show the lower spinner
        // beneath the list.
        if (pos == posLive) {
            progressBarHomeFrag.setVisibility(View.VISIBLE);
        } else {
            progressBarHomeFrag.setVisibility(View.GONE);
            progressBarHomeFragBelow.setVisibility(View.VISIBLE);
        }
        final ArrayList<Object> commonArticles = new ArrayList<>();
        commonArticles.clear();

        ArrayList<Object> commonArticlesNoAds = new ArrayList<>();
        commonArticlesNoAds.clear();

        ArrayList<AdView> adViewList = new ArrayList<>();
        adViewList.clear();

        String imageUrl, imgSmall, category, authorName;
        if (arraySearchnewslist != null)
        {
            for (Searchnewsresponse searchnewsresponse : arraySearchnewslist) {
                try {
                    // Image fallback order: the medium size URL, then the featured media link when
                    // that chain hits a null, then an empty string.
                    imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                } catch (NullPointerException e) {
                    try {
                        imageUrl = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getLink();
                    } catch (Exception e1) {
                        imageUrl = "";
                    }
                }
                try {
                    // The small image is the post-thumbnail size, falling back to imageUrl when
                    // that chain hits a null or the result is empty.
                    imgSmall = searchnewsresponse.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                } catch (NullPointerException e) {
                    imgSmall = imageUrl;
                }

                if (imgSmall == null || imgSmall.isEmpty()){
                    imgSmall = imageUrl;
                }

                try {
                    // A missing author falls back to the app's channel name.
                    authorName = searchnewsresponse.getEmbedded().getAuthor().get(0).getName();
                } catch (Exception e) {
                    authorName = Application.appChannelName;
                }
                try {
                    // Category label is the first term of the second term group; any failure
                    // leaves it empty.
                    category = searchnewsresponse.getEmbedded().getWpTerm().get(1).get(0).getName();
                } catch (Exception e) {
                    category = "";
                }

                // Uses the post's first category id, and replaces the T between the date and the
                // time with a space.
                CommonArticles article = new CommonArticles(searchnewsresponse.getId(), searchnewsresponse.getCategories().get(0),
                        imageUrl, imgSmall, searchnewsresponse.getTitle().getRendered(), searchnewsresponse.getLink(),
                        searchnewsresponse.getContent().getRendered(),
                        searchnewsresponse.getDate().replace("T", " "),
                        authorName, category, searchnewsresponse.getFormat());

                commonArticles.add(article);

            }

            // Copy taken before ads are inserted, so each section also keeps an ad-free list of
            // its articles.
            commonArticlesNoAds.addAll(commonArticles);
            try {
                if (pos == posLive) {
                    // start marks where this call's rows begin, so only those rows are reported as
                    // inserted.
                    int start = categoriesItemsData.size();
                    try {
                        if (categoriesItems.size() > pos) {
                            if (dashboardResponse.isRectangleBannerAd()) {
                                adViewList.clear();
                                int size = commonArticles.size();
                                // The loop bound is re-read on each pass and grows as ads are
                                // inserted. With articles A0..A9, i=1 puts the top ad at index 2,
                                // after A1; i=8 then puts the second ad at index 8, before A7. One
                                // article or none gets no ad, two to seven get only the top ad,
                                // and eight or more get both.
                                for (int i = 0; i < commonArticles.size(); i++) {
                                    AdView adView = new AdView(requireActivity());
                                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                    if (i == 1 || i == 8) {
                                        if (i == 1) {
                                            adView.setAdUnitId(prefManager.getHomePageTopAds());
                                        } else {
                                            adView.setAdUnitId(prefManager.getHomePageSecondAds());
                                        }
                                        adViewList.add(adView);
                                        if (i == 1) {
                                            commonArticles.add(i + 1, adView);
                                        } else {
                                            commonArticles.add(i, adView);
                                        }
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                    }
                                }
                                listOfAds.addAll(adViewList);
                                categoriesItemsData
                                        .add(new HomeFragmentModel
                                                (categoriesItems.get(pos).getCategory(),
                                                        categoriesItems.get(pos).getUrl(),
                                                        categoriesItems.get(pos).isNavigate(),
                                                        commonArticles,
                                                        commonArticlesNoAds, liveBlogItems, false));
                                // The top ad view is also appended as its own row after the
                                // section.
                                if (!adViewList.isEmpty()) {
                                    categoriesItemsData.add(adViewList.get(0));
                                }
                            } else {
                                categoriesItemsData
                                        .add(new HomeFragmentModel(
                                                categoriesItems.get(pos).getCategory(),
                                                categoriesItems.get(pos).getUrl(),
                                                categoriesItems.get(pos).isNavigate(),
                                                commonArticles,
                                                commonArticlesNoAds, liveBlogItems, false));
                            }
                        }
                        if (homeFragmentAdapter != null) {
                            homeFragmentAdapter.notifyItemRangeInserted(start, categoriesItemsData.size() - start);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Still called on the first-section path; with pos equal to posLive, loadList
                // skips building and only advances the chain.
                loadList(commonArticles, commonArticlesNoAds, adViewList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            loadList(commonArticles, commonArticlesNoAds, adViewList);
        }
    }

    /**
     * Adds the section row for categories after the first news one, using the same ad placement as
     * getChildListFromApi. It then moves the chain on: pos goes up by one and the next category is
     * requested. After the last category, the whole list is rebound and both spinners are hidden.
     */
    private void loadList(ArrayList<Object> commonArticles, ArrayList<Object> commonArticlesNoAds, ArrayList<AdView> adViewList) {
        int start = categoriesItemsData.size();
        try {
            if (pos != posLive) {
                if (categoriesItems.size() > pos) {
                    if (dashboardResponse.isRectangleBannerAd()) {
                        adViewList.clear();
                        int size = commonArticles.size();
                        for (int i = 0; i < commonArticles.size(); i++) {
                            // requireNonNull throws when the fragment has no context; the catch
                            // below prints it, so no row is added but the chain still advances.
                            AdView adView = new AdView(Objects.requireNonNull(getContext()));
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            if (i == 1 || i == 8) {
                                if (i == 1) {
                                    adView.setAdUnitId(prefManager.getHomePageTopAds());
                                } else {
                                    adView.setAdUnitId(prefManager.getHomePageSecondAds());
                                }

                                adViewList.add(adView);
                                if (i == 1) {
                                    commonArticles.add(i + 1, adView);
                                } else {
                                    commonArticles.add(i, adView);
                                }
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                            }
                        }
                        listOfAds.addAll(adViewList);
                        categoriesItemsData
                                .add(new HomeFragmentModel
                                        (categoriesItems.get(pos).getCategory(),
                                                categoriesItems.get(pos).getUrl(),
                                                categoriesItems.get(pos).isNavigate(),
                                                commonArticles,
                                                commonArticlesNoAds,
                                                liveBlogItems, false));
                        if (!adViewList.isEmpty()) {
                            categoriesItemsData.add(adViewList.get(0));
                        }
                    } else {
                        categoriesItemsData
                                .add(new HomeFragmentModel
                                        (categoriesItems.get(pos).getCategory(),
                                                categoriesItems.get(pos).getUrl(),
                                                categoriesItems.get(pos).isNavigate(),
                                                commonArticles,
                                                commonArticlesNoAds,
                                                liveBlogItems, false));
                    }
                }
                // Reports only the rows added by this call, from start to the end of the list.
                homeFragmentAdapter.notifyItemRangeInserted(start, categoriesItemsData.size() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the row failed, so one bad section does not stop the later
        // categories from loading.
        try {
            // Rebinds the first pos rows before the cursor moves on.
            homeFragmentAdapter.notifyItemRangeChanged(0, pos);
            pos++;
            if (categoriesItems.size() > pos) {
                //Call Api
                callApi(categoriesItems.get(pos).getUrl());
                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.VISIBLE);
            } else {
                homeFragmentAdapter.notifyDataSetChanged();
                progressBarHomeFrag.setVisibility(View.GONE);
                progressBarHomeFragBelow.setVisibility(View.GONE);
            }
            progressBarHomeFrag.setVisibility(View.GONE);
        } catch (Exception e) {
            // If a notify call or the next request throws, the chain stops here with a full rebind
            // and both spinners hidden.
            e.printStackTrace();
            homeFragmentAdapter.notifyDataSetChanged();
            progressBarHomeFrag.setVisibility(View.GONE);
            progressBarHomeFragBelow.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the fragment's resume to each tracked ad view; onPause and onDestroyView below do the
     * same for pause and destroy.
     */
    @Override
    public void onResume() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                ((AdView)object).resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                ((AdView)object).pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        for (Object object : listOfAds) {
            if (object instanceof AdView) {
                ((AdView)object).destroy();
            }
        }
        super.onDestroyView();
    }

    /**
     * Linear layout manager whose layout pass logs and swallows exceptions, so a mismatch between
     * the row list and the notifications sent to the adapter ends that pass without crashing.
     * Predictive item animations are also turned off.
     */
    static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
