/*
 * Shows one tab of a video listing. onCreateView binds the views, reads the tab arguments, sets up
 * the optional banner and medium-rectangle ads, and observes a video-response list shared across
 * the activity. The entry at this tab's index gives rows whose first API URL is fetched with
 * Retrofit. The first result fills a featured card, and up to eleven further results fill the
 * RecyclerView; when there are more than ten results, a Load More button sends the full list to
 * MoreVideosActivity. Tapping the card either switches a player that is in PiP mode or launches
 * the player with a JSON-encoded one-item VOD list, and lifecycle callbacks pause, resume and
 * destroy the ad views.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.Row;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.ShowcaseVideoViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.VideoListViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.evvolin.model.VODModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {

    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.indicator) CircleIndicator circleIndicator;
    @BindView(R.id.loading_progress) ProgressBar progressBar;
    @BindView(R.id.loading_progress1) ProgressBar progressBar1;
    @BindView(R.id.recyclerViewVideo)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.adView) RelativeLayout adContainer;
    @BindView(R.id.adViewBottom) RelativeLayout adContainerBottom;
    @BindView(R.id.buttonLoadMore) Button buttonLoadMore;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_duration_text)
    TextView videoDurationText;
    @BindView(R.id.viewFirstVideo)
    ConstraintLayout viewFirstVideo;
    @BindView(R.id.flAdplaceholderStoryBottom) FrameLayout frameLayoutBottom;
    @BindView(R.id.adViewLayoutContainerBottom) LinearLayout adViewLayoutContainerBottom;

    private VideosListAdapter videoItemAdapter;
    private Timer swipeTimer;
    private Handler handler;
    private AdView adView;
    /**
     * Results shown in the RecyclerView: every fetched item except the first, which goes to the
     * featured card instead.
     */
    private ArrayList<Object> list;
    private VideoResponse videoResponse;
    private VideoListViewModel videoListViewModel;
    private ShowcaseVideoViewModel showcaseVideoViewModel;
    /**
     * Position of this tab's entry in the observed response list; it is -1 when the fragment has
     * no arguments.
     */
    private int tabIndex;
    private String videoApiUrl;
    private PrefManager prefManager;
    boolean fromHome;
    private int currentPage = 0;
    private Runnable update;
    private AdView adViewBannerBottom;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Every item from the latest fetch, including the first; the Load More button hands this list
     * on as-is.
     */
    private List<Object> listMore;
    private VideoPlayerActivity videoPlayerActivity;
    private ArrayList<VODModel> listOfVOD;
    private String tabName;

    /**
     * Stores the four values under the keys that onCreateView reads back. Passing them as
     * arguments keeps them available when the system re-creates the fragment.
     */
    public static VideoFragment getInstance(int tabIndex, String videoApiUrl, String tabName, boolean fromHome) {
        Bundle args = new Bundle();
        args.putInt("tab_index", tabIndex);
        args.putString("video_api_url", videoApiUrl);
        args.putString("tab_name", tabName);
        args.putBoolean("from_home", fromHome);
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.video_list_layout, container, false);
        // All @BindView fields are null until this call, so it must come before any view access
        // below.
        ButterKnife.bind(this, view);
        prefManager = new PrefManager(getContext());

        if(progressBar1 != null)
            progressBar1.setVisibility(View.GONE);

        if(getArguments() != null)
            tabIndex = getArguments().getInt("tab_index");
        else
            tabIndex = -1;

        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        videoApiUrl = getArguments().getString("video_api_url");
        tabName = getArguments().getString("tab_name");
        fromHome = getArguments().getBoolean("from_home");

        // INVISIBLE keeps the layout's space reserved; a successful fetch makes it visible.
        adViewLayoutContainerBottom.setVisibility(View.INVISIBLE);

        // The sticky banner appears only when preferences allow it and the fragment was not opened
        // from the home screen; otherwise its container is hidden.
        if(prefManager.shouldShowBannerAd() && !fromHome){
            //initializing adView for showing banner ads
            adView = new AdView(getActivity());
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(prefManager.getHomePageStickyId());

            //adding adView to the layout
            adContainer.addView(adView);
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // onDestroy sets adContainer to null, and an ad callback can arrive after
                    // that, so the reference is checked first.
                    if(adContainer != null){
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if(adContainer != null){
                        adContainer.setVisibility(View.GONE);
                    }
                }
            });

            if(!adView.isEnabled()){
                adContainer.setVisibility(View.GONE);
            }
        }else{
            adContainer.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewVideo.setLayoutManager(linearLayoutManager);
        recyclerViewVideo.setHasFixedSize(true);
        // Turns off the RecyclerView's part in nested scrolling.
        recyclerViewVideo.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        listMore = new ArrayList<>();

        showcaseVideoViewModel = ViewModelProviders.of(this).get(ShowcaseVideoViewModel.class);
        // This ViewModel is scoped to the activity, so every tab fragment in it shares one
        // instance and one cached response list; getData selects this tab's entry by tabIndex.
        videoListViewModel = ViewModelProviders.of(getActivity()).get(VideoListViewModel.class);

        // getData only starts the asynchronous load; the list and the featured card are filled
        // later in the Retrofit callback.
        getData();
        callRectangularBannerBottom();
        frameLayoutBottom.setVisibility(View.GONE);
        return view;
    }

    private void loadBannerBottom(){
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.

        AdSize adSize = getAdSize();

        // Set the ad size for the AdView.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Turns the screen width into dp for an adaptive banner. For example, 1080 px at density 2.75
     * gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize(){

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);

    }

    private void getData(){

        // The observer is tied to the view lifecycle, so it stops after onDestroyView. Each new
        // emission starts a fresh fetch.
        videoListViewModel.getVideoListData(videoApiUrl).observe(getViewLifecycleOwner(), videoResponseList->{
            if(videoResponseList != null){
                // tabIndex must lie within the list's bounds, and the chosen response must have at
                // least one row.
                videoResponse = videoResponseList.get(tabIndex);
                getDataForMoreVideos(videoResponse.getRows());
            }
        });
    }

    private void getDataForMoreVideos(List<Row> rows){
        // Only the first row's API URL is requested; any other rows are not used here.
        ApiClient.getApiService().getShowcaseVideoResponse(rows.get(0).getApiUrl()).enqueue(new Callback<List<ShowcaseVideoResponse>>() {
            @Override
            public void onResponse(Call<List<ShowcaseVideoResponse>> call, Response<List<ShowcaseVideoResponse>> response) {
                // A null or empty body, like a failed request, only hides the main spinner and
                // leaves the featured card and list as they were.
                if(response.body()!=null && !response.body().isEmpty() && response.isSuccessful())
                {
                    // Both lists are cleared first, so a repeated emission replaces the items
                    // instead of adding duplicates.
                    list.clear();
                    listMore.clear();
                    if(progressBar != null)
                        progressBar.setVisibility(View.GONE);

                    if(progressBar1 != null)
                        progressBar1.setVisibility(View.VISIBLE);

                    listMore.addAll(response.body());
                    adViewLayoutContainerBottom.setVisibility(View.VISIBLE);
                    viewFirstVideo.setVisibility(View.VISIBLE);

                    videoTitle.setText(response.body().get(0).getTitle());
                    Thread t = new Thread(){
                        @Override
                        public void run() {
                            try{
                                Picasso.get().load(response.body().get(0).getThumbnailUrl()).into(videoThumbnail);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    // run() executes the body on the current callback thread rather than a new
                    // one. Any exception from the Picasso load is printed, not propagated.
                    t.run();

                    // The code treats the duration as seconds. Under 60 s shows "1 min", so 45
                    // becomes 1 min. 3725 s gives 62 min, shown as "1 hr 2 min", and 3600 s shows
                    // "1 hr 0 min".
                    int durationHr = 0, durationMin = response.body().get(0).getDuration() / 60;
                    if(durationMin == 0){
                        durationMin = 1;
                    }else if(durationMin >= 60){
                        durationHr = durationMin / 60;
                        durationMin = durationMin % 60;
                    }

                    if(durationHr == 0){
                        videoDurationText.setText(durationMin + " min");
                    }else{
                        videoDurationText.setText(durationHr + " hr " + durationMin + " min");
                    }

                    viewFirstVideo.setOnClickListener(view->{
                        // Each tap builds a new one-element list holding only the featured video.
                        listOfVOD = new ArrayList<>();
                        videoPlayerActivity = new VideoPlayerActivity();
                        listOfVOD.clear();
                        String vidUrl = response.body().get(0).getVideoUrl();
                        listOfVOD.add(new VODModel(response.body().get(0).getTitle(), vidUrl, "", response.body().get(0).getId()));
                        // If the player reports PiP mode but is not ready for a new video, nothing
                        // is played; only the analytics event below is logged.
                        if(videoPlayerActivity.isVideoInPipMode()){
                            // in PiP mode, switch the running player to the new video
                            if(videoPlayerActivity.isPlayerReadyForNewVideo()) {
                                videoPlayerActivity.changeVideo(Application.appChannelName, listOfVOD, response.body().get(0).getDescription(), response.body().get(0).getDuration(), response.body().get(0).getUploadTime());
                            }
                        }else{
                            Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
                            i.putExtra("ChannelName", Application.appChannelName);
                            i.putExtra("description", response.body().get(0).getDescription());
                            i.putExtra("pub_date", response.body().get(0).getUploadTime());
                            i.putExtra("duration", response.body().get(0).getDuration());
                            // The player receives the VOD list as a JSON string under
                            // "vod_url_list", together with the metadata extras.
                            String jsonUrlList = new Gson().toJson(listOfVOD);
                            i.putExtra("vod_url_list", jsonUrlList);
                            startActivity(i);
                        }

                        // Logged on every tap, in both the PiP branch and the launch branch.
                        Commons.logVideoPlayed(firebaseAnalytics, "showcase", response.body().get(0).getTitle(), response.body().get(0).getId());
                    });

                    // With 8 results, the card shows item 0, the list shows items 1 to 7, and
                    // there is no button. With 15 results, the list shows items 1 to 11 and the
                    // button passes all 15.
                    if (listMore.size() <= 10)
                    {
                        buttonLoadMore.setVisibility(View.GONE);
                        for (int i = 1; i < listMore.size(); i++)
                        {
                            list.add(response.body().get(i));
                        }
                    }
                    else
                    {
                        buttonLoadMore.setVisibility(View.VISIBLE);
                        for (int i = 1; i < Math.min(12, listMore.size()); i++)
                        {
                            list.add(response.body().get(i));
                        }

                        buttonLoadMore.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {

                                try {
                                    Intent intent = new Intent(getActivity(), MoreVideosActivity.class);
                                    // listMore is an ArrayList, so the cast to Serializable
                                    // succeeds; the receiving screen gets every item, including
                                    // the featured one.
                                    intent.putExtra("response", (Serializable)listMore);
                                    intent.putExtra("title", tabName);
                                    startActivity(intent);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    loadList();
                }
                else if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ShowcaseVideoResponse>> call, Throwable t) {
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if(progressBar1 != null)
                    progressBar1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new adapter on every load instead of updating the old one. It does nothing when
     * the fragment is detached, but it always hides the secondary spinner.
     */
    private void loadList(){
        if(getContext() != null) {
            if(list != null) {
                videoItemAdapter = new VideosListAdapter(getContext(), list);
                recyclerViewVideo.setAdapter(videoItemAdapter);
                videoItemAdapter.notifyDataSetChanged();
            }
        }

        if(progressBar1 != null)
            progressBar1.setVisibility(View.GONE);
    }

    /**
     * A medium-rectangle ad uses the home-page-top unit ID. Any exception during setup is printed
     * and leaves the screen without this ad.
     */
    private void callRectangularBannerBottom(){
        try {
            if(prefManager.shouldShowRectangularAd() && getContext() != null) {
                adContainerBottom.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewBannerBottom = new AdView(getContext());

                adViewBannerBottom.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adViewBannerBottom.setAdUnitId(prefManager.getHomePageTopAds());

                //adding adView to the layout
                adContainerBottom.addView(adViewBannerBottom);
                adViewBannerBottom.loadAd(adRequest);

                if (!adViewBannerBottom.isEnabled()) {
                    adContainerBottom.setVisibility(View.GONE);
                }
            }else {
                if(adContainerBottom != null)
                    adContainerBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScrolling(ViewPager mPager, int size) {
        handler = new Handler();
        update = () -> {
            if (currentPage == size) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 4500, 4500);
    }

    /**
     * Both ad views are optional, so each is forwarded the lifecycle event only when it was
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();

        if (adViewBannerBottom != null) {
            adViewBannerBottom.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null)
            adView.pause();

        if (adViewBannerBottom != null) {
            adViewBannerBottom.pause();
        }
    }

    /**
     * Setting adContainer to null lets the ad listener's null checks skip it for any callback that
     * arrives late.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        if (adViewBannerBottom != null) {
            adViewBannerBottom.destroy();
        }

        if (adContainer != null)
        { adContainer.removeAllViews(); adContainer = null; }
    }

    /**
     * Cancels the timer and any pending runnable, then clears progressBar so that later Retrofit
     * callbacks skip it through their null checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null)
            swipeTimer.cancel();
        if(handler != null)
        {
            if (update != null)
                handler.removeCallbacks(update);
        }

        if(progressBar != null)
        { progressBar.clearAnimation(); progressBar = null; }

        if (adView != null)
            adView.destroy();
        if (adViewBannerBottom != null)
            adViewBannerBottom.destroy();
    }
}
