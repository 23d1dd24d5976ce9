/*
 * Shows one live blog story: header fields come from the Liveblog passed in the launching intent,
 * and its entries are listed in a RecyclerView with rectangle ads mixed in. onCreate sets up the
 * banner ads, then init fills the header and creates the adapter, and only then setLiveBlogData
 * fills the shared list, because that method notifies the adapter. Tapping refresh asks
 * LiveBlogViewModel to reload the feed URL, finds the same blog by its main id, and swaps in its
 * new entries. Every AdView, whether a banner or one held in the content list, is paused, resumed
 * and destroyed along with the activity's lifecycle.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Item;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveBlogActivity extends AppCompatActivity {

    @BindView(R.id.article_image)
    ImageView articleImage;
    @BindView(R.id.article_title)
    TextView articleTitleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    ImageView arrow_back;
    AppCompatImageView share_button;
    AppCompatImageView bookmarkButton;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.article_published_date)
    TextView articlePubDate;
    @BindView(R.id.article_author)
    TextView articleAuthor;
    @BindView(R.id.article_story)
    TextView articleStory;
    @BindView(R.id.recycler_view_live_blog)
    RecyclerView recyclerViewLiveBlog;

    private Liveblog liveblog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LiveBlogStoryAdapter liveBlogStoryAdapter;
    private PrefManager prefManager;

    @BindView(R.id.adViewUp)
    RelativeLayout adContainerUp;
    @BindView(R.id.adViewOutSide)
    RelativeLayout adContainerOutSide;

    private AdView adViewUp;
    private AdView adViewOutSide;

    /**
     * Holds Item entries and AdView objects in the same list. The adapter gets this same list
     * object, so it is cleared and refilled in place, never replaced.
     */
    private ArrayList<Object> liveBlogContentList = new ArrayList<>();

    private ArrayList<AdView> adViewList;

    private LiveBlogViewModel liveBlogViewModel;

    @BindView(R.id.progressBarRefresh)
    ProgressBar progressBarRefresh;
    @BindView(R.id.imageViewRefresh)
    ImageView imageViewRefresh;
    @BindView(R.id.imageViewLive)
    ImageView imageViewLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_blog);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefManager = new PrefManager(this);
        textViewTitle.setText(Application.appChannelName);
        adViewList = new ArrayList<>();
        // The intent must carry a Liveblog under "liveBlog". The refresh handler, init and
        // setLiveBlogData all read it without a null check.
        liveblog = (Liveblog) getIntent().getSerializableExtra("liveBlog");
        final String liveBlogUrl = getIntent().getStringExtra("liveBlogUrl");
        liveBlogViewModel = ViewModelProviders.of(this).get(LiveBlogViewModel.class);

        // The spinner stays visible until the observer in hitLiveBlogApi gets a result, whether
        // data or null, and swaps the refresh icon back in.
        imageViewRefresh.setOnClickListener(view -> {
            hitLiveBlogApi(liveBlogUrl, liveblog.getMainId());
            imageViewRefresh.setVisibility(View.INVISIBLE);
            progressBarRefresh.setVisibility(View.VISIBLE);
        });

        // Order matters: init creates liveBlogStoryAdapter, which setLiveBlogData then notifies.
        handleBannerAds();
        init();
        setLiveBlogData(liveblog.getItem());
        handleBookmarkAndShareClick();
    }

    private void callLiveBlogApi(String apiUrl) {
        liveBlogViewModel.loadData(apiUrl);
    }

    /**
     * Loads the feed at liveBlogUrl and, when data arrives, shows the entries of the blog whose
     * main id matches blogId, ignoring case. If no blog matches, the current entries stay as they
     * are, but the refresh icon is still restored. A null result shows a toast instead.
     */
    void hitLiveBlogApi(String liveBlogUrl, String blogId) {
        callLiveBlogApi(liveBlogUrl);
        liveBlogViewModel.getData().observe(this, data -> {
            if (data != null) {
                List<Liveblog> liveBlogList = data.getLiveblog();
                for (Liveblog liveBlog : liveBlogList) {
                    if (liveBlog.getMainId().equalsIgnoreCase(blogId)) {
                        setLiveBlogData(liveBlog.getItem());
                        break;
                    }
                }
                imageViewRefresh.setVisibility(View.VISIBLE);
                progressBarRefresh.setVisibility(View.INVISIBLE);
            } else {
                progressBarRefresh.setVisibility(View.INVISIBLE);
                imageViewRefresh.setVisibility(View.VISIBLE);
                Toast.makeText(LiveBlogActivity.this, "Unable to refresh data!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the shared content list from item, which must not be null. The old AdViews are
     * destroyed before the clear, so the ads being dropped are released.
     */
    private void setLiveBlogData(List<Item> item) {
        for (Object old : liveBlogContentList) {
            if (old instanceof AdView) {
                ((AdView) old).destroy();
            }
        }
        liveBlogContentList.clear();
        liveBlogContentList.addAll(item);

        // When enabled, inserts up to 7 rectangle ads, starting at index 1 and then every 5
        // indexes. The list grows with each insert. For 12 items: an ad goes in at 1 (size 13),
        // then at 6 (size 14), then at 11 (size 15), and 16 ends the loop. The result is one item,
        // an ad, four items, an ad, and so on.
        if (prefManager.shouldShowRectangularAd()) {
            int i = 1;
            int j = 1;
            while (i < liveBlogContentList.size() && j <= 7) {
                AdView bannerAdView = new AdView(LiveBlogActivity.this);
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.setAdUnitId(prefManager.getHomePageTopAds());
                liveBlogContentList.add(i, bannerAdView);
                bannerAdView.loadAd(new AdRequest.Builder().build());
                i = i + 5;
                j++;
            }
        }
        // The adapter shares liveBlogContentList, so this one notify shows both the new items and
        // the inserted ads.
        liveBlogStoryAdapter.notifyDataSetChanged();
    }

    /**
     * These three views are not bound by ButterKnife, so they are looked up by id here.
     * handleBookmarkAndShareClick uses arrow_back and share_button after this runs.
     */
    private void init() {
        arrow_back = findViewById(R.id.arrow_back);
        bookmarkButton = findViewById(R.id.bookmark_button);
        share_button = findViewById(R.id.share_button);

        // Each header field is set only when present. Title and body are rendered from HTML. An
        // empty author falls back to the channel name, and a non-empty one gets a trailing " |".
        try {
            if (liveblog.getMainTitle() != null && !liveblog.getMainTitle().isEmpty()) {
                articleTitleText.setText(Html.fromHtml(liveblog.getMainTitle()));
            }
            if (liveblog.getPostDate() != null && !liveblog.getPostDate().isEmpty()) {
                articlePubDate.setText("Updated on "+getDateTime(liveblog.getPostDate()));
            }
            if (liveblog.getAuthor() != null) {
                String authorDisplayName;
                if (liveblog.getAuthor().isEmpty())
                    authorDisplayName = Application.appChannelName;
                else authorDisplayName = liveblog.getAuthor() + " |";

                articleAuthor.setText(authorDisplayName);
            }
            if (liveblog.getMainPostContent() != null && !liveblog.getMainPostContent().isEmpty()) {
                articleStory.setText(Html.fromHtml(liveblog.getMainPostContent()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created after the header fields and before any data is set. setLiveBlogData relies on
        // this adapter existing.
        liveBlogStoryAdapter = new LiveBlogStoryAdapter(liveBlogContentList, LiveBlogActivity.this, adViewList);
        recyclerViewLiveBlog.setLayoutManager(new LinearLayoutManager(LiveBlogActivity.this));
        recyclerViewLiveBlog.setHasFixedSize(true);
        // Scrolling is turned off because the list sits inside nestedScrollView, which scrolls the
        // whole page.
        recyclerViewLiveBlog.setNestedScrollingEnabled(false);

        recyclerViewLiveBlog.setAdapter(liveBlogStoryAdapter);

        manageBlinkEffect(imageViewLive);

        try {
            arrow_back.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            share_button.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_share, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Picasso shows the dummy image both while loading and on failure. Tapping the image
            // opens ShowStoryImageActivity with the featured image URL under "art_image".
            if (liveblog.getFeaturedImage() != null && !liveblog.getFeaturedImage().isEmpty()) {
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            Picasso.get()
                                    .load(liveblog.getFeaturedImage())
                                    .placeholder(R.drawable.ic_image_dummy)
                                    .error(R.drawable.ic_image_dummy)
                                    .into(articleImage);
                            articleImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LiveBlogActivity.this, ShowStoryImageActivity.class);
                                    intent.putExtra("art_image", liveblog.getFeaturedImage());
                                    startActivity(intent);
                                }
                            });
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

    /**
     * Tries "yyyy-MM-dd HH:mm:ss" first, then the same pattern with no space between date and
     * time. On success it reformats to day, short month name and year, then a 12-hour time with
     * AM/PM, in English. If both patterns fail, the input string is returned unchanged.
     */
    private String getDateTime(String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date;
        String formattedDate = null;
        try {
            date = inputFormat.parse(input);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa", Locale.ENGLISH);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            inputFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault());
            try {
                date = inputFormat.parse(input);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa", Locale.ENGLISH);
                formattedDate = outputFormat.format(date);

            } catch (ParseException ex) {
                ex.printStackTrace();
                return input;
            }
        }
        return formattedDate;
    }

    private void handleBookmarkAndShareClick() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The bar counts as collapsed only when the absolute offset equals the total scroll
            // range exactly. Only then is the collapsing title set and textViewTitle shown. At any
            // other offset the title becomes a single space and textViewTitle is hidden.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                //  Collapsed
                collapsingToolbarLayout.setTitle(getString(R.string.app_name));
                textViewTitle.setVisibility(View.VISIBLE);
            } else {
                //Expanded
                collapsingToolbarLayout.setTitle(" ");
                textViewTitle.setVisibility(View.GONE);
            }
        });
        share_button.setOnClickListener(view -> startShareIntent(LiveBlogActivity.this));
        arrow_back.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Animates the view's alpha from 255 down to 0 over 800 ms. REVERSE with INFINITE repeats
     * makes it fade out and back in for as long as the view lives.
     */
    private void manageBlinkEffect(ImageView liveImage) {
        ObjectAnimator anim = ObjectAnimator.ofInt(liveImage, "alpha", 255, 0);
        anim.setDuration(800);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    /**
     * Each banner is built only when its preference allows it, so adViewUp and adViewOutSide can
     * stay null, and the lifecycle methods check for that. The top container is shown at once. The
     * bottom one becomes visible only through its listener once an ad has loaded.
     */
    private void handleBannerAds() {
        if (prefManager.shouldShowTopStoryBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewUp = new AdView(LiveBlogActivity.this);
            adViewUp.setAdSize(AdSize.BANNER);
            adViewUp.setAdUnitId(prefManager.getArticleStickyAds());
            adContainerUp.addView(adViewUp);
            adViewUp.loadAd(adRequest);
            adContainerUp.setVisibility(View.VISIBLE);
        } else adContainerUp.setVisibility(View.GONE);
        if (prefManager.shouldShowBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewOutSide = new AdView(LiveBlogActivity.this);
            adViewOutSide.setAdSize(AdSize.BANNER);
            adViewOutSide.setAdUnitId(prefManager.getHomePageStickyId());
            adContainerOutSide.addView(adViewOutSide);
            adViewOutSide.loadAd(adRequest);
            adViewOutSide.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adContainerOutSide != null)
                        adContainerOutSide.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adContainerOutSide != null)
                        adContainerOutSide.setVisibility(View.GONE);
                }
            });

            if (!adViewOutSide.isEnabled()) {
                adContainerOutSide.setVisibility(View.GONE);
            }
        } else adContainerOutSide.setVisibility(View.GONE);
    }

    /**
     * The shared text is the channel name and blog title, the post URL, and a store link built
     * from this app's package name. The share is then logged to Firebase under the blog title.
     */
    private void startShareIntent(Context mContext) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, Application.appChannelName + ": " + liveblog.getMainTitle() + "\n" + liveblog.getPostUrl() + "\nvia @" + Application.appChannelName + " app: " + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        startActivity(Intent.createChooser(share, "Share Article"));
        Commons.logStoryShared(FirebaseAnalytics.getInstance(mContext), liveblog.getMainTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar home button acts like back. Returning true marks the event as handled.
        if (id == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Resumes the in-list ads as well as the two banners, matching the pause in onPause.
        for (Object item : liveBlogContentList) {
            if (item instanceof AdView) {
                ((AdView) item).resume();
            }
        }
        if (adViewOutSide != null) {
            adViewOutSide.resume();
        }
        if (adViewUp != null) {
            adViewUp.resume();
        }
        super.onResume();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        for (Object item : liveBlogContentList) {
            if (item instanceof AdView) {
                ((AdView) item).pause();
            }
        }
        if (adViewOutSide != null) {
            adViewOutSide.pause();
        }
        if (adViewUp != null) {
            adViewUp.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every ad still in the list and both banners. setLiveBlogData only releases ads
        // while replacing them, so this covers the last set.
        for (Object item : liveBlogContentList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        if (adViewOutSide != null) {
            adViewOutSide.destroy();
        }
        if (adViewUp != null) {
            adViewUp.destroy();
        }
    }


}
