/*
 * Plays one on-demand video in a player pane, shows its title, description, publish date and
 * duration, adds up to three banner ads, and reports playback to comScore streaming analytics.
 * onCreate reads a JSON list of VODModel entries and other extras from the launching intent. It
 * builds a one-item list for VODPlayerManager and registers a VodExoPlayerCallBack whose events
 * drive the analytics flags and a one-time ad load. The lifecycle methods pause, resume or release
 * the manager depending on picture-in-picture support. onConfigurationChanged and
 * onPictureInPictureModeChanged resize the player container and hide or show the surrounding
 * views. Several fields are static, so their values outlive the instance and are shared by every
 * instance.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.callbacks.VodExoPlayerCallBack;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * changeVideo, isPlayerReadyForNewVideo and isVideoInPipMode are public so code holding this
 * instance can query it or swap the video; each of them does nothing or returns false once
 * vodPlayerManager has been set to null by onStop, onDestroy or onBackPressed.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String TAG = "VideoPlayerActivityPD--";
    /**
     * provides access to the EvvolinPlayerManager
     */
    private VODPlayerManager vodPlayerManager = null;

    //This playerView is the one defined in activity_video_player.xml
    private PlayerView playerView;

    //Container of the player, resized on orientation changes
    private ConstraintLayout parentPlayerView;

    /**
     * True after onConfigurationChanged applied the landscape layout and false after portrait;
     * onBackPressed reads it to leave full screen instead of finishing.
     */
    private boolean isInLandscape = false;

    /**
     * Holds every VODModel parsed from the vod_url_list extra; only its first entry is used, so
     * the parsed list must not be empty when onCreate reads it.
     */
    private ArrayList<VODModel> mList = new ArrayList<>();

    /**
     * Public static flag, raised in onCreate and cleared in onDestroy and onBackPressed, so other
     * classes can read it without an instance.
     */
    public static boolean isCustomVODPlaying;

    /**
     * Static, so it survives the instance. It is set when the window enters picture-in-picture and
     * cleared only in onResume, which uses it to skip one resumePlayer call; onStop and
     * onConfigurationChanged also read it.
     */
    private static boolean isInPIPMode = false;

    /**
     * One-element list handed to VODPlayerManager and read by initComScore for the analytics id
     * and title; changeVideo replaces it with the caller's list.
     */
    private ArrayList<VODModel> listOfVOD;

    @BindView(R.id.imageViewVideoBack)
    ImageView imageViewVideoBack;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_details_text)
    TextView videoDetailsText;
    @BindView(R.id.video_description_text)
    TextView videoDescriptionText;
    /**
     * Bottom banner container; unlike the neighbouring views it is looked up with findViewById in
     * onCreate rather than bound by ButterKnife.
     */
    RelativeLayout adContainerOut;
    @BindView(R.id.adViewVidTop)
    RelativeLayout adContainerTop;
    private AdView adViewTop;
    private AdView adViewOut;

    @BindView(R.id.viewToolbar)
    View viewToolbar;
    @BindView(R.id.video_details_layout)
    RelativeLayout videoDetailsLayout;
    @BindView(R.id.adViewVidLandscape)
    RelativeLayout adContainerLandscape;
    private AdView adViewLandscape;
    /**
     * Set by callAds when the landscape banner is requested; onConfigurationChanged uses it to
     * choose the shorter landscape layout that leaves room for the banner.
     */
    private boolean isLandscapeBannerVisible;
    /**
     * Guards callAds so the banners load only on the first playWhenReady event; it is reset only
     * in onCreate, so replays and changeVideo do not reload ads.
     */
    private boolean startAdsCall;

    private PrefManager prefManager;

    /**
     * Created lazily in onPlayerStateChanged, so it stays null and every analytics call is skipped
     * until playback is first requested.
     */
    private StreamingAnalytics streamingAnalytics;
    /**
     * True once a playback session was created; onReplay and changeVideo clear it so the next play
     * request opens a fresh session.
     */
    private boolean isComScoreSet;
    /**
     * hrs, minutes and seconds hold the duration split for display; onResume rebuilds the details
     * text from them.
     */
    private int hrs;
    /**
     * minutes is static while hrs and seconds are instance fields, so only minutes is shared
     * between instances.
     */
    private static int minutes;
    private int seconds;
    /**
     * description, pubDate and title are static, so they keep the latest video's text across
     * instances and onResume can reapply them.
     */
    private static String description;
    private static String pubDate;
    private static String title;
    /**
     * True between onPreRollAdStarted and the next onPlayerPlay, telling onPlayerPlay to end the
     * ad segment and switch to content metadata; onResume also re-sends play while it is set.
     */
    private boolean isPlayerPlayingAd;
    /**
     * True until the first content play when no pre-roll started; onPlayerPlay then attaches the
     * content metadata once.
     */
    private boolean isPlayerPlayWithoutAd;
    /**
     * Set once notifyEnd has been sent; it blocks further play and pause reports and the end
     * reports in onDestroy and onBackPressed, until onReplay or changeVideo resets it.
     */
    private boolean onComScoreNotifyEnd;
    /**
     * True after notifyPlay; onPlayerPause reports a pause only while it is set, so that callback
     * reports a pause only after a reported play.
     */
    private boolean onComScoreNotifyPlay;
    /**
     * day, month and year are filled by getDateTime and feed the airing dates in initComScore, so
     * getDateTime must run before it.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Built by initComScore; it is attached to the session on the first content play and linked
     * from the ad metadata as the related content.
     */
    private ContentMetadata contentMetadata;
    @BindView(R.id.share_button)
    ImageView shareButton;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        startAdsCall = false;
        isComScoreSet = false;
        isPlayerPlayingAd = false;
        isPlayerPlayWithoutAd = true;
        onComScoreNotifyEnd = false;
        onComScoreNotifyPlay = false;

        // Must follow setContentView so the annotated views exist; every @BindView field is null
        // before this call.
        ButterKnife.bind(this);

        prefManager = new PrefManager(VideoPlayerActivity.this);

        getWindow().setStatusBarColor(ContextCompat.getColor(VideoPlayerActivity.this, R.color.colorPrimaryDark));

        adContainerOut = findViewById(R.id.adViewOut);

        // A failure to create the back-arrow drawable only prints a stack trace and does not stop
        // onCreate.
        try {
            imageViewVideoBack.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        listOfVOD = new ArrayList<>();

        playerView = findViewById(R.id.vod_player_view_new);
        parentPlayerView = findViewById(R.id.constraintLayout);

        clickListenerMethod();

        // Portrait layout: the player container takes 32% of the screen height, truncated to whole
        // pixels, e.g. 2340 px gives 748 px; the same value is reapplied on portrait rotation and
        // on leaving picture-in-picture.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
        params.height = (int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32);
        parentPlayerView.setLayoutParams(params);
        parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32));

        String channelName = getIntent().getStringExtra("ChannelName");
        // The extra must hold a JSON array of VODModel entries; the first entry becomes the only
        // item played.
        getVodList(getIntent().getStringExtra("vod_url_list"));

        listOfVOD.clear();
        // get(0) throws IndexOutOfBoundsException if the parsed list is empty.
        String videoUrl = mList.get(0).getVideoUrl();
        listOfVOD.add(new VODModel(mList.get(0).getTitle(),
                videoUrl,
                mList.get(0).getThumnailUrl(),
                mList.get(0).getVidId()));

        description = getIntent().getStringExtra("description");
        pubDate = getIntent().getStringExtra("pub_date");
        title = mList.get(0).getTitle();

        videoTitle.setText(title);
        videoDescriptionText.setText(description);
        // ScrollingMovementMethod lets a long description scroll inside its own TextView.
        videoDescriptionText.setMovementMethod(new ScrollingMovementMethod());
        shareButton.setVisibility(View.GONE);

        // The duration extra is in seconds and defaults to 1 when absent. For 3725 the split gives
        // minutes 62 and seconds 5, then hrs 1 and minutes 2, shown as 01:02:05; 125 gives 02:05
        // with the hour part omitted.
        minutes = getIntent().getIntExtra("duration", 1) / 60;
        hrs = 0;
        seconds = getIntent().getIntExtra("duration", 1) % 60;
        if (minutes >= 60) {
            hrs = minutes / 60;
            minutes = minutes % 60;
        }

        String secString = String.format("%02d", seconds);
        String minString = String.format("%02d", minutes);
        String hrsString = String.format("%02d", hrs);

        // Fills day, month and year before initComScore reads them; the details text keeps pubDate
        // exactly as passed in.
        getDateTime(pubDate);
        String duration;

        if (hrs == 0) {
            duration = "Published on " + pubDate + " | Duration: " + minString + ":" + secString;
        } else {
            duration = "Published on " + pubDate + " | Duration: " + hrsString + ":" + minString + ":" + secString;
        }

        videoDetailsText.setText(duration);
        // Static flag in EvvolinConstants marking that a player exists again; onDestroy and
        // onBackPressed set it back to true.
        EvvolinConstants.isPlayerReleased = false;
        vodPlayerManager = new VODPlayerManager(VideoPlayerActivity.this, channelName, playerView, listOfVOD);

        isCustomVODPlaying = true;
        // Builds contentMetadata now, but no analytics object exists until the first play request
        // reaches onPlayerStateChanged.
        initComScore();
        if (vodPlayerManager != null) {
            // The callbacks drive the analytics session: onPlayerStateChanged creates it,
            // onPreRollAdStarted reports an ad, onPlayerPlay switches to content, and
            // onPlayerPause and onCurrentVideoEnds report pause and end.
            vodPlayerManager.setExoPlayerCallBack(new VodExoPlayerCallBack() {
                @Override
                public void onPlayerPause() {
                    // A pause is reported only for content that was reported playing and has not
                    // ended, and not while an ad is playing.
                    if (streamingAnalytics != null && isComScoreSet && !isPlayerPlayingAd && onComScoreNotifyPlay && !onComScoreNotifyEnd) {
                        streamingAnalytics.notifyPause();
                        onComScoreNotifyPlay = false;
                    }
                }

                @Override
                public void onReplay() {
                    // Replay resets every analytics flag and rebuilds the metadata, so the next
                    // play request opens a new session as for a fresh video.
                    isComScoreSet = false;
                    isPlayerPlayingAd = false;
                    isPlayerPlayWithoutAd = true;
                    onComScoreNotifyEnd = false;
                    onComScoreNotifyPlay = false;
                    initComScore();
                }

                @Override
                public void onPlayerPlay() {
                    // Nothing is reported after the end was sent. If an ad was playing, its
                    // segment is ended first and content metadata is attached; on a first play
                    // without an ad the metadata is attached once. Either way notifyPlay follows.
                    if (streamingAnalytics != null && !onComScoreNotifyEnd) {
                        if (isPlayerPlayingAd) {
                            isPlayerPlayingAd = false;
                            streamingAnalytics.notifyEnd();
                            if (contentMetadata != null)
                                streamingAnalytics.setMetadata(contentMetadata);
                        } else if (isPlayerPlayWithoutAd) {
                            isPlayerPlayWithoutAd = false;
                            if (contentMetadata != null)
                                streamingAnalytics.setMetadata(contentMetadata);
                        }
                        streamingAnalytics.notifyPlay();
                        onComScoreNotifyPlay = true;
                    }
                }

                @Override
                public void onCurrentVideoEnds() {
                    if (streamingAnalytics != null) {
                        // Sent even if the end was already reported; the flag then blocks further
                        // play and pause reports.
                        streamingAnalytics.notifyEnd();
                        onComScoreNotifyEnd = true;
                    }
                }

                // This and the other empty callbacks leave those player events without effect in
                // this activity.
                @Override
                public void getPlayerPlayedDuration(long sessionTimeDuration, long currentLoadedPlayTime) {

                }

                @Override
                public void onLandScape() {

                }

                @Override
                public void onPortrait() {

                }

                @Override
                public void onPreRollAdCompleted() {

                }

                @Override
                public void onPlayerError(ExoPlaybackException exception) {

                }

                @Override
                public void onCastingStarted() {

                }

                @Override
                public void onCastingEnded() {

                }

                @Override
                public void onPlayerAdPause() {

                }

                @Override
                public void onPlayerAdPlay() {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, String playBackState) {
                    // Ads are requested on the first play request only; startAdsCall is never
                    // cleared afterwards.
                    if (playWhenReady && !startAdsCall) {
                        startAdsCall = true;
                        callAds();
                    }

                    // A session is created once per video: the flag stays set until onReplay or
                    // changeVideo, and no session is opened after the end was reported.
                    if (!isComScoreSet && playWhenReady && !onComScoreNotifyEnd) {
                        if (streamingAnalytics == null) {
                            streamingAnalytics = new StreamingAnalytics();
                            streamingAnalytics.setProjectId("COMSCORE_PROJECT_ID");
                        }
                        if (streamingAnalytics != null) {
                            isComScoreSet = true;
                            streamingAnalytics.createPlaybackSession();
                        }
                    }
                }

                @Override
                public void onPreRollAdStarted(Ad ad) {
                    // An ad is reported only if the analytics object already exists, which depends
                    // on onPlayerStateChanged having run first.
                    if (streamingAnalytics != null) {
                        isPlayerPlayingAd = true;
                        isPlayerPlayWithoutAd = false;
                        // The cast applies to the ad duration in seconds before multiplying, so
                        // fractions are dropped: 15.7 s gives 15000 ms. The numeric codes are
                        // passed as they stand.
                        AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder()
                                .mediaType(211)
                                .relatedContentMetadata(contentMetadata)
                                .uniqueId(ad.getAdId())
                                .owner(1201)
                                .length((long) ad.getDuration() * 1000)
                                .title(ad.getTitle())
                                .server("Google Ad Manager")
                                .deliveryType(1101)
                                .videoDimensions(ad.getWidth(), ad.getHeight())
                                .classifyAsAudioStream(false)
                                .build();
                        // Setting the ad metadata before notifyPlay makes this play count as the
                        // ad; onPlayerPlay later ends it and swaps in contentMetadata.
                        streamingAnalytics.setMetadata(advertisementMetadata);
                        streamingAnalytics.notifyPlay();
                    }
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Builds each banner in code, adds it to its container and starts loading; each banner is
     * gated by its own PrefManager switch, and its container is hidden when that switch is off.
     */
    private void callAds() {
        if (prefManager.shouldShowBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewOut = new AdView(VideoPlayerActivity.this);
            adViewOut.setAdSize(AdSize.BANNER);
            adViewOut.setAdUnitId(prefManager.getArticleStickyAds());
            adContainerOut.addView(adViewOut);
            adViewOut.loadAd(adRequest);

            // The bottom container is shown only when the ad loads and hidden when loading fails,
            // so an empty slot takes no space.
            adViewOut.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adContainerOut != null)
                        adContainerOut.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if (adContainerOut != null)
                        adContainerOut.setVisibility(View.GONE);
                }
            });
            if (!adViewOut.isEnabled()) {
                adContainerOut.setVisibility(View.GONE);
            }
        } else {
            adContainerOut.setVisibility(View.GONE);
        }

        if (prefManager.shouldShowVodLandscapeBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewLandscape = new AdView(VideoPlayerActivity.this);
            adViewLandscape.setAdSize(AdSize.BANNER);
            adViewLandscape.setAdUnitId(prefManager.getVodLandscapeBannerAdId());
            adContainerLandscape.addView(adViewLandscape);
            adViewLandscape.loadAd(adRequest);
            // The flag is raised as soon as the request starts, not when the ad loads;
            // onConfigurationChanged uses it to reserve space.
            isLandscapeBannerVisible = true;
            if (!adViewLandscape.isEnabled()) {
                adContainerLandscape.setVisibility(View.GONE);
                isLandscapeBannerVisible = false;
            }
        } else {
            adContainerLandscape.setVisibility(View.GONE);
            isLandscapeBannerVisible = false;
        }

        if (prefManager.shouldShowTopBannerAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewTop = new AdView(VideoPlayerActivity.this);
            adViewTop.setAdSize(AdSize.BANNER);
            adViewTop.setAdUnitId(prefManager.getArticleMiddle1BannerId());
            adContainerTop.addView(adViewTop);
            adViewTop.loadAd(adRequest);
            // Unlike the bottom banner, the top container is shown before the ad loads and has no
            // listener to hide it on failure.
            adContainerTop.setVisibility(View.VISIBLE);
            if (!adViewTop.isEnabled()) {
                adContainerTop.setVisibility(View.GONE);
            }
        } else {
            adContainerTop.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first entry of listOfVOD for id and title, the duration extra in seconds times
     * 1000 for milliseconds (90 gives 90000), and the day, month and year from getDateTime.
     * Callers must therefore run getDateTime and update the duration extra first. Codes are passed
     * as they stand.
     */
    private void initComScore() {
        contentMetadata = new ContentMetadata.Builder()
                .mediaType(111)
                .uniqueId(listOfVOD.get(0).getVidId())
                .length(getIntent().getIntExtra("duration", 1) * 1000)
                .dictionaryClassificationC3(Application.C3)
                .dictionaryClassificationC4("*null")
                .dictionaryClassificationC6("*null")
                .carryTvAdvertisementLoad(false)
                .dateOfDigitalAiring(year, month, day)
                .dateOfTvAiring(year, month, day)
                .stationTitle(Application.appChannelName)
                .publisherName(Application.appChannelName)
                .programTitle(listOfVOD.get(0).getTitle())
                .genreName("News")
                .classifyAsCompleteEpisode(false)
                .build();
    }

    /**
     * Tries the pattern with a space between date and time, then the same pattern without it, and
     * finally falls back to today's date; day and month use unpadded patterns, so a day written 07
     * becomes 7.
     */
    private void getDateTime(String date) {
        Calendar.getInstance().getTimeInMillis();

        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mDate = mSDF.parse(date);
            SimpleDateFormat dayMothYear = new SimpleDateFormat("d");
            day = Integer.parseInt(dayMothYear.format(mDate.getTime()));
            SimpleDateFormat monthFormat = new SimpleDateFormat("M");
            month = Integer.parseInt(monthFormat.format(mDate.getTime()));
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            year = Integer.parseInt(yearFormat.format(mDate.getTime()));
        } catch (ParseException exception) {
            // Second attempt, for text where the time follows the date with no space.
            SimpleDateFormat mSDF1 = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            try {
                Date mDate = mSDF1.parse(date);
                SimpleDateFormat dayMothYear = new SimpleDateFormat("d");
                day = Integer.parseInt(dayMothYear.format(mDate.getTime()));
                SimpleDateFormat monthFormat = new SimpleDateFormat("M");
                month = Integer.parseInt(monthFormat.format(mDate.getTime()));
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                year = Integer.parseInt(yearFormat.format(mDate.getTime()));
            } catch (ParseException e) {
                // Neither pattern matched, so the current date is used and the metadata still
                // receives an airing date.
                e.printStackTrace();
                SimpleDateFormat dayMothYear = new SimpleDateFormat("d");
                day = Integer.parseInt(dayMothYear.format(Calendar.getInstance().getTime()));
                SimpleDateFormat monthFormat = new SimpleDateFormat("M");
                month = Integer.parseInt(monthFormat.format(Calendar.getInstance().getTime()));
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                year = Integer.parseInt(yearFormat.format(Calendar.getInstance().getTime()));
            }
        }
    }

    /**
     * Reloads the top banner at the adaptive size; adViewTop is null until callAds creates it with
     * the top banner enabled.
     */
    private void loadBannerTop() {
        // Create a Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get Ad Size.
        AdSize adSize = getAdSize();
        // Set the adSize (AdMob's Ad) for the Banner.
        adViewTop.setAdSize(adSize);
        // Start load the ad from the Google Mobile Ad.
        adViewTop.loadAd(adRequest);
    }

    /**
     * Same as loadBannerTop for the landscape banner, which exists only if callAds created it.
     */
    private void loadBannerLandscape() {
        // Create a Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get Ad Size.
        AdSize adSize = getAdSize();
        // Set the adSize (AdMob's Ad) for the Banner.
        adViewLandscape.setAdSize(adSize);
        // Start load the ad from the Google Mobile Ad.
        adViewLandscape.loadAd(adRequest);
    }

    /**
     * Same as loadBannerTop for the bottom banner, which exists only if callAds created it.
     */
    private void loadBannerBottom() {
        // Create a Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get Ad Size.
        AdSize adSize = getAdSize();
        // Set the adSize (AdMob's Ad) for the Banner.
        adViewOut.setAdSize(adSize);
        // Start load the ad from the Google Mobile Ad.
        adViewOut.loadAd(adRequest);
    }

    /**
     * Converts the width from pixels to density-independent units for the adaptive banner, e.g.
     * 1080 px at density 2.75 gives 392 after truncating 392.7.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(VideoPlayerActivity.this, adWidth);
    }

    /**
     * The back arrow goes through onBackPressed, so in landscape it leaves full screen instead of
     * closing.
     */
    private void clickListenerMethod() {
        imageViewVideoBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The TypeToken subclass keeps the generic element type so Gson builds VODModel objects; the
     * list is cleared first, so parsing replaces any earlier content.
     */
    private void getVodList(String vodListString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<VODModel>>() {
        }.getType();
        mList.clear();
        mList.addAll(gson.fromJson(vodListString, type));
    }

    /**
     * Returns true whenever a player manager exists, whether or not the window is in
     * picture-in-picture, and false once the manager is released.
     */
    public boolean isVideoInPipMode() {
        return vodPlayerManager != null;
    }

    /**
     * Swaps in a new video on the existing manager and resets per-video state: text fields, split
     * duration, airing date, duration extra and every analytics flag, then rebuilds
     * contentMetadata. Order matters because initComScore reads the date fields and the extra.
     * Views are not touched here; onResume rewrites them. Without a manager nothing changes.
     */
    public void changeVideo(String channelName, ArrayList<VODModel> listOfVOD, String description, int duration, String pubDate) {
        Log.d(TAG, "changeVideoFromVODFullScreenActivity " + vodPlayerManager);
        if (vodPlayerManager != null) {
            vodPlayerManager.changeWithNewVOD(channelName, listOfVOD, false);
            Log.d(TAG, "changeVideoFromVODFullScreenActivity inside");
            this.listOfVOD = listOfVOD;
            // description, pubDate and minutes are static, so these assignments change the values
            // seen by every instance.
            this.description = description;
            this.pubDate = pubDate;
            title = listOfVOD.get(0).getTitle();
            hrs = 0;
            this.seconds = duration % 60;
            this.minutes = duration / 60;
            if (this.minutes >= 60) {
                hrs = this.minutes / 60;
                this.minutes = this.minutes % 60;
            }
            getDateTime(pubDate);
            // Updating the intent extra is what gives initComScore the new length.
            getIntent().putExtra("duration", duration);
            isComScoreSet = false;
            isPlayerPlayingAd = false;
            isPlayerPlayWithoutAd = true;
            onComScoreNotifyEnd = false;
            onComScoreNotifyPlay = false;
            initComScore();
            Log.d(TAG, "changeVideoFromVODFullScreenActivity inside" + duration);
        }
    }

    /**
     * Asks the manager to reset and returns its answer; returns false when no manager exists.
     */
    public boolean isPlayerReadyForNewVideo() {
        Log.d(TAG, "isPlayerReadyForNewVideo " + vodPlayerManager);
        if (vodPlayerManager != null) {
            Log.d(TAG, "isPlayerReadyForNewVideo inside");
            return vodPlayerManager.resetPlayer();
        }
        return false;
    }

    /**
     * Delegates to the manager and does nothing once the manager is released.
     */
    private void playNextVideo() {
        Log.d(TAG, "playNextVideoFromVODFullScreenActivity " + vodPlayerManager);
        if (vodPlayerManager != null) {
            Log.d(TAG, "playNextVideoFromVODFullScreenActivity inside");
            vodPlayerManager.playNextFromOutside();
        }
    }


    /**
     * Re-sends play if an ad was playing, refreshes the text views from the shared fields, then
     * resumes the player, except on the first resume after picture-in-picture, which only clears
     * the flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        if (streamingAnalytics != null && isPlayerPlayingAd) {
            streamingAnalytics.notifyPlay();
        }
        videoTitle.setText(title);
        videoDescriptionText.setText(description);
        String secString = String.format("%02d", seconds);
        String minString = String.format("%02d", minutes);
        String hrsString = String.format("%02d", hrs);
        String duration;

        if (hrs == 0) {
            duration = "Published on " + pubDate + " | Duration: " + minString + ":" + secString;
        } else {
            duration =  "Published on " + pubDate + " | Duration: " + hrsString + ":" + minString + ":" + secString;
        }
        videoDetailsText.setText(duration);
        // All four conditions must hold to take the picture-in-picture path; otherwise the player
        // simply resumes.
        if (vodPlayerManager != null && vodPlayerManager.hasPIPModePermission(this, getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onResume+ PIP mode");
            if (!isInPIPMode) {
                vodPlayerManager.resumePlayer();
            } else {
                isInPIPMode = false;
            }
        } else {
            if (vodPlayerManager != null)
                vodPlayerManager.resumePlayer();
        }
    }

    /**
     * When picture-in-picture is possible, the player keeps running while the window is in that
     * mode and is paused otherwise; without that support it is paused whenever a manager exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayerManager != null && vodPlayerManager.hasPIPModePermission(VideoPlayerActivity.this, getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");
            if (!isInPictureInPictureMode()) {
                vodPlayerManager.pausePlayer();
            }
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if (vodPlayerManager != null)
                vodPlayerManager.pausePlayer();
        }
    }

    /**
     * With the PIP preference on, waits 1.5 s and reads ScreenReceiver.wasScreenOn: if the screen
     * is on and the window is still flagged as picture-in-picture, the player is released and the
     * task removed; if the screen is off, the player is only paused. Without that preference
     * nothing happens here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        if (prefManager != null && prefManager.enablePlayerPip()) {
            // The no-argument Handler uses the looper of the calling thread, so the runnable runs
            // on the main thread that called onStop.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (ScreenReceiver.wasScreenOn) {
                        if (vodPlayerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPIPMode) {
                            Log.d(TAG, "onStop isInPIPMode");
                            vodPlayerManager.release();
                            vodPlayerManager = null;
                            finishAndRemoveTask();
                        }
                    } else {
                        // this is when onStop() is called due to the screen state changing to OFF
                        if (vodPlayerManager != null)
                            vodPlayerManager.pausePlayer();
                    }
                }
            }, 1500); // delay 1.5 seconds
        }
    }

    /**
     * Ends the analytics stream once, releases the manager, destroys whichever banners were
     * created, stops the network manager and removes the task. After onBackPressed the manager is
     * already null and the end already sent, so this pass skips both.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        isCustomVODPlaying = false;
        EvvolinConstants.isPlayerReleased = true;
        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
            onComScoreNotifyEnd = true;
            streamingAnalytics.notifyEnd();
        }
        if (vodPlayerManager != null) {
            vodPlayerManager.release();
            vodPlayerManager = null;
        }
        if (adViewTop != null)
            adViewTop.destroy();
        if (adViewOut != null)
            adViewOut.destroy();
        if (adViewLandscape != null)
            adViewLandscape.destroy();
        EvvolinNetworkManager.from(VideoPlayerActivity.this).stop();
        finishAndRemoveTask();
    }

    /**
     * In landscape, back only leaves full screen through the manager and keeps the activity;
     * otherwise it ends analytics and releases the player before finishing.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (isInLandscape) {
            vodPlayerManager.closeFullScreenMode(VideoPlayerActivity.this, playerView, playerView.getOverlayFrameLayout());
            isInLandscape = false;
        } else {
            isCustomVODPlaying = false;
            EvvolinConstants.isPlayerReleased = true;
            if (streamingAnalytics != null && !onComScoreNotifyEnd) {
                onComScoreNotifyEnd = true;
                streamingAnalytics.notifyEnd();
            }
            if (vodPlayerManager != null) {
                vodPlayerManager.release();
                vodPlayerManager = null;
            }
            EvvolinNetworkManager.from(VideoPlayerActivity.this).stop();
            finishAndRemoveTask();
            // Runs after the teardown above, so onDestroy later finds only the banners and the
            // network manager still to clean up.
            super.onBackPressed();
        }
    }

    /**
     * Called when the user leaves by navigation such as pressing Home. The analytics pause is sent
     * first; then, with the PIP preference, permission and the system feature, full screen is
     * closed and a FloatingEvvolinPlayer is constructed. The instance is not stored, so any effect
     * comes from its constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // This pause is sent regardless of onComScoreNotifyPlay, unlike the one in onPlayerPause.
        if (streamingAnalytics != null && !onComScoreNotifyEnd) {
            streamingAnalytics.notifyPause();
            onComScoreNotifyPlay = false;
        }
        if (prefManager != null && prefManager.enablePlayerPip()) {
            if (vodPlayerManager != null) {
                if (vodPlayerManager.hasPIPModePermission(VideoPlayerActivity.this, getPackageName()) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    vodPlayerManager.closeFullScreenMode(VideoPlayerActivity.this, playerView, playerView.getOverlayFrameLayout());
                    FloatingEvvolinPlayer floatingEvvolinPlayer = new FloatingEvvolinPlayer(VideoPlayerActivity.this);
                }
            }
        }
    }

    /**
     * Acts only while the static PIP flag is clear. A landscape change inside picture-in-picture
     * just wraps the container; a normal landscape change fills the screen, or leaves a banner
     * strip, and hides the surrounding views; portrait restores the 32% layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPIPMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                Log.d(TAG, "PIP Mode");
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                parentPlayerView.setLayoutParams(params);
            } else {
                // With the landscape banner requested, the container takes 86% of the height with
                // 7% padding above and below the video, e.g. 1080 px gives 928 px and 75 px
                // padding; otherwise it takes the full height.
                if (isLandscapeBannerVisible && adContainerLandscape != null && adContainerLandscape.isEnabled()) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                    params.height = (int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.86);
                    parentPlayerView.setLayoutParams(params);
                    parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.86));
                    int defaultPadding = (int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.07);
                    playerView.setPadding(0, defaultPadding, 0, defaultPadding);
                    adContainerLandscape.setVisibility(View.VISIBLE);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                    params.height = Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels;
                    parentPlayerView.setLayoutParams(params);
                    parentPlayerView.setMaxHeight(Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels);
                }
                // From here on, onBackPressed only leaves full screen until portrait is restored.
                isInLandscape = true;
                videoDetailsText.setVisibility(View.GONE);
                videoDescriptionText.setVisibility(View.GONE);
                videoDetailsLayout.setVisibility(View.GONE);
                adContainerTop.setVisibility(View.GONE);
                adContainerOut.setVisibility(View.GONE);
                imageViewVideoBack.setVisibility(View.GONE);
                viewToolbar.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isInPIPMode) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            params.height = (int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32);
            parentPlayerView.setLayoutParams(params);
            parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32));
            playerView.setPadding(0, 0, 0, 0);
            adContainerLandscape.setVisibility(View.GONE);
            // Banners reappear only if callAds created them, so a banner switched off in
            // preferences stays hidden after rotation.
            adContainerOut.setVisibility(adViewOut != null ? View.VISIBLE : View.GONE);
            adContainerTop.setVisibility(adViewTop != null ? View.VISIBLE : View.GONE);
            videoDetailsText.setVisibility(View.VISIBLE);
            videoDescriptionText.setVisibility(View.VISIBLE);
            videoDetailsLayout.setVisibility(View.VISIBLE);
            imageViewVideoBack.setVisibility(View.VISIBLE);
            viewToolbar.setVisibility(View.VISIBLE);
            isInLandscape = false;
        }
    }

    // This snippet hides the status bar.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // This snippet shows the system bars again, keeping the layout stable.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Entering hides the controls, bottom banner, back arrow and toolbar and wraps the container;
     * leaving restores them and the 32% height. isInPIPMode stays true on exit and is cleared by
     * onResume.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            isInPIPMode = true;
            playerView.setUseController(false);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            parentPlayerView.setLayoutParams(params);
            adContainerOut.setVisibility(View.GONE);
            imageViewVideoBack.setVisibility(View.GONE);
            viewToolbar.setVisibility(View.GONE);
        } else {
            playerView.setUseController(true);
            adContainerOut.setVisibility(adViewOut != null ? View.VISIBLE : View.GONE);
            imageViewVideoBack.setVisibility(View.VISIBLE);
            viewToolbar.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
            params.height = (int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32);
            parentPlayerView.setLayoutParams(params);
            parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(VideoPlayerActivity.this).heightPixels * 0.32));
        }
    }
}
