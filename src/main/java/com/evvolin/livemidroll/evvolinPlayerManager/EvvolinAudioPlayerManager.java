/*
 * Plays one channel's live audio stream through ExoPlayer on a given PlayerView, with IMA pre-roll
 * ads, a media session, a play/pause notification, audio-focus handling and overlay views for
 * loading, errors and audio-only mode. The constructor either builds the player at once or waits
 * for the channel config to load, and it also starts a network monitor that tears the player down
 * when the connection drops and rebuilds it when it returns. initializeExoplayer does the build
 * and is guarded by isAlreadyInitialized, which release() clears, so a rebuild must follow a
 * release. The player and two play-state flags are static, so every instance of this class shares
 * them. Notification buttons reach this class as "LiveTV_Audio" broadcasts, and those broadcasts
 * toggle playWhenReady.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.notification.NotificationHandler;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;
import com.evvolin.livemidroll.notification.PlayPauseNotificationCallback;
import com.evvolin.model.ChannelModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

/**
 * Receives play and pause callbacks from the notification side and answers each one by building a
 * NotificationHandler that carries the new state.
 */
public class EvvolinAudioPlayerManager implements PlayPauseNotificationCallback {
    /**
     * A new loader is built by preRollListener on each initialization. The media source factory
     * reads this field through a lambda when it builds the source, so it picks up the loader
     * created after the factory itself.
     */
    private ImaAdsLoader adsLoader;
    private DataSource.Factory dataSourceFactory;
    private static final String TAG = "EvvolinAudioPlayerManagerPD--";
    private MediaItem mediaItem;
    /**
     * Shared by all instances. Any instance's release() sets it to null, and the repeating focus
     * check stops once it is null.
     */
    private static SimpleExoPlayer exoPlayer;
    private Context context;
    /**
     * Set true when playback reaches READY or after an ad finishes, and false on other states and
     * on release. isAudioPlaying() returns this flag.
     */
    private static boolean isPlaying;
    private PlayerView playerView;
    /**
     * Starts true, so the first "connected" report at startup does not rebuild the player. It is
     * set false on disconnect so the next connect triggers a rebuild. showError also reads it to
     * choose between the network and the player message.
     */
    private boolean isInternetAvailable = true;
    /**
     * Set true when a pre-roll starts or finishes.
     */
    private boolean isAdAlreadyPlayed = false;
    private ProgressBar progressBar;
    private TextView dynamicTextView;
    private TextView dynamicAudioTextView;
    private MediaRouteButton mediaRouteButton;
    private InterstitialAd mInterstitialAd;
    private ImageView gifImageView;
    /**
     * Re-entry guard for initializeExoplayer. It is set before the player is built and cleared by
     * release() only when a player existed.
     */
    private boolean isAlreadyInitialized = false;
    private String channelName;
    private NotificationManager mNotificationManager;
    /**
     * Set when the user dismisses the notification. While it is set, non-READY state changes do
     * not post a paused notification. The next READY state clears it.
     */
    private static boolean onNotificationRemoved;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    private AudioManager audioManager;
    /**
     * Player position recorded each time playback reaches READY.
     */
    private long playerPositionFirstTime = 0;
    private MediaSessionCompat mediaSession;
    private PlayerControlView playerAudioControlViewFull = null;
    /**
     * Desired play state, set by notification toggles and state changes. initializeExoplayer
     * applies it to playWhenReady. This field is a different thing from the isAudioPlaying()
     * method.
     */
    private boolean isAudioPlaying;
    /**
     * Boxed, and unboxed directly in the constructor, so it must not be null.
     */
    private Boolean isAudioOnly;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. It drives
     * the 3-second audio-focus check.
     */
    private final Handler audioPostHandler = new Handler();

    /**
     * Registered for the "LiveTV_Audio" action in initializeExoplayer and unregistered in
     * release(). It reads the "action_name" extra.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent with no extras makes getExtras() return null. The resulting exception
                // is caught below and the broadcast is ignored.
                String actionName = intent.getExtras().getString("action_name");
                // PLAY_ACTION is a toggle. A player set to play is paused, and anything else is
                // resumed. The notification is rebuilt before the player changes so that it
                // already shows the new state.
                if (actionName.equals(EvvolinConstants.PLAY_ACTION)) {
                    if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                        isAudioPlaying = false;
                        onLiveTVAudioPause();
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else {
                        isAudioPlaying = true;
                        onLiveTVAudioPlay();
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }
                } else if (actionName.equals(EvvolinConstants.REMOVE_ACTION)) {
                    isPlaying = false;
                    onNotificationRemoved = true;
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * A player is built only when the channel's config has a non-empty live audio URL. Without
     * one, only the spinner and the network monitor are set up.
     */
    public EvvolinAudioPlayerManager(Context context, PlayerView evvolinPlayerView, String channelName, Boolean isAudioOnly){
        this.context = context;
        this.playerView = evvolinPlayerView;
        this.channelName = channelName;
        this.isAudioOnly = isAudioOnly;
        isAlreadyInitialized = false;
        isAudioPlaying = true;
        // The loading spinner is shown only in audio-only mode.
        if (isAudioOnly) {
            showLoading(evvolinPlayerView, context);
        }
        // When config reading has not finished, readConfig is started and the build is deferred to
        // the load-listener callback. Otherwise the build runs immediately.
        if (!EvvolinConstants.isConfigReadingCompleted) {
            EvvolinStatusInit.readConfig(context, channelName);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                Log.d(TAG + "PD", "call initPlayerManager after setEvvolinLoadListener.");
                if (getStreamParameters(this.channelName) != null && getStreamParameters(this.channelName).getLivetvAudioUrl() != null && !getStreamParameters(this.channelName).getLivetvAudioUrl().isEmpty()) {
                    // hideExtraViews runs first so the cast button is stored in its field before
                    // the network callback reads it.
                    hideExtraViews();
                    initializeExoplayer(false);
                }
            });
        } else {
            Log.d(TAG + "PD", "call initPlayerManager from else.");
            if (getStreamParameters(this.channelName) != null && getStreamParameters(this.channelName).getLivetvAudioUrl() != null && !getStreamParameters(this.channelName).getLivetvAudioUrl().isEmpty()) {
                hideExtraViews();
                initializeExoplayer(false);
            }
        }

//      ============================= Live TV Network Checker

        EvvolinNetworkManager.from(context).monitor((networkCode, isConnected, isMetered) -> {
            try {
                // Whenever a connection is reported, the cast button and error text are hidden and
                // the audio-only image is shown if it exists.
                if (isConnected) {
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.GONE);
                    }
                    if (dynamicTextView != null) {
                        dynamicTextView.setVisibility(View.GONE);
                    }
                    if (gifImageView != null) {
                        gifImageView.setVisibility(View.VISIBLE);
                    }
                    // The player is rebuilt only on the transition from offline to online, because
                    // the disconnect branch released it.
                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (!(EvvolinConstants.isConfigReadingCompleted)) {
                            EvvolinStatusInit.readConfig(context, channelName);
                            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                try {
                                    // The rebuild is skipped while PlayerManager.isVideoPlaying is
                                    // true, unless this instance is audio-only.
                                    if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                        if (mediaRouteButton != null) {
                                            mediaRouteButton.setVisibility(View.GONE);
                                        }
                                        initializeExoplayer(true);
                                        Log.d(TAG + "PD", "call onConnectivityChanged after setEvvolinLoadListener.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            try {
                                if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                    if (mediaRouteButton != null) {
                                        mediaRouteButton.setVisibility(View.GONE);
                                    }
                                    Log.d(TAG + "PD", "call onConnectivityChanged from else.");
                                    initializeExoplayer(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // On disconnect the player is released and the error overlay appears. When no
                    // error view exists yet, showError creates one, and since the flag was just
                    // set false it shows the network error message.
                    isInternetAvailable = false;
                    release();
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.GONE);
                    }
                    if (dynamicTextView != null) {
                        dynamicTextView.setVisibility(View.VISIBLE);
                    } else {
                        showError(context, evvolinPlayerView);
                    }
                    // The audio-only image and label are removed from the view and the image
                    // reference is nulled, so showGif builds fresh views on the next
                    // initialization.
                    if (gifImageView != null) {
                        gifImageView.setVisibility(View.GONE);
                        evvolinPlayerView.removeView(gifImageView);
                        evvolinPlayerView.removeView(dynamicAudioTextView);
                        gifImageView = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

//      ============================= Live TV Network Checker ends
    }

    /**
     * Returns early when the channel has no config, context or view is null, or a build has
     * already run. The guard is set before any work, so a nested or repeated call during the build
     * returns at once.
     */
    private void initializeExoplayer(boolean isInitializeFullPlayer) {
        try {
            Log.d(TAG, "initializeExoplayer Audio");
            if (getStreamParameters(channelName) != null) {
                if (context == null) return;
                if (playerView == null) return;
                if (isAlreadyInitialized) return;
                isAlreadyInitialized = true;
                // Analytics and the Mobile Ads SDK are initialized again on every successful pass
                // through the guard.
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
                MobileAds.initialize(context);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "ExoPlayer Audio"));
                DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder(context);
                DefaultTrackSelector.Parameters parameters = parametersBuilder.build();
                DefaultTrackSelector selector = new DefaultTrackSelector(context);
                selector.setParameters(parameters);
                DefaultTrackSelector.Parameters trackSelectorParameters = parametersBuilder.build();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);
                // context must be an Activity. Otherwise this cast throws, and the outer catch
                // ends initialization here.
                boolean preferExtensionDecoders = ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory = com.evvolin.livemidroll.Util.buildRenderersFactory(context, preferExtensionDecoders);

                // The ad overlay UI is drawn on playerView. The ads loader is handed over through
                // the provider lambda when the media item is prepared.
                DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(configuration -> this.adsLoader)
                        .setAdViewProvider(playerView);

                // Any shared player from an earlier build, or from another instance, is released
                // first. That also resets isAlreadyInitialized and unregisters the receiver, which
                // is registered again below.
                if (exoPlayer != null) {
                    release();
                }
                // Create a new exoPlayer instance.
                exoPlayer =
                        new SimpleExoPlayer.Builder(context, renderersFactory)
                                .setMediaSourceFactory(defaultMediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();
                // Binds the new player to the view.
                playerView.setPlayer(exoPlayer);

                //Initialize AdProvider
                preRollListener(context);
                adsLoader.setPlayer(exoPlayer);
                // In audio-only mode the image overlay and label are shown over the empty video
                // surface.
                if(isAudioOnly){
                    showGif();
                }
                // The content is the channel's live audio URL from the shared channel map.
                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getStreamParameters(channelName).getLivetvAudioUrl()))
                        .build();

                //Set Mediaitem for content in IMA ADS Player
                exoPlayer.setMediaItem(mediaItem);

                //Prepare Player
                exoPlayer.prepare();
                // The previous play intent carries over to the new player. After a notification
                // pause, a rebuild stays paused.
                if (isAudioPlaying) {
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    exoPlayer.setPlayWhenReady(false);
                }
                exoPlayer.seekTo(exoPlayer.getContentPosition());

                //audio focus manager for autopause and resume
                AudioFocusManagerForPip(context);

                // When the channel has an empty pre-roll tag, the audio-only overlay is shown
                // again here.
                if (getStreamParameters(channelName).getPrerollAdtag().isEmpty()) {
                    if(isAudioOnly){
                        showGif();
                    }
                }
                // The media session connector routes transport controls from the session to the
                // player. The session must be active to receive them.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.audio");
                MediaSessionConnector mySessionConnector = new MediaSessionConnector(mediaSession);
                mySessionConnector.setPlayer(exoPlayer);
                mediaSession.setActive(true);

                // isPlaying is marked at once from the requested state, before READY is reached.
                if (exoPlayer.getPlayWhenReady()) {
                    isPlaying = true;
                }
                // Builds a notification for the playing state. The instance is not stored.
                NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName, true);

                // Hides the controls again now that the player is attached to the view.
                hideExtraViews();
                //Player Events
                handlePlayerEventListener(context, playerView);

                // register the notification broadcast receiver and the recent-apps clear service
                try {
                    // If registration or the service start fails, the player just built is
                    // released.
                    context.registerReceiver(broadcastReceiver, new IntentFilter("LiveTV_Audio"));
                    context.startService(new Intent(context, OnClearFromRecentService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "registerReceiver: " + e);
                    release();
                }

                // Pending runs of an earlier check loop are removed first, so repeated builds keep
                // a single loop.
                audioPostHandler.removeCallbacksAndMessages(null);
                // Every 3000 ms, for example at 3 s, 6 s and 9 s, the loop re-runs the focus check
                // while the player is set to play. It stops rescheduling once release() has nulled
                // the shared player.
                audioPostHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            // audioManager is non-null only after AudioFocusManagerForPip has run
                            // once, which happens earlier in this method.
                            if (exoPlayer != null && context!=null && exoPlayer.getPlayWhenReady() && audioManager != null) {
                                AudioFocusManagerForPip(context);
                            }
                            if(exoPlayer != null) {
                                audioPostHandler.postDelayed(this, 3000);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the source class from the URI. A ".m3u8" URI gives TYPE_HLS and an HlsMediaSource, a
     * plain file URI gives TYPE_OTHER and a ProgressiveMediaSource, and DASH or SmoothStreaming
     * types throw.
     */
    private MediaSource buildMediaSource(Uri uri) {

        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);

            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }

        }
    }

    /**
     * Looks the channel up in the shared channel map. The result is null for an unconfigured name,
     * and callers check for that.
     */
    private ChannelModel getStreamParameters(String channelName) {
        return EvvolinConstants.newChannelMap.get(channelName);
    }

    /**
     * Builds the IMA loader with an event listener. STARTED hides the spinner and the audio-only
     * views. The completion and resume events show those views again and post a playing
     * notification. Other event types only reach the log or are ignored.
     */
    private void preRollListener(Context context) {
        adsLoader = new ImaAdsLoader.Builder(context).setAdEventListener(
                new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        switch (adEvent.getType()) {
                            case LOG:
                                Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                                break;

                            case STARTED:
                                try {
                                    isAdAlreadyPlayed = true;
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    if (gifImageView != null) {
                                        gifImageView.setVisibility(View.GONE);
                                        // dynamicAudioTextView is created together with
                                        // gifImageView in showGif, so it is set whenever the image
                                        // is.
                                        dynamicAudioTextView.setVisibility(View.GONE);
                                    }
                                    Log.d(TAG, "PREROLL ADSTARTED");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;
                            case COMPLETED:
                            case ALL_ADS_COMPLETED:
                            case CONTENT_RESUME_REQUESTED:
                                try {
                                    if (gifImageView != null) {
                                        gifImageView.setVisibility(View.VISIBLE);
                                        dynamicAudioTextView.setVisibility(View.VISIBLE);
                                    }
                                    // isPlaying is set before the notification update so the state
                                    // is already marked playing when it is built.
                                    isAdAlreadyPlayed = true;
                                    isPlaying = true;
                                    onLiveTVAudioPlay();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }).build();
    }

    /**
     * The spinner, media session and audio focus are handled unconditionally. Player teardown, the
     * guard reset, cancelling all of the app's notifications and unregistering the receiver happen
     * only when a shared player exists. Calling this twice is harmless for the receiver, because
     * the second unregister throws and the exception is caught.
     */
    public void release() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioRequestFocus);
            }
            if (exoPlayer != null) {
                exoPlayer.release();
                isAlreadyInitialized = false;
                // cancelAll removes every notification posted by the app, not only the audio one.
                mNotificationManager.cancelAll();
                if (dynamicTextView != null) {
                    dynamicTextView.setVisibility(View.GONE);
                }
                exoPlayer = null;
                isPlaying = false;
                try {
                    if (broadcastReceiver != null) {
                        // Unregistering a receiver that is not registered throws
                        // IllegalArgumentException, which the catch below handles.
                        context.unregisterReceiver(broadcastReceiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "unregisterReceiver: " + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the custom controller to a bare black bar. The cast, fullscreen and audio icons are
     * hidden, and the time bar and times are made INVISIBLE so they keep their layout space. If
     * any view is missing, the exception skips the remaining steps.
     */
    private void hideExtraViews() {
        try {
            RelativeLayout controlView = (RelativeLayout) playerView.findViewById(R.id.custom_controller);
            Log.d(TAG, "inside initFullScreenButton - 1 controlView: " + controlView);

            ImageView fullscreenButton = controlView.findViewById(R.id.exo_fullscreen_icon);
            // The cast button is kept in a field so the network callback can hide it later.
            mediaRouteButton = controlView.findViewById(R.id.exo_cast_icon);
            ImageView audioIcon = controlView.findViewById(R.id.audio_player_icon);
            mediaRouteButton.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
            audioIcon.setVisibility(View.GONE);
            controlView.setBackgroundColor(Color.BLACK);
            // Keeps the controller on screen when the view is tapped.
            playerView.setControllerHideOnTouch(false);

            TextView exo_duration = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar exo_progress = controlView.findViewById(R.id.exo_progress);
            TextView exo_position = controlView.findViewById(R.id.exo_position);
            exo_duration.setVisibility(View.INVISIBLE);
            exo_progress.setVisibility(View.INVISIBLE);
            exo_position.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps player state to the spinner, the notification, the shared play flags and analytics, and
     * turns renderer or source errors into the retry overlay.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView) {
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
            }


            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.d(TAG, "inside onPlayerStateChanged  playbackState: " + playbackState);
                try {
                    // IDLE and READY hide the spinner, and BUFFERING shows it.
                    if (playbackState == Player.STATE_IDLE) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {

                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else if (playbackState == Player.STATE_READY) {
                        if (isPlaying == true) {
                            onLiveTVAudioPlay();
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        // ENDED releases the player object directly rather than through release(),
                        // so the field, guard and receiver stay as they are.
                        if (exoPlayer != null) {
                            exoPlayer.release();
                        }
                    }
                    if (playbackState == Player.STATE_READY) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // READY marks playback as playing, clears the dismissed flag, posts a playing
                    // notification, sends an "audio play" event and records the position. Any
                    // other state marks it stopped.
                    if (playbackState == Player.STATE_READY) {
                        isPlaying = true;
                        onNotificationRemoved = false;
                        isAudioPlaying = true;
                        onLiveTVAudioPlay();
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio play", "", 1);
                        if (exoPlayer != null) {
                            playerPositionFirstTime = exoPlayer.getCurrentPosition();
                        }
                    } else {
                        isPlaying = false;
                        isAudioPlaying = false;
                        // For example, after the user dismisses the notification, a later
                        // BUFFERING state posts nothing. The next READY clears the flag and posts
                        // a playing notification again.
                        if (onNotificationRemoved == false) {
                            onLiveTVAudioPause();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                    // The numeric error type is sent as the event value next to the message.
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio error", error.getMessage(), error.type);
                    switch (error.type) {
                        // Renderer and source errors show the overlay. Because the connection is
                        // up, it shows the player error message with tap-to-retry.
                        case ExoPlaybackException.TYPE_RENDERER:
                            Log.d(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                            showError(context, playerView);
                            break;
                        case ExoPlaybackException.TYPE_SOURCE:
                            Log.d(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                            showError(context, playerView);
                            break;
                        // Unexpected and remote errors are only logged, and the player stays as it
                        // is.
                        case ExoPlaybackException.TYPE_UNEXPECTED:
                            Log.d(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                            break;

                        case ExoPlaybackException.TYPE_REMOTE:
                            Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            break;

                        default:
                            Log.d(TAG, "Some Error with Player " + error.getMessage());
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });
    }
    /**
     * Returns the static isPlaying flag, not the isAudioPlaying field.
     */
    boolean isAudioPlaying() {
        return isPlaying;
    }

    /**
     * mNotificationManager is null until initializeExoplayer has run, so a call before then passes
     * null to the handler.
     */
    @Override
    public void onLiveTVAudioPlay() {
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName, true);
    }

    @Override
    public void onLiveTVAudioPause() {
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName, false);
    }

    /**
     * Creates the spinner once, 120×120 pixels and centered in a new RelativeLayout added over the
     * player view. Elevation 32 draws it above sibling views. Later calls only make it visible
     * again.
     */
    private void showLoading(PlayerView playerView, Context context) {
        if (context != null) {
            try {
                if (progressBar == null) {
                    RelativeLayout parentLayout = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setElevation(32);
                    // MULTIPLY with an opaque grey tints the spinner's default drawable grey.
                    progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, android.graphics.PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);
                    RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(120, 120);
                    titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    parentLayout.addView(progressBar, titleParam);
                    playerView.addView(parentLayout);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds or re-shows a full-size black overlay. With no connection it shows the network
     * message. With a connection it shows the player message and makes a tap retry the build. An
     * unconfigured channel gets a fixed message.
     */
    private void showError(Context context, PlayerView playerView) {
        Log.d(TAG, "inside showError");
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (dynamicTextView == null) {
                dynamicTextView = new TextView(context);
                LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dynamicTextView.setLayoutParams(titleParam);
                dynamicTextView.setPadding(4, 4, 4, 4);
                dynamicTextView.setBackgroundColor(Color.BLACK);
                dynamicTextView.setTextColor(Color.WHITE);
                dynamicTextView.setGravity(Gravity.CENTER);
                playerView.addView(dynamicTextView);
            } else {
                dynamicTextView.setVisibility(View.VISIBLE);
            }
            if (getStreamParameters(channelName) != null) {
                if (isInternetAvailable == false) {
                    dynamicTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                } else {
                    dynamicTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                    // A retry releases first, which clears isAlreadyInitialized when a player
                    // exists, so the following initializeExoplayer call is not skipped by its
                    // guard.
                    dynamicTextView.setOnClickListener(v -> {
                        try {
                            dynamicTextView.setVisibility(View.GONE);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            release();
                            initializeExoplayer(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                dynamicTextView.setText("Some error occurs!! Please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates, once per view set, a full-size image and a 72-pixel label over the player view. The
     * image is padded 128 pixels at the top and bottom. Later calls only show them again. The
     * disconnect path nulls the image so a fresh pair is built.
     */
    private void showGif() {
        try {
            if (context != null && playerView != null) {
                if (gifImageView == null) {
                    gifImageView = new ImageView(context);
                    LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gifImageView.setLayoutParams(titleParam);
                    titleParam.gravity = Gravity.CENTER;
                    gifImageView.setPadding(0,128,0,128);
                    gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    gifImageView.setBackgroundColor(Color.BLACK);
                    playerView.addView(gifImageView);
                    // The drawable is looked up by name at run time. getIdentifier returns 0 when
                    // no such resource exists.
                    Glide.with(context).load(context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName())).into(gifImageView);
                    dynamicAudioTextView = new TextView(context);
                    LinearLayout.LayoutParams audioTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    dynamicAudioTextView.setLayoutParams(audioTextParam);
                    dynamicAudioTextView.setPadding(4, 4, 4, 4);
                    dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                    dynamicAudioTextView.setTextColor(Color.WHITE);
                    dynamicAudioTextView.setGravity(Gravity.CENTER);
                    dynamicAudioTextView.setText("Audio Only LiveTV Mode");
                    playerView.addView(dynamicAudioTextView);
                } else {
                    gifImageView.setVisibility(View.VISIBLE);
                    dynamicAudioTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Below Android N it returns false. From O onward it asks AppOpsManager whether
     * picture-in-picture is allowed for this process's uid and the given package. On N and N_MR1
     * it returns true. Any exception gives false.
     */
    public Boolean hasPIPModePermission(Context context, String pkgname) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            } else {
                AppOpsManager appOpsManager;
                appOpsManager = (AppOpsManager) (context.getSystemService(Context.APP_OPS_SERVICE));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            android.os.Process.myUid(), pkgname) == AppOpsManager.MODE_ALLOWED;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private void preRollInterstitialAdsListener(SimpleExoPlayer player, MediaSource contentMediaSource) {
    }
    /**
     * Pauses playback when the phone is in a call, ringing or in a communication mode, then
     * requests music-stream focus. It runs on every build and on every 3-second check, so focus is
     * requested again while playing.
     */
    private void AudioFocusManagerForPip(Context context) {
        try {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    int audioMode = audioManager.getMode();

                    if (AudioManager.MODE_IN_CALL == audioMode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_IN_COMMUNICATION == audioMode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == audioMode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    // The listener is created once and reused, so release() abandons focus with
                    // the same object that requested it.
                    if (audioRequestFocus == null)
                        audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                                                       @Override
                                                       public void onAudioFocusChange(int focusChange) {
                                                           try {
                                                               switch (focusChange) {
                                                                   // Gaining focus sets playWhenReady to true whatever
                                                                   // the earlier paused state was.
                                                                   case AudioManager.AUDIOFOCUS_GAIN:
                                                                       if (exoPlayer != null) {
                                                                           exoPlayer.setPlayWhenReady(true);
                                                                       }
                                                                       audioRequestFocus = this;
                                                                       break;
                                                                   // A permanent loss gives focus back and pauses.
                                                                   case AudioManager.AUDIOFOCUS_LOSS:
                                                                       if (audioManager != null) {
                                                                           audioManager.abandonAudioFocus(this);
                                                                       }
                                                                       audioRequestFocus = this;
                                                                       if (exoPlayer != null) {
                                                                           exoPlayer.setPlayWhenReady(false);
                                                                       }
                                                                       break;
                                                                   // Ducking needs no action, and playback continues at
                                                                   // the volume the system sets.
                                                                   case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                                                       audioRequestFocus = this;
                                                                       break;
                                                                   // A transient loss pauses. The later GAIN resumes
                                                                   // playback.
                                                                   case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                                                       audioRequestFocus = this;
                                                                       if (exoPlayer != null) {
                                                                           exoPlayer.setPlayWhenReady(false);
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
                    audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
