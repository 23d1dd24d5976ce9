/*
 * Plays a playlist of on-demand videos inside a host PlayerView, with preroll ads, an interstitial
 * on exit, casting, fullscreen toggling, audio-focus handling and reconnect-on-network recovery.
 * The constructor stores the list and waits for the per-channel config, then initializeExoPlayer
 * builds a player for the item at videoPosition and wires ads, media session, cast routing and
 * controller buttons. Player state callbacks move through the list with playNextVideo, or show a
 * replay or error overlay when the list is exhausted. Starting a cast session hands the whole list
 * to the CastPlayer and tears the local player down, and ending one rebuilds it at the cast's item
 * and position. The ExoPlayer and CastPlayer live in static fields, so a new manager releases
 * whatever an earlier one left running, and release() nulls the context, after which most public
 * calls do nothing.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory.AdsLoaderProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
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
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VodExoPlayerCallBack;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.UpdateServices;

import java.util.ArrayList;

/**
 * Receives Player.EventListener callbacks from both the local ExoPlayer and the CastPlayer, since
 * initializeExoPlayer registers this object on each, and implements the two cast session callbacks
 * that switch playback between them.
 */
public class VODPlayerManager implements Player.EventListener, SessionAvailabilityListener {

    private static final String TAG = "VODPlayerManagerPD--";
    /**
     * Static, so one player is shared by every instance; initializeExoPlayer releases any existing
     * one before building its own, and many methods treat null here as "nothing to control".
     */
    private static SimpleExoPlayer exoPlayer;
    private Context context;
    private ImageView thumbnailImageView;
    private PlayerView playerView;
    private MediaSourceFactory mediaSourceFactory;
    private MediaItem mediaItem;
    private ProgressBar progressBar;
    private DataSource.Factory dataSourceFactory;
    /**
     * Set true after init when the player is told to play, and false on pause-state callbacks and
     * on release.
     */
    private boolean isPlaying;
    private ArrayList<VODModel> listOfVOD;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Guard that lets initializeExoPlayer run once; resetOnCasting, changeWithNewVOD, the
     * error-view click and onCastSessionUnavailable clear it so that a rebuild can happen.
     */
    private boolean isAlreadyInitialized;
    /**
     * Index into listOfVOD of the item now playing; playNextVideo bumps it, the replay click
     * lowers it first, and onCastSessionUnavailable copies it from the cast queue's window index.
     */
    private int videoPosition = 0;
    /**
     * Cached list size; the test sizeOfList - 1 > videoPosition means another item follows, e.g.
     * size 3 at index 1 gives 2 > 1 (advance) and at index 2 gives 2 > 2 (stop).
     */
    private int sizeOfList = 0;
    private ImageView replayImageView;
    /**
     * Resume point in milliseconds, saved on network loss and before casting, taken from the cast
     * player when casting ends, and used by initializeExoPlayer's seek when above zero.
     */
    private long currPos = 0;
    private CastContext mCastContext;
    private CastStateListener castStateListener;
    /**
     * Starts true; only a change from false to true in the network monitor triggers a rebuild, and
     * showError uses it to pick the network or the player message.
     */
    private boolean isInternetAvailable = true;
    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;
    private ImageView mStreamQualityIcon;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    /**
     * Chooses what the fullscreen button does next: false opens fullscreen, true closes it.
     */
    private Boolean mExoPlayerFullscreen = false;
    private boolean isInPIPMode;
    private VodExoPlayerCallBack vodExoPlayerCallBack;
    private String channelName;
    private ImageView exoPlayCast;
    private ImageView exoPauseCast;
    /**
     * Remembers an explicit pause so a rebuild after reconnect or cast end stays paused instead of
     * auto-playing.
     */
    private boolean playerIsPaused = false;
    private boolean playInterstitial;
    private AudioManager audioManager;
    private ImaAdsLoader adsLoader;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    private TextView errorTextView;
    private TextView dynamicCastingTextView;
    /**
     * These two flags make the cast callbacks alternate: each handler runs only when the other one
     * ran last, so repeated notifications of the same state are ignored.
     */
    private boolean onCastSessionAvailableCalled = false;
    private boolean onCastSessionUnAvailableCalled = false;
    private MediaSessionCompat mediaSession;
    private DefaultMediaItemConverter mediaItemConverter;
    private MediaRouter mediaRouter;
    /**
     * Static route chosen in the media router that supports remote playback, kept by
     * mediaRouterCallback.
     */
    private static MediaRouter.RouteInfo mRoute;
    private MediaRouteButton mExoCastIcon;
    private MediaRouteSelector mSelector;
    private CastSession mCastSession;
    private boolean isShowingTrackSelectionDialog;
    private TextView exo_duration;
    private DefaultTimeBar exo_progress;
    private TextView exo_position;
    private LinearLayout mPlayPauseLayout;
    private RelativeLayout mAdViewLandscape = null;
    /**
     * Public and static; initializeExoPlayer replaces it on every build and release() clears it.
     */
    public static CastPlayer vodCastPlayer;
    private RemotePlaybackClient remotePlaybackClient;
    private long playerDuration;
    /**
     * Filled asynchronously by the interstitial load in initializeExoPlayer and shown from
     * release() once enough of the video was watched; null when loading failed or was not
     * requested.
     */
    private InterstitialAd mInterstitialAdBackPress;
    /**
     * Drives the repeating audio-focus check; its queue is cleared before each new post so
     * repeated inits do not stack several loops.
     */
    private final Handler audioPostHandler = new Handler();
    /**
     * MIME types given to cast queue items: HLS URLs get the HLS type, all others are sent as MP4.
     */
    private static final String MIME_TYPE_MP4 = "video/mp4";
    private static final String MIME_TYPE_HLS = "application/x-mpegURL";

    /**
     * @param context   : Enter Your Activity Context reference
     * @param playerView: Enter Your xml playerview reference
     */
    public VODPlayerManager(Context context, String channelName, PlayerView playerView, ArrayList<VODModel> listOfVOD) {
        // Does nothing when either context or playerView is null, leaving the manager with no
        // player and no network monitoring.
        if (context != null && playerView != null) {
            try {
                if (this.listOfVOD != null && !this.listOfVOD.isEmpty()) {
                    this.listOfVOD.clear();
                }
                this.context = context;
                this.playerView = playerView;
                this.listOfVOD = listOfVOD;
                this.channelName = channelName;
                isAlreadyInitialized = false;
                // Marks the shared player state as live again for code elsewhere that reads this
                // global flag.
                EvvolinConstants.isPlayerReleased = false;
                playerDuration = 0;
                playInterstitial = false;

                // Releases the cast player held by PlayerManager before this manager creates its
                // own CastPlayer.
                if (PlayerManager.castPlayer != null) {
                    PlayerManager.castPlayer.release();
                }
                isInPIPMode = false;
                // A null list throws here and lands in the outer catch, so neither the player nor
                // the network monitor is set up.
                sizeOfList = this.listOfVOD.size();
                try {
                    // The service start is wrapped on its own so that a failure to start it does
                    // not stop player setup.
                    context.startService(new Intent(context, UpdateServices.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the channel config has not been read yet, the build waits for the load
                // listener; otherwise it happens now. Both paths need an entry for channelName in
                // the channel map, or nothing is built.
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    EvvolinStatusInit.readConfig(context, this.channelName);
                    EvvolinStatusInit.setEvvolinLoadListener(() -> {
                        Log.d(TAG, "call initializeExoPlayer");
                        if (getStreamParameters(this.channelName) != null) {
                            initializeExoPlayer(true);
                        }
                    });
                } else {
                    Log.d(TAG, "call initPlayerManager from else.");
                    if (getStreamParameters(this.channelName) != null) {
                        initializeExoPlayer(true);
                    }
                }
                // Registered after the first build attempt, so a later reconnect can rebuild the
                // player if the device was offline at start.
                autoPlayOnInternetConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts to connectivity changes: on connect it hides the error view and, only when the
     * previous state was offline, rebuilds the player without a preroll; on loss it saves the
     * position, tears the player down and shows the error view.
     */
    private void autoPlayOnInternetConnection() {
        EvvolinNetworkManager.from(context).monitor((networkType, isConnected, isMetered) -> {
            try {
                Log.d(TAG, "call autoPlayOnInternetConnection.");
                if (context != null && playerView != null) {
                    if (isConnected) {
                        if (errorTextView != null) {
                            errorTextView.setVisibility(View.GONE);
                        }
                        // Rebuilding only on an offline-to-online change keeps ordinary
                        // connectivity notifications from restarting playback.
                        if (!isInternetAvailable) {
                            isInternetAvailable = true;
                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                EvvolinStatusInit.readConfig(context, channelName);
                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                    Log.d(TAG, "call initPlayerManager after setEvvolinLoadListener.");
                                    removeExtraView();
                                    // Passes false so coming back online resumes the video instead
                                    // of playing the preroll ad again.
                                    initializeExoPlayer(false);
                                });
                            } else {
                                Log.d(TAG, "call initPlayerManager from else.");
                                try {
                                    removeExtraView();
                                    initializeExoPlayer(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        isInternetAvailable = false;
                        if (exoPlayer != null) {
                            // Position is read before resetOnCasting releases the player, so the
                            // rebuild after reconnect can seek back to it.
                            currPos = exoPlayer.getCurrentPosition();
                        }
                        // resetOnCasting also clears isAlreadyInitialized, which lets the later
                        // initializeExoPlayer call pass its guard.
                        resetOnCasting();
                        if (errorTextView != null) {
                            errorTextView.setVisibility(View.VISIBLE);
                        } else {
                            // When no error view exists yet one is created; an empty message makes
                            // showError choose the network text because isInternetAvailable is now
                            // false.
                            showError(context, playerView, "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the local playback stack for listOfVOD[videoPosition]: cast player and routing,
     * interstitial preload, thumbnail, data source, track selector, ExoPlayer with an IMA ads
     * loader, media session, controller buttons and the repeating audio-focus task. Runs only once
     * until isAlreadyInitialized is cleared, and needs channel config for channelName.
     */
    private void initializeExoPlayer(boolean playPrerollAd) {
        try {
            if (getStreamParameters(channelName) != null) {
                if (context != null && playerView != null) {
                    // The flag is set before any work, so an exception later in this method still
                    // leaves the guard closed until some caller resets it.
                    if (isAlreadyInitialized) {
                        return;
                    } else {
                        isAlreadyInitialized = true;
                    }
                    try {
                        // Pulls a position greater than the list size back to the last index, e.g.
                        // size 3 and position 5 become 2.
                        if (videoPosition > listOfVOD.size()) {
                            videoPosition = listOfVOD.size() - 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLoading();
                    mCastContext = CastContext.getSharedInstance(context);
                    if (vodCastPlayer != null) {
                        vodCastPlayer.release();
                    }
                    // A fresh CastPlayer replaces the static one each build, and this object
                    // listens to it as well as to the local player.
                    vodCastPlayer = new CastPlayer(mCastContext);
                    vodCastPlayer.addListener(this);
                    mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                    mediaRouter = MediaRouter.getInstance(context);
                    // The selector limits discovery and the cast button to routes that support
                    // remote playback.
                    mSelector = new MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();


                    EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
                    mediaItemConverter = new DefaultMediaItemConverter();
                    Log.d(TAG, "initializeExoPlayer");
                    MobileAds.initialize(context);

                    if (getStreamParameters(channelName) != null) {
                        // The exit interstitial is loaded only when the channel enables it and
                        // gives a non-empty ad unit id; the ad arrives later through the callback.
                        if (getStreamParameters(channelName).getVodInterstitialBack() && (getStreamParameters(channelName).getVodInterstitialIdAdmob() != null && !getStreamParameters(channelName).getVodInterstitialIdAdmob().isEmpty())) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(context, getStreamParameters(channelName).getVodInterstitialIdAdmob(), adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAdBackPress = interstitialAd;
                                    Log.i(TAG, "onAdLoaded");
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.i(TAG, loadAdError.getMessage());
                                    mInterstitialAdBackPress = null;
                                }
                            });
                        }
                    }

                    // Puts the thumbnail and a spinner over the player until playback is ready or
                    // an ad starts.
                    showThumbnail(listOfVOD.get(videoPosition).getThumnailUrl());

                    // Builds the HTTP user agent from a fixed label plus the app's package name.
                    dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Evvolin VOD Library" + " " + context.getPackageName()));

                    //track selector
                    trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
                    trackSelector = new DefaultTrackSelector(context);
                    trackSelector.setParameters(trackSelectorParameters);
                    boolean preferExtensionDecoders = false;
                    // Casts the context to Activity, so this manager needs an Activity context;
                    // the extra lets the launching intent opt into extension decoders.
                    preferExtensionDecoders = ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
                    RenderersFactory renderersFactory = com.evvolin.livemidroll.Util.buildRenderersFactory(context, preferExtensionDecoders);
                    // The provider returns the adsLoader field when the player asks for it, so it
                    // always hands out the loader that prerollAdsListener built most recently.
                    MediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(new AdsLoaderProvider() {
                        @Nullable
                        @Override
                        public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
                            return adsLoader;
                        }
                    }).setAdViewProvider(playerView);

                    // The old player is released before the new ads loader is built, because
                    // releaseInternally also releases adsLoader and would otherwise free the new
                    // one.
                    if (exoPlayer != null) {
                        releaseInternally();
                    }

                    exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build();
                    playerView.setPlayer(exoPlayer);

                    // Creates a new IMA loader and attaches it to the new player before the media
                    // item is prepared, so a preroll can be requested for it.
                    prerollAdsListener(exoPlayer, context, channelName);

                    //Preroll Ad
                    adsLoader.setPlayer(exoPlayer);
                    // The ad tag is attached only when a preroll is wanted and the channel config
                    // has a non-empty preroll tag; otherwise the item is the plain video URL.
                    if (playPrerollAd) {
                        if (getStreamParameters(channelName).getVodPrerollAdtag() != null && !getStreamParameters(channelName).getVodPrerollAdtag().isEmpty()) {
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl())).setAdTagUri(Uri.parse(getStreamParameters(channelName).getVodPrerollAdtag())).build();
                        } else {
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl())).build();
                        }
                    } else {
                        mediaItem = new MediaItem.Builder().setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl())).build();
                    }

                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.addListener(this);

                    playerView.requestLayout();
                    playerView.setUseController(true);
                    playerView.showController();

                    // Seeks to the saved resume point, e.g. 42000 ms after reconnecting, while a
                    // fresh start with currPos 0 skips the seek.
                    try {
                        if (currPos > 0) {
                            exoPlayer.seekTo(currPos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Respects an earlier explicit pause so a rebuild does not start audio the
                    // user stopped.
                    if (playerIsPaused) {
                        exoPlayer.setPlayWhenReady(false);
                    } else {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play", "" + listOfVOD.get(videoPosition).getTitle(), (long) 1.0);
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play id", "" + listOfVOD.get(videoPosition).getVidId(), (long) 1.0);

                    AudioFocusManagerForPip();

                    // Starts route discovery so mediaRouterCallback learns about remote playback
                    // routes.
                    mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                    if (mediaSession != null) {
                        mediaSession.release();
                    }
                    // Any old media session is released first; the connector lets media buttons
                    // and system controls drive the new player.
                    mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");
                    MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                    mediaSessionConnector.setPlayer(exoPlayer);
                    mediaSession.setActive(true);
                    if (exoPlayer.getPlayWhenReady()) {
                        isPlaying = true;
                    }


                    // The anonymous listener added here is attached to the newly built player, so
                    // each build adds one to that player only.
                    handlePlayerEventListener(context, playerView);
                    // Needs the custom controller inside playerView, and sets up the fullscreen,
                    // quality, cast and cast play/pause controls.
                    initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), exoPlayer, channelName);
                    initFullScreenDialog(context);
                    audioPostHandler.removeCallbacksAndMessages(null);

                    // Every 3 seconds while a player exists, re-requests audio focus and re-checks
                    // the phone mode if the player wants to play; when exoPlayer becomes null the
                    // task does not reschedule, so the loop ends.
                    audioPostHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (exoPlayer != null) {
                                if (exoPlayer.getPlayWhenReady()) {
                                    // pausePlayer nulls audioManager outside PIP, so this check
                                    // skips the focus request while paused.
                                    if (audioManager != null) {
                                        AudioFocusManagerForPip();
                                        Log.d(TAG, "audioPostHandler");
                                    }
                                }
                                audioPostHandler.postDelayed(this, 3000);
                            }
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the source type from the URI: HLS URLs get an HLS source, URLs of unknown type get a
     * progressive source, and DASH or SmoothStreaming URLs throw IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Registers the listener that turns player events into overlay changes, list advancement,
     * error views and host callbacks.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView) {
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                try {
                    Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onLoadingChanged(isLoading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Buffering shows the spinner, ended advances or shows replay, and ready clears
                // overlays and prepares the cast button; after that, play and pause callbacks are
                // sent separately for content and ads.
                Log.d(TAG, "onPlayerStateChanged: :: " + playbackState);
                try {
                    if (playbackState == Player.STATE_BUFFERING) {
                        showLoading();
                    } else if (playbackState == Player.STATE_READY) {
                        Log.d(TAG, "playing: :: " + playbackState);
                    } else if (playbackState == Player.STATE_ENDED) {
                        if (getExoPlayerCallBack() != null) {
                            getExoPlayerCallBack().onCurrentVideoEnds();
                        }
                        // Auto-advance passes false so following items play without a preroll; at
                        // the last item the replay icon is shown instead.
                        if (sizeOfList - 1 > videoPosition) {
                            playNextVideo(false);
                        } else {
                            removeExtraView();
                            showReplayIcon();
                        }
                    }
                    if (getExoPlayerCallBack() != null) {
                        // Sends the state both as a ready boolean and as a name, with an empty
                        // string for any state outside the four known ones.
                        getExoPlayerCallBack().onPlayerStateChanged(playbackState == Player.STATE_READY, playbackState == Player.STATE_IDLE ? "STATE_IDLE" : playbackState == Player.STATE_BUFFERING ? "STATE_BUFFERING" : playbackState == Player.STATE_READY ? "STATE_READY" : playbackState == Player.STATE_ENDED ? "STATE_ENDED" : "");
                    }

                    if (playbackState == Player.STATE_READY) {
                        try {
                            if (replayImageView != null) {
                                playerView.removeView(replayImageView);
                            }
                            removeExtraView();
                            if (mExoCastIcon != null) {
                                if (context != null && mCastContext != null) {
                                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                    // The cast button appears only while devices are available;
                                    // the listener replaces any earlier one so showing the button
                                    // again does not stack listeners on the shared CastContext.
                                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        mExoCastIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (castStateListener != null) {
                                        mCastContext.removeCastStateListener(castStateListener);
                                    }
                                    mCastContext.addCastStateListener(castStateListener = state -> {
                                        if (state != CastState.NO_DEVICES_AVAILABLE) {
                                            if (mExoCastIcon != null) {
                                                mExoCastIcon.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (exoPlayer != null) {
                            // Content that is ready and playing clears the overlays and reports
                            // play; any other non-ad state is reported as a pause, including
                            // buffering, idle and ended.
                            if (playbackState == Player.STATE_READY && exoPlayer.isPlaying() && !exoPlayer.isPlayingAd()) {
                                if (playbackState == Player.STATE_READY) {
                                    removeExtraView();
                                    playerIsPaused = false;
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerPlay();
                                    }
                                }
                            } else if (!exoPlayer.isPlayingAd()) {
                                // player paused in any state
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerPause();
                                }
                                isPlaying = false;
                            }

                            // Ad playback gets its own play and pause callbacks, checked apart
                            // from the content checks above.
                            if (playbackState == Player.STATE_READY && exoPlayer.isPlaying() && exoPlayer.isPlayingAd()) {
                                // Ad playback started
                                if (playbackState == Player.STATE_READY) {
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerAdPlay();
                                    }
                                }
                            } else if (exoPlayer.isPlayingAd()) {
                                // Ad playback paused
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerAdPause();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                try {
                    Log.d(TAG, "error.type: " + error.type + " with message: " + error.getMessage());
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "vod error", "" + listOfVOD.get(videoPosition).getTitle(), (long) 1.0);
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "vod error id", "" + listOfVOD.get(videoPosition).getVidId(), (long) 1.0);
                    removeExtraView();

                    if (sizeOfList - 1 > videoPosition) {
                        playNextVideo(false);
                    } else {
                        switch (error.type) {
                            case ExoPlaybackException.TYPE_SOURCE:
                                Log.d(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                                if (getStreamParameters(channelName) != null) {
                                    if (getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, playerView, (getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)"));
                                    } else {
                                        showError(context, playerView, "");
                                    }
                                } else {
                                    showError(context, playerView, "");
                                }
                                break;

                            case ExoPlaybackException.TYPE_RENDERER:
                                Log.d(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                                Exception cause = error.getRendererException();
                                String errorMessage = "";
                                // A decoder init failure with no message is labelled by cause: a
                                // decoder query problem, a missing secure decoder, or no decoder;
                                // one with a message becomes error_instantiating_decoder. These
                                // labels are shown as plain text.
                                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                                    // Special case for decoder initialization failures.
                                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                                            (MediaCodecRenderer.DecoderInitializationException) cause;
                                    if (decoderInitializationException.getMessage() == null) {
                                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                                            errorMessage = "error_querying_decoders";
                                        } else if (decoderInitializationException.secureDecoderRequired) {
                                            errorMessage = "error_no_secure_decoder";
                                        } else {
                                            errorMessage = "error_no_decoder";
                                        }
                                    } else {
                                        errorMessage = "error_instantiating_decoder";
                                    }
                                }
                                if (getStreamParameters(channelName) != null) {
                                    if (getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, playerView, (getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_RENDERER)" + "\n" + errorMessage));
                                    } else {
                                        showError(context, playerView, "");
                                    }
                                } else {
                                    showError(context, playerView, "");
                                }
                                break;
                            case ExoPlaybackException.TYPE_UNEXPECTED:
                                Log.d(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                                if (getStreamParameters(channelName) != null) {
                                    if (getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, playerView, (getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_UNEXPECTED)"));
                                    } else {
                                        showError(context, playerView, "");
                                    }
                                } else {
                                    showError(context, playerView, "");
                                }
                                break;
                            case ExoPlaybackException.TYPE_REMOTE:
                                Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                                if (getStreamParameters(channelName) != null) {
                                    if (getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                        showError(context, playerView, (getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_REMOTE)"));
                                    } else {
                                        showError(context, playerView, "");
                                    }
                                } else {
                                    showError(context, playerView, "");
                                }
                                break;

                            default:
                                Log.d(TAG, "Some Error with Player " + error.getMessage());
                                showError(context, playerView, "");
                                break;

                        }
                    }

                    updateButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Lets the host skip ahead: it fires onCurrentVideoEnds, then plays the next item with the
     * preroll tag allowed, or shows the replay icon at the end of the list.
     */
    public void playNextFromOutside() {
        try {
            if (getExoPlayerCallBack() != null) {
                getExoPlayerCallBack().onCurrentVideoEnds();
            }
            if (context != null && playerView != null) {
                if (sizeOfList - 1 > videoPosition) {
                    playNextVideo(true);
                } else {
                    removeExtraView();
                    showReplayIcon();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the next item into the existing player: it bumps videoPosition, shows its thumbnail,
     * builds a new ads loader and prepares the new item from the start. Callers test sizeOfList -
     * 1 > videoPosition first, since the index is raised before use.
     */
    private void playNextVideo(boolean playAdTag) {
        try {
            if (getStreamParameters(channelName) != null) {
                if (!listOfVOD.isEmpty()) {
                    if (context != null && exoPlayer != null) {
                        videoPosition++;
                        showThumbnail(listOfVOD.get(videoPosition).getThumnailUrl());
                        Log.d(TAG, "Player.STATE_ENDED: 4");

                        // Each item gets a new IMA loader bound to the same player, replacing and
                        // releasing the one from the previous item.
                        prerollAdsListener(exoPlayer, context, channelName);

                        //Preroll Ad
                        adsLoader.setPlayer(exoPlayer);

                        // A preroll is attached only when the caller asks for it and the channel
                        // has a non-empty tag; auto-advance and replay pass false.
                        if (playAdTag && getStreamParameters(channelName).getVodPrerollAdtag() != null && !getStreamParameters(channelName).getVodPrerollAdtag().isEmpty()) {
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl())).setAdTagUri(Uri.parse(getStreamParameters(channelName).getVodPrerollAdtag())).build();
                        } else {
                            mediaItem = new MediaItem.Builder().setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl())).build();
                        }

                        exoPlayer.setMediaItem(mediaItem);
                        exoPlayer.prepare();
                        // Starts the new item at zero, since currPos belongs to the previous item.
                        exoPlayer.seekTo(0);
                        exoPlayer.setPlayWhenReady(true);
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play", "" + listOfVOD.get(videoPosition).getTitle(), (long) 1.0);
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play id", "" + listOfVOD.get(videoPosition).getVidId(), (long) 1.0);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the temporary overlays: it removes the thumbnail, hides the spinner, and removes and
     * nulls the casting banner so onCastSessionAvailable will build a new one.
     */
    private void removeExtraView() {
        Log.d(TAG, "removeExtraView");
        try {
            if (thumbnailImageView != null) {
                playerView.removeView(thumbnailImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        try {
            if (dynamicCastingTextView != null) {
                playerView.removeView(dynamicCastingTextView);
                dynamicCastingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final teardown for the host's exit: it may show the exit interstitial, releases the player,
     * audio focus, route and cast listeners, cast player, media session and ads loader, then nulls
     * context so later calls on this manager do nothing.
     */
    public void release() {
        try {
            if (context != null) {
                if (exoPlayer != null) {
                    try {
                        // The interstitial is skipped in PIP and needs a loaded ad; the watch
                        // threshold is in seconds, e.g. 30 becomes 30000 ms and is compared with
                        // the current position.
                        if (mInterstitialAdBackPress != null && !isInPIPMode) {
                            if (getStreamParameters(channelName) != null) {
                                // The position is read before exoPlayer.release() below, which is
                                // why the interstitial check comes first.
                                if (exoPlayer.getCurrentPosition() >= getStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs() * 1000) {
                                    mInterstitialAdBackPress.show((Activity) context);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    exoPlayer.release();
                    // Duration analytics are sent with the duration read from the released player,
                    // in milliseconds.
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration", "" + listOfVOD.get(videoPosition).getTitle(), exoPlayer.getDuration());
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration id", "" + listOfVOD.get(videoPosition).getVidId(), exoPlayer.getDuration());
                    exoPlayer = null;
                    isPlaying = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                if (mCastContext != null && castStateListener != null) {
                    mCastContext.removeCastStateListener(castStateListener);
                }
                if (vodCastPlayer != null) {
                    vodCastPlayer.release();
                    vodCastPlayer = null;
                }
                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (context != null) {
                    context = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same teardown as release() but without the interstitial, cast listener and cast player
     * cleanup, and it keeps context so initializeExoPlayer can build again. Track selector
     * parameters are saved first.
     */
    public void releaseInternally() {
        try {
            if (context != null) {
                if (exoPlayer != null) {
                    updateTrackSelectorParameters();
                    exoPlayer.release();
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration", "" + listOfVOD.get(videoPosition).getTitle(), exoPlayer.getDuration());
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration id", "" + listOfVOD.get(videoPosition).getVidId(), exoPlayer.getDuration());
                    exoPlayer = null;
                    isPlaying = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no player or the reset fails; otherwise sends duration
     * analytics, stops the player with a reset, clears the replay and overlay views and returns
     * true. The player object itself is kept.
     */
    public boolean resetPlayer() {
        try {
            if (exoPlayer == null) {
                return false;
            } else {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration", "" + listOfVOD.get(videoPosition).getTitle(), exoPlayer.getDuration());
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "video play duration id", "" + listOfVOD.get(videoPosition).getVidId(), exoPlayer.getDuration());
                exoPlayer.stop(true);
                if (replayImageView != null) {
                    playerView.removeView(replayImageView);
                }
                removeExtraView();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Clears the paused flag even without a player, so the next rebuild plays. prepare is needed
     * because pausePlayer calls stop, and the network monitor is registered again because
     * pausePlayer stops it.
     */
    public void resumePlayer() {
        try {
            playerIsPaused = false;
            if (context != null) {
                if (playerView != null) {
                    if (exoPlayer != null) {
                        exoPlayer.prepare();
                        playerView.onResume();
                        autoPlayOnInternetConnection();
                        exoPlayer.setPlayWhenReady(true);
                        AudioFocusManagerForPip();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the pause, then stops the player as well as pausing it, stops network monitoring, and
     * outside PIP gives up audio focus and nulls audioManager so the periodic focus task stays
     * idle.
     */
    public void pausePlayer() {
        try {
            playerIsPaused = true;
            if (context != null) {
                if (playerView != null) {
                    if (exoPlayer != null) {
                        playerView.onPause();
                        exoPlayer.setPlayWhenReady(false);
                        exoPlayer.stop();
                        EvvolinNetworkManager.from(context).stop();
                        if (audioManager != null) {
                            if (!isInPIPMode) {
                                audioManager.abandonAudioFocus(audioRequestFocus);
                                audioManager = null;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws the local player away but keeps context and views: it releases the ads loader and
     * player, clears the init guard and nulls exoPlayer. Used before casting, on network loss and
     * before switching lists.
     */
    private void resetOnCasting() {
        try {
            Log.d(TAG, "inside reset");
            if (exoPlayer != null) {
                Log.d(TAG, "inside reset not null");

                if (adsLoader != null) {
                    adsLoader.release();
                }
                exoPlayer.stop(true);
                exoPlayer.release();
                isAlreadyInitialized = false;
                exoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the playlist and channel: it tears down the current player, resets index and resume
     * point to zero, clears replay, error and overlay views, then builds the player with a
     * preroll, or shows an error when the new list is empty.
     */
    public void changeWithNewVOD(String channelName, ArrayList<VODModel> listOfVOD, boolean playInterstitialInside) {

        try {
            if (context != null && playerView != null) {
                resetOnCasting();
                playInterstitial = playInterstitialInside;
                this.channelName = channelName;
                // The old list is cleared only when it is a different object, since clearing the
                // same instance would empty the new list too.
                if (this.listOfVOD != null && this.listOfVOD != listOfVOD && !this.listOfVOD.isEmpty()) {
                    this.listOfVOD.clear();
                }
                this.listOfVOD = listOfVOD;
                sizeOfList = listOfVOD.size();
                videoPosition = 0;
                currPos = 0;
                Log.d(TAG, "startWithNewChannel " + playerView);
                try {
                    if (replayImageView != null) {
                        playerView.removeView(replayImageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
                removeExtraView();
                if (sizeOfList != 0) {
                    isAlreadyInitialized = false;
                    initializeExoPlayer(true);
                } else {
                    showError(context, playerView, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or empty URL, which leaves any spinner from showLoading in place.
     * Otherwise it swaps the overlays for a full-size thumbnail loaded by Glide plus a new centred
     * spinner.
     */
    private void showThumbnail(String vodThumbnailUrl) {
        Log.d(TAG, "showThumbnail");
        if (vodThumbnailUrl != null) {
            if (!vodThumbnailUrl.isEmpty()) {
                try {

                    if (context != null) {
                        try {
                            removeExtraView();
                            thumbnailImageView = new ImageView(context);
                            LinearLayout.LayoutParams thumbnailLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            thumbnailImageView.setLayoutParams(thumbnailLp);
                            thumbnailLp.gravity = Gravity.CENTER_VERTICAL;
                            thumbnailLp.weight = 1;
                            int pixel = 0;
                            thumbnailImageView.setPadding(pixel, pixel, pixel, pixel);
                            thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            playerView.addView(thumbnailImageView);
                            if (context != null) {
                                Glide.with(context).load(vodThumbnailUrl).into(thumbnailImageView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RelativeLayout layout = new RelativeLayout(context);
                        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                        progressBar.setIndeterminate(true);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setElevation(48f);
                        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.MULTIPLY);
                        progressBar.setPadding(4, 4, 4, 4);
                        // Spinner is 144 by 144 pixels, centred, with a white tint and raised
                        // elevation so it draws above the video surface.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layout.addView(progressBar, params);
                        playerView.addView(layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Replaces the current overlays with a single centred spinner in a new layout added to
     * playerView.
     */
    private void showLoading() {
        Log.d(TAG, "showLoading");
        try {
            removeExtraView();
            if (context != null) {
                RelativeLayout layout = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setElevation(48f);
                progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(progressBar, params);
                playerView.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a centred replay image over the player, replacing any earlier one; the drawable is
     * looked up by resource name at runtime.
     */
    private void showReplayIcon() {
        try {
            if (context != null) {
                if (replayImageView != null) {
                    playerView.removeView(replayImageView);
                }
                replayImageView = new ImageView(context);
                LinearLayout.LayoutParams thumbnailLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                replayImageView.setLayoutParams(thumbnailLp);
                thumbnailLp.gravity = Gravity.CENTER;
                thumbnailLp.setMargins(36, 36, 36, 36);
                replayImageView.setScaleType(ImageView.ScaleType.CENTER);
                playerView.addView(replayImageView);
                Glide.with(context).load(context.getResources().getIdentifier("ic_evvolin_replay", "drawable", context.getPackageName())).into(replayImageView);
                replayImageView.setOnClickListener(view -> {
                    try {
                        if (getExoPlayerCallBack() != null) {
                            getExoPlayerCallBack().onReplay();
                        }
                        playerView.removeView(replayImageView);
                        // Lowering the index first lets playNextVideo's increment land on the same
                        // item, e.g. last index 2 of 3 becomes 1, passes 2 > 1, and plays index 2
                        // again; for a one-item list, 0 becomes -1 and index 0 plays again.
                        videoPosition--;
                        if (sizeOfList - 1 > videoPosition) {
                            playNextVideo(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new black full-size text view over the player with white centred text. An empty
     * message picks the network or the player text from channel config, or fixed fallbacks when
     * there is no config.
     */
    private void showError(Context context, PlayerView playerView, String errorMessage) {
        Log.d(TAG, "inside showError");
        if (context != null) {
            try {
                errorTextView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                errorTextView.setLayoutParams(layoutParams);
                errorTextView.setPadding(4, 4, 4, 4);
                errorTextView.setBackgroundColor(0xff000000);
                errorTextView.setTextColor(Color.WHITE);
                errorTextView.setGravity(Gravity.CENTER);
                if (errorTextView != null) {
                    if (errorMessage.isEmpty()) {
                        if (getStreamParameters(channelName) != null) {
                            if (!isInternetAvailable) {
                                errorTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                            } else {
                                errorTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                            }
                        } else {
                            if (!isInternetAvailable) {
                                errorTextView.setText("Check Internet Connection!!");
                            } else {
                                errorTextView.setText("Some issue occurs!! Please try again");
                            }
                        }
                    } else {
                        errorTextView.setText(errorMessage);
                    }

                }
                playerView.addView(errorTextView);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Tapping retries only when online, rebuilding without a preroll; offline it shows
                // a toast and keeps the error view.
                errorTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (isInternetAvailable) {
                                removeExtraView();
                                isAlreadyInitialized = false;
                                initializeExoPlayer(false);
                                errorTextView.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the PIP state that release() and pausePlayer check, and sends an analytics event on
     * entering PIP.
     */
    public void PlayerInPipMode(boolean isInPictureInPictureMode) {
        try {
            isInPIPMode = isInPictureInPictureMode;
            if (isInPIPMode) {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "pip mode", "" + listOfVOD.get(videoPosition).getTitle(), (long) 1.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the custom controller's views by id and sets their starting visibility; a missing id
     * throws, and the exception is passed to the host through setErrorCallBack.
     */
    private void initFullScreenButton(Context context, PlayerView playerView, FrameLayout frameLayout, SimpleExoPlayer simpleExoPlayer, String chName) {
        try {
            // For open inline view in fullscreen
            Log.d(TAG, "inside initFullScreenButton: " + this.playerView);
            // The lookup uses the stored playerView, not the playerView parameter.
            RelativeLayout controlView = this.playerView.findViewById(R.id.custom_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mPlayPauseLayout = controlView.findViewById(R.id.playPause);
            exoPlayCast = controlView.findViewById(R.id.play_cast);
            exoPlayCast.setVisibility(View.GONE);
            exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);

            exo_duration = controlView.findViewById(R.id.exo_duration);
            exo_progress = controlView.findViewById(R.id.exo_progress);
            exo_position = controlView.findViewById(R.id.exo_position);

            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);

            exo_duration.setVisibility(View.VISIBLE);
            exo_progress.setVisibility(View.VISIBLE);
            exo_position.setVisibility(View.VISIBLE);

            mFullScreenButton.setOnClickListener(view -> {
                try {
                    if (!mExoPlayerFullscreen) {
                        if (simpleExoPlayer != null) {
                            openFullscreenDialog(context, frameLayout);
                        }
                    } else {
                        closeFullScreenMode(context, playerView, frameLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getStreamParameters(chName) != null) {
                // The quality icon shows only when channel config enables settings;
                // updateButtonVisibility then enables it only if the track selector has tracks to
                // offer.
                if (getStreamParameters(chName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }

            updateButtonVisibility();
            mStreamQualityIcon.setOnClickListener(v -> setVideoQualitySelector());
            controlView.setElevation(48f);

            if (getStreamParameters(chName) != null) {
                // With casting off or no config, mExoCastIcon stays null, and the READY handler
                // and onCastSessionAvailable skip all cast-button setup.
                if (getStreamParameters(chName).getEnableCastPlayer()) {
                    mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                    mExoCastIcon.setVisibility(View.VISIBLE);
                    mExoCastIcon.setRouteSelector(mSelector);
                } else {
                    mExoCastIcon = null;
                }
            } else {
                mExoCastIcon = null;
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {
        try {
            Log.d(TAG, "inside initFullScreenDialog");
            FrameLayout fullScreenDlg = new FrameLayout(context);
            fullScreenDlg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates a portrait activity to landscape, swaps the ad views when the host callback is set,
     * stretches the player and overlay frame, hides the action bar and sets the window fullscreen
     * flag.
     */
    private void openFullscreenDialog(Context context, FrameLayout frameLayout) {
        try {
            Log.d(TAG, "inside openFullscreenDialog");
            if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    if (mAdViewLandscape != null) {
                        mAdViewLandscape.setVisibility(View.VISIBLE);
                    }

                    if (mAdViewBottom != null) {
                        mAdViewBottom.setVisibility(View.GONE);
                    }

                    if (mAdViewTop != null) {
                        mAdViewTop.setVisibility(View.GONE);
                    }
                }
            }

            if (playerView != null) {
                // Both views need FrameLayout.LayoutParams; when a landscape ad view is set, 86%
                // of the screen height is used, e.g. 1080 px gives 928 px, leaving room for the
                // ad.
                FrameLayout.LayoutParams params_player = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params_player.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null) {
                    params_player.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                } else {
                    params_player.height = getDeviceHeight((Activity) context);
                }
                playerView.setLayoutParams(params_player);
            }

            if (frameLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null) {
                    params.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                } else {
                    params.height = getDeviceHeight((Activity) context);
                }
                frameLayout.setLayoutParams(params);
                frameLayout.setVisibility(View.VISIBLE);
            }


            if (((Activity) context).getActionBar() != null) {
                ((Activity) context).getActionBar().hide();
            }
            Log.d(TAG, "mFullScreenIcon: " + mFullScreenIcon);
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_evvolin_fullscreen_exit));
            }
            mExoPlayerFullscreen = true;
            setFullscreen(true, (Activity) context);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Undoes fullscreen: it rotates a landscape activity back to portrait, restores the portrait
     * ad views when the host callback is set, resizes player and frame to 16:9 at full width,
     * shows the action bar and clears the fullscreen flag.
     */
    public void closeFullScreenMode(Context context, PlayerView playerView, FrameLayout frameLayout) {
        try {
            Log.d(TAG, "inside closeFullscreenDialog");
            if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onPortrait();
                    // The stored playerView is filled from the argument only when it is null.
                    if (this.playerView == null) {
                        this.playerView = playerView;
                    }

                    if (mAdViewLandscape != null) {
                        this.playerView.setPadding(0, 0, 0, 0);
                        mAdViewLandscape.setVisibility(View.GONE);
                    }
                    if (mAdViewBottom != null) {
                        mAdViewBottom.setVisibility(View.VISIBLE);
                    }

                    if (mAdViewTop != null) {
                        mAdViewTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (this.playerView == null) {
                this.playerView = playerView;
            }
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(this.playerView);
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(frameLayout);

            if (((Activity) context).getActionBar() != null) {
                ((Activity) context).getActionBar().show();
            }
            mExoPlayerFullscreen = false;
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_evvolin_fullscreen));
            setFullscreen(false, (Activity) context);
        } catch (Exception e) {
            Log.e(TAG, "Exception in closeFullscreenDialog with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit in the window attributes, leaving the other
     * flags as they were.
     */
    private void setFullscreen(boolean fullscreen, Activity activity) {
        try {
            Log.d(TAG, "inside setFullscreen");
            WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
            if (fullscreen) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                winParams.flags &=  ~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(winParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces adsLoader with a new IMA loader whose listeners send ad events to the host and to
     * analytics. The caller must attach it to the player afterwards.
     */
    private void prerollAdsListener(SimpleExoPlayer simpleExoPlayer, Context context, String channelName) {
        try {
            Log.d(TAG, "inside prerollAdsListener");

            if (adsLoader != null) {
                adsLoader.release();
            }
            adsLoader = new ImaAdsLoader.Builder(context).setAdErrorListener(adErrorEvent -> {
                try {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "preroll ad request", "", (long) 1.0);
                    Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).setAdEventListener(adEvent -> {
                try {
                    Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
                    switch (adEvent.getType()) {
                        // Ad start clears the thumbnail and spinner, since the ad now covers the
                        // player.
                        case STARTED:
                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPreRollAdStarted(adEvent.getAd());
                            }
                            removeExtraView();
                            Log.d(TAG, "PREROLL ADSTARTED");
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "preroll ad request", "", (long) 1.0);
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "preroll ad impression", "", (long) 1.0);
                            break;
                        // A click on the ad pauses the content player, and a later tap on the ad
                        // resumes it if it is paused.
                        case CLICKED:
                            Log.d(TAG, "CLICKED");
                            try {
                                if (simpleExoPlayer != null) {
                                    simpleExoPlayer.setPlayWhenReady(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            break;
                        case TAPPED:
                            try {
                                if (simpleExoPlayer != null) {
                                    if (!simpleExoPlayer.getPlayWhenReady()) {
                                        simpleExoPlayer.setPlayWhenReady(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case COMPLETED:
                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPreRollAdCompleted();
                            }
                            break;
                        case LOG:
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "preroll ad request", "", (long) 1.0);
                            Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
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

    @Override
    public void onCastSessionAvailable() {
        try {
            if (!onCastSessionAvailableCalled) {
                playerView.setUseController(true);
                playerView.showController();
                if (mExoCastIcon != null) {
                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        mExoCastIcon.setVisibility(View.VISIBLE);
                    }
                    if (castStateListener != null) {
                        mCastContext.removeCastStateListener(castStateListener);
                    }
                    mCastContext.addCastStateListener(castStateListener = state -> {
                        if (state != CastState.NO_DEVICES_AVAILABLE) {
                            if (mExoCastIcon != null) {
                                mExoCastIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    mExoCastIcon.setOnClickListener(view -> {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "cast clicked", "", (long) 1.0);
                    });
                }

                // Every item in listOfVOD becomes a cast queue item, so the remote player can go
                // on through the list by itself.
                ArrayList<CastMediaItem> mediaItems = AllMediaItems(listOfVOD);
                onCastSessionUnAvailableCalled = false;
                onCastSessionAvailableCalled = true;
                int count = mediaItems.size();
                MediaQueueItem[] mediaQueueItems = new MediaQueueItem[count];
                Log.d(TAG, count + "");
                for (int i = 0; i < count; i++) {
                    mediaQueueItems[i] = mediaItemConverter.toMediaQueueItem(mediaItems.get(i));
                    Log.d(TAG, "" + mediaItems.get(i));

                }
                if (exoPlayer != null) {
                    // Position must be read before resetOnCasting below releases the local player.
                    currPos = exoPlayer.getCurrentPosition();
                }
                // Starts the queue at videoPosition with repeat off, e.g. index 2 at 42000 ms
                // resumes the third video where it left off.
                vodCastPlayer.loadItems(mediaQueueItems, videoPosition, currPos, Player.REPEAT_MODE_OFF);
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "cast play", "", (long) 1.0);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (dynamicCastingTextView == null) {
                    dynamicCastingTextView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72);
                    dynamicCastingTextView.setLayoutParams(layoutParams);
                    dynamicCastingTextView.setPadding(4, 4, 4, 4);
                    dynamicCastingTextView.setBackgroundColor(0xff000000);
                    dynamicCastingTextView.setTextColor(Color.WHITE);
                    dynamicCastingTextView.setGravity(Gravity.CENTER);
                    mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                    // Banner text comes from the current session's device name.
                    dynamicCastingTextView.setText("Playing on " + mCastSession.getCastDevice().getFriendlyName());
                    playerView.addView(dynamicCastingTextView);
                }

                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }
                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);


                // These two buttons stand in for the normal play/pause layout while casting,
                // toggle each other's visibility and control the CastPlayer.
                exoPlayCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.VISIBLE);
                    exoPlayCast.setVisibility(View.GONE);
                    vodCastPlayer.setPlayWhenReady(true);
                });
                exoPauseCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.GONE);
                    exoPlayCast.setVisibility(View.VISIBLE);
                    vodCastPlayer.setPlayWhenReady(false);
                });
                dynamicCastingTextView.setOnClickListener(view -> {
                    playerView.showController();
                });
                mFullScreenButton.setVisibility(View.GONE);
                mStreamQualityIcon.setVisibility(View.GONE);
                exo_duration.setVisibility(View.INVISIBLE);
                exo_progress.setVisibility(View.INVISIBLE);
                exo_position.setVisibility(View.INVISIBLE);
                resetOnCasting();
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null) {
                if (!onCastSessionUnAvailableCalled) {
                    mPlayPauseLayout.setVisibility(View.VISIBLE);
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "cast play end", "", (long) 1.0);
                    mFullScreenButton.setVisibility(View.VISIBLE);
                    if (getStreamParameters(channelName) != null) {
                        if (getStreamParameters(channelName).getEnableSettings()) {
                            mStreamQualityIcon.setVisibility(View.VISIBLE);
                        } else {
                            mStreamQualityIcon.setVisibility(View.GONE);
                        }
                    } else {
                        mStreamQualityIcon.setVisibility(View.GONE);
                    }
                    exo_duration.setVisibility(View.VISIBLE);
                    exo_progress.setVisibility(View.VISIBLE);
                    exo_position.setVisibility(View.VISIBLE);
                    // A cast player at index 0 and position 0 counts as nothing played, so the
                    // local index and resume point are kept.
                    if (vodCastPlayer.getCurrentPosition() != 0 || vodCastPlayer.getCurrentWindowIndex() != 0) {
                        videoPosition = vodCastPlayer.getCurrentWindowIndex();
                        currPos = vodCastPlayer.getCurrentPosition();
                    }
                    removeExtraView();
                    isAlreadyInitialized = false;
                    initializeExoPlayer(false);
                    if (playerIsPaused) {
                        pausePlayer();
                    }
                    onCastSessionUnAvailableCalled = true;
                    onCastSessionAvailableCalled = false;
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onCastingEnded();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the exception to the host's onError, or prints it when no callback is set.
     */
    private void setErrorCallBack(Exception exception) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(exception);
        } else {
            exception.printStackTrace();
        }
    }

    /**
     * Looks up the channel's config in the shared channel map; returns null when the channel has
     * no entry or the lookup throws.
     */
    private ChannelModel getStreamParameters(String channelName) {
        try {
            return EvvolinConstants.newChannelMap.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false below API 24 and true on API 24 and 25; from API 26 on, it checks the
     * picture-in-picture app op for the given package and this process's uid.
     */
    public Boolean hasPIPModePermission(Context context, String pkgName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), pkgName);
                    return mode == AppOpsManager.MODE_ALLOWED;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private int getDeviceHeight(Activity activity) {
        return com.evvolin.livemidroll.Util.getDisplayMetrics(activity).heightPixels;
    }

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
     * Builds one cast item per video with its URL, title and a MIME type from the inferred content
     * type; if any item throws, the items built so far are returned.
     */
    private ArrayList<CastMediaItem> AllMediaItems(ArrayList<VODModel> listOfVOD) {
        ArrayList<CastMediaItem> mediaItems = new ArrayList<>();
        mediaItems.clear();
        Log.d(TAG, "AllMediaItems sizeOfList " + sizeOfList);
        try {
            for (int i = 0; i < listOfVOD.size(); i++) {
                //The below code will handle mimetypes by your own it might be m3u8, mp4, etc.
                int type = Util.inferContentType(Uri.parse(listOfVOD.get(i).getVideoUrl()));
                String mime_type = MIME_TYPE_MP4;
                switch (type) {
                    case C.TYPE_HLS:
                        mime_type = MIME_TYPE_HLS;
                        break;
                    case C.TYPE_OTHER:
                        mime_type = MIME_TYPE_MP4;
                        break;
                    // DASH and SmoothStreaming URLs keep the default MP4 type.
                    default:
                        break;
                }
                mediaItems.add(new CastMediaItem.Builder().setUri(Uri.parse(listOfVOD.get(i).getVideoUrl())).setTitle(listOfVOD.get(i).getTitle()).setMimeType(mime_type).build());
                Log.d(TAG, "AllMediaItems inside " + listOfVOD.get(i).getVideoUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaItems;
    }

    /**
     * Records routes that support remote playback; on unselection the remote playback client is
     * released and cleared before the route is stored.
     */
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteSelected: route=" + info);
            try {
                if (info.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    mRoute = info;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route,
                                      int reason) {

            Log.d(TAG, "onRouteUnselected: route=" + route);
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    // The playback of the remote media is about to stop, so we clear the reference
                    // to the remote playback client.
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
     * Host callback getter used by every event path; each caller checks for null because the host
     * may never set one.
     */
    private synchronized VodExoPlayerCallBack getExoPlayerCallBack() {
        return vodExoPlayerCallBack;
    }

    public void setExoPlayerCallBack(VodExoPlayerCallBack vodExoPlayerCallBack) {
        this.vodExoPlayerCallBack = vodExoPlayerCallBack;
    }

    /**
     * Reads the phone mode and pauses during a call, a VoIP call or ringing, then requests
     * transient duck-able focus on the music stream. The focus listener is created once and reused
     * for every request.
     */
    private void AudioFocusManagerForPip() {
        try {
            if (context != null) {
                audioManager = (AudioManager) (context.getApplicationContext()).getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int audioStatus = audioManager.getMode();
                    switch (audioStatus) {
                        case AudioManager.MODE_IN_CALL:
                            if (null != exoPlayer) {
                                pausePlayer();
                            }
                            break;
                        case AudioManager.MODE_IN_COMMUNICATION:
                            if (null != exoPlayer) {
                                pausePlayer();
                            }
                            break;
                        case AudioManager.MODE_RINGTONE:
                            if (null != exoPlayer) {
                                pausePlayer();
                            }
                            break;
                        default:
                            break;
                    }
                    if (audioManager != null) {
                        if (audioRequestFocus == null) {
                            audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int audioFocus) {
                                try {
                                    switch (audioFocus) {
                                        // A duck or a permanent loss pauses playback, a transient
                                        // loss leaves it alone, and a gain resumes. After a
                                        // permanent loss, focus is given up first.
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            //Pause player
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                                            audioRequestFocus = this;
                                            if (null != exoPlayer) {
                                                pausePlayer();
                                            }
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                                            audioRequestFocus = this;
                                            break;
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            //Resume player
                                            Log.d(TAG, "AUDIOFOCUS_GAIN");
                                            if (null != exoPlayer) {
                                                resumePlayer();
                                            }
                                            audioRequestFocus = this;
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            //Stop player
                                            Log.d(TAG, "AUDIOFOCUS_LOSS");
                                            if (audioManager != null) {
                                                audioManager.abandonAudioFocus(this);
                                            }
                                            audioRequestFocus = this;
                                            if (null != exoPlayer) {
                                                pausePlayer();
                                            }
                                            break;
                                        default:
                                            Log.d(TAG, "default");
                                            audioRequestFocus = this;

                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            };
                        }
                        audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current track selector parameters into the field so they survive a player
     * release.
     */
    private void updateTrackSelectorParameters() {
        try {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the quality icon only when a player exists and the track selector would give the
     * dialog something to show.
     */
    private void updateButtonVisibility() {
        try {
            if (mStreamQualityIcon != null) {
                mStreamQualityIcon.setEnabled(
                        exoPlayer != null && TrackSelectionDialog.willHaveContent(trackSelector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the track selection dialog at most once at a time; the flag is cleared when it is
     * dismissed. Needs a FragmentActivity context to get the fragment manager.
     */
    private void setVideoQualitySelector() {
        try {
            Log.d(TAG, "inside setVideoQualitySelector");
            if (!isShowingTrackSelectionDialog
                    && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialog trackSelectionDialog =
                        TrackSelectionDialog.createForTrackSelector(
                                trackSelector, (dismissedDialog) -> isShowingTrackSelectionDialog = false);
                trackSelectionDialog.show(((FragmentActivity) context).getSupportFragmentManager(), /* tag= */ null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getPlayerDuration() {
    }

    private void preRollInterstitialAdsListener(SimpleExoPlayer simpleExoPlayer) {
    }
}
