/*
 * Plays a list of video-on-demand items full screen through VODPlayerManager, reports playback to
 * comScore StreamingAnalytics and shows up to three banner ads. onCreate reads the channel name,
 * the VOD list and the optional pubDate and duration extras from the launching Intent, builds the
 * player and, only when pubDate is present, installs a player callback that drives analytics.
 * Boolean fields shared by that callback and the lifecycle methods record whether a session
 * exists, whether an ad or content segment is playing, and whether play or end was already
 * reported, so each event is sent once. Orientation changes swap the portrait banners and close
 * button for their landscape counterparts, and back or destroy ends analytics and releases the
 * player.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.callbacks.VodExoPlayerCallBack;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VodFullScreenActivity extends AppCompatActivity {

    private static final String TAG = "VODFullScreenActivityPD--";
    /**
     * Set to null after release in onDestroy or onBackPressed, so every later player call is
     * skipped through its null check.
     */
    private VODPlayerManager vodPlayerManager = null;
    private ArrayList<VODModel> listOfVOD;
    private String channelName;
    private PlayerView playerView;
    private boolean isComScoreSet;
    private ContentMetadata contentMetadata;
    private AdvertisementMetadata advertisementMetadata;

    private StreamingAnalytics streamingAnalytics;

    private AdView adViewTop,adViewBottom,adViewLandscape;
    private RelativeLayout adContainerTop, adContainerBottom,adContainerLandscape;

    /**
     * True while a pre-roll ad segment is being reported; onPlayerPlay uses it to end the ad
     * segment before switching to content metadata.
     */
    private boolean isPlayerPlayingAd;
    /**
     * True until the first content play is reported; it lets onPlayerPlay set content metadata
     * once when no pre-roll ran.
     */
    private boolean isPlayerPlayWithoutAd;
    /**
     * Once true, no further play or pause is reported, and the end event is never sent twice by
     * the callback, onBackPressed or onDestroy.
     */
    private boolean onComScoreNotifyEnd;
    /**
     * True between a reported play and the next reported pause, so onPlayerPause never sends a
     * pause without a preceding play.
     */
    private boolean onComScoreNotifyPlay;
    private boolean isInLandscape = false;
    private ImageView imageViewBack,imageViewBackLandscape;
    private PrefManager prefManager;
    /**
     * False when the landscape banner is turned off in preferences or its AdView is disabled;
     * onConfigurationChanged then keeps the landscape container hidden.
     */
    private boolean isLandscapeBannerVisible;
    /**
     * Set only by the onAdLoaded listeners; on return to portrait a banner that never loaded stays
     * hidden instead of showing an empty container.
     */
    private boolean isTopBannerLoaded, isBottomBannerLoaded;
    /**
     * Airing date fields filled by getDateTime and read by initComScore; month is 1-based because
     * it comes from the "M" pattern, and all three stay 0 if getDateTime never ran.
     */
    private int day,month,year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_full_screen);

        prefManager = new PrefManager(this);
        isComScoreSet = false;
        isPlayerPlayingAd = false;
        isPlayerPlayWithoutAd = true;
        onComScoreNotifyEnd = false;
        onComScoreNotifyPlay = false;

        adContainerBottom = (RelativeLayout) findViewById(R.id.vod_adViewBottom);
        adContainerTop = (RelativeLayout) findViewById(R.id.vod_adViewTop);
        adContainerLandscape = (RelativeLayout) findViewById(R.id.vod_adViewLandscape);


        Intent intent = getIntent();

        channelName = intent.getStringExtra("channelName");
        listOfVOD = intent.getParcelableArrayListExtra("vodList");
        playerView = findViewById(R.id.vod_player_view_fullscreen);
        // A missing or empty list leaves nothing to play, so the activity closes through
        // onBackPressed and returns before any ads, analytics or buttons are set up.
        if(listOfVOD != null && !listOfVOD.isEmpty()){
            vodPlayerManager = new VODPlayerManager(this, channelName, playerView, listOfVOD);
        }else {
            onBackPressed();
            return;
        }

        String pubDate = intent.getStringExtra("pubDate");
        if (pubDate != null && !pubDate.isEmpty()) {
            // Must run before initComScore, because the content metadata reads day, month and
            // year.
            getDateTime(intent.getStringExtra("pubDate"));

            initComScore();

            if (vodPlayerManager != null) {
                // The callback is installed only when pubDate is present; without it the video
                // still plays but nothing is reported to analytics.
                vodPlayerManager.setExoPlayerCallBack(new VodExoPlayerCallBack() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPortrait() {

                    }

                    @Override
                    public void onLandScape() {
                    }

                    @Override
                    public void onCurrentVideoEnds() {
                        // Marks the session as ended so later play and pause callbacks are ignored
                        // until onReplay or a new video resets the flags.
                        if (streamingAnalytics != null) {
                            streamingAnalytics.notifyEnd();
                            onComScoreNotifyEnd = true;
                        }
                    }

                    @Override
                    public void onCastingStarted() {

                    }

                    @Override
                    public void onCastingEnded() {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerPlay() {
                        // When a pre-roll was playing, its segment is ended and content metadata
                        // takes over; on the first play with no ad, content metadata is set once;
                        // later plays after a pause only send notifyPlay.
                        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
                            if (isPlayerPlayingAd) {
                                isPlayerPlayingAd = false;
                                streamingAnalytics.notifyEnd();
                                if (contentMetadata != null) {
                                    streamingAnalytics.setMetadata(contentMetadata);
                                }
                            } else if (isPlayerPlayWithoutAd) {
                                isPlayerPlayWithoutAd = false;
                                if (contentMetadata != null) {
                                    streamingAnalytics.setMetadata(contentMetadata);
                                }
                            }
                            streamingAnalytics.notifyPlay();
                            onComScoreNotifyPlay = true;
                        }
                    }

                    @Override
                    public void onPlayerAdPlay() {

                    }

                    @Override
                    public void onPlayerPause() {
                        // Pauses during an ad are not reported here, and a pause is sent only when
                        // a play was reported and the session has not ended.
                        if (streamingAnalytics != null && isComScoreSet && !isPlayerPlayingAd) {
                            if (onComScoreNotifyPlay && !onComScoreNotifyEnd) {
                                streamingAnalytics.notifyPause();
                                onComScoreNotifyPlay = false;
                            }
                        }
                    }

                    @Override
                    public void onPlayerAdPause() {

                    }

                    @Override
                    public void onPreRollAdCompleted() {

                    }

                    @Override
                    public void onReplay() {
                        // Resets every analytics flag to its onCreate value and rebuilds the
                        // metadata; the StreamingAnalytics object is kept, and the next
                        // playWhenReady state change opens a new playback session because
                        // isComScoreSet is false again.
                        isComScoreSet = false;
                        isPlayerPlayingAd = false;
                        isPlayerPlayWithoutAd = true;
                        onComScoreNotifyEnd = false;
                        onComScoreNotifyPlay = false;

                        initComScore();
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, String playbackState) {
                        // The StreamingAnalytics object is created lazily on the first state
                        // change with playWhenReady set; before that every other callback skips
                        // reporting because streamingAnalytics is null.
                        if (!isComScoreSet && playWhenReady && !onComScoreNotifyEnd) {
                            if (streamingAnalytics == null) {
                                streamingAnalytics = new StreamingAnalytics();
                                streamingAnalytics.setProjectId("33425927");
                            }
                            if (streamingAnalytics != null) {
                                isComScoreSet = true;
                                streamingAnalytics.createPlaybackSession();
                            }
                        }
                    }

                    @Override
                    public void onPreRollAdStarted(Ad ad) {
                        // Ad metadata links to contentMetadata, so initComScore must already have
                        // run. The cast binds before the multiplication: a duration of 15.5
                        // seconds becomes 15 and then 15000 milliseconds.
                        if (streamingAnalytics != null) {
                            isPlayerPlayingAd = true;
                            isPlayerPlayWithoutAd = false;

                            AdvertisementMetadata adMetadata = new AdvertisementMetadata.Builder()
                                    .mediaType(211)
                                    .relatedContentMetadata(contentMetadata)
                                    .uniqueId(ad.getAdId())
                                    .owner(1201)
                                    .length((long) ad.getDuration() * 1000L)
                                    .title(ad.getTitle())
                                    .server("Google Ad Manager")
                                    .deliveryType(1101)
                                    .videoDimensions(ad.getWidth(), ad.getHeight())
                                    .classifyAsAudioStream(Boolean.FALSE)
                                    .build();

                            streamingAnalytics.setMetadata(adMetadata);
                            streamingAnalytics.notifyPlay();
                        }
                    }

                    @Override
                    public void getPlayerPlayedDuration(long playedDuration, long totalDuration) {

                    }
                });
            }
        }

        // Each of the three banners follows the same pattern: create a fixed BANNER AdView, attach
        // it to its container, load it, and let the listener show the container on success or hide
        // it on failure.
        if (prefManager.shouldShowTopBannerAd()){
            AdRequest adRequest = new AdRequest.Builder().build();

            adViewTop = new AdView(this);
            adViewTop.setAdSize(AdSize.BANNER);
            adViewTop.setAdUnitId(prefManager.getArticleMiddle1BannerId());
            adContainerTop.addView(adViewTop);

            adViewTop.loadAd(adRequest);
            adViewTop.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    isTopBannerLoaded = true;
                    if(adContainerTop != null)
                        adContainerTop.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if(adContainerTop != null)
                        adContainerTop.setVisibility(View.GONE);
                }
            });

            // Hands the container to the player manager as well, which can then act on it during
            // playback.
            if (vodPlayerManager != null)
                vodPlayerManager.setTopAdView(adContainerTop);

            // A disabled AdView keeps its container hidden even though a request was made.
            if (!adViewTop.isEnabled()) {
                adContainerTop.setVisibility(View.GONE);
            }
        }else {
            adContainerTop.setVisibility(View.GONE);
        }

        if (prefManager.shouldShowBannerAd()){
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBottom = new AdView(this);
            adViewBottom.setAdSize(AdSize.BANNER);
            adViewBottom.setAdUnitId(prefManager.getArticleStickyAds());
            adContainerBottom.addView(adViewBottom);

            adViewBottom.loadAd(adRequest);
            adViewBottom.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    isBottomBannerLoaded = true;
                    if(adContainerBottom != null)
                        adContainerBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if(adContainerBottom != null)
                        adContainerBottom.setVisibility(View.GONE);
                }
            });


            if (vodPlayerManager != null)
                vodPlayerManager.setBottomAdView(adContainerBottom);

            if (!adViewBottom.isEnabled()) {
                adContainerBottom.setVisibility(View.GONE);
            }
        }else {
            adContainerBottom.setVisibility(View.GONE);
        }

        // The landscape banner is loaded up front but its container stays hidden, and it is made
        // visible only when onConfigurationChanged reports landscape.
        if(prefManager.shouldShowVodLandscapeBannerAd()){
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewLandscape = new AdView(this);
            adViewLandscape.setAdSize(AdSize.BANNER);
            adViewLandscape.setAdUnitId(prefManager.getVodLandscapeBannerAdId());
            adContainerLandscape.addView(adViewLandscape);
            isLandscapeBannerVisible = true;
            adViewLandscape.loadAd(adRequest);
            adContainerLandscape.setVisibility(View.GONE);

            if (vodPlayerManager != null)
                vodPlayerManager.setLandscapeAdView(adContainerLandscape);

            if (!adViewLandscape.isEnabled()) {
                adContainerLandscape.setVisibility(View.GONE);
                isLandscapeBannerVisible = false;
            }
        }else {
            adContainerLandscape.setVisibility(View.GONE);
            isLandscapeBannerVisible = false;
        }

        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBackLandscape = findViewById(R.id.imageViewBackLandscape);

        // If the vector drawable cannot be created the error is logged and the button keeps the
        // image from the layout.
        try {
            imageViewBack.setImageDrawable(VectorDrawableCompat.create(getResources(),R.drawable.ic_baseline_close_24,null));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            imageViewBackLandscape.setImageDrawable(VectorDrawableCompat.create(getResources(),R.drawable.ic_baseline_close_24,null));
        }catch (Exception e){
            e.printStackTrace();
        }

        imageViewBack.setOnClickListener(view -> {
            onBackPressed();
        });

        imageViewBackLandscape.setOnClickListener(view -> {
            onBackPressed();
        });

        // The landscape close button stays hidden until onConfigurationChanged reports landscape
        // orientation.
        imageViewBackLandscape.setVisibility(View.GONE);

    }

    /**
     * Builds content metadata from the first VOD item, so listOfVOD must hold at least one
     * element; the duration extra is in seconds and is scaled to milliseconds, so 90 becomes
     * 90000, and a missing extra defaults to 1, giving 1000.
     */
    private void initComScore() {
        contentMetadata = new ContentMetadata.Builder()
                .mediaType(111)
                .uniqueId(listOfVOD.get(0).getVidId())
                .length(getIntent().getIntExtra("duration",1) * 1000) // miliseconds
                .dictionaryClassificationC3(Application.C3)
                .dictionaryClassificationC4("*null")
                .dictionaryClassificationC6("*null")
                .carryTvAdvertisementLoad(Boolean.FALSE)
                .dateOfDigitalAiring(year, month, day) //Y M D
                .dateOfTvAiring(year, month, day)
                .stationTitle(Application.appChannelName)
                .publisherName(Application.appChannelName)
                .programTitle(listOfVOD.get(0).getTitle())
                .genreName("News")
                .classifyAsCompleteEpisode(Boolean.FALSE)
                .build();
    }

    /**
     * Each loadBanner method replaces its AdView's fixed size with the adaptive width from
     * getAdSize and loads a fresh request, so the AdView must already exist.
     */
    private void loadBannerTop(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        adViewTop.setAdSize(adSize);

        adViewTop.loadAd(adRequest);

    }

    private void loadBannerBottom(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        adViewBottom.setAdSize(adSize);

        adViewBottom.loadAd(adRequest);

    }

    private void loadBannerLandscape(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        adViewLandscape.setAdSize(adSize);

        adViewLandscape.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to density-independent units, e.g. 1080 px at density
     * 2.75 gives 392 after truncation, and asks for an anchored adaptive banner of that width in
     * the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Tries the pattern with a space between date and time, then the same pattern without the
     * space, and falls back to today's date when both fail; each path sets day, month and year
     * together.
     */
    private void getDateTime(String date) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate;
        try {
            parsedDate = inputFormat.parse(date);
            day = Integer.parseInt(new SimpleDateFormat("d").format(parsedDate.getTime()));
            month = Integer.parseInt(new SimpleDateFormat("M").format(parsedDate.getTime()));
            year = Integer.parseInt(new SimpleDateFormat("yyyy").format(parsedDate.getTime()));

        } catch (ParseException e) {
            inputFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");

            try {
                parsedDate = inputFormat.parse(date);
                day = Integer.parseInt(new SimpleDateFormat("d").format(parsedDate.getTime()));
                month = Integer.parseInt(new SimpleDateFormat("M").format(parsedDate.getTime()));
                year = Integer.parseInt(new SimpleDateFormat("yyyy").format(parsedDate.getTime()));
            } catch (ParseException ex) {
                ex.printStackTrace();
                // Falls back to the device's current date, so analytics still gets a valid airing
                // date when pubDate is malformed.
                day = Integer.parseInt(new SimpleDateFormat("d").format(Calendar.getInstance().getTime()));
                month = Integer.parseInt(new SimpleDateFormat("M").format(Calendar.getInstance().getTime()));
                year = Integer.parseInt(new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime()));
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing changes before the player exists or after it is released; orientations other
        // than landscape and portrait leave every view as it is.
        if (vodPlayerManager != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The landscape banner appears only if it was enabled at creation and its
                // container is still enabled.
                if(isLandscapeBannerVisible && adContainerLandscape != null && adContainerLandscape.isEnabled()){
                    adContainerLandscape.setVisibility(View.VISIBLE);
                }
                isInLandscape = true;

                adContainerBottom.setVisibility(View.GONE);
                adContainerTop.setVisibility(View.GONE);
                imageViewBack.setVisibility(View.GONE);
                imageViewBackLandscape.setVisibility(View.VISIBLE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                adContainerLandscape.setVisibility(View.GONE);
                // Portrait restores each top and bottom banner only if it actually loaded, using
                // the flags set by the listeners.
                adContainerBottom.setVisibility(isBottomBannerLoaded ? View.VISIBLE : View.GONE);
                adContainerTop.setVisibility(isTopBannerLoaded ? View.VISIBLE : View.GONE);
                imageViewBack.setVisibility(View.VISIBLE);
                imageViewBackLandscape.setVisibility(View.GONE);
                isInLandscape = false;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(vodPlayerManager!=null){
            vodPlayerManager.resumePlayer();
        }
        // Resumes the analytics ad segment that onUserLeaveHint paused; content play is reported
        // again through the player's onPlayerPlay callback instead.
        if(streamingAnalytics != null && isPlayerPlayingAd){
            streamingAnalytics.notifyPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(vodPlayerManager!=null){
            vodPlayerManager.pausePlayer();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        EvvolinConstants.isPlayerReleased = true;
        // Sends the end event only if nothing else already did, then releases the player and nulls
        // it so onBackPressed cannot release it twice.
        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
            onComScoreNotifyEnd = true;
            streamingAnalytics.notifyEnd();
        }
        if (vodPlayerManager != null) {
            vodPlayerManager.release();
            vodPlayerManager = null;
        }
        // Each AdView exists only if its banner was enabled in preferences, hence the null checks.
        if (adViewTop != null) adViewTop.destroy();
        if (adViewBottom != null) adViewBottom.destroy();
        if (adViewLandscape != null) adViewLandscape.destroy();
        // Removes the activity's task as well as finishing it.
        finishAndRemoveTask();
        EvvolinNetworkManager.from(this).stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG,"onBackPressed");
        // Performs the same end-and-release sequence as onDestroy, guarded by the same flags, so
        // whichever runs first does the work and the other skips it.
        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
            onComScoreNotifyEnd = true;
            streamingAnalytics.notifyEnd();
        }
        EvvolinConstants.isPlayerReleased = true;
        if (vodPlayerManager != null) {
            vodPlayerManager.release();
            vodPlayerManager = null;
        }
        finishAndRemoveTask();
        EvvolinNetworkManager.from(this).stop();
        super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Reports a pause when the user leaves the app and clears onComScoreNotifyPlay, so the
        // player's own pause callback does not send a second one.
        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
            streamingAnalytics.notifyPause();
            onComScoreNotifyPlay = false;
        }
    }

    /**
     * Returns false when the player has been released; otherwise the answer is whatever
     * resetPlayer reports.
     */
    public boolean isPlayerReadyForNewVideo() {
        return vodPlayerManager != null && vodPlayerManager.resetPlayer();
    }

    /**
     * Does nothing once the player is released; otherwise it loads the new list, resets the
     * analytics flags as onReplay does and rebuilds content metadata from the new list's first
     * item, reusing the airing date from the last getDateTime call.
     */
    public void changeVideoFromVODFullScreenActivity(String channelName, ArrayList<VODModel> listOfVOD) {
        if (vodPlayerManager != null) {
            vodPlayerManager.changeWithNewVOD(channelName, listOfVOD, false);
            this.listOfVOD = listOfVOD;
            isComScoreSet = false;
            isPlayerPlayingAd = false;
            isPlayerPlayWithoutAd = true;
            onComScoreNotifyEnd = false;
            onComScoreNotifyPlay = false;
            initComScore();
        }
    }
}
