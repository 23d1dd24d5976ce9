/*
 * Plays a channel's live stream inside a given PlayerView in one of two ways, picked per channel
 * from the shared channel config map: a SimpleExoPlayer with IMA preroll ads and server-signalled
 * midroll ads, or an embedded WebView. The constructor waits until the config has been read.
 * initPlayerManager then sets up casting and an optional interstitial, resolves the stream URL
 * (directly or through a token API) and hands off to init, which builds the player. After live
 * playback starts, a server URL is polled every 3 seconds, and its answers switch between live
 * content and chains of midroll ads. The static player and castPlayer, the initCalled and
 * initPlayerManagerCalled guards and the global isPlayerReleased flag are shared by the many
 * rebuild paths: reconnect, retry, end of casting, channel switch and return from audio.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.gson.Gson;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.TokenAuthApiModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.UpdateServices;

import java.util.List;

/**
 * Cast session changes reach this class through castPlayer.setSessionAvailabilityListener(this),
 * which drives onCastSessionAvailable and onCastSessionUnavailable. init also registers the
 * instance as a listener on the local player.
 */
public class PlayerManager implements Player.Listener, SessionAvailabilityListener {
    /**
     * Sent with the cast media item so the receiver treats the live token URL as an HLS playlist.
     */
    private static final String MIME_TYPE_HLS = "application/x-mpegURL";
    private static final String TAG = "PlayerManagerPD--";
    /**
     * Static, so at most one local player exists across instances. Every teardown path releases it
     * and sets it to null, and the rebuild paths test for null to decide whether to build a new
     * player or reuse the current one.
     */
    private static SimpleExoPlayer player;
    /**
     * Created in initPlayerManager and replaced on each call. release and releaseCastingPlayer set
     * it back to null. startWithNewChannel reads its playWhenReady to tell whether casting is
     * active.
     */
    public static CastPlayer castPlayer;
    /**
     * The live item built by init, with the preroll ad tag attached or without it, depending on
     * the preroll conditions there.
     */
    MediaItem mediaItem;
    /**
     * Built by preFetchMidroll as the live URL plus the current midroll ad tag. playMidroll loads
     * it, so IMA plays the ad before the live content resumes.
     */
    MediaItem mediaItemMidRollAds;
    private MediaSessionCompat mediaSession;
    private String channelName;
    private DataSource.Factory dataSourceFactory;
    private HlsMediaSource.Factory mediaSourceFactory;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.ParametersBuilder builder;
    private ImaAdsLoader adsLoader;
    private Context context;
    /**
     * Guards against a second polling loop. The start paths check it first, and stopPolling clears
     * it after removing the pending runnable.
     */
    private boolean pollingStarted = false;
    /**
     * False from an "s=ad_s" poll answer until content resumes. processResponse only acts on
     * "s=ad_e" while it is false, so repeated end signals are ignored.
     */
    private boolean isLivePlaying = true;
    private boolean isCastPlayed = false;
    private boolean midrollStarted = false;
    /**
     * True while a preroll ad is showing. resumePlayer checks it so it does not jump to the live
     * edge in the middle of the ad.
     */
    private boolean prerollStarted = false;
    /**
     * Counts the midroll attempts in the current break. playNext compares it with the configured
     * maximum, and setting it to that maximum makes any later playNext finish the break.
     */
    private int noOfAds = 0;
    /**
     * Round-robin position in the non-VMAP midroll tag list. preFetchMidroll reads it and then
     * advances it modulo the list size.
     */
    private int midAdIndex = 0;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    private Handler pollhandler;
    private EvvolinAudioPlayerManager audioPlayerManager = null;
    private MediaRouter mediaRouter;
    private PlayerView playerView;
    private RelativeLayout controlView;
    private TextView midrollLoadingTextView = null;
    private TextView dynamicTextView = null;
    private TextView dynamicAudioTextView;
    private TextView dynamicCastingTextView = null;
    private Boolean disableAds = false;
    /**
     * Set on 2G by stopAdsWhenSlowNetwork. Together with disableAds it keeps init from attaching
     * the preroll tag and stops the player listener from starting midroll polling.
     */
    private Boolean disablePreroll = false;
    /**
     * Makes the first-live-play handling (analytics, controller, cast button) run once per start.
     * Each resume path resets it so that handling runs again after ads.
     */
    private Boolean isLivePlayEventPassed = false;
    /**
     * Set by setupWebView. closeFullScreenMode returns at once while it is true.
     */
    private Boolean isInWebView = false;
    private ImageView gifImageView;
    private TextView liveButton;
    private boolean isShowingTrackSelectionDialog;
    private ImageView mStreamQualityIcon;
    /**
     * Lets the once-only part of initPlayerManager run a single time. Paths that need a full
     * rebuild clear it first.
     */
    private boolean initPlayerManagerCalled = false;
    /**
     * Guards init against re-entry. resetOnCasting, releaseInternally, release and the reload
     * paths clear it so the next init builds a new player.
     */
    private boolean initCalled = false;
    /**
     * Kept by the network monitor. A reload is only triggered on a change from offline to online,
     * and showError uses it to choose the network-error text.
     */
    private boolean isInternetAvailable = true;
    /**
     * playNext after ALL_ADS_COMPLETED only runs while this is true. A midroll STARTED event sets
     * it, init sets it, and the teardown paths clear it.
     */
    private boolean playerInView = false;
    /**
     * The played position from the previous getPlayerDuration call, used to report the change
     * since then. It is reset to 0 whenever a new stream is loaded.
     */
    private long playerDuration;
    /**
     * The played time taken up by the preroll. It is recorded at CONTENT_RESUME_REQUESTED and
     * subtracted in getPlayerPlayedDuration.
     */
    private long preRollDuration = 0;
    private long beforeMidRollDuration = 0;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;
    private Boolean mExoPlayerFullscreen = false;
    /**
     * The position at the first live play event. getPlayerPlayedDuration subtracts it so that
     * played time counts from that point.
     */
    private long playerPositionFirstTime = 0;
    /**
     * Makes the "play" analytics event fire once per init, not once per resume after ads.
     */
    private boolean isPlayedFirstTime;
    
    // for chromecast
    private LinearLayout mPlayPauseLayout;
    private MediaRouteButton mExoCastIcon;
    private ImageView exoPlayCast;
    private ImageView exoPauseCast;
    private CastContext mCastContext;
    private CastStateListener castStateListener;
    private MediaRouteSelector mSelector;
    private DefaultMediaItemConverter mediaItemConverter;

    private RemotePlaybackClient remotePlaybackClient;
    private static MediaRouter.RouteInfo mRoute;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private ProgressBar progressBar;


    private ImageView mAudioPlayerIcon;

    /**
     * Static. While true, init builds the live item without the preroll tag. playVideoFromAudio
     * sets it.
     */
    private static boolean fromAudioToVideo;
    private ImageView mVideoPlayerIcon;

    /**
     * Public and static. It tells the config, network and cast callbacks whether the video path or
     * the audio-only path is active.
     */
    public static boolean isVideoPlaying = true;

    /**
     * Remembers a user pause so that paths which rebuild or reload the player can pause it again
     * and skip starting polling.
     */
    private boolean playerIsPaused = false;
    private boolean isInPIPMode = false;

    private WebView webView;
    private RelativeLayout.LayoutParams webViewParams;
    private boolean webViewInLandscape;
    /**
     * Set when an ad is clicked through, which makes hasPIPModePermission return false.
     * resumePlayer and the constructor clear it.
     */
    private boolean disablePip;

    private InterstitialAd mInterstitialAd;

    /**
     * Static, so the most recent setExoPlayerCallBack call on any instance gets every callback.
     */
    private static VidExoPlayerCallBack vidExoPlayerCallBack;

    private RequestQueue queue;
    private AudioManager audioManager;
    private AdsManager imaAdsManager;
    /**
     * Mirrors whether the spinner is meant to be showing. The 3-second task in init only hides a
     * visible spinner when this is false.
     */
    private boolean showBufferring = false;
    /**
     * Kept so that handlePlayerEventListener can remove the previous listener before adding a new
     * one; otherwise each rebuild would stack duplicate callbacks.
     */
    private Player.Listener playerEventListener;
    /**
     * Runs the 3-second upkeep loop posted from init. Its pending callbacks are cleared before
     * each new loop is posted.
     */
    private final Handler audioPostHandler = new Handler();

    public PlayerManager(@NonNull Context context, PlayerView playerView, String channelName) {
        try {
            // Returning here leaves context unset, so release and the other public methods that
            // check context do nothing.
            if (context == null || playerView == null) {
                return;
            }
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;
            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;
            // Cleared because resumeContent, resumeAfterPreRollFail and the reconnect path do
            // nothing while this global flag is set.
            EvvolinConstants.isPlayerReleased = false;

            // The network monitor is registered before any config read so that a later reconnect
            // can trigger the config read and a rebuild on its own.
            autoPlayOnInternetConnection();
            showLoading(playerView, this.context);

            // If the config is not read yet, starting waits for the load listener. Both branches
            // send WebView channels to setupWebView and all other channels to initPlayerManager,
            // and only while video mode is active.
            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, this.channelName);
                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                    if (isVideoPlaying) {
                        Log.d(TAG + "PD", "call initPlayerManager after setEvvolinLoadListener.");
                        if (getAllStreamParameters(this.channelName) != null && getAllStreamParameters(this.channelName).getEnableWebView()) {
                            setupWebView(this.playerView, this.context);
                        } else {
                            initPlayerManager(this.playerView, this.context, this.channelName);
                        }
                    }
                });
            } else {
                if (isVideoPlaying) {
                    Log.d(TAG + "PD", "call initPlayerManager from else.");
                    if (getAllStreamParameters(this.channelName) != null && getAllStreamParameters(this.channelName).getEnableWebView()) {
                        setupWebView(this.playerView, this.context);
                    } else {
                        initPlayerManager(this.playerView, this.context, this.channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "PlayerManager", e.getLocalizedMessage(), 1);
            Log.e(TAG, "" + e);
        }
    }


    /**
     * Runs the setup that repeats on every call (service, cast player, media router, ads SDK),
     * then runs the rest only once per initPlayerManagerCalled. The rest sets the network-based ad
     * limits, analytics, the data source and the optional interstitial, then resolves the stream
     * URL.
     */
    private void initPlayerManager(PlayerView playerView, Context context, String channelName) {
        Log.d(TAG + "PD", "inside initPlayerManager");
        try {
            if (getAllStreamParameters(channelName) != null) {
                if (context == null || playerView == null) {
                    return;
                }
                isVideoPlaying = true;
                isInternetAvailable = true;
                EvvolinConstants.isPlayerReleased = false;
                playerDuration = 0;

                try {
                    // Failure to start the service is logged and setup continues.
                    this.context.startService(new Intent(this.context, UpdateServices.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The VOD cast player is released first so that only one player is attached to the
                // shared cast context.
                if (VODPlayerManager.vodCastPlayer != null) {
                    VODPlayerManager.vodCastPlayer.release();  // VOD Cast player release;
                }

                //Chromecast Code
                releaseCastingPlayer();
                mCastContext = CastContext.getSharedInstance(this.context);
                castPlayer = new CastPlayer(mCastContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
                mediaRouter = MediaRouter.getInstance(this.context);
                mSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build();
                mediaItemConverter = new DefaultMediaItemConverter();

                showLoading(this.playerView, this.context);

                Log.d(TAG, "isConfigReadingCompleted: "+EvvolinConstants.isConfigReadingCompleted);
                autoPlayOnInternetConnection();

                // REQUEST_DISCOVERY asks the router to scan for remote-playback routes while the
                // callback is registered; release removes it.
                mediaRouter.addCallback(
                        mSelector,
                        mediaRouterCallback,
                        MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

                MobileAds.initialize(context);

                // If the config is not read yet, it is requested and the method returns with the
                // flag still false, so a later call can finish setup. Only a completed config sets
                // the flag.
                if (initPlayerManagerCalled) {
                    Log.d(TAG + "PD", "returning from initPlayerManager since initPlayerManagerCalled is true");
                    return;
                } else if (!EvvolinConstants.isConfigReadingCompleted) {
                    EvvolinStatusInit.readConfig(context, channelName);
                    return;
                } else {
                    initPlayerManagerCalled = true;
                }

                // Runs before init builds the media item, so on 2G or 3G the preroll and midroll
                // switches are already set.
                stopAdsWhenSlowNetwork(channelName);

                EvvolinAnalytics.getEvvolinAnalytics()
                        .initAnalytics(context, channelName);

                dataSourceFactory = new DefaultDataSourceFactory(
                        context, Util.getUserAgent(context, "Evvolin Library " + context.getPackageName())
                );

                // The interstitial is loaded only when the back-interstitial switch is on and the
                // ad unit ID is non-empty. It is stored for release to show later, and a failed
                // load leaves it null.
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getLivetvInterstitialBack() && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.d(TAG, "onAdLoaded mInterstitialAd");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, "mInterstitialAd : " + loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
                }

                // init and every resume path read the stream from getLivetvTokenUrl. Without token
                // auth the plain URL is copied into that field before init runs.
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, true, false);
                } else {
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(context, playerView, channelName, true);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "initPlayerManager", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Fetches the token API with Volley and sets the channel's token URL from the response
     * according to tokenKey. "hls" takes the URL from the hls field. "video_token" appends the
     * token to the base URL, so base B and token T give BT. Any other key keeps the base URL. The
     * last flag then chooses between reloading into the existing player without a preroll
     * (resumeAfterPreRollFail) and a full init.
     */
    private void getLiveTvUrlUsingToken(Context context, PlayerView playerView, String channelName, boolean isRetunrWithPreroll, boolean resumeAfterPreRollFail) {
        try {
            // Created once and shared with the midroll polling requests.
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            if (getAllStreamParameters(channelName) != null) {
                StringRequest getRequest = new StringRequest(Request.Method.GET,
                        getAllStreamParameters(channelName).getTokenAuthApi(),
                        response -> {
                            try {
                                if (getAllStreamParameters(channelName) != null) {
                                    if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                                        getAllStreamParameters(channelName).setLivetvTokenUrl(new Gson().fromJson(response, TokenAuthApiModel.class).getHls());
                                    } else if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                                        String videoToken = new Gson().fromJson(response, TokenAuthApiModel.class).getVideoToken();
                                        getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl() + videoToken);
                                    } else {
                                        getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                                    }

                                    if (resumeAfterPreRollFail) {
                                        resumeAfterPreRollFail(context, channelName);
                                    } else {
                                        init(context, playerView, channelName, isRetunrWithPreroll);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, error -> {
                    // A network or HTTP error only shows the error overlay. Retrying is left to
                    // the overlay's tap handler.
                    showError(context, playerView, channelName, "Error while loading LiveTV");
                    Log.e(TAG, "Error while getting LiveTv url.");
                });

                queue.add(getRequest);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Used when playback must stop in picture-in-picture. stop(true) clears the media but keeps
     * the player instance, and initCalled is cleared so the next init builds a new player.
     */
    public void showErrorAndReleaseInPIP(String errorMsg) {
        Log.d(TAG, "inside releaseInternally");
        initCalled = false;
        if (player != null) {
            player.stop(true);
            stopPolling();
        }
        showErrorInPip(context, playerView, errorMsg);
        stopPolling();
    }

    /**
     * Full teardown. isPlayerReleased is set first so that late async callbacks such as a token
     * response or a reconnect do not rebuild. Next an interstitial may be shown, then the player,
     * polling, router callback, cast listener, cast player, session, audio manager and ads loader
     * are released. Finally context is set to null, which turns the public methods that check it
     * into no-ops.
     */
    public void release() {
        Log.d(TAG, "inside release");
        try {
            if (context == null) {
                return;
            }

            EvvolinConstants.isPlayerReleased = true;
            initCalled = false;
            if (audioManager != null)
                audioManager.abandonAudioFocus(audioRequestFocus);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                showBufferring = false;
            }


            try {
                // In WebView mode no player exists, so the loaded interstitial is shown on
                // leaving, except in picture-in-picture.
                if (mInterstitialAd != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView() && !isInPIPMode) {
                    Log.d(TAG, "mInterstitialAd");
                    mInterstitialAd.show((Activity) context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (player != null) {
                try {
                    if (mInterstitialAd != null && !isInPIPMode && getAllStreamParameters(channelName) != null) {
                        // In player mode the interstitial needs enough played time. With a
                        // configured 60 seconds, getPlayerPlayedDuration must reach 60000 ms.
                        if (getPlayerPlayedDuration(player) >= getAllStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs() * 1000) {
                            Log.d(TAG, "inside release getTimePlayerPlayed" + getPlayerPlayedDuration(player));
                            mInterstitialAd.show((Activity) context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (adsLoader != null) {
                    adsLoader.release();
                }
                player.release();
                player = null;
                trackSelector = null;
            }

            stopPolling();

            if (mediaRouter != null) {
                mediaRouter.removeCallback(mediaRouterCallback);
            }

            if (mCastContext != null && castStateListener != null)
                mCastContext.removeCastStateListener(castStateListener);

            if (castPlayer != null) {
                castPlayer.release();
                castPlayer = null;
            }

            if (mediaSession != null)
                mediaSession.release();

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }

            // From here on resumePlayer, pausePlayer, startWithNewChannel and the network callback
            // return early.
            context = null;
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "release", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Stops local playback before casting takes over or the audio player starts. playerInView and
     * initCalled are cleared so a later init builds everything again. Unlike releaseInternally it
     * stops the player before releasing it, and it leaves the cast player and router alone.
     */
    private void resetOnCasting() {
        try {
            playerInView = false;
            initCalled = false;
            stopPolling();
            Log.d(TAG, "inside reset");
            if (player != null) {
                player.stop(true);
                player.release();
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }

            hideMidrollLoading();

            // An ads loader left over from a midroll break is released here.
            if (midrollStarted) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollStarted = false;
                }
            }
            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the local player, media session, audio manager and ads loader while keeping
     * casting, routing and context. Used before a reload after an error, a reconnect or a channel
     * switch, which then rebuild the player because it is null.
     */
    private void releaseInternally() {
        try {
            Log.d(TAG, "inside releaseInternally");
            stopPolling();
            playerInView = false;
            initCalled = false;
            if (player != null) {
                player.release();
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }
            hideMidrollLoading();

            if (midrollStarted) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollStarted = false;
                }
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a cast player exists. Otherwise it removes the router callback, releases
     * the player, ends the session with stopCasting set to true, and sets both castPlayer and
     * mCastContext to null.
     */
    private void releaseCastingPlayer() {
        try {
            if (castPlayer != null) {
                if (mediaRouter != null)
                    mediaRouter.removeCallback(mediaRouterCallback);
                castPlayer.release();

                if (mCastContext != null)
                    mCastContext.getSessionManager().endCurrentSession(true);

                castPlayer = null;
                mCastContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the paused and no-PiP flags, re-registers the network monitor (pausePlayer stops it),
     * resumes the player and asks for audio focus again. That request can pause the player
     * straight away if a call or ringtone is active.
     */
    public void resumePlayer() {
        try {
            playerIsPaused = false;
            disablePip = false;
            if (player != null && context != null && playerView != null) {

                autoPlayOnInternetConnection();

                player.play();
                playerView.onResume();
                player.setPlayWhenReady(true);
                AudioFocusManagerForPip(context);
                // pausePlayer stopped polling. If a midroll break was active, polling restarts
                // after 100 ms so the server quickly confirms whether ads continue. Otherwise
                // playback jumps to the live edge, except during a preroll ad.
                if (midrollStarted &&
                        getAllStreamParameters(channelName) != null &&
                        !getAllStreamParameters(channelName).getDisableMidrollAdtags()
                        && !pollingStarted) {

                    startPollingForMidroll(player, channelName, 100L);

                } else {
                    if (prerollStarted)
                        return;
                    player.seekToDefaultPosition();
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "resumePlayer", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Sets playerIsPaused first so that rebuild paths also pause. Nothing else happens without a
     * player, a context or a view.
     */
    public void pausePlayer() {
        try {
            playerIsPaused = true;
            if (player != null && context != null) {
                if (playerView == null)
                    return;

                playerView.onPause();
                player.setPlayWhenReady(false);
                player.pause();

                // Stops network monitoring while paused; resumePlayer starts it again.
                EvvolinNetworkManager.from(context).stop();

                stopPolling();
                // Outside picture-in-picture, focus is abandoned and the manager reference
                // cleared, so the upkeep loop in init stops asking for focus again until
                // AudioFocusManagerForPip runs.
                if (audioManager != null && !isInPIPMode) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                    audioManager = null;
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "pausePlayer", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Removing every callback with a null token drops the pending poll runnable, which ends the
     * self-rescheduling loop. Requests already on the Volley queue are not cancelled here.
     */
    private void stopPolling() {
        try {
            Log.d(TAG, "inside stopPolling");
            if (pollingStarted && pollhandler != null) {
                pollhandler.removeCallbacksAndMessages(null);
                pollingStarted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three ad containers are only stored here. The fullscreen methods switch their visibility
     * when orientation changes and a player callback is set.
     */
    public void setTopAdView(RelativeLayout adViewTop) {
        mAdViewTop = adViewTop;
    }

    public void setBottomAdView(RelativeLayout adViewBottom) {
        mAdViewBottom = adViewBottom;
    }

    public void setLandscapeAdView(RelativeLayout adViewLandscape) {
        mAdViewLandscape = adViewLandscape;
    }

    /**
     * Entering picture-in-picture hides the controller, drops the ads loader, ends any midroll
     * break and stops polling. Leaving it restarts polling after 15 seconds unless the user
     * paused, and brings the controller back. The WebView layout is then resized for the new mode.
     */
    public void setPlayerInPipMode(Boolean inPip) {
        try {
            isInPIPMode = inPip;
            if (context != null && playerView != null) {
                if (player != null) {
                    if (inPip && getAllStreamParameters(channelName) != null) {
                        if (isVideoPlaying)
                            playerView.setUseController(false);
                        hideMidrollLoading();

                        if (adsLoader != null) {
                            adsLoader.release();
                            adsLoader = null;
                        }

                        // A break is in progress while isLivePlaying is false. noOfAds is set to
                        // the maximum so that any later playNext treats the break as finished.
                        // VMAP breaks are discarded through the IMA ads manager, and other breaks
                        // reload the live stream.
                        if (midrollStarted && !isLivePlaying) {
                            showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());

                            noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                            if (adsLoader != null) {
                                adsLoader.release();
                                adsLoader = null;
                            }
                            Log.d(TAG, "Resuming content");
                            if (getAllStreamParameters(channelName).getIsVmap()) {
                                if (imaAdsManager != null)
                                    imaAdsManager.discardAdBreak();
                            } else {
                                resumeContent(channelName);
                            }
                            midrollStarted = false;
                        }

                        stopPolling();

                    } else if (!isInPIPMode) {
                        if (getAllStreamParameters(channelName) != null &&
                                !getAllStreamParameters(channelName).getDisableMidrollAdtags()
                                && !pollingStarted
                                && !playerIsPaused) {

                            startPollingForMidroll(player, channelName, 15000L);
                        }

                        if (isVideoPlaying)
                            playerView.setUseController(true);

                    }
                }


                if (audioPlayerManager != null && mExoCastIcon != null && !isVideoPlaying) {
                    mExoCastIcon.setVisibility(View.GONE);
                }

                // In picture-in-picture the WebView fills the window. Outside it, the height
                // returns to 86% of the device height in landscape, with immersive UI, or 32% in
                // portrait; on a 2000 px device that is 1720 or 640.
                if (isInPIPMode) {
                    if (webViewParams != null) {
                        webViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        webViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else {
                    if (webViewParams != null) {
                        if (webViewInLandscape) {
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                            hideSystemUI();
                        } else
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
                        webViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }

            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new full-size black overlay on each call, without reusing dynamicTextView's
     * existing view, stops polling and adds the overlay above the player.
     */
    private void showErrorInPip(Context context, PlayerView playerView, String errorMsg) {
        Log.d(TAG, "inside showErrorInPip");
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            showBufferring = false;
        }
        dynamicTextView = new TextView(context);
        LinearLayout.LayoutParams param = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dynamicTextView.setLayoutParams(param);
        dynamicTextView.setPadding(4, 4, 4, 4);
        dynamicTextView.setBackgroundColor(Color.BLACK);
        dynamicTextView.setTextColor(Color.WHITE);
        dynamicTextView.setGravity(Gravity.CENTER);
        dynamicTextView.setText(errorMsg);

        stopPolling();
        playerView.addView(dynamicTextView);
    }

    /**
     * A null or empty message shows nothing. The overlay is built once and then only made visible
     * again with new text. hideMidrollLoading removes it and sets it to null, so the next call
     * builds it again.
     */
    private void showMidrollLoadingMessage(PlayerView playerView, Context context, String midRollLoadingMessage) {
        try {
            Log.d(TAG, "inside showMidrollLoading.");
            if (midRollLoadingMessage == null || midRollLoadingMessage.isEmpty())
                return;

            if (midrollLoadingTextView == null) {
                midrollLoadingTextView = new TextView(context);
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                midrollLoadingTextView.setLayoutParams(param);
                midrollLoadingTextView.setTextColor(Color.WHITE);
                midrollLoadingTextView.setBackgroundColor(Color.BLACK);
                midrollLoadingTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                midrollLoadingTextView.setPadding(4, 4, 16, 4);

                midrollLoadingTextView.setGravity(Gravity.CENTER);
                midrollLoadingTextView.setText(midRollLoadingMessage);
                midrollLoadingTextView.setTextSize(16.0f);
                playerView.addView(midrollLoadingTextView);

                midrollLoadingTextView.setVisibility(View.VISIBLE);
            } else {
                midrollLoadingTextView.setVisibility(View.VISIBLE);
                midrollLoadingTextView.setText(midRollLoadingMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the view and clearing the field is what lets showMidrollLoadingMessage attach a
     * fresh overlay next time.
     */
    private void hideMidrollLoading() {
        try {
            Log.d(TAG, "inside hideMidrollLoading");
            if (midrollLoadingTextView != null) {
                playerView.removeView(midrollLoadingTextView);
                midrollLoadingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner is built once: a 144 x 144 px indeterminate bar centred in a RelativeLayout that
     * is added to the player view, with elevation 32 so it draws above the video. Later calls only
     * make it visible. Each call also sets showBufferring.
     */
    private void showLoading(PlayerView playerView, Context context) {
        Log.d(TAG, "inside showLoading");
        try {
            if (progressBar == null) {
                RelativeLayout layout = new RelativeLayout(context);

                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setElevation(32F);
                // Tints the spinner drawable with the given opaque colour in MULTIPLY mode.
                progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(144, 144);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                layout.addView(progressBar, relativeParams);
                playerView.addView(layout);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            showBufferring = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner and shows one reusable black overlay. An empty message picks the channel's
     * network-error or player-error text according to isInternetAvailable, or fixed text when the
     * channel has no config. Polling is stopped so no midroll signal can arrive while the error
     * shows.
     */
    private void showError(Context context, PlayerView playerView, String channelName, String message) {
        Log.d(TAG, "inside showError");
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                showBufferring = false;
            }
            if (context != null) {
                try {
                    if (dynamicTextView == null) {
                        dynamicTextView = new TextView(context);
                        LinearLayout.LayoutParams param = new
                                LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        dynamicTextView.setLayoutParams(param);
                        dynamicTextView.setPadding(4, 4, 4, 4);
                        dynamicTextView.setBackgroundColor(Color.BLACK);
                        dynamicTextView.setTextColor(Color.WHITE);
                        dynamicTextView.setGravity(Gravity.CENTER);
                        dynamicTextView.setVisibility(View.VISIBLE);

                        playerView.addView(dynamicTextView);
                    } else {
                        dynamicTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dynamicTextView != null) {
                if (message.isEmpty()) {
                    if (getAllStreamParameters(channelName) != null) {
                        if (!isInternetAvailable)
                            dynamicTextView.setText(getAllStreamParameters(channelName).getNetworkErrorMessage());
                        else
                            dynamicTextView.setText(getAllStreamParameters(channelName).getPlayerErrorMessage());
                    } else {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText("Check Internet Connection!!");
                        } else {
                            dynamicTextView.setText("Some issue occurs!!");
                        }
                    }
                } else {
                    dynamicTextView.setText(message);
                }

                // The tap handler is replaced on every call. Offline it only shows a toast. Online
                // it releases the player and reloads without a preroll, either after a fresh token
                // request or directly. For WebView channels it only hides the overlay and
                // releases.
                dynamicTextView.setOnClickListener(v -> {
                    try {
                        if (isInternetAvailable) {
                            if (getAllStreamParameters(channelName) != null && context != null) {
                                dynamicTextView.setVisibility(View.GONE);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    showBufferring = true;
                                }
                                hideMidrollLoading();

                                releaseInternally();

                                if (!getAllStreamParameters(channelName).getEnableWebView()) {
                                    if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                                        getLiveTvUrlUsingToken(context, playerView, channelName, false, true);
                                    } else {
                                        resumeAfterPreRollFail(context, channelName);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, "Check Network Connection!!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }
            stopPolling();
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "showError", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the audio-only image. On first use it builds the view with a bottom margin
     * that leaves the controller bar uncovered, and Glide loads the drawable found by name. It
     * reads controlView, so it relies on initFullScreenButton having run; an exception here is
     * only logged.
     */
    private void showGif(Context context, boolean show) {
        try {
            if (gifImageView == null) {
                gifImageView = new ImageView(context);
                getDeviceHeight((Activity) context);
                playerView.getHeight();
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                gifImageView.setLayoutParams(param);
                gifImageView.setElevation(48F);
                param.gravity = Gravity.CENTER;
                param.setMargins(0, 72, 0, controlView.getHeight() - 16);
                gifImageView.setPadding(0, 0, 0, 16);
                gifImageView.setBackgroundColor(Color.BLACK);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                gifImageView.setBackgroundColor(Color.BLACK);
                playerView.addView(gifImageView);

                int gifId = context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName());
                Glide.with(context).load(gifId).into(gifImageView);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }

            if (!show)
                gifImageView.setVisibility(View.GONE);
            else
                gifImageView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a "Live Audio" label, built once, above the audio controller. A controller timeout of 0
     * keeps the controls on screen until they are hidden explicitly.
     */
    private void setDynamicAudioTextView(Context context) {
        try {
            if (dynamicAudioTextView == null) {
                dynamicAudioTextView = new TextView(context);
                LinearLayout.LayoutParams param = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                dynamicAudioTextView.setLayoutParams(param);
                param.setMargins(0, 0, 0, controlView.getHeight() - 16);
                dynamicAudioTextView.setPadding(4, 4, 4, 4);
                dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                dynamicAudioTextView.setTextColor(Color.WHITE);
                dynamicAudioTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                dynamicAudioTextView.setText("Live Audio");

                playerView.addView(dynamicAudioTextView);
            } else {
                dynamicAudioTextView.setVisibility(View.VISIBLE);
            }
            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Almost every method fetches the channel config again through this lookup instead of caching
     * it. It returns null for an unknown channel, and each caller guards against that.
     */
    private ChannelModel getAllStreamParameters(String channelName) {

        try {
            return EvvolinConstants.newChannelMap.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getDeviceHeight(Activity activity) {
        DisplayMetrics metrics = com.evvolin.livemidroll.Util.getDisplayMetrics(activity);
        return metrics.heightPixels;
    }

    /**
     * Reports to the callback the seconds played since the previous call. The delta is limited to
     * 10000 ms, and a negative delta (after a reset) is replaced by the absolute value. From 30000
     * to 34500 reports 4 s by integer division, from 30000 to 50000 reports 10 s, and 2000 after a
     * reset reports 2 s.
     */
    public void getPlayerDuration() {
        try {
            if (player != null) {
                long timePlayerPlayed = getPlayerPlayedDuration(player);
                long playedDuration = timePlayerPlayed - playerDuration;


                if (playedDuration < 0) {
                    playedDuration = timePlayerPlayed;
                } else if (playedDuration > 10000) {
                    playedDuration = 10000;
                }


                // Stored before the callback runs, so the next call measures from this point even
                // if the callback throws.
                playerDuration = timePlayerPlayed;
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().getPlayerPlayedDuration(playedDuration / 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns false after an ad click-through or below Android N. From O onward it checks the
     * picture-in-picture app-op for this UID and package, and N and N_MR1 always count as allowed.
     */
    public Boolean hasPIPModePermission(Context context, String pkgName) {
        try {
            if (disablePip) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                boolean mode = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
                            pkgName) == AppOpsManager.MODE_ALLOWED;
                } else {
                    mode = true;
                }
                return mode;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The player position is made relative to the current period, then the first-play position and
     * the preroll time are removed. Falls back in steps when the result is negative. Example:
     * period-relative 120000, first 100000, preroll 5000 gives 15000. With first 130000 the result
     * is negative, so first is dropped and 115000 is returned. If still negative, the position
     * (floored at 0) is returned.
     */
    private long getPlayerPlayedDuration(SimpleExoPlayer player) {
        try {
            long currentPosition = 0, finalPlayDuration = 0;
            Timeline.Period period = new Timeline.Period();

            currentPosition = player.getCurrentPosition();

            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                currentPosition -= timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
            }
            // The first call made before the live play event records the raw player position as
            // the starting point.
            if (playerPositionFirstTime == 0)
                playerPositionFirstTime = player.getCurrentPosition();

            finalPlayDuration = currentPosition + beforeMidRollDuration - playerPositionFirstTime - preRollDuration;

            if (finalPlayDuration >= 0)
                return finalPlayDuration;

            finalPlayDuration = currentPosition + beforeMidRollDuration - preRollDuration;
            Log.d(TAG, "finalPlayDuration " + finalPlayDuration);

            if (finalPlayDuration >= 0)
                return finalPlayDuration;

            Log.d(TAG, "finalPlayDuration " + currentPosition + beforeMidRollDuration);
            return ((currentPosition < 0 ? 0 : currentPosition) + beforeMidRollDuration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * method is used for autoPlay when state of network is changed
     */
    private void autoPlayOnInternetConnection() {

        // The network callback only rebuilds on a change from offline to online. If the config is
        // still unread, it reads it and then clears initPlayerManagerCalled and reruns the full
        // initPlayerManager. Otherwise it reloads the current channel without a preroll. Going
        // offline releases the player and shows the network error.
        EvvolinNetworkManager.from(context).monitor((connectionType, isConnected, isMetered) -> {
            try {
                if (context == null || playerView == null) {
                    return;
                }
                if (isConnected) {
                    // Any error overlay is hidden as soon as the connection returns, even when no
                    // reload follows.
                    if (dynamicTextView != null)
                        dynamicTextView.setVisibility(View.GONE);

                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (!EvvolinConstants.isConfigReadingCompleted) {
                            EvvolinStatusInit.readConfig(context, channelName);
                            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                Log.d(TAG + "PD", "call initPlayerManager -> EvvolinNetworkManager");
                                if (isVideoPlaying && !getAllStreamParameters(channelName).getEnableWebView()) {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        showBufferring = true;
                                    }
                                    releaseInternally();
                                    initPlayerManagerCalled = false;
                                    // Skips rebuilding when release ran while the config was
                                    // loading.
                                    if (!EvvolinConstants.isPlayerReleased) {
                                        initPlayerManager(playerView, context, channelName);
                                    }
                                    hideMidrollLoading();
                                }

                                if (!isVideoPlaying && mExoCastIcon != null) {
                                    mExoCastIcon.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            try {
                                if (isVideoPlaying && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                                    Log.d(TAG + "PD", "call initPlayerManager from else.");
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        showBufferring = true;
                                    }
                                    releaseInternally();
                                    // Cleared after releaseInternally so init really builds a new
                                    // player instead of returning at its guard.
                                    initCalled = false;
                                    if (getAllStreamParameters(channelName) != null && !EvvolinConstants.isPlayerReleased) {
                                        if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                                            getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                                        } else {
                                            getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                                            init(context, playerView, channelName, false);
                                        }
                                    }

                                    hideMidrollLoading();
                                }

                                if (!isVideoPlaying && mExoCastIcon != null) {
                                    mExoCastIcon.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    // Set before showError so the empty message there resolves to the
                    // network-error text.
                    isInternetAvailable = false;
                    releaseInternally();
                    showError(context, playerView, channelName, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Tracks the selected remote playback route
     */
    private final MediaRouter.Callback mediaRouterCallback =
            new MediaRouter.Callback() {
                // Keeps the last route that supports remote playback in the static mRoute. On
                // unselection it releases any remote playback client and still records the route.
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                    Log.d(TAG, "onRouteSelected: route=" + route);
                    try {
                        if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                            mRoute = route;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRouteUnselected(
                        MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    Log.d(TAG, "onRouteUnselected: route=" + route);
                    try {
                        if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                            if (mRoute != null && remotePlaybackClient != null) {
                                remotePlaybackClient.release();
                                remotePlaybackClient = null;
                            }

                            mRoute = route;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    /**
     * method is used to update trackSelector parameters
     */

    private void updateTrackSelectorParameters() {
        // Copies the selector's current parameters so they can be reused when a new selector is
        // built.
        try {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize the fullscreen button
     */
    private void initFullScreenButton(Context context, PlayerView playerView, FrameLayout overlayFrameLayout, SimpleExoPlayer player) {
        // Binds the custom controller's views by ID and sets their visibility from the channel
        // config. It wires the live, quality, audio/video and fullscreen buttons. init calls it on
        // every build, so all the listeners are replaced each time; any failure is reported
        // through setErrorCallBack.
        try {
            Log.d(TAG, "inside initFullScreenButton: " + this.playerView);
            this.playerView = playerView;
            controlView = playerView.findViewById(R.id.custom_controller);
            Log.d(TAG, "inside initFullScreenButton - 1 controlView: " + controlView);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mPlayPauseLayout = controlView.findViewById(R.id.playPause);
            liveButton = controlView.findViewById(R.id.live_button);
            liveButton.setVisibility(View.VISIBLE);
            controlView.setBackgroundColor(Color.parseColor("#66000000"));

            // Controls hide after 3000 ms and stay up when the view is touched.
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(false);

            /*Chromecast*/
            exoPlayCast = controlView.findViewById(R.id.play_cast);
            exoPlayCast.setVisibility(View.GONE);
            exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);
            /*Chromecast*/

            controlView.setElevation(48F);

            try {
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableCastPlayer()) {
                    mExoCastIcon = (MediaRouteButton) controlView.findViewById(R.id.exo_cast_icon);
                    mExoCastIcon.setVisibility(View.VISIBLE);
                    mExoCastIcon.setRouteSelector(mSelector);
                } else {
                    // With casting disabled the icon is hidden and the field set to null, so every
                    // later cast check skips the button.
                    mExoCastIcon = (MediaRouteButton) controlView.findViewById(R.id.exo_cast_icon);
                    mExoCastIcon.setVisibility(View.GONE);
                    mExoCastIcon = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception in initFullScreenButton(mExoCastIcon) with message: " + e.getMessage());
            }


            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings())
                mStreamQualityIcon.setVisibility(View.VISIBLE);
            else
                mStreamQualityIcon.setVisibility(View.GONE);

            mAudioPlayerIcon = controlView.findViewById(R.id.audio_player_icon);
            mVideoPlayerIcon = controlView.findViewById(R.id.video_player_icon);


            TextView totalDurationTv = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar mProgressBar = controlView.findViewById(R.id.exo_progress);
            TextView mCurrentTime = controlView.findViewById(R.id.exo_position);

            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);

            // Behind the live edge, seekToDefaultPosition jumps back to live and the button turns
            // red at once, without waiting for the next state change.
            liveButton.setOnClickListener(v -> {
                if (player != null && !isPlayerLive(player)) {
                    player.seekToDefaultPosition();
                    liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
                    liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });

            // A live stream has no fixed duration, so the time labels and seek bar are hidden.
            // INVISIBLE keeps the space of the bar.
            totalDurationTv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.INVISIBLE);
            mCurrentTime.setVisibility(View.GONE);

            updateButtonVisibility();

            mStreamQualityIcon.setOnClickListener(v -> setVideoQualitySelector());


            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getAudioOnPlayer()) {
                mAudioPlayerIcon.setVisibility(View.GONE);
            } else {
                mAudioPlayerIcon.setVisibility(View.VISIBLE);
            }

            mAudioPlayerIcon.setOnClickListener(v -> {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "video to audio play", "", 1);
                playAudioFromVideo(context);
            });

            mVideoPlayerIcon.setOnClickListener(v -> {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE" , "audio to video play", "", 1);
                playVideoFromAudio(context);
            });


            // Fullscreen only opens once a player exists; closing is always allowed.
            mFullScreenButton.setOnClickListener(v -> {
                if (!mExoPlayerFullscreen) {
                    if (player != null)
                        openFullscreenDialog(context, overlayFrameLayout);
                } else {
                    closeFullScreenMode(context, this.playerView, overlayFrameLayout);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "initFullScreenButton", e.getLocalizedMessage(), 1);

            setErrorCallBack(e);
            e.printStackTrace();
        }

    }

    /**
     * check the stream is live or not
     */
    private boolean isPlayerLive(@NonNull SimpleExoPlayer mediaPlayer) {
        // Counts as live when the position is within 30 s of the duration, using whole seconds.
        // Duration 600 s and position 575 s give 25, which is live. When ExoPlayer does not know
        // the duration it returns C.TIME_UNSET, a large negative value, so the test reports live.
        return ((mediaPlayer.getDuration() / 1000) - (mediaPlayer.getCurrentPosition() / 1000)) <= 30;
    }

    /**
     * play video stream from audio
     */
    private void playVideoFromAudio(Context context) {
        // Leaves audio-only mode. resetOnCasting releases the audio manager and clears initCalled.
        // Clearing initPlayerManagerCalled makes initPlayerManager run its full path, and
        // fromAudioToVideo keeps the preroll off. The audio image and label are removed and set to
        // null so a later switch to audio builds them again.
        Log.d(TAG, "inside playVideoFromAudio");

        resetOnCasting();
        fromAudioToVideo = true;
        mAudioPlayerIcon.setVisibility(View.VISIBLE);
        mFullScreenIcon.setVisibility(View.VISIBLE);
        mVideoPlayerIcon.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        isVideoPlaying = true;
        initPlayerManagerCalled = false;
        initPlayerManager(this.playerView, context, channelName);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            showBufferring = false;
        }
        try {
            playerView.removeView(gifImageView);
            gifImageView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playerView.removeView(dynamicAudioTextView);
            dynamicAudioTextView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the 3-second controller timeout that setDynamicAudioTextView set to 0.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();
        isPlayedFirstTime = false;
        if(mStreamQualityIcon!=null&& getAllStreamParameters(channelName)!=null&& getAllStreamParameters(channelName).getEnableSettings())
        {
            mStreamQualityIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * play audio stream from video
     */
    private void playAudioFromVideo(Context context) {
        // Stops video, hides the video overlays and controls, shows the audio label and leaves
        // fullscreen, then releases local playback. The audio manager is created after
        // resetOnCasting, which would otherwise release it at once. The upkeep loop in init then
        // shows the image only while audio is playing.
        Log.d(TAG, "inside playAudioFromVideo");

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            showBufferring = false;
        }
        hideMidrollLoading();

        if (dynamicTextView != null) {
            dynamicTextView.setVisibility(View.GONE);
        }

        if (player != null) {
            player.stop(true);
        }
        showGif(context, false);
        setDynamicAudioTextView(context);
        closeFullScreenMode(this.context, this.playerView, this.playerView.getOverlayFrameLayout());
        liveButton.setVisibility(View.GONE);
        mVideoPlayerIcon.setVisibility(View.VISIBLE);
        mAudioPlayerIcon.setVisibility(View.GONE);
        if (mExoCastIcon != null)
            mExoCastIcon.setVisibility(View.GONE);
        if (mStreamQualityIcon != null)
            mStreamQualityIcon.setVisibility(View.GONE);

        resetOnCasting();

        isVideoPlaying = false;

        audioPlayerManager = new EvvolinAudioPlayerManager(context, this.playerView, channelName, false);

    }


    /**
     * initialize the full screen dialog
     */
    private void initFullScreenDialog(Context context) {
        Log.d(TAG, "inside initFullScreenDialog");
        new FrameLayout(context).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
    }

    /**
     * open the fullscreen dialog
     * frameLayout is used for adding banner ad base for landscape mode in fullscreen
     */
    public void openFullscreenDialog(Context context, FrameLayout frameLayout) {
        // From portrait it asks for landscape and, when a callback is set, swaps the ad
        // containers. The player view and overlay frame are set to full width, and to 86% of the
        // device height when a landscape ad container exists (room for its banner) or full height
        // otherwise; 1080 px gives 928 or 1080. It then hides the action bar, swaps the icon and
        // sets FLAG_FULLSCREEN.
        try {
            Log.d(TAG, "inside openFullscreenDialog");
            Activity activity = (Activity) context;
            boolean isPortrait =
                    activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            if (isPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    if (mAdViewLandscape != null) {
                        mAdViewLandscape.setVisibility(View.VISIBLE);
                    }

                    if (mAdViewBottom != null) {
                        mAdViewBottom.setVisibility(View.GONE);
                    }

                    if (mAdViewTop != null)
                        mAdViewTop.setVisibility(View.GONE);
                }
            }

            if (playerView != null) {
                // Expects a FrameLayout parent. Any other layout, or a context that is not an
                // Activity, throws and is reported through the catch.
                FrameLayout.LayoutParams playerViewParam = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                playerViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null) {
                    playerViewParam.height = (int) ((getDeviceHeight(activity)) * 0.86);

                } else {
                    playerViewParam.height = getDeviceHeight(activity);
                }

                playerView.setLayoutParams(playerViewParam);
            }


            if (frameLayout != null) {
                FrameLayout.LayoutParams frameDimentions = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                frameDimentions.width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (mAdViewLandscape != null) {
                    frameDimentions.height = (int) ((getDeviceHeight(activity)) * 0.86);
                } else {
                    frameDimentions.height = getDeviceHeight(activity);
                }
                frameLayout.setLayoutParams(frameDimentions);
                frameLayout.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }

            Log.d(TAG, "mFullScreenIcon: " + mFullScreenIcon);
            if (mFullScreenIcon != null){
            mFullScreenIcon.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen_exit));}
            mExoPlayerFullscreen = true;
            setFullscreen(true, activity);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: " + e.getMessage());
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * close the fullscreen mode
     */
    public void closeFullScreenMode(Context context, PlayerView playerView, FrameLayout frameLayout) {
        // Returns at once in WebView mode or before initFullScreenButton has set the icon.
        // Otherwise it undoes openFullscreenDialog: portrait orientation, ad containers swapped
        // back, a 16:9 full-width size for the player view and the frame, stable system UI, the
        // action bar and the icon restored, and FLAG_FULLSCREEN cleared.
        try {
            if (isInWebView || mFullScreenIcon == null)
                return;

            Log.d(TAG, "inside closeFullscreenDialog");

            Activity activity = (Activity) context;

            boolean isLandscape =
                    activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (isLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onPortrait();

                    if (this.playerView == null)
                        this.playerView = playerView;

                    if (mAdViewLandscape != null) {
                        this.playerView.setPadding(0, 0, 0, 0);
                        mAdViewLandscape.setVisibility(View.GONE);
                    }

                    if (mAdViewBottom != null)
                        mAdViewBottom.setVisibility(View.VISIBLE);

                    if (mAdViewTop != null) {
                        mAdViewTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (this.playerView == null)
                this.playerView = playerView;

            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(this.playerView);

            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(frameLayout);

            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);

            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }

            mExoPlayerFullscreen = false;

            mFullScreenIcon.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen));

            setFullscreen(false, activity);
        } catch (Exception e) {
            Log.e(TAG, "Exception in closeFullscreenDialog with message: " + e.getMessage());
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "closeFullscreenDialog", e.getLocalizedMessage(), 1);

            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Set the fullscreen option for player
     */
    private void setFullscreen(boolean fullscreen, Activity activity) {
        // Sets or clears only the FLAG_FULLSCREEN bit, leaving the other window flags unchanged,
        // then applies the attributes.
        Log.d(TAG, "inside setFullscreen");
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        activity.getWindow().setAttributes(attrs);
    }


    /**
     * Method is used to handle preroll ads by using google imasdk plugin (ads loader,ads manager)
     *
     * @param player
     * @param context
     */
    private void prerollAdsListener(SimpleExoPlayer player, Context context, String channelName) {
        // Builds the IMA loader for the preroll. The media source factory in init returns whatever
        // the adsLoader field holds when the ad tag is read, so the loader must be assigned before
        // prepare. Any ad error reloads the plain live stream through resumeAfterPreRollFail. Ads
        // may preload for up to 50 seconds.
        try {
            prerollStarted = false;
            Log.d(TAG, "inside prerollAdsListener");
            adsLoader = new ImaAdsLoader.Builder(context).setAdPreloadTimeoutMs(50000)
                    .setAdErrorListener(error -> {

                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "preroll ad request", "", 1);

                        try {
                            Log.d(TAG, "Preroll Ad Error Event: " + error.getError().getErrorCode());
                            resumeAfterPreRollFail(context, channelName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }).setAdEventListener(adEvent -> {
                        try {
                            if (!adEvent.getType().equals(AdEvent.AdEventType.AD_PROGRESS)) {
                                Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
                            }
                            switch (adEvent.getType()) {
                                case TAPPED:
                                    try {
                                        // A tap on a paused ad resumes playback.
                                        if (player != null && !player.getPlayWhenReady())
                                            player.setPlayWhenReady(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case CLICKED:
                                    try {
                                        // A click-through pauses and blocks picture-in-picture
                                        // until the user resumes.
                                        if (player != null)
                                            player.setPlayWhenReady(false);
                                        disablePip = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case STARTED:
                                    try {
                                        prerollStarted = true;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdStarted(adEvent.getAd());
                                        }

                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                            showBufferring = false;
                                        }
                                        // Cleared when the ad starts so the value read at
                                        // CONTENT_RESUME_REQUESTED is measured without an older
                                        // preroll offset.
                                        preRollDuration = 0;
                                        Log.d(TAG, "PREROLL ADSTARTED");

                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "preroll ad request", "", 1);
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "preroll ad impression", "", 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case SKIPPED:
                                    try {
                                        prerollStarted = false;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdSkipped();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case COMPLETED:
                                    try {
                                        prerollStarted = false;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdCompleted();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case CONTENT_RESUME_REQUESTED:
                                    try {
                                        isLivePlayEventPassed = false;
                                        prerollStarted = false;
                                        // Records the played time up to the return to content, so
                                        // later played-time figures leave the ad out.
                                        if (player != null)
                                            preRollDuration = getPlayerPlayedDuration(player);

                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            showBufferring = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case ALL_ADS_COMPLETED:
                                    prerollStarted = false;
                                    showBufferring = false;
                                    break;
                                case LOG:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "preroll ad request", "", 1);
                                        Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                                        // IMA reports a non-fatal ad problem as a LOG event; the
                                        // preroll loader is released here.
                                        if (adsLoader != null)
                                            adsLoader.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }).build();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Start polling
     */
    private void startPollingForMidroll(SimpleExoPlayer player, String channelName, long pollingTime) {
        // Never polls in picture-in-picture or after release. The first request goes out after
        // pollingTime and then every 3000 ms, so 15000 gives requests at 15, 18, 21 s and so on.
        // Callers check pollingStarted first so only one loop runs. The loop keeps the player
        // instance passed in here.
        try {
            if (isInPIPMode || context == null) {
                stopPolling();
                return;
            }

            Log.d(TAG, "Inside startPollingForMidroll");
            pollingStarted = true;
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            // A new Handler is bound to the calling thread's looper, so the polls and their Volley
            // responses are handled on that thread.
            pollhandler = new Handler();
            pollhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doHttpCallToPollingUrl(player, channelName, queue);
                    pollhandler.postDelayed(this, 3000);
                }
            }, pollingTime);

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "startPollingForMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, " " + e.getMessage());
        }

    }

    /**
     * Function to call server api for polling
     *
     * @param player
     * @param channelName
     * @param queue
     */
    private void doHttpCallToPollingUrl(SimpleExoPlayer player, String channelName, RequestQueue queue) {
        // Sends one GET to the channel's polling URL and passes the body to processResponse.
        // Errors are only logged; the loop goes on and tries again 3 seconds later.
        try {
            if (getAllStreamParameters(channelName) != null) {
                StringRequest getRequest = new StringRequest(Request.Method.GET,
                        getAllStreamParameters(channelName).getPollingUrl(),
                        response -> processResponse(response, player, channelName),
                        error -> Log.e(TAG, "Error while reading Polling API url."));
                queue.add(getRequest);
            }


        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Function to process the polling response
     *
     * @param response
     * @param player
     * @param channelName
     */
    private void processResponse(String response, SimpleExoPlayer player, String channelName) {

        // After trimming, "s=ad_s" starts a break only when none is running and the app is not in
        // picture-in-picture, resetting the ad index and count. "s=ad_e" resumes only while
        // isLivePlaying is false, then sets it to true, so the repeated end answers of later polls
        // do nothing. Other answers are ignored.
        if (!midrollStarted && response.trim().equals("s=ad_s") && !isInPIPMode) {
            Log.d(TAG, "Start midroll ads");
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;
            startMidroll(player, channelName);
        } else if (response.trim().equals("s=ad_e")) {
            midrollStarted = false;
            if (!isLivePlaying) {
                if (getAllStreamParameters(channelName) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                    // Sets the count to the maximum so that a playNext from a late ad event also
                    // finishes the break.
                    noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                }

                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                Log.d(TAG, "Resuming content");
                hideMidrollLoading();
                // VMAP breaks are discarded in place and the listener is attached again so the
                // first-play handling runs. Other breaks reload the plain live stream.
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                    if (imaAdsManager != null)
                        imaAdsManager.discardAdBreak();

                    if (player != null) {
                        isLivePlayEventPassed = false;
                        handlePlayerEventListener(context, playerView, player, channelName);
                    }
                } else {
                    resumeContent(channelName);
                }

                isLivePlaying = true;

            }
        }
    }

    /**
     * Function to start midroll on poll response trigger
     *
     * @param player
     * @param channelName
     */
    private void startMidroll(SimpleExoPlayer player, String channelName) {
        // Shows the loading text, replaces the player listener and starts the first ad of the
        // break.
        try {
            Log.d(TAG, "inside startMidroll");
            if (getAllStreamParameters(channelName) != null) {
                showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollLoadingMessage());
            }

            if (player != null) {
                handlePlayerEventListener(context, playerView, player, channelName);
                playMidroll(player, channelName);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "startMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, " " + e.getMessage());
        }

    }

    /**
     * Plays the next midroll ad, or resumes the live stream when the ad tag is empty
     *
     * @param player
     * @param channelName
     */
    private void playMidroll(SimpleExoPlayer player, String channelName) {
        // The index is read before preFetchMidroll advances it. For a non-VMAP channel an empty
        // tag at that index skips the ad and resumes live: with tags ["A", "", "C"] and index 1,
        // live resumes. Otherwise the prepared live-plus-ad item is loaded and played, with a
        // transparent shutter, and the controller is hidden for non-VMAP ads.
        Log.d(TAG, "inside playMidroll");
        try {
            int fetchedAdIndex = midAdIndex;
            preFetchMidroll(player, channelName);
            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getIsVmap() && getAllStreamParameters(channelName).getMidrollAdtag().get(fetchedAdIndex).isEmpty()) {
                if (getAllStreamParameters(channelName) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                }
                resumeContent(channelName);
            } else if (playerView != null && mediaItemMidRollAds != null && player != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                playerView.setShutterBackgroundColor(0);
                player.setMediaItem(mediaItemMidRollAds);
                player.prepare();
                player.setPlayWhenReady(true);
                if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getIsVmap())
                    playerView.hideController();
            } else {
                hideMidrollLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to prefetch the midroll advertisement.
     *
     * @param player
     * @param channelName
     */
    private void preFetchMidroll(SimpleExoPlayer player, String channelName) {
        // VMAP channels always use the single VMAP tag and leave the index alone. Otherwise the
        // tag at midAdIndex is taken and the index advanced; the pre-increment happens before the
        // modulo, so with 3 tags index 2 becomes 3 % 3 = 0. An empty tag list makes get throw,
        // which the catch reports. The previous loader is released first so only one is attached
        // to the player.
        Log.d(TAG, "inside preFetchMidroll");
        try {

            String adtagUrl = "";
            if (context != null) {
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                    adtagUrl = getAllStreamParameters(channelName).getVmapAdtag();
                } else if (getAllStreamParameters(channelName) != null) {
                    adtagUrl = getAllStreamParameters(channelName).getMidrollAdtag().get(midAdIndex);
                    midAdIndex = ++midAdIndex % getAllStreamParameters(channelName).getMidrollAdtag().size();
                }

                if (adsLoader != null)
                    adsLoader.release();

                adsLoader =
                        new ImaAdsLoader.Builder(context)
                                .setAdErrorListener(error -> {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "midroll ad request", "", 1);
                                    Log.d(TAG, "Midroll Ad Error Event: " + error.getError().getErrorCode());
                                    // A failed midroll ad counts as one attempt and moves on to
                                    // the next ad or to live.
                                    playNext(player, channelName);
                                })
                                .setAdEventListener(adEvent -> {
                                    if (!adEvent.getType().toString().contains("AD_PROGRESS")) {
                                        Log.d(TAG, "Midroll AdEvent: " + adEvent.getType().toString());
                                    }

                                    switch (adEvent.getType()) {
                                        case TAPPED:
                                            try {
                                                if (player != null && !player.getPlayWhenReady())
                                                    player.setPlayWhenReady(true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case CLICKED:
                                            try {
                                                Log.d(TAG, "CLICKED");
                                                if (player != null)
                                                    player.setPlayWhenReady(false);
                                                disablePip = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case CONTENT_PAUSE_REQUESTED:
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                showBufferring = true;
                                            }
                                            break;
                                        case STARTED:
                                            try {
                                                Log.d(TAG, "MIDROLL ADSTARTED");
                                                hideMidrollLoading();
                                                playerInView = true;
                                                showBufferring = false;
                                                if (progressBar != null) {
                                                    progressBar.setVisibility(View.GONE);
                                                }

                                                // With a configured loading message, its overlay is
                                                // removed once the ad is actually on screen.
                                                if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getMidrollLoadingMessage().isEmpty()) {
                                                    playerView.removeView(midrollLoadingTextView);
                                                }
                                                if (getExoPlayerCallBack() != null) {
                                                    getExoPlayerCallBack().onMidRollAdStarted(adEvent.getAd());
                                                }

                                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "midroll ad request", "", 1);
                                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "midroll ad impression", "", 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case SKIPPED:
                                            try {
                                                Log.d(TAG, "MIDROLL SKIPPED");
                                                if (getExoPlayerCallBack() != null) {
                                                    getExoPlayerCallBack().onMidRollAdSkipped();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case COMPLETED:
                                            try {
                                                if (progressBar != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                                                    progressBar.setVisibility(View.GONE);
                                                    showBufferring = false;
                                                }
                                                Log.d(TAG, "Midroll Complete");
                                                if (getExoPlayerCallBack() != null) {
                                                    getExoPlayerCallBack().onMidRollAdCompleted();
                                                }
                                                // Between non-VMAP ads the loading text is shown
                                                // again while the next ad loads.
                                                if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getIsVmap())
                                                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollLoadingMessage());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case CONTENT_RESUME_REQUESTED:
                                            Log.d(TAG, "After midroll CONTENT_RESUME_REQUESTED");

                                            break;
                                        case ALL_ADS_COMPLETED:
                                            try {

                                                Log.d(TAG, "Midroll All ads completed");
                                                // playerInView has to be true; midroll STARTED sets
                                                // it, and the teardown paths clear it.
                                                if (playerInView)
                                                    playNext(player, channelName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case LOG:
                                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "midroll ad request", "", 1);
                                            Log.d(TAG, "Midroll log error msg:" + adEvent.getAdData().toString());
                                            // A LOG event also counts as one attempt and moves the
                                            // chain on.
                                            playNext(player, channelName);
                                            break;
                                        default:
                                            break;
                                    }
                                })
                                .build();
                adsLoader.setPlayer(player);
                playerView.setPlayer(player);

                // Set up the ad tag.
                mediaItemMidRollAds =
                        new MediaItem.Builder()

                                .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                                .setAdTagUri(Uri.parse(adtagUrl))
                                .build();
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "preFetchMidroll", e.getLocalizedMessage(), 1);
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Plays midroll ads one after another until the maximum number of ads is reached,
     * then resumes the live stream. With vmap the ad break is discarded instead.
     *
     * @param player
     * @param channelName
     */
    private void playNext(SimpleExoPlayer player, String channelName) {
        // Counts the ad just finished. For non-VMAP channels it plays the next ad while the count
        // is below the maximum; with a maximum of 3, counts 1 and 2 play more ads and 3 resumes
        // live. For VMAP channels it releases the loader, discards the break and attaches the
        // listener again.
        try {
            Log.d(TAG, "inside PlayNext");
            noOfAds++;
            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getIsVmap()) {
                if (noOfAds < getAllStreamParameters(channelName).getMaxMidrollAds()) {
                    playMidroll(player, channelName);
                } else {
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                    resumeContent(channelName);
                }
            } else {
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                if (imaAdsManager != null)
                    imaAdsManager.discardAdBreak();

                hideMidrollLoading();

                if (player != null) {
                    isLivePlayEventPassed = false;
                    handlePlayerEventListener(context, playerView, player, channelName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The getter is synchronized, but the setter below writes the static field without a lock.
     */
    private static synchronized VidExoPlayerCallBack getExoPlayerCallBack() {
        return vidExoPlayerCallBack;
    }

    public void setExoPlayerCallBack(VidExoPlayerCallBack palyerCallBack) {
        vidExoPlayerCallBack = palyerCallBack;
    }

    /**
     * Function to handle the Player event and pass the status to the listener callback
     *
     * @param exoPlayer
     * @param channelName
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView, SimpleExoPlayer exoPlayer, String channelName) {
        // Removes the previously attached listener and adds a new one. It reports state,
        // play/pause and ad play/pause to the callback, handles the first live play (analytics,
        // focus, controller, cast button) and starts midroll polling 15 s later. It also keeps the
        // live button colour and the spinner in step with the state, and turns player errors into
        // overlay text.
        Log.d(TAG, "inside handlePlayerEventListener");

        if (playerEventListener != null)
            exoPlayer.removeListener(playerEventListener);
        exoPlayer.addListener(playerEventListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                Log.d(TAG, "onPlayerStateChanged");

                try {
                    if (getExoPlayerCallBack() != null) {
                        try {
                            String playerPlayStatus = "";

                            switch (state) {
                                case Player.STATE_IDLE:
                                    playerPlayStatus = "STATE_IDLE";

                                    // In a midroll break an idle player means the ad flow stopped,
                                    // so the loading text and spinner are hidden.
                                    if (midrollStarted) {
                                        hideMidrollLoading();
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                            showBufferring = false;
                                        }
                                    }

                                    break;
                                case Player.STATE_BUFFERING:
                                    playerPlayStatus = "STATE_BUFFERING";

                                    // VMAP midroll breaks draw their own ad UI, so the spinner
                                    // stays hidden while buffering; any other buffering shows it.
                                    if (midrollStarted && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                            showBufferring = false;
                                        }
                                    } else {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            showBufferring = true;
                                        }
                                    }

                                    break;
                                case Player.STATE_READY:
                                    showBufferring = false;
                                    if(getAllStreamParameters(channelName)!=null&&getAllStreamParameters(channelName).getEnableSettings())
                                    {
                                        mStreamQualityIcon.setVisibility(View.VISIBLE);
                                    }
                                        playerPlayStatus = "STATE_READY";

                                    break;
                                case Player.STATE_ENDED:
                                    playerPlayStatus = "STATE_ENDED";
                                    break;
                            }

                            // The status string stays empty for a state not listed above.
                            getExoPlayerCallBack().onPlayerStateChanged(state == Player.STATE_READY, playerPlayStatus);

                            // Playing content reports play. Any other non-ad state, including
                            // buffering and idle, reports pause.
                            if (state == Player.STATE_READY && exoPlayer != null && (exoPlayer.isPlaying()) && (!exoPlayer.isPlayingAd()) && state == Player.STATE_READY) {
                                playerIsPaused = false;
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerPlay();
                                }

                            } else if (exoPlayer != null && (!exoPlayer.isPlayingAd())) {
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerPause();
                                }
                            }

                            // The same split for ads: a playing ad reports ad play, and any other
                            // state during an ad reports ad pause.
                            if (exoPlayer != null && (state == Player.STATE_READY && exoPlayer.isPlaying()) && (exoPlayer.isPlayingAd()) && state == Player.STATE_READY) {
                                playerIsPaused = false;
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerAdPlay();
                                }

                            } else if (exoPlayer != null && (exoPlayer.isPlayingAd())) {
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerAdPause();
                                }
                            }


                        } catch (Exception e) {
                            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1);
                            Log.d(TAG, "onPlayerStateChanged: " + e);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (exoPlayer != null) {

                        try {

                            // Runs once per isLivePlayEventPassed reset. The position saved here
                            // is the starting point for played-time measurement.
                            if ((!exoPlayer.isPlayingAd()) && exoPlayer.isPlaying() && (!isLivePlayEventPassed) && state == Player.STATE_READY) {

                                if (!isPlayedFirstTime) {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play", "", 1);
                                    isPlayedFirstTime = true;
                                }
                                Log.d(TAG, "LiveTV Play");
                                isLivePlayEventPassed = true;
                                playerView.setUseController(true);
                                playerPositionFirstTime = exoPlayer.getCurrentPosition();
                                AudioFocusManagerForPip(context);

                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                    showBufferring = false;
                                }

                                playerView.showController();

                                if (mExoCastIcon != null) {
                                    Log.d(TAG, "LiveTV Play mExoCastIcon");
                                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                    // The cast button only appears while cast devices are found.
                                    // The new state listener replaces the previous one so only one
                                    // is registered.
                                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        mExoCastIcon.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "LiveTV Play mExoCastIcon" + mCastContext.getCastState());
                                    }

                                    if (castStateListener != null)
                                        mCastContext.removeCastStateListener(castStateListener);
                                    mCastContext.addCastStateListener(castStateListener = castState -> {
                                        if (castState != CastState.NO_DEVICES_AVAILABLE) {
                                            if (mExoCastIcon != null)
                                                mExoCastIcon.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }

                            // Polling starts only for live content actually playing, with ads
                            // allowed, midroll tags enabled, no break running, no loop already
                            // running and no user pause.
                            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && state == Player.STATE_READY && !disablePreroll && !disableAds && !midrollStarted
                                    && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags()
                                    && !pollingStarted
                                    && !playerIsPaused) {

                                startPollingForMidroll(exoPlayer, channelName, 15000L);

                            }


                        } catch (Exception e) {
                            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1);
                            Log.e(TAG, "onPlayerStateChanged: " + e);
                        }

                    } else {
                        resumeAfterPreRollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                updateButtonVisibility();

                try {
                    if (liveButton != null) {
                        // The live button turns red at the live edge and grey when behind it.
                        if (isPlayerLive(exoPlayer)) {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_grey_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#B6B6B6"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                try {
                    Log.d(TAG, "error.type: " + error.type + " with message: " + error.getMessage());
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }

                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "error", error.getMessage(), error.type);


                    // Each error type shows the channel's player-error text with a type suffix,
                    // such as "message" plus "\n(TYPE_SOURCE)". Without configured text the empty
                    // message falls back to the defaults in showError.
                    if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                        Log.d(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPlayerErrorMessage() != null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                            showError(context, playerView, channelName, getAllStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                        } else {
                            showError(context, playerView, channelName, "");
                        }
                    } else if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                        Log.d(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                        String errorString = "";

                        Exception cause = error.getRendererException();

                        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                            // Special case for decoder initialization failures.
                            MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                                    (MediaCodecRenderer.DecoderInitializationException) cause;
                            // Decoder init failures add a key to the text:
                            // "error_querying_decoders" when the cause is a decoder query failure,
                            // "error_no_secure_decoder" when a secure decoder was needed, and
                            // "error_no_decoder" otherwise. When the exception has a message,
                            // "error_instantiating_decoder" is used.
                            if (decoderInitializationException.getMessage() == null) {
                                errorString = decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException
                                        ? "error_querying_decoders"
                                        : decoderInitializationException.secureDecoderRequired
                                        ? "error_no_secure_decoder"
                                        : "error_no_decoder";
                            } else {
                                errorString = "error_instantiating_decoder";
                            }
                        }

                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPlayerErrorMessage() != null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                            showError(context, playerView, channelName, getAllStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_RENDERER)\n" + errorString);
                        } else {
                            showError(context, playerView, channelName, "");
                        }
                    } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                        Log.d(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPlayerErrorMessage() != null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                            showError(context, playerView, channelName, getAllStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_UNEXPECTED)");
                        } else {
                            showError(context, playerView, channelName, "");
                        }
                    } else if (error.type == ExoPlaybackException.TYPE_REMOTE) {
                        Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPlayerErrorMessage() != null && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                            showError(context, playerView, channelName, getAllStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_REMOTE)");
                        } else {
                            showError(context, playerView, channelName, "");
                        }

                    } else {
                        Log.d(TAG, "Some Error with Player " + error.getMessage());
                        showError(context, playerView, channelName, "");
                    }
                    updateButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: " + isLivePlaying);
                try {
                    if (exoPlayer != null) {
                        // A switch from ad to content leaves the state at READY and is reported as
                        // a discontinuity, so the first-live-play handling is repeated here. This
                        // state listener also hides the cast button when devices disappear.
                        if ((!exoPlayer.isPlayingAd()) && exoPlayer.isPlaying() && (!isLivePlayEventPassed)) {

                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                showBufferring = false;
                            }

                            if (!isPlayedFirstTime) {
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "play", "", 1);
                                isPlayedFirstTime = true;
                            }
                            Log.d(TAG, "LiveTV Play");
                            isLivePlayEventPassed = true;
                            playerView.setUseController(true);
                            AudioFocusManagerForPip(context);

                            playerView.showController();

                            if (mExoCastIcon != null) {
                                CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE)
                                    mExoCastIcon.setVisibility(View.VISIBLE);

                                if (castStateListener != null)
                                    mCastContext.removeCastStateListener(castStateListener);
                                mCastContext.addCastStateListener(castStateListener = castState -> {
                                    if (castState != CastState.NO_DEVICES_AVAILABLE) {
                                        if (mExoCastIcon != null)
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mExoCastIcon != null)
                                            mExoCastIcon.setVisibility(View.GONE);
                                    }

                                });
                            }


                        }
                    } else {
                        resumeAfterPreRollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCues(List<Cue> cues) {
            }

            @Override
            public void onMetadata(Metadata metadata) {
            }
        });
    }

    /**
     * Call on error occurs related to Server api or player
     *
     * @param e
     */
    private void setErrorCallBack(Exception e) {
        // Without a callback the exception is only printed.
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(e);
        } else {
            e.printStackTrace();
        }
    }

    /**
     * Only acts for video mode with a known channel; otherwise it hides the cast button and
     * returns. It loads the live token URL on the receiver as HLS at the local position, swaps in
     * the cast play/pause buttons, shows a "Playing on <device>" label, stops local playback and
     * hides the controls that do not apply while casting.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (!isVideoPlaying || getAllStreamParameters(channelName) == null)
                if (mExoCastIcon != null)
                    mExoCastIcon.setVisibility(View.GONE);


            if (!isVideoPlaying || getAllStreamParameters(channelName) == null)
                return;

            playerView.setUseController(true);
            playerView.showController();
            // A one-element array lets the click lambda set a flag that this method reads later.
            final boolean[] castClicked = {false};

            if (null != mExoCastIcon) {
                mExoCastIcon.setOnClickListener(view -> {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "cast clicked", "", 1);
                    castClicked[0] = true;
                });

                CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE)
                    mExoCastIcon.setVisibility(View.VISIBLE);

                if (castStateListener != null)
                    mCastContext.removeCastStateListener(castStateListener);
                mCastContext.addCastStateListener(castStateListener = state -> {
                    if (state != CastState.NO_DEVICES_AVAILABLE) {
                        if (mExoCastIcon != null)
                            mExoCastIcon.setVisibility(View.VISIBLE);
                    }
                });

            }

            // Chromecast Code
            CastMediaItem castMediaItem =
                    new CastMediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                            .setTitle(getAllStreamParameters(channelName).getChromecastTitle())
                            .setMimeType(MIME_TYPE_HLS)
                            .build();

            MediaQueueItem[] mediaQueueItems = {new MediaQueueItem.Builder(mediaItemConverter.toMediaQueueItem(castMediaItem)).build()};


            // Read before resetOnCasting releases the local player; 0 when there is no local
            // player.
            long playerCurrentPosition = (player != null ? player.getCurrentPosition() : 0);

            castPlayer.loadItems(mediaQueueItems, /* startIndex= */ 0, playerCurrentPosition, /* repeatMode= */ Player.REPEAT_MODE_OFF);

            mPlayPauseLayout.setVisibility(View.GONE);
            exoPauseCast.setVisibility(View.VISIBLE);
            exoPlayCast.setVisibility(View.GONE);

            // The cast play and pause buttons switch each other's visibility and drive the cast
            // player's playWhenReady.
            exoPlayCast.setOnClickListener(view -> {
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);
                castPlayer.setPlayWhenReady(true);
            });

            exoPauseCast.setOnClickListener(view -> {
                exoPauseCast.setVisibility(View.GONE);
                exoPlayCast.setVisibility(View.VISIBLE);
                castPlayer.setPlayWhenReady(false);
            });

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                showBufferring = false;
            }

            dynamicCastingTextView = new TextView(context);
            LinearLayout.LayoutParams param = new
                    LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    72);

            dynamicCastingTextView.setLayoutParams(param);
            dynamicCastingTextView.setPadding(4, 4, 4, 4);
            dynamicCastingTextView.setBackgroundColor(Color.BLACK);
            dynamicCastingTextView.setTextColor(Color.WHITE);
            dynamicCastingTextView.setGravity(Gravity.CENTER);

            CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
            dynamicCastingTextView.setText("Playing on " + castSession.getCastDevice().getFriendlyName());

            hideMidrollLoading();
            resetOnCasting();
            playerView.addView(dynamicCastingTextView);

            if (playerView.isControllerVisible()) {
                playerView.showController();
            }

            dynamicCastingTextView.setOnClickListener(v -> {
                playerView.showController();
            });

            mFullScreenButton.setVisibility(View.GONE);
            mAudioPlayerIcon.setVisibility(View.GONE);
            mStreamQualityIcon.setVisibility(View.GONE);


            if (getExoPlayerCallBack() != null) {
                getExoPlayerCallBack().onCastingStarted();
            }
            if (castClicked[0]) {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "cast play", "", 1);
                castClicked[0] = false;
                isCastPlayed = true;
            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * After release (context null) it only releases the cast player. Otherwise it restores the
     * local controls and spinner, clears initCalled and reloads the channel locally without a
     * preroll, through the token API or directly. It pauses again if the user had paused, and
     * hides the casting label.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null) {
                if (isCastPlayed) {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "cast play end", "", 1);
                    isCastPlayed = false;
                }

                mPlayPauseLayout.setVisibility(View.VISIBLE);
                mFullScreenButton.setVisibility(View.VISIBLE);
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer())
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);

                if (getAllStreamParameters(channelName) != null && (getAllStreamParameters(channelName).getEnableSettings()))
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                else
                    mStreamQualityIcon.setVisibility(View.GONE);

                showBufferring = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                initCalled = false;
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                } else {
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(context, playerView, channelName, false);
                }
                if (playerIsPaused) {
                    pausePlayer();
                }
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingEnded();
                }

                if (dynamicCastingTextView != null)
                    dynamicCastingTextView.setVisibility(View.GONE);
            } else
                releaseCastingPlayer();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes the live stream after midroll ads.
     *
     * @param channelName
     */
    private void resumeContent(String channelName) {
        // Reloads the plain live stream after ads. When no player exists it builds one with a
        // fresh track selector and the same lazy ads-loader provider. Controller use, the
        // played-time baseline and the live flags are reset, and the listener is attached again so
        // the first-play handling runs once more. Does nothing when the channel is unknown, the
        // context is gone or the player was released.
        try {
            if (getAllStreamParameters(channelName) != null && context != null && !EvvolinConstants.isPlayerReleased) {
                prerollStarted = false;

                if (player == null) {
                    resetTrackSelector();
                    resetDataSourceFactory();

                    DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                            .setAdsLoaderProvider(adTagUri -> adsLoader)
                            .setAdViewProvider(playerView);

                    if (player != null) {
                        player.release();
                        player = null;
                    }

                    player = new SimpleExoPlayer.Builder(context)
                            .setMediaSourceFactory(defaultMediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
                    playerView.setPlayer(player);

                }

                Log.d(TAG, "inside resumeContent");

                MediaItem mediaItemLiveLink = new MediaItem.Builder().
                        setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl())).
                        build();
                try {
                    player.setMediaItem(mediaItemLiveLink);

                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                playerView.setPlayer(player);
                playerView.setControllerAutoShow(true);
                playerDuration = 0;
                playerView.setUseController(true);
                playerView.showController();
                player.setPlayWhenReady(true);
                isLivePlaying = true;
                isLivePlayEventPassed = false;

                    handlePlayerEventListener(context, playerView, player, channelName);


                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }

                if (playerIsPaused) {
                    pausePlayer();
                }
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like resumeContent but used after a preroll failure, a token refresh with the resume flag,
     * or a retry from the error overlay. It shows the spinner at once and also starts midroll
     * polling itself when tags are enabled and the user has not paused.
     */
    private void resumeAfterPreRollFail(Context context, String channelName) {

        Log.d(TAG, "inside resumeAfterPreRollFail");
        try {
            if (progressBar != null) {
                Log.d(TAG, "inside resumeAfterPreRollFail progressBar");
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }


            if (getAllStreamParameters(channelName) != null && context != null && !EvvolinConstants.isPlayerReleased) {
                prerollStarted = false;
                if (player == null) {
                    resetTrackSelector();
                    resetDataSourceFactory();

                    DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                            .setAdsLoaderProvider(adTagUri -> adsLoader)
                            .setAdViewProvider(playerView);

                    if (player != null) {
                        player.release();
                    }
                    player = new SimpleExoPlayer.Builder((context))
                            .setMediaSourceFactory(defaultMediaSourceFactory).setTrackSelector(trackSelector)
                            .build();

                    resetDataSourceFactory();
                    playerView.setPlayer(player);

                }

                MediaItem mediaItemLiveLink = new MediaItem.Builder().
                        setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl())).
                        build();

                try {
                    player.setMediaItem(mediaItemLiveLink);

                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                player.setPlayWhenReady(true);
                playerDuration = 0;

                if (!getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                    startPollingForMidroll(player, channelName, 15000L);
                }

                isLivePlaying = true;

                isLivePlayEventPassed = false;
                handlePlayerEventListener(context, playerView, player, channelName);

                if (playerIsPaused) {
                    pausePlayer();
                }
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the data source factory
     */
    private void resetDataSourceFactory() {
        // Keeps an existing factory and only builds one when none exists and a context is
        // available.
        try {
            if (this.context != null && dataSourceFactory == null)
                dataSourceFactory = new DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(context, "Evvolin Library " + context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the track selector
     */
    private void resetTrackSelector() {
        // Builds a new selector with default parameters. The new player, the quality dialog and
        // the quality button state all read this field.
        try {
            if (context != null) {
                builder = new DefaultTrackSelector.ParametersBuilder(context);
                trackSelectorParameters = builder.build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the MediaSourceFactory
     */
    private void resetMediaSourceFactory() {
        try {
            mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player and reloads the live stream
     *
     * @param context
     */
    private void resumeLiveAfterLoading(Context context) {
        // Releases the local player and loads the live stream again without a preroll, through the
        // token API (with the resume flag) or directly. WebView channels are only released.
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }
            hideMidrollLoading();

            if (playerView != null)
                playerView.setShutterBackgroundColor(0);

            releaseInternally();
            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, true);
                } else
                    resumeAfterPreRollFail(context, channelName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start a new TV channel
     *
     * @param channelName
     */
    public void startWithNewChannel(String channelName) {
        // Switches channels in place, storing the new name first so every later config lookup uses
        // it. With no local player and nothing casting, it either restarts the audio manager or
        // rebuilds the WebView. Otherwise it ends the cast session and reloads the new channel
        // with preroll allowed, or switches to a WebView. With no player, no audio manager and a
        // non-WebView channel, only the overlays are reset.
        try {
            Log.d(TAG, "startWithNewChannel " + playerView);
            if (context != null && playerView != null) {
                this.channelName = channelName;

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                hideMidrollLoading();

                if (dynamicCastingTextView != null)
                    dynamicCastingTextView.setVisibility(View.GONE);

                if (dynamicTextView != null)
                    dynamicTextView.setVisibility(View.GONE);


                // A cast player with playWhenReady set is treated as casting in progress, so it
                // takes the rebuild branch as a local player would.
                if (player == null && (castPlayer == null || !castPlayer.getPlayWhenReady())) {
                    if (audioPlayerManager != null) {
                        releaseInternally();
                        audioPlayerManager = new EvvolinAudioPlayerManager(context, playerView, channelName, false);
                    } else {
                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                            if (webView != null)
                                webView.destroy();

                            setupWebView(this.playerView, this.context);
                        }
                    }
                } else {
                    Log.d(TAG, "startWithNewChannel player != null");
                    if (mCastContext != null)
                        mCastContext.getSessionManager().endCurrentSession(true);

                    resetOnCasting();
                    if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                        if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                            getLiveTvUrlUsingToken(context, playerView, channelName, true, false);
                        } else {
                            getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                            init(context, playerView, channelName, true);
                        }
                    } else {
                        releaseInternally();

                        if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                            if (webView != null)
                                webView.destroy();
                            setupWebView(this.playerView, this.context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * title: init
     * parameters: context,playerView,channelName,isRetunrWithPreroll
     * description: This method is used for init the player setup.
     */
    private void init(Context context, PlayerView playerView, String channelName, boolean isRetunrWithPreroll) {

        // Builds and starts the local player. The guard uses initCalled, and the release and
        // reload paths clear it. The media source factory asks for the ads loader lazily, the
        // preroll loader is created before prepare, and a media session is attached. It also
        // installs the controller bindings and a 3-second upkeep loop.
        try {
            if (getAllStreamParameters(channelName) != null) {
                this.channelName = channelName;



                // Asks for audio focus even when the guard below returns; this may pause playback
                // if a call is active.
                AudioFocusManagerForPip(context);

                if (initCalled) {
                    Log.d(TAG + "PD", "returning from initCalled since initCalled is " + initCalled);
                    return;
                } else
                    playerDuration = 0;

                initCalled = true;
                isPlayedFirstTime = false;
                Log.d(TAG + "PD", "inside init");
                playerInView = true;

                // Returns with initCalled already set when the config is not read yet.
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    Log.d(TAG + "PD", "returning from init since player is not ready.");
                    return;
                }

                builder = new DefaultTrackSelector.ParametersBuilder(context);
                trackSelectorParameters = builder.build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);
                // The provider lambda reads the adsLoader field each time an ad tag is resolved,
                // so the loader from prerollAdsListener and later from preFetchMidroll is the one
                // used.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(
                                adTagUri -> adsLoader)
                        .setAdViewProvider(playerView);

                // Whether extension decoders are preferred comes from the activity intent extra,
                // false when absent.
                RenderersFactory renderersFactory =
                        com.evvolin.livemidroll.Util.buildRenderersFactory(context,
                                ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false));
                if (player != null) {
                    player.release();
                }

                player = new SimpleExoPlayer.Builder(context, renderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector)
                        .build();
                playerView.setPlayer(player);

                prerollAdsListener(player, context, channelName);
                adsLoader.setPlayer(player);

                // && binds before ||, so the plain item is used when the preroll tag is empty,
                // after an audio-to-video switch, on reloads that pass false, or when ads or the
                // preroll are disabled.
                if (getAllStreamParameters(channelName) != null
                        && getAllStreamParameters(channelName).getPrerollAdtag().isEmpty()
                        || fromAudioToVideo || !isRetunrWithPreroll || disableAds || disablePreroll) {
                    mediaItem = new MediaItem.Builder().
                            setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl())).
                            build();
                } else {
                    mediaItem =
                            new MediaItem.Builder().setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                                    .setAdTagUri(Uri.parse(getAllStreamParameters(channelName).getPrerollAdtag()))
                                    .build();
                }
                player.setMediaItem(mediaItem);
                player.prepare();
                player.setPlayWhenReady(true);
                player.addListener(this);

                if (playerIsPaused) {
                    pausePlayer();
                }

                isLivePlayEventPassed = false;
                isLivePlaying = true;
                // The session connector lets system media controls drive the new player.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(player);
                mediaSession.setActive(true);

                handlePlayerEventListener(context, playerView, player, channelName);
                Log.d(TAG, "playerView: " + this.playerView);
                initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), player);
                initFullScreenDialog(context);

                // Removing pending callbacks first keeps a single upkeep loop. Every 3 s it hides
                // a stale spinner when live playback is running online, asks for focus again,
                // shows or hides the audio image, and reschedules itself while a player or an
                // audio manager exists.
                audioPostHandler.removeCallbacksAndMessages(null);
                audioPostHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                if (player != null && player.getPlayWhenReady() && isLivePlaying && isInternetAvailable) {
                                    if (!showBufferring) {
                                        progressBar.setVisibility(View.GONE);
                                        showBufferring = false;
                                    }
                                }
                            }
                            // Re-request audio focus while the player is playing
                            if (player != null && player.getPlayWhenReady()) {
                                if (audioManager != null) {
                                    AudioFocusManagerForPip(context);
                                }
                            }


                            if (audioPlayerManager != null) {
                                if (audioPlayerManager.isAudioPlaying())
                                    showGif(context, true);
                                else
                                    showGif(context, false);
                            }

                            if (player != null || audioPlayerManager != null)
                                audioPostHandler.postDelayed(this, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 3000);

            }
        } catch (Exception e) {
            Log.e(TAG, "exception from init with message: " + e.getMessage());
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "init", e.getLocalizedMessage(), 1);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * enables the stream quality button when track selection is available
     */
    private void updateButtonVisibility() {
        // The quality button is enabled only when a player exists and the track selector has
        // tracks the dialog can show.
        try {
            if (mStreamQualityIcon != null)
                mStreamQualityIcon.setEnabled(player != null && TrackSelectionDialog.willHaveContent(trackSelector));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set the video quality selector for player
     */
    private void setVideoQualitySelector() {
        // The flag blocks a second dialog until the dismiss callback clears it. The context must
        // be a FragmentActivity for the fragment manager.
        Log.d(TAG, "inside setVideoQualitySelector");
        try {
            if (isShowingTrackSelectionDialog || !TrackSelectionDialog.willHaveContent(trackSelector)) {
                return;
            }
            isShowingTrackSelectionDialog = true;

            TrackSelectionDialog trackSelectionDialog =
                    TrackSelectionDialog.createForTrackSelector(
                            trackSelector,
                            /* onDismissListener= */ dismissedDialog -> isShowingTrackSelectionDialog = false);
            trackSelectionDialog.show(((FragmentActivity) context).getSupportFragmentManager(),/* tag= */ null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Supports HTML5 fullscreen video in the WebView. onShowCustomView adds the page's video view
     * to the decor view, saves the UI flags and orientation, goes immersive and enters fullscreen.
     * onHideCustomView reverses each of these steps.
     */
    private class ChromeClient extends WebChromeClient
    {

        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;


        ChromeClient() {}

        /**
         * Without a custom view there is no poster; with one, a bitmap is decoded from the app
         * resources by the fixed resource id below.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(PlayerManager.this.context.getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Calling onCustomViewHidden lets the WebView leave its own fullscreen state. The WebView
         * height then returns to 32% of the device height.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout)((Activity) PlayerManager.this.context).getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ((Activity) PlayerManager.this.context).getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ((Activity) PlayerManager.this.context).setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            showSystemUI();
            PlayerManager.this.closeFullScreenMode(PlayerManager.this.context, PlayerManager.this.playerView, PlayerManager.this.playerView.getOverlayFrameLayout());
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
            webViewInLandscape = false;
        }

        /**
         * A second request while a custom view is showing closes the current one instead of
         * stacking another.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = ((Activity) PlayerManager.this.context).getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = ((Activity) PlayerManager.this.context).getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout)((Activity) PlayerManager.this.context).getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            hideSystemUI();
            PlayerManager.this.openFullscreenDialog(PlayerManager.this.context, PlayerManager.this.playerView.getOverlayFrameLayout());
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
            webViewInLandscape = true;

        }

        void hideSystemUI() {
            ((Activity) PlayerManager.this.context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        private void showSystemUI() {
            ((Activity) PlayerManager.this.context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((Activity) PlayerManager.this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Web mode in place of ExoPlayer. It starts analytics and the ads SDK, loads the optional back
     * interstitial, adds a WebView inside the player view and loads the channel's page with
     * JavaScript enabled. The spinner stays up until the page finishes. isInWebView then blocks
     * closeFullScreenMode.
     */
    private void setupWebView(PlayerView playerView, Context context) {
        try {
            if (getAllStreamParameters(channelName) != null) {
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);

                MobileAds.initialize(context);

                if (getAllStreamParameters(channelName).getLivetvInterstitialBack() && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });

                }

                Log.d(TAG, "inside setupWebView " + channelName);

                if (context != null)
                    webView = showWebView(playerView, context);

                webView.loadUrl(getAllStreamParameters(channelName).getWebViewUrl());
                showLoading(playerView, context);

                webView.setWebViewClient(new myWebClient(playerView, context));
                webView.setWebChromeClient(new ChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAppCacheEnabled(true);
                isInWebView = true;
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "setupWebView", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }

    }

    /**
     * Both branches behave the same whatever isFullscreen says: landscape enters fullscreen with a
     * full-height WebView, and portrait leaves it with the WebView at 32%.
     */
    public void setInLandscape(boolean isLandscape, boolean isFullscreen) {
        try {
            if (playerView != null && context != null) {
                if (isFullscreen) {
                    if (isLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                } else {
                    if (isLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Mode 0 gives 32% of the device height, mode 1 gives 86%, and any other mode the full height;
     * on a 2000 px device that is 640, 1720 or 2000.
     */
    private void setWViewHeight(int mode) {
        try{
        if(webViewParams!=null) {
            if (mode == 0) {
                webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
            } else if (mode == 1) {
                webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
            } else {
                webViewParams.height = getDeviceHeight((Activity) context);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class myWebClient extends WebViewClient
    {

        PlayerView playerView;
        Context context;

        private myWebClient(PlayerView playerView, Context context)
        {
            this.context = context;
            this.playerView = playerView;
        }

        /**
         * Any navigation hides the spinner. http and https links with a path open in an external
         * app through ACTION_VIEW, and other URLs load in this WebView. Returning true means the
         * WebView never loads the request itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request)
        {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }

                if (request.getUrl().getPath() != null && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    view.getContext().startActivity(intent);
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
            } catch (Exception e) {e.printStackTrace();}
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The spinner shown by setupWebView is hidden when the page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                showBufferring = false;
            }

            Log.d(TAG, "inside onPageFinished");
        }
    }


    /**
     * The WebView sits centred in a RelativeLayout added to the player view, wrap-content wide and
     * 32% of the device height tall. It starts in the portrait state.
     */
    private WebView showWebView(PlayerView playerView, Context context)
    {
        Log.d(TAG, "inside showWebView");
        RelativeLayout relativeLayout = new RelativeLayout(context);
        WebView webView=new WebView(context);
        webView.setVisibility(View.VISIBLE);

        webViewInLandscape = false;

        webViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(getDeviceHeight((Activity) this.context)*0.32));
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(webView,webViewParams);
        playerView.addView(relativeLayout);

        return webView;
    }
    private void hideSystemUI() {
        ((Activity) this.context).getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // Set the content to appear under the system bars.
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Bars reappear only temporarily on swipe.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Gets the AudioManager from the application context. During a call, a communication session
     * or ringing it pauses playback at once. It then asks for transient exclusive focus on the
     * music stream with one listener that is built once and reused, so abandonAudioFocus can refer
     * to the same object.
     */
    private void AudioFocusManagerForPip(@NonNull Context context) {
        if (context != null) {
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if(audioManager!=null)
                {
                    int mode=0;
                    mode=audioManager.getMode();
                    try
                    {
                        if(AudioManager.MODE_IN_CALL==mode)
                        {
                            pausePlayer();
                        }
                        else if(AudioManager.MODE_IN_COMMUNICATION==mode)
                        {
                            pausePlayer();
                        }
                        else if(AudioManager.MODE_RINGTONE==mode)
                        {
                            pausePlayer();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (audioRequestFocus == null)
                        audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange)
                        {
                            try
                            {
                                switch (focusChange)
                                {
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        //complete loss of focus
                                        if (audioManager != null) {
                                            // On a permanent loss, focus is given up and playback
                                            // paused; resumePlayer asks for it again.
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        audioRequestFocus = this;
                                        if (player != null) {
                                            pausePlayer();
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        //temporary loss of focus, expect return soon
                                        audioRequestFocus = this;
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        //temporary loss, pause the player
                                        audioRequestFocus = this;
                                        if (player != null) {
                                            pausePlayer();
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        //return to full service, resume any operations paused or ceased
                                        if (player != null && audioManager != null) {
                                            // Regaining focus resumes only if both the player and
                                            // the AudioManager still exist.
                                            resumePlayer();
                                        }
                                        audioRequestFocus = this;
                                        break;
                                    default:
                                        audioRequestFocus = this;
                                        break;
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    };
                    audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                }
            } catch (Exception e) {
                EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1);
                e.printStackTrace();
            }
        }
    }

    private void preRollInterstitialAdsListener(Context appContext, String channelName){
    }

    /*
     * method is used to disable midroll ads when slow network
     * */

    private void stopAdsWhenSlowNetwork(String channelName) {
        // Uses the network type reported by EvvolinStatusInit, ignoring case. 2G turns off the
        // preroll for this instance and midroll tags in the shared channel config; 3G turns off
        // only midroll tags. Since the config object is shared, the midroll setting stays in place
        // for that channel.
        try {
            String networkType = EvvolinStatusInit.getNetworkType();
            Log.d(TAG, "networkType: " + networkType);
            if (getAllStreamParameters(channelName) != null) {
                if (networkType.equalsIgnoreCase("2G")) {
                    disablePreroll = true;
                    getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
                } else if (networkType.equalsIgnoreCase("3G")) {
                    getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
