/*
 * Shows a scrollable list of videos passed in through the launching intent, optionally with a
 * sticky banner ad and rectangular ads mixed into the list. onCreate reads the serialized
 * "response" list and the "title" extra, copies the items into a list shared with
 * MoreVideosAdapter, inserts AdView objects into that same list, and then notifies the adapter.
 * Each inserted AdView is also kept in adViewList, and the banner in adView, so the lifecycle
 * methods can pause, resume and destroy them along with the activity. If the extra is missing or
 * is not a List, the activity shows a toast and finishes.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MoreVideosActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progressBarMoreVideos)
    ProgressBar progressBarMoreVideos;

    @BindView(R.id.adView)
    RelativeLayout adContainer;
    /**
     * Sticky banner shown in adContainer; it stays null when banner ads are turned off, which is
     * why the lifecycle methods check it for null.
     */
    private AdView adView;

    private List<Object> responses;
    private ArrayList<AdView> adViewList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_videos);
        ButterKnife.bind(this);

        Commons.logMoreVideosClicked(FirebaseAnalytics.getInstance(this));

        PrefManager prefManager = new PrefManager(MoreVideosActivity.this);
        // When the banner preference is off, the container is hidden and adView stays null.
        if (prefManager.shouldShowBannerAd()) {
            prefManager = new PrefManager(MoreVideosActivity.this);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = new AdView(MoreVideosActivity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(prefManager.getHomePageStickyId());
            adContainer.addView(adView);
            adView.loadAd(adRequest);
            // The container's visibility follows the load result: shown once an ad loads, hidden
            // when loading fails.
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

            // A disabled AdView hides its container at once, without waiting for a load callback.
            if (!adView.isEnabled()) {
                adContainer.setVisibility(View.GONE);
            }

        } else {
            adContainer.setVisibility(View.GONE);
        }

        // The adapter receives this empty list and keeps the same instance, so items added below
        // only appear after notifyDataSetChanged.
        List<Object> responseList = new ArrayList<>();
        // This list must exist before the early finish below, because onPause, onResume and
        // onDestroy iterate it without a null check.
        adViewList = new ArrayList<>();
        MoreVideosAdapter moreVideosAdapter = new MoreVideosAdapter(this, responseList, adViewList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(moreVideosAdapter);
        try {
            // The unchecked cast throws if the extra is not a List. The exception is caught here
            // and leaves responses null, which the check below turns into a toast and finish.
            responses = (List<Object>) getIntent().getSerializableExtra("response");
        }catch (Exception e){
            e.printStackTrace();
        }

        setTitle(getIntent().getStringExtra("title"));

        if(responses == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        try{

            responseList.addAll(responses);

            if (prefManager.shouldShowRectangularAd()) {

                // insert a rectangle ad after every four videos, at most eight ads
                int count = 0;
                // Each insertion shifts later items right, so stepping by five puts ads at indices
                // 4, 9, 14 and so on, with four videos between ads. The size check sees the
                // growing list: with 10 videos, ads go at 4 (size 11) and 9 (size 12), and 14 ends
                // the loop. count runs from 0 to 7, which allows at most eight ads.
                for (int i = 4; i < responseList.size() && count <= 7; i += 5,count++) {
                    AdView ad = new AdView(MoreVideosActivity.this);
                    ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    ad.setAdUnitId(prefManager.getArticleTopBannerId());
                    adViewList.add(ad);
                    responseList.add(i, ad);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Each ad starts loading here, before its row is bound; the adapter only
                    // attaches the view.
                    ad.loadAd(adRequest);

                }

            }
            // The progress bar is hidden only on this path. If an exception is thrown above, it
            // stays visible.
            moreVideosAdapter.notifyDataSetChanged();
            progressBarMoreVideos.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Ads are paused before super.onPause, and onResume resumes them after super.onResume, so they
     * run only while the activity is in the foreground.
     */
    @Override
    protected void onPause() {
        for (Object ad : adViewList) {
            if (ad instanceof AdView) {
                ((AdView) ad).pause();
            }
        }

        if(adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Object ad : adViewList) {
            if (ad instanceof AdView) {
                ((AdView) ad).resume();
            }
        }

        if(adView != null) {
            adView.resume();
        }


    }

    @Override
    protected void onDestroy() {

        // Every list ad and the banner are destroyed before the activity itself.
        for (Object ad : adViewList) {
            if (ad instanceof AdView) {
                ((AdView) ad).destroy();
            }
        }

        if(adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button behaves like Back and closes this screen.
        if(item.getItemId() ==  android.R.id.home ){
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
