/*
 * Shows one news story inside a pager page. It reads the article list and source data from the
 * fragment arguments, then renders the article's HTML as a list of paragraph, social-embed and ad
 * items, or as a WebView for gallery posts. Around the story it places banner and native ads, a
 * video slot, bookmark and share buttons, and social links. onCreateView runs the setup steps in a
 * fixed order, and init finds the views and adapters the later steps use. Two asynchronous
 * Retrofit calls follow: an optional video search that falls back to a YouTube ID parsed from the
 * content, and a related-stories fetch delayed by two seconds. Every AdView created is kept in
 * adViewList so the lifecycle callbacks can resume, pause and destroy it.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.NativeAdModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.StoryParaModel;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.StorySocialMediaModel;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.ItemClickSupport;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.evvolin.model.VODModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment has no state of its own beyond its arguments, so the empty constructor plus
 * newInstance is the only way shown to build a configured page.
 */
public class StoryPageFragment extends Fragment {
    /**
     * Spinner shown while the gallery WebView loads; GalleryWebClient hides it once the page
     * finishes.
     */
    @BindView(R.id.progressBarImageFormat)
    ProgressBar progressBarImageFormat;
    @BindView(R.id.recycler_view_article_story)
    RecyclerView storyRecyclerView;

    /**
     * Full article list passed in the arguments; the story shown is the element at tabPos, not at
     * pos.
     */
    List<CommonArticles> commonArticlesList;

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String COMMON_ARTICLES = "common_articles";
    private static final String RESPONSE = "response";
    private static final String POSITION = "pos";
    private static final String RES_URL = "res_url";
    private static final String ITEM_POSITION = "item_pos";
    private static final String TAB_POSITION = "tab_pos";
    /**
     * Both come from the arguments; only tabPos is used to choose the article.
     */
    private int pos;
    private int tabPos;


    private RelatedNewsListAdapter adapter;
    private StoryPageAdapter storyPageAdapter;
    /**
     * Backing list of RelatedNewsListAdapter, typed Object so it can hold native ads next to
     * CommonArticles; AddNativeAdBelowArticleList caps it at five entries.
     */
    private ArrayList<Object> relatedArticles = new ArrayList<>();
    /**
     * Related stories without ads, passed whole to the next StoryPagesActivity. It is cleared only
     * in onCreateView, so each fetch appends to it.
     */
    private ArrayList<Object> relatedArticlesNoAds= new ArrayList<>();

    /**
     * Source config used to build the related-stories URL; when it is null, responseUrl is
     * requested as is.
     */
    private DashboardResponse response;
    /**
     * The story being shown, picked in onCreateView. Bookmarking, sharing, video lookup and
     * content rendering all read from it.
     */
    private CommonArticles commonArticle;

    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.article_title)
    TextView articleTitleText;
    @BindView(R.id.article_image)
    ImageView articleImage;
    @BindView(R.id.article_author)
    TextView articleAuthor;
    @BindView(R.id.article_published_date)
    TextView articlePubDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progressHorizontalStory)
    ProgressBar progressHorizontalStory;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.adView)
    RelativeLayout adContainer;
    @BindView(R.id.adViewBottom)
    RelativeLayout adContainerBottom;
    @BindView(R.id.adgebraViewBottom)
    RelativeLayout adgebraAdContainer;
    @BindView(R.id.adViewLandscapeVod)
    RelativeLayout adContainerLandscapeVod;
    @BindView(R.id.layoutLower)
    LinearLayout layoutLower;
    @BindView(R.id.layoutUpper)
    LinearLayout layoutUpper;

    /**
     * Collects every banner AdView this fragment creates so onResume, onPause and onDestroyView
     * can forward lifecycle calls to each of them.
     */
    ArrayList<AdView> adViewList;
    @BindView(R.id.adViewOutSide)
    RelativeLayout adContainerOutSide;
    @BindView(R.id.adViewUp)
    RelativeLayout adContainerUp;
    /**
     * Sticky banner above the story; its container stays hidden until onAdLoaded fires.
     */
    private AdView adViewUp;
    private AdView adViewOutSide;

    private BookmarksViewModel bookmarksViewModel;
    private Bookmark bookmark;

    private PrefManager prefManager;
    private ConstraintLayout parentPlayerView;
    /**
     * All related stories fetched from the API, excluding the current one;
     * AddNativeAdBelowArticleList copies at most five of them into the adapter lists.
     */
    private ArrayList<CommonArticles> articles;
    @BindView(R.id.webViewImageFormat)
    WebView webViewImageFormat;


    /**
     * Fallback URL for the related-stories request, also forwarded to the next story page when a
     * related item is tapped.
     */
    private String responseUrl;
    private LinearLayout linearYoutubeFragment;
    private YouTubePlayer youTubePlayer;

    /**
     * Items rendered by StoryPageAdapter, in display order: StoryParaModel, StorySocialMediaModel,
     * AdView, NativeAdModel placeholders and NativeAd objects. The ad loaders insert into it at
     * fixed indices, so the order of insertions changes where each ad lands.
     */
    private ArrayList<Object> storyContent = new ArrayList<>();
    /**
     * src of the first img element in the article HTML, set in setStoryData before
     * handleSocialMedia reads it.
     */
    String imgUrl;
    /**
     * Reset to zero in onCreateView; the scroll listener computes progress afresh on every change.
     */
    double lastPercentage;

    public StoryPageFragment() {
    }

    /**
     * Packs all inputs into the argument Bundle so they survive fragment recreation; onCreate
     * unpacks them.
     */
    public static StoryPageFragment newInstance(DashboardResponse response, int pos, List<CommonArticles> commonArticles, String resUrl, int itemPosition, int tabPosition) {
        StoryPageFragment fragment = new StoryPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(RESPONSE, response);
        args.putInt(POSITION, pos);
        args.putInt(TAB_POSITION, tabPosition);
        args.putInt(ITEM_POSITION, itemPosition);
        // The cast requires the caller's list to implement Serializable, such as an ArrayList; any
        // other list type throws ClassCastException here.
        args.putSerializable(COMMON_ARTICLES, (Serializable) commonArticles);
        args.putString(RES_URL, resUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<NativeAd> nativeAds = new ArrayList<>();

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Found by id in init rather than bound by ButterKnife; handleBookmarkAndShareClick and
     * handleSocialMedia need them set first.
     */
    AppCompatImageView bookmarkButton, share_button;
    ImageView arrow_back;
    /**
     * Mirrors whether commonArticle is in the bookmarks database. It is updated by the LiveData
     * observer and by the button taps, and it decides whether a tap inserts or asks to delete.
     */
    private boolean bookmarked;

    @BindView(R.id.textViewVODTitle)
    TextView textViewVODTitle;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.imageViewVOD)
    ImageView imageViewVODThumbnail;
    @BindView(R.id.imageViewVODPlay)
    ImageView imageViewVODPlayIcon;
    /**
     * Holds at most the first search result, added in getDataForSearchVideo and handed to the
     * full-screen player.
     */
    private ArrayList<VODModel> listOfVOD;

    /**
     * Created anew on each play tap so its readiness check can be consulted.
     */
    VodFullScreenActivity vodTv;

    /**
     * YouTube video ID parsed from the article content, or "error" when none is found. The async
     * video callbacks read it later, so it must be set before they run.
     */
    String header = "";

    @BindView(R.id.flAdplaceholderStory)
    FrameLayout frameLayout;
    @BindView(R.id.flAdplaceholderStoryBottom)
    FrameLayout frameLayoutBottom;
    @BindView(R.id.adViewLayoutContainerBottom)
    LinearLayout adViewLayoutContainerBottom;


    /**
     * Reads the arguments once per fragment instance; onCreateView relies on commonArticlesList
     * and tabPos being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commonArticlesList = (List<CommonArticles>) getArguments().getSerializable(COMMON_ARTICLES);
            response = (DashboardResponse) getArguments().getSerializable(RESPONSE);
            pos = getArguments().getInt(POSITION);
            responseUrl = getArguments().getString(RES_URL);
            getArguments().getInt(ITEM_POSITION);
            // tabPos is the index into commonArticlesList that onCreateView uses to select the
            // story.
            tabPos = getArguments().getInt(TAB_POSITION);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout, then runs setup in a fixed order inside one try block, so an
        // exception in any step skips all later steps. The scroll listener below is registered
        // either way.
        View view = inflater.inflate(R.layout.fragment_story_page, container, false);

        ButterKnife.bind(this, view);
        // Must exist before handleBannerAds and setStoryData, since both add AdViews to it.
        adViewList = new ArrayList<>();
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            prefManager = new PrefManager(getContext());
            textViewTitle.setText(Application.appChannelName);
            // Throws IndexOutOfBoundsException if tabPos lies outside the list; the catch below
            // then abandons the remaining setup.
            commonArticle = commonArticlesList.get(tabPos);

            // Clears content lists that may hold items from an earlier view of this same fragment
            // instance.
            relatedArticlesNoAds.clear();
            storyContent.clear();
            listOfVOD = new ArrayList<>();
            parentPlayerView = view.findViewById(R.id.constraintLayout);
            linearYoutubeFragment = view.findViewById(R.id.linearYoutubeFragment);
            // The YouTube and VOD areas start hidden; handleYTAndVOD or the video-search callback
            // reveals one of them.
            linearYoutubeFragment.setVisibility(View.GONE);
            parentPlayerView.setVisibility(View.GONE);
            // The related-stories block and its label stay hidden until
            // AddNativeAdBelowArticleList finds at least one story.
            adViewLayoutContainerBottom.setVisibility(View.GONE);
            textView.setVisibility(View.INVISIBLE);

            // Needs prefManager and adViewList, which are created just above.
            handleBannerAds();
            // Finds arrow_back, bookmarkButton and share_button and creates both adapters;
            // setStoryData and handleBookmarkAndShareClick use these, so init must run before
            // them.
            init(view);
            handleRelatedArticleClick();
            // Computes header before any async video callback can read it.
            handleYTAndVOD();
            // Parses the article and fills storyContent; any paragraph ads it triggers go through
            // storyPageAdapter, which init has already created.
            setStoryData(view);
            handleBookmarkAndShareClick();

            articles = new ArrayList<>();
            articles.clear();

            // The related-stories request starts two seconds after the view is created, for the
            // category of the displayed article.
            new Handler().postDelayed(() -> getStoriesFromApi(commonArticle.getCategoryId()), 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        lastPercentage = 0;
        // Maps the scroll position onto the horizontal reading-progress bar, from 0 to 100.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            try {    // you can get the current state of scrollview on this.
                final int scrollY = nestedScrollView.getScrollY(); // For ScrollView
                // Total scrollable content height: the height of the single child plus the bottom
                // padding.
                final int maxBottom = nestedScrollView.getChildAt(0).getHeight() + nestedScrollView.getPaddingBottom();
                int height = 0;
                try {
                    height = nestedScrollView.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback height when reading the view height fails.
                    height = 720;
                }
                // With a child 3000 px tall, no padding and a 1000 px viewport, scrolling to 500
                // gives 500 / 2000 = 0.25, so the bar shows 25.
                double percentage = (double) scrollY / (maxBottom - height);
                if (percentage < 0) {
                    percentage = 0;
                } else if (percentage > 1) {
                    percentage = 1;
                }
                // The ratio is clamped to the range 0 to 1 above, so progress stays between 0 and
                // 100.
                progressHorizontalStory.setProgress((int) (percentage * 100));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return view;
    }

    /**
     * Binds the header views to commonArticle and attaches the related-stories adapter and the
     * story-content adapter to their RecyclerViews.
     */
    private void init(View view) {


        arrow_back = view.findViewById(R.id.arrow_back);
        bookmarkButton = view.findViewById(R.id.bookmark_button);
        share_button = view.findViewById(R.id.share_button);

        new AdLoader.Builder(getContext(), prefManager.getNativeAdId());
        // Titles arrive as HTML, so entities and tags are rendered rather than shown raw.
        articleTitleText.setText(Html.fromHtml(commonArticle.getTitle()));
        articleAuthor.setText(commonArticle.getAuthorName() + " |");
        articlePubDate.setText("Updated on " + commonArticle.getPublishedDate());

        // Both adapters hold references to the shared lists, so later changes to relatedArticles
        // and storyContent show up after a notifyDataSetChanged.
        adapter = new RelatedNewsListAdapter(getContext(), relatedArticles);
        storyPageAdapter = new StoryPageAdapter(storyContent, getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        storyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        storyRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the story list scrolls as part of the outer NestedScrollView,
        // which drives the progress bar.
        storyRecyclerView.setNestedScrollingEnabled(false);
        storyRecyclerView.setAdapter(storyPageAdapter);


    }

    /**
     * Chooses the video shown above the story. It uses a search-matched VOD when the article has a
     * search key, the feature is enabled and a search API is configured; otherwise it uses the
     * YouTube embed found in the content.
     */
    private void handleYTAndVOD() {

        try {
            header = getYouTubeId(commonArticle.getContent());

            int ind = header.indexOf(" ");
            if (ind > 0)
                header = header.substring(0, ind);
            header = header.replaceAll("\"", "");
            if (header.contains(">"))
                header = header.split(">")[0];
            System.out.println(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty search key, a disabled flag or a missing search API all fall through to the
            // YouTube path. A null search key throws instead, and the catch below then leaves both
            // video areas hidden.
            if (!commonArticle.getSearchVideoKey().isEmpty() && prefManager.enableStoryVideo() && prefManager.getSearchVideoApi() != null && !prefManager.getSearchVideoApi().isEmpty()) {
                getDataForSearchVideo(commonArticle.getSearchVideoKey());
            } else {
                // initializeYoutubePlayer hides this area again when header is "error".
                linearYoutubeFragment.setVisibility(View.VISIBLE);
                initializeYoutubePlayer(header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a tapped related story in a new StoryPagesActivity and finishes the current one, so
     * pages do not stack up on repeated taps.
     */
    private void handleRelatedArticleClick() {

        // recycler view adapter on click for fragment inside view pager
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {

            // Rows that are not articles, such as ads, ignore taps.
            if (!(relatedArticles.get(position) instanceof CommonArticles)) {
                return;
            }

            CommonArticles commonArticles = (CommonArticles) relatedArticles.get(position);
            Commons.storyOpenedAnalytics(mFirebaseAnalytics, "related", commonArticles.getTitle());
            // Index within the full fetched list, which can differ from the tapped row when ads
            // occupy rows.
            int index = articles.indexOf(commonArticles);

            try {
                Intent storyPages = new Intent(getContext(), StoryPagesActivity.class);
                // The next activity receives the ad-free list, so positions are adjusted below to
                // match it.
                storyPages.putExtra("articleList", relatedArticlesNoAds);
                storyPages.putExtra("position", index);

                // When slot 2 holds a native ad, rows after it sit one place later than in the
                // ad-free list. For example, a tap on row 4 sends itemPosition 3, while rows 0 to
                // 2 are sent unchanged.
                if (relatedArticles.size() > 2 && relatedArticles.get(2) instanceof NativeAd) {
                    if (position > 2) {
                        storyPages.putExtra("itemPosition", position - 1);
                    } else {
                        storyPages.putExtra("itemPosition", position);
                    }
                } else {
                    storyPages.putExtra("itemPosition", position);
                }
                storyPages.putExtra("responseUrl", responseUrl);

                // The context is cast to StoryPagesActivity; hosting this fragment in another
                // activity throws here, and the catch then swallows the error.
                startActivity(storyPages);
                ((StoryPagesActivity) getContext()).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Wires the bookmark toggle, the collapsing-title behaviour, the share button and the back
     * arrow. It needs init to have found these views first.
     */
    private void handleBookmarkAndShareClick() {


        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // resubscribes on the next onCreateView.
        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);
        bookmarksViewModel.getBookmarks().observe(getViewLifecycleOwner(), bookmarks -> {
            if (bookmarks != null) {
                // Scans for this article's id. On a match it records the Bookmark row so a later
                // delete can remove it. An empty list skips the loop and leaves bookmarked
                // unchanged.
                for (int i = 0, bookmarksSize = bookmarks.size(); i < bookmarksSize; i++) {
                    if (bookmarks.get(i).getArticleId() == commonArticle.getId()) {
                        bookmarked = true;
                        bookmark = bookmarks.get(i);
                        break;
                    } else {
                        bookmarked = false;
                    }
                }
                // Icon state follows the latest database contents each time the LiveData emits.
                if (bookmarked) {
                    bookmarkButton.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_bookmark_filled, null));
                } else {
                    bookmarkButton.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_bookmark_fade, null));
                }
            } else {
                bookmarkButton.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_bookmark_fade, null));
                bookmarked = false;
            }
        });
        // Shows the app name and the custom title only while the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            // here we are checking the collapsed state of the appBar
            if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                collapsingToolbarLayout.setTitle(getString(R.string.app_name));
                textViewTitle.setVisibility(View.VISIBLE);
            } else {
                collapsingToolbarLayout.setTitle(" ");
                textViewTitle.setVisibility(View.GONE);
            }
        });

// Set click listener for story content bookmark
        bookmarkButton.setOnClickListener(view -> {
            if (bookmarked) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setMessage("Remove Bookmark?");
                alert.setPositiveButton("Yes", (dialog, which) -> {
                    // Deletes the row captured by the observer; the icon is updated immediately
                    // instead of waiting for the next LiveData emission.
                    bookmarksViewModel.delete(bookmark);
                    bookmarked = false;
                    bookmarkButton.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_bookmark_fade, null));
                });
                alert.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else {
                // Copies every stored field of the article into a new row, so the bookmark can be
                // shown later without another network fetch.
                bookmarksViewModel.insert(new Bookmark(commonArticle.getId(), commonArticle.getCategoryId(), commonArticle.getImg(), commonArticle.getPostImg(),
                        commonArticle.getTitle(), commonArticle.getLink(), commonArticle.getContent(), commonArticle.getPublishedDate(),
                        commonArticle.getAuthorName(), commonArticle.getSearchVideoKey(), commonArticle.getFormatType()));
                bookmarked = true;
                bookmarkButton.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_bookmark_filled, null));
                Toast.makeText(getContext(), "Bookmark Saved", Toast.LENGTH_SHORT).show();
            }
        });

// click listener for sharing
        share_button.setOnClickListener(view -> startShareIntent(getContext()));

// back button on click
        arrow_back.setOnClickListener(view -> getActivity().onBackPressed());
    }

    /**
     * Turns the article HTML into storyContent items. Gallery posts go to a WebView instead; other
     * posts are walked paragraph by paragraph, with social embeds rebuilt, filler paragraphs
     * dropped and ads inserted after the second and sixth kept paragraphs.
     */
    private void setStoryData(View view) {

        int adCount = 0;
        int imgPos = 0;
        String DoubleBlank = "";
        Elements p;
        Elements img;

        // Parsed once; paragraphs, images and raw blockquotes are all read from this single
        // document.
        Document doc = Jsoup.parse(commonArticle.getContent());

        // Picasso loads asynchronously, shows the dummy image while loading and keeps it on
        // failure.
        if (!(commonArticle.getPostImg() == null) && !(commonArticle.getPostImg().isEmpty())) {
            try {
                if (commonArticle.getPostImg() != null && !commonArticle.getPostImg().isEmpty()) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Picasso.get()
                                        .load(commonArticle.getPostImg())
                                        .placeholder(R.drawable.ic_image_dummy)
                                        .error(R.drawable.ic_image_dummy)
                                        .into(articleImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        p = doc.select("p");
        img = doc.select("img");
        // The first image URL is stored before handleSocialMedia runs, because that method
        // inspects it.
        if (img != null && img.size() > 0) {
            imgUrl = img.get(0).attr("src");
        }
        // Sets up icons and links for the social row, and also finishes setting imgUrl.
        handleSocialMedia(view);

        // Gallery posts skip paragraph parsing completely, so no in-story ads are inserted for
        // them.
        if (commonArticle.getFormatType().contains("gallery")) {
            handleGalleryData(doc, view.getContext());

        } else {

            // adCount counts kept text paragraphs only; social embeds and skipped paragraphs leave
            // it unchanged, so ad positions depend on real body text.
            for (int i = 0, pSize = p.size(); i < pSize; i++) {
                // Paragraphs mentioning the channel name, iframes, "Watch more interesting" or
                // "Hits:", and empty paragraphs, add nothing.
                String txt = p.get(i).html();
                if (txt.contains("instagram.com")) {
                    String blockQouteInsta;
                    // Reels and TV posts reuse the first blockquote in the whole document, with
                    // its permalink and href swapped for the link found in this paragraph.
                    if (txt.contains("instagram.com/reel") || txt.contains("www.instagram.com/tv")) {
                        // Takes the first href value in the paragraph markup.
                        String urlR =  p.get(i).toString().split("href=\"")[1].split("\"")[0];
                        blockQouteInsta =  "<blockquote" + doc.toString().split("<blockquote")[1].split("</blockquote>")[0].replaceFirst("data-instgrm-permalink=\".*?\"", "data-instgrm-permalink=\"" + urlR + "\"").replaceFirst("href=\".*?\"","href=\""+urlR+"\"") +"</blockquote>";

                    } else {
                        // Ordinary posts wrap the paragraph itself in an Instagram blockquote.
                        blockQouteInsta = "<blockquote  class=\"instagram-media\" data-instgrm-captioned=\"\" data-instgrm-version=\"12\">" + p.get(i).toString() +
                                "</blockquote>";
                        // skip the embed script paragraph that follows the post, if there is one
                        if (i + 1 < pSize && p.get(i + 1).toString().contains("www.instagram.com/embed.js")) {
                            i++;
                        }
                    }

                    Log.e("Arjun ", blockQouteInsta + "<script async src=\"//www.instagram.com/embed.js\"></script>");
                    // The embed script is appended so the social-media view can render the
                    // blockquote.
                    storyContent.add(new StorySocialMediaModel(blockQouteInsta + "<script async src=\"//www.instagram.com/embed.js\"></script>", Application.INSTAGRAM));
                } else if (txt.contains("twitter.com")) {
                    // A tweet can span several consecutive paragraphs, which are joined into one
                    // blockquote.
                    StringBuilder twitter_embed = new StringBuilder();
                    // collect consecutive tweet paragraphs up to the widgets script
                    while (pSize > i && p.get(i).html().contains("twitter.com") && !p.get(i).html().contains("https://platform.twitter.com/widgets.js")) {
                        twitter_embed.append(" ").append(p.get(i).toString());
                        i++;
                    }
                    // When the loop stops, i points at the widgets.js paragraph or at pSize. Its
                    // HTML is appended below if present, and the for loop's increment then skips
                    // it.
                    String blockQouteTwitter = "<blockquote  class=\"twitter-tweet\"> <p lang=\"en\" dir=\"ltr\">" + twitter_embed + "</p> </blockquote>";
                    storyContent.add(new StorySocialMediaModel(blockQouteTwitter + (i < pSize ? p.get(i).html() : ""), Application.TWITTER));
                } else if (txt.contains(Application.appChannelName) || txt.contains("<iframe") || txt.contains("Watch more interesting") || txt.contains("Hits:") || txt.isEmpty()) {
                } else {
                    if (txt.contains("<img")) {
                        // Counts img tags by splitting. For example, a paragraph with two tags
                        // splits into three parts, giving img1len 2, so two consecutive URLs are
                        // taken from the document-wide image list.
                        int len = txt.split("<img").length;
                        int img1len = len - 1;
                        String imgSrcURI = "";
                        String imgSrcURI1 = "";
                        // imgPos walks the document's images in order, so each image is matched to
                        // the paragraph that contains it. Image tags are then stripped from the
                        // stored text.
                        if (img != null && img.size() > imgPos && img1len > 0) {
                            imgSrcURI = img.get(imgPos).attr("src");
                            imgPos++;
                            if (img1len > 1) {
                                imgSrcURI1 = img.get(imgPos).attr("src");
                                imgPos++;
                            }
                        }

                        // The second kept paragraph triggers the top ad at index 0 and, when
                        // enabled, a middle ad at index 3, which lands right after that paragraph.
                        if (adCount == 1) {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  ").replaceAll("<img.+?>", DoubleBlank), imgSrcURI, imgSrcURI1));
                            adCount++;
                            // Inserting at index 0 shifts every existing item down by one, which
                            // is why the middle ad then goes at index 3 rather than 2.
                            loadArticleFirstAds();
                            if (prefManager.shouldShowRectangleStoryBannerAd()) {
                                loadArticleMiddle1Ads();
                            }
                        } else if (adCount == 5) {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  ").replaceAll("<img.+?>", DoubleBlank), imgSrcURI, imgSrcURI1));
                            adCount++;
                            if (prefManager.shouldShowNativeAd()) {
                                // The native placeholder goes two slots before the end. For
                                // example, with items [top ad, p1, p2, mid ad, p3, p4, p5, p6],
                                // size 8 gives index 6, so the ad sits between p4 and p5.
                                loadArticleMiddle2Ads(storyContent.size()-2);
                            }
                        } else {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  ").replaceAll("<img.+?>", DoubleBlank), imgSrcURI, imgSrcURI1));
                            adCount++;
                        }
                    } else {
                        // Same ad schedule as the image branch, for paragraphs with no images.
                        if (adCount == 1) {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  "), "", ""));
                            adCount++;
                            loadArticleFirstAds();
                            if (prefManager.shouldShowRectangleStoryBannerAd()) {
                                loadArticleMiddle1Ads();
                            }
                        } else if (adCount == 5) {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  "), "", ""));
                            adCount++;
                            if (prefManager.shouldShowNativeAd()) {
                                loadArticleMiddle2Ads(storyContent.size()-2);
                            }
                        } else {
                            storyContent.add(new StoryParaModel(txt.replace(" ", "  "), "", ""));
                            adCount = adCount + 1;
                        }
                    }
                }
            }
            // One refresh after all paragraphs, in addition to the refreshes done by each ad
            // insertion.
            storyPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders gallery posts in a WebView with JavaScript on. The view stays invisible behind a
     * spinner until GalleryWebClient reports that the page finished loading.
     */
    private void handleGalleryData(Document doc, Context context) {
        webViewImageFormat.setVisibility(View.INVISIBLE);
        progressBarImageFormat.setVisibility(View.VISIBLE);


        // An empty document leaves the WebView invisible. The spinner also stays up in that case,
        // because only the web client hides it.
        if (!TextUtils.isEmpty(doc.toString())) {
            WebSettings settings = webViewImageFormat.getSettings();
            webViewImageFormat.setWebChromeClient(new WebChromeClient());
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("UTF-8");
            // Normal layout without a wide viewport, so the page is laid out at the view's own
            // width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setUseWideViewPort(false);
            webViewImageFormat.setHorizontalScrollBarEnabled(false);
            webViewImageFormat.setVerticalScrollBarEnabled(false);
            webViewImageFormat.setScrollContainer(false);
            webViewImageFormat.setWebViewClient(new GalleryWebClient(context, webViewImageFormat, progressBarImageFormat));
            // Every width attribute becomes 320 and every height becomes 200, so embedded images
            // and frames fit the phone layout.
            String httpsDoc = doc.toString().replaceAll("width=(\".*?\")", "width=\"320\"").replaceAll("height=\".*?\"", "height=\"200\"");

            try {
                // An empty base URL means relative links in the HTML are not resolved against any
                // site.
                webViewImageFormat.loadDataWithBaseURL("", httpsDoc, "text/html", "utf-8", null);
            } catch (Exception e) {
                webViewImageFormat.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        } else {
            webViewImageFormat.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sets the icons for the toolbar and social row and enables each social link only when its URL
     * is configured in preferences; the rest are hidden. It also handles the report-article link
     * and taps on the header image.
     */
    private void handleSocialMedia(View view) {
        try {
            // Each icon is first set as a resource; if that throws, it is loaded again through
            // VectorDrawableCompat.
            arrow_back.setImageResource(R.drawable.ic_arrow_back);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                arrow_back.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_arrow_back, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            share_button.setImageResource(R.drawable.ic_share);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                share_button.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_share, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Looked up here rather than bound, so they only need to exist in the inflated layout.
        ImageView imgFB = view.findViewById(R.id.imgFB);
        ImageView imgYT = view.findViewById(R.id.imgYT);
        ImageView telegram = view.findViewById(R.id.imgTelegram);
        ImageView tweet = view.findViewById(R.id.imgTwitter);
        ImageView imgGN = view.findViewById(R.id.imgGN);
        ImageView imgInsta = view.findViewById(R.id.imgInsta);
        ImageView imgLinkedIn = view.findViewById(R.id.imgLinkedIn);
        TextView txtReportArticle = view.findViewById(R.id.txtReportArticle);

        try {
            imgInsta.setImageResource(R.drawable.instagram_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                imgInsta.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.instagram_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            imgGN.setImageResource(R.drawable.google_news_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                imgGN.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.google_news_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            imgLinkedIn.setImageResource(R.drawable.linkedin_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                imgLinkedIn.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.linkedin_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            imgFB.setImageResource(R.drawable.facebook_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                imgFB.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.facebook_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            imgYT.setImageResource(R.drawable.youtube_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                imgYT.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.youtube_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            telegram.setImageResource(R.drawable.telegram_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                telegram.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.telegram_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            tweet.setImageResource(R.drawable.twitter_icon);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                tweet.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.twitter_icon, null));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }



        try {
            if (imgUrl != null && imgUrl.contains("telegram-512")) {
                System.out.println("Found the word telegram-512 at index number " + imgUrl.indexOf("telegram-512"));
            } else {
                System.out.println("Can't find telegram-512");
            }
            // A first image whose URL contains telegram-512 is dropped by setting imgUrl to null.
            if (imgUrl != null && imgUrl.contains("telegram-512")) {
                System.out.println("Eureka we've found Java!");
                imgUrl = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Facebook stays visible when either the app URL or the web URL is configured;
            // getOpenFacebookIntent picks between them at tap time.
            if (!(prefManager.getfacebook_page_app_url() == null || prefManager.getfacebook_page_app_url().isEmpty()) || !(prefManager.getfacebook_page_web_url() == null || prefManager.getfacebook_page_web_url().isEmpty())) {

                imgFB.setOnClickListener(v -> {
                    try {
                        Commons.socialMediaAnalytics(mFirebaseAnalytics, "Facebook");
                        Intent intent = getOpenFacebookIntent(getContext(), prefManager);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                imgFB.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtReportArticle.setOnClickListener(v -> {
            try {
                Commons.reportArticleAnalytics(mFirebaseAnalytics, articleTitleText.getText().toString());
                // The mailto URI carries the configured address, so only mail apps match, and the
                // subject is "Report : " followed by the title.
                Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", prefManager.getuser_Mail(), null));

                feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, "Report : " + articleTitleText.getText().toString());
                getContext().startActivity(Intent.createChooser(feedBackIntent, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        try {
            // Twitter, Instagram and Telegram try their native app first through setPackage. If
            // the app is absent, ActivityNotFoundException leads to a plain VIEW intent for any
            // handler.
            if (!(prefManager.gettwitter_url() == null || prefManager.gettwitter_url().isEmpty())) {
                tweet.setOnClickListener(v -> {
                    try {
                        Commons.socialMediaAnalytics(mFirebaseAnalytics, "Twitter");
                        Uri twitterUrl = Uri.parse(prefManager.gettwitter_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, twitterUrl);
                        intent.setPackage("com.twitter.android");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.gettwitter_url()));
                                startActivity(i);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                tweet.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Google News, LinkedIn and YouTube open straight through a generic VIEW intent, with
            // no app preference.
            if (!(prefManager.getGNews_url() == null || prefManager.getGNews_url().isEmpty())) {
                imgGN.setOnClickListener(v -> {
                    try {
                        Intent googleNewsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.getGNews_url()));
                        startActivity(googleNewsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                imgGN.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!(prefManager.getLinkedIn_url() == null || prefManager.getLinkedIn_url().isEmpty())) {
                imgLinkedIn.setOnClickListener(v -> {
                    try {
                        Intent linkedInIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.getLinkedIn_url()));
                        startActivity(linkedInIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                imgLinkedIn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!(prefManager.getInsta_url() == null || prefManager.getInsta_url().isEmpty())) {
                imgInsta.setOnClickListener(v -> {
                    try {
                        Commons.socialMediaAnalytics(mFirebaseAnalytics, "Instagram");

                        Uri uriUrl = Uri.parse(prefManager.getInsta_url());
                        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                        instagramIntent.setPackage("com.instagram.android");
                        instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(instagramIntent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.getInsta_url()));
                                startActivity(i);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            } else {
                imgInsta.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!(prefManager.gettelegram_url() == null || prefManager.gettelegram_url().isEmpty())) {
                telegram.setOnClickListener(v -> {
                    try {
                        Commons.socialMediaAnalytics(mFirebaseAnalytics, "Telegram");
                        Uri uriUrl = Uri.parse(prefManager.gettelegram_url());
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                        telegramIntent.setPackage("org.telegram.messenger");
                        try {
                            startActivity(telegramIntent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.gettelegram_url()));
                                startActivity(i);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                telegram.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!(prefManager.getyoutube_subscribe_url() == null || prefManager.getyoutube_subscribe_url().isEmpty())) {
                imgYT.setOnClickListener(v -> {
                    try {
                        Commons.socialMediaAnalytics(mFirebaseAnalytics, "Youtube");
                        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefManager.getyoutube_subscribe_url()));
                        startActivity(youtubeIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                imgYT.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header image opens full screen only when the article has a post image; otherwise
        // taps do nothing.
        articleImage.setOnClickListener(v -> {
            if (commonArticle.getPostImg() != null && !commonArticle.getPostImg().isEmpty()) {
                Intent artImgInte = new Intent(getContext(), ShowStoryImageActivity.class);
                artImgInte.putExtra("art_image", commonArticle.getPostImg());
                startActivity(artImgInte);
            }
        });

    }


    /**
     * Sets up the story-level ads: the rectangular banner, the bottom banner, the sticky top
     * banner and the outside banner. The native placeholders are hidden.
     */
    private void handleBannerAds() {
        callRectangularBanner();
        frameLayout.setVisibility(View.GONE);
        loadArticleBottomAds();
        frameLayoutBottom.setVisibility(View.GONE);

        // The request is sent before the listener is attached, and the container is hidden until
        // onAdLoaded shows it.
        if (prefManager.shouldShowTopStoryBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewUp = new AdView(getContext());
            adViewUp.setAdSize(AdSize.BANNER);
            adViewUp.setAdUnitId(prefManager.getArticleStickyAds());
            adContainerUp.addView(adViewUp);
            adViewList.add(adViewUp);

            adViewUp.loadAd(adRequest);
            adContainerUp.setVisibility(View.GONE);
            adViewUp.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adContainerUp != null)
                        adContainerUp.setVisibility(View.VISIBLE);
                }
            });
        } else {
            adContainerUp.setVisibility(View.GONE);
        }
        // Uses the same sticky ad unit as the top banner. It shows on load and hides on failure.
        if (prefManager.shouldShowBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewOutSide = new AdView(getContext());
            adViewOutSide.setAdSize(AdSize.BANNER);
            adViewOutSide.setAdUnitId(prefManager.getArticleStickyAds());
            adContainerOutSide.addView(adViewOutSide);
            adViewList.add(adViewOutSide);
            adViewOutSide.loadAd(adRequest);
            adViewOutSide.setAdListener(new AdListener() {


                @Override
                public void onAdLoaded() {
                    if (adContainerOutSide != null)
                        adContainerOutSide.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    if (adContainerOutSide != null)
                        adContainerOutSide.setVisibility(View.GONE);
                }
            });
            // A disabled view hides the container at once, without waiting for a load result.
            if (!adViewOutSide.isEnabled()) {
                adContainerOutSide.setVisibility(View.GONE);
            }
        } else {
            adContainerOutSide.setVisibility(View.GONE);
        }
        adgebraAdContainer.setVisibility(View.GONE);
    }


    /**
     * Puts a medium-rectangle banner in the upper container when rectangular ads are enabled and a
     * context exists; otherwise the container is hidden.
     */
    private void callRectangularBanner() {
        try {
            if (prefManager.shouldShowRectangularAd() && getContext() != null) {
                adContainer.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView rectangularBannerAdView = new AdView(getContext());
                rectangularBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                // Uses the middle-2 banner unit id.
                rectangularBannerAdView.setAdUnitId(prefManager.getArticleMiddle2BannerId());
                adContainer.addView(rectangularBannerAdView);
                adViewList.add(rectangularBannerAdView);
                rectangularBannerAdView.loadAd(adRequest);
                if (!rectangularBannerAdView.isEnabled()) {
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as callRectangularBanner, but for the bottom container with the general
     * rectangular ad unit.
     */
    private void callRectangularBannerBottom() {
        try {
            if (prefManager.shouldShowRectangularAd() && getContext() != null) {
                adContainerBottom.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView rectangularBannerAdView = new AdView(getContext());
                rectangularBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                rectangularBannerAdView.setAdUnitId(prefManager.getRectangularBannerAdId());
                adContainerBottom.addView(rectangularBannerAdView);
                adViewList.add(rectangularBannerAdView);
                rectangularBannerAdView.loadAd(adRequest);
                if (!rectangularBannerAdView.isEnabled()) {
                    adContainerBottom.setVisibility(View.GONE);
                }
            } else {
                if (adContainerBottom != null) {
                    adContainerBottom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies up to the first five fetched stories into both related lists and reveals the related
     * block when at least one was added.
     */
    void AddNativeAdBelowArticleList() {

        // relatedArticles is rebuilt from scratch, while relatedArticlesNoAds keeps whatever it
        // already holds.
        relatedArticles.clear();
        if (relatedArticles != null) {

            // The size check stops additions after five entries, even when more stories were
            // fetched.
            for (int i = 0; i < articles.size(); i++) {
                if (relatedArticles.size() < 5) {
                    relatedArticles.add(articles.get(i));
                    relatedArticlesNoAds.add(articles.get(i));
                }
            }
            if (!relatedArticlesNoAds.isEmpty()) {
                adViewLayoutContainerBottom.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Queries the configured search-video API and, on the first hit, shows a VOD card that opens
     * the full-screen player. No response body, an empty list or a failed request fall back to the
     * YouTube embed.
     */
    private void getDataForSearchVideo(String searchKeyword) {
        if (searchKeyword == null) {
            searchKeyword = "";
        } else if (searchKeyword.contains(" ")) {
            // Multi-word keys are sent whole and split. For example, "cricket world cup" becomes
            // "cricket world cup,cricket,world,cup".
            searchKeyword = searchKeyword + "," + searchKeyword.trim().replace(" ", ",");
        }
        // The endpoint is the stored API prefix with the keyword appended.
        Call<List<ShowcaseVideoResponse>> videoResponseCall = ApiClient.getApiService().getShowcaseVideoResponse(prefManager.getSearchVideoApi() + searchKeyword);
        videoResponseCall.enqueue(new Callback<List<ShowcaseVideoResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<ShowcaseVideoResponse>> call, @NonNull Response<List<ShowcaseVideoResponse>> response) {
                // A successful response with an empty list falls back to YouTube. An unsuccessful
                // response that still has a body leaves both video areas hidden.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (!response.body().isEmpty()) {
                            // Only the first result is used.
                            listOfVOD.add(new VODModel(response.body().get(0).getTitle(), response.body().get(0).getVideoUrl(), response.body().get(0).getThumbnailUrl(), response.body().get(0).getId()));

                            try {
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            Picasso.get()
                                                    .load(response.body().get(0).getThumbnailUrl())
                                                    .placeholder(R.drawable.ic_image_dummy)
                                                    .error(R.drawable.ic_image_dummy)
                                                    .into(imageViewVODThumbnail);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                thread.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            textViewVODTitle.setText(response.body().get(0).getTitle());
                            parentPlayerView.setVisibility(View.VISIBLE);
                            // Tapping play logs analytics (only while a context exists) and then
                            // plays the list.
                            imageViewVODPlayIcon.setOnClickListener(v -> {
                                vodTv = new VodFullScreenActivity();
                                if (getContext() != null) {
                                    Commons.videoClickedAnalytics(mFirebaseAnalytics, "storyPage");
                                    Commons.logVideoPlayed(FirebaseAnalytics.getInstance(getContext()), "storyPage", response.body().get(0).getTitle(), response.body().get(0).getId());
                                }
                                // If the readiness check passes, the list is handed to that
                                // instance; otherwise a new full-screen activity starts with the
                                // channel name, the list, and the first result's duration and
                                // upload time.
                                if (vodTv.isPlayerReadyForNewVideo()) {
                                    vodTv.changeVideoFromVODFullScreenActivity(Application.appChannelName, listOfVOD);
                                } else {
                                    Intent intent = new Intent(getContext(), VodFullScreenActivity.class);
                                    intent.putExtra("channelName", Application.appChannelName);
                                    intent.putExtra("vodList", listOfVOD);
                                    intent.putExtra("duration", response.body().get(0).getDuration());
                                    intent.putExtra("pubDate", response.body().get(0).getUploadTime());
                                    startActivity(intent);
                                }
                            });

                        } else {
                            linearYoutubeFragment.setVisibility(View.VISIBLE);
                            initializeYoutubePlayer(header);
                        }
                    }
                } else {
                    linearYoutubeFragment.setVisibility(View.VISIBLE);
                    initializeYoutubePlayer(header);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ShowcaseVideoResponse>> call, @NonNull Throwable t) {
                linearYoutubeFragment.setVisibility(View.VISIBLE);
                initializeYoutubePlayer(header);
            }
        });
    }

    /**
     * Prefers the Facebook app URL when the app package is installed; a failed package lookup
     * throws, and the web URL is used instead.
     */
    public static Intent getOpenFacebookIntent(final Context context, PrefManager prefManager) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(prefManager.getfacebook_page_app_url()));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(prefManager.getfacebook_page_web_url()));
        }
    }

    /**
     * Loads the cued YouTube video into the child player fragment, or hides the player when no ID
     * was found.
     */
    private void initializeYoutubePlayer(String header) {
        try {
            YouTubePlayerSupportFragment playerFragment = (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.youtube_player_fragment);
            // "error" is the sentinel getYouTubeId returns when the content has no usable YouTube
            // link.
            if (header.equals("error")) {
                linearYoutubeFragment.setVisibility(View.GONE);
            } else {
                linearYoutubeFragment.setVisibility(View.VISIBLE);
                // Without the child fragment in the layout, the area stays visible but no player
                // is set up.
                if (playerFragment == null)
                    return;

                try {
                    if (getContext() != null) {
                        // The player key comes from preferences.
                        playerFragment.initialize(prefManager.getYoutubeId(), new YouTubePlayer.OnInitializedListener() {
                            @Override
                            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                                // A restored player keeps its earlier state and video, so the
                                // video is cued only on a fresh initialisation.
                                if (!wasRestored) {
                                    youTubePlayer = player;
                                    if (youTubePlayer != null) {
                                        try {
                                            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                            // cueVideo loads the thumbnail and waits for the user
                                            // to press play, unlike loadVideo.
                                            youTubePlayer.cueVideo(header);
                                        } catch (IllegalStateException e) {
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                                Log.e("youtubeFragment", "Youtube Player View initialization failed");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/ up to the next #, & or ?, or
     * "error". The match can run on past the ID, so handleYTAndVOD trims the result.
     */
    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find() && youTubeUrl.contains("www.youtube.com")) {
            return matcher.group();
        } else {
            return "error";
        }
    }


    /**
     * Fetches the first page of ten stories in the given category, maps each one to
     * CommonArticles, skips the current story, and hands the result to
     * AddNativeAdBelowArticleList.
     */
    private void getStoriesFromApi(int category) {
        progressBar.setVisibility(View.VISIBLE);
        Call<List<Searchnewsresponse>> listCall;
        if (response != null) {
            // For example, with page keys page and per_page and category 5, the URL is the prefix,
            // then 5&page=1&per_page=10&, then the suffix.
            listCall = ApiClient.getApiService().getNewsResponse(response.getPostsApiPrefix() + category + "&" + response.getPageIndexKey() + "=1&" + response.getPageSizeKey() + "=10&" + response.getPostsApiSuffix());
        } else {
            // Without a DashboardResponse, the stored URL is requested unchanged, whatever
            // category was passed.
            listCall = ApiClient.getApiService().getNewsResponse(responseUrl);
        }

        listCall.enqueue(new Callback<List<Searchnewsresponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Response<List<Searchnewsresponse>> response) {

                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    List<CommonArticles> articlesList = new ArrayList<>();
                    // The body must be non-null; a null body throws here.
                    for (Searchnewsresponse item : Objects.requireNonNull(response.body())) {
                        // The current story is left out of its own related list.
                        if (commonArticle.getId() == item.getId())
                            continue;
                        String img_URL = "";
                        // Image fallback chain: the medium-size URL, then the featured media's own
                        // source URL, then an empty string.
                        try {
                            img_URL = item.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        } catch (NullPointerException e) {
                            try {
                                img_URL = item.getEmbedded().getWpFeaturedmedia().get(0).getSourceUrl();
                            } catch (Exception ee) {
                                img_URL = "";
                            }
                        }

                        // The post image prefers the post-thumbnail size and falls back to img_URL
                        // when that path is missing, null or empty.
                        String img_post = "";
                        try {
                            img_post = item.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl();
                        } catch (NullPointerException e) {
                            img_post = img_URL;
                        }
                        if (img_post == null || img_post.isEmpty()) {
                            img_post = img_URL;
                        }

                        String author = "";
                        try {
                            // A missing author falls back to the channel name.
                            author = item.getEmbedded().getAuthor().get(0).getName();
                        } catch (Exception e) {
                            author = Application.appChannelName;
                        }

                        String tag_name = "";
                        try {
                            // The tag is the first term of the second term group; when it is
                            // missing, the tag stays empty.
                            tag_name = item.getEmbedded().getWpTerm().get(1).get(0).getName();
                        } catch (Exception e) {
                        }

                        // Only the first category id is kept, and the "T" between date and time is
                        // replaced with a space.
                        articlesList.add(new CommonArticles(item.getId(), item.getCategories().get(0), img_URL, img_post, item.getTitle().getRendered(), item.getLink(), item.getContent().getRendered(), item.getDate().replace("T", " "), author, tag_name, item.getFormat()));
                    }

                    // Appends to articles, so the related list accumulates across calls within one
                    // view.
                    articles.addAll(articlesList);

                    AddNativeAdBelowArticleList();

                }

            }

            @Override
            public void onFailure(@NonNull Call<List<Searchnewsresponse>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the position moved back by ten, so 25 gives 15.
     */
    private int getStartingPosition(int startPos) {
        return startPos - 10;
    }

    /**
     * Shares plain text made of the channel name and title, the article link, and a store link
     * built from this app's package name. It then logs the share.
     */
    private void startShareIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Application.appChannelName + ": " + commonArticle.getTitle() + "\n" + commonArticle.getLink() +
                "\nvia @" + Application.appChannelName + " app: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Article"));
        Commons.logStoryShared(FirebaseAnalytics.getInstance(context), commonArticle.getTitle());

    }

    /**
     * Inserts a medium-rectangle banner at index 2 of storyContent; the list must already hold at
     * least two items or the insert throws, and the catch swallows that.
     */
    private void placeAdInitial() {

        try {
            if (getContext() != null) {
                AdView bannerAdView = new AdView(getContext());
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.setAdUnitId(prefManager.getRectangleStoryBannerAdId());

                storyContent.add(2, bannerAdView);
                adViewList.add(bannerAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
                storyPageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a native-ad placeholder at pos_, then swaps it for the loaded ad when it arrives;
     * nothing replaces the placeholder if loading fails.
     */
    private void placeAdInFirst(int pos_) {

        try {
            if (prefManager.getNativeAdId() != null && getContext() != null) {
                storyContent.add(pos_, new NativeAdModel(1));

                AdLoader adLoader = new AdLoader.Builder(getContext(), prefManager.getNativeAdId())
                        .forNativeAd(nativeAd -> {
                            // Replaces by the captured index, so this is correct only if nothing
                            // was inserted ahead of it in the meantime.
                            storyContent.set(pos_, nativeAd);
                            storyPageAdapter.notifyDataSetChanged();
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);

                                Log.e("StoryPageFragment", "The previous native ad failed to load. Attempting to load another.");
                            }
                        })
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's home item acts as back; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Banners resume before the fragment itself resumes.
     */
    @Override
    public void onResume() {
        for (AdView adView : adViewList) {
            if (adView != null) {
                adView.resume();
            }
        }
        super.onResume();
    }

    /**
     * Banners pause before the fragment itself pauses.
     */
    @Override
    public void onPause() {
        for (AdView adView : adViewList) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    // Called when the fragment's view is destroyed
    @Override
    public void onDestroyView() {
        // Destroys every banner once the view is gone. The list is rebuilt in the next
        // onCreateView, so destroyed views are not reused.
        super.onDestroyView();
        for (AdView adView : adViewList) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }


    /**
     * Puts the top banner at the head of the story list. A null ad unit id makes requireNonNull
     * throw, the catch swallows it, and no banner is added.
     */
    private void loadArticleFirstAds() {
        try {
            if (getContext() != null) {
                AdView bannerAdView = new AdView(getContext());
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.setAdUnitId(Objects.requireNonNull(prefManager.getArticleTopBannerId()));
                // Index 0 shifts every existing item down one place, which later fixed-index
                // inserts take into account.
                storyContent.add(0, bannerAdView);
                adViewList.add(bannerAdView);
                bannerAdView.loadAd(new AdRequest.Builder().build());
                storyPageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Medium-rectangle banner placed at index 3; setStoryData calls this right after the top
     * banner, so it follows the second paragraph.
     */
    private void loadArticleMiddle1Ads() {
        try {
            if (getContext() != null) {
                AdView bannerAdView = new AdView(getContext());
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.setAdUnitId(Objects.requireNonNull(prefManager.getArticleMiddle1BannerId()));
                storyContent.add(3, bannerAdView);
                adViewList.add(bannerAdView);
                bannerAdView.loadAd(new AdRequest.Builder().build());
                storyPageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Native ad for the middle of the story, using the middle-2 unit id. A placeholder holds the
     * slot until the ad loads.
     */
    private void loadArticleMiddle2Ads(int storySize) {
        try {
            if (getContext() != null) {
                // The placeholder keeps the slot so the ad appears where it was scheduled instead
                // of at the end.
                storyContent.add(storySize, new NativeAdModel(1));

                AdLoader adLoader = new AdLoader.Builder(getContext(), prefManager.getArticleMiddle2BannerId())
                        .forNativeAd(nativeAd -> {
                            // The captured index is reused, so the ad replaces the placeholder
                            // only while no item has been inserted before it.
                            storyContent.set(storySize, nativeAd);
                            storyPageAdapter.notifyDataSetChanged();
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);

                                Log.e("StoryPageFragment", "The previous native ad failed to load. Attempting to load another.");
                            }
                        })
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Medium-rectangle banner in the bottom container, shown only when rectangular ads are
     * enabled; a null bottom unit id throws inside the try, so no banner is added.
     */
    private void loadArticleBottomAds() {
        try {
            if (prefManager.shouldShowRectangularAd() && getContext() != null) {
                adContainerBottom.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView rectangularBannerAdView = new AdView(getContext());
                rectangularBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                rectangularBannerAdView.setAdUnitId(Objects.requireNonNull(prefManager.getArticleBottomBannerID()));
                adContainerBottom.addView(rectangularBannerAdView);
                adViewList.add(rectangularBannerAdView);
                rectangularBannerAdView.loadAd(adRequest);
                if (!rectangularBannerAdView.isEnabled()) {
                    adContainerBottom.setVisibility(View.GONE);
                }
            } else {
                if (adContainerBottom != null) {
                    adContainerBottom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView client for gallery posts: it reveals the WebView and hides the spinner when loading
     * ends, and keeps all navigation inside the embedded HTML.
     */
    private static class GalleryWebClient extends WebViewClient {
        WebView webView;
        ProgressBar progressBar;
        Context context;

        public GalleryWebClient(Context context, WebView progressWeb, ProgressBar prg) {
            this.context = context;
            webView = progressWeb;
            progressBar = prg;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Called when the page finishes loading; this is the only place the gallery WebView
         * becomes visible after a successful load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("Social", "onPageFinished: url");
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * Returning true cancels every navigation, so links tapped in the gallery open nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }
}
