/*
 * Callback contract for player and ad events that reports pre-roll and mid-roll ad start, skip and
 * completion separately, along with playback, error, orientation, casting and played-duration
 * notifications.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ExoPlaybackException;

public interface VidExoPlayerCallBack {

    void onPreRollAdStarted(Ad ad) ;

    void onPreRollAdSkipped() ;

    void onPreRollAdCompleted() ;

    void onMidRollAdStarted(Ad ad) ;

    void onMidRollAdSkipped() ;

    void onMidRollAdCompleted() ;

    void onPlayerPlay();

    void onPlayerPause();

    void onPlayerAdPlay() ;

    void onPlayerAdPause() ;

    void onPlayerStateChanged(boolean playWhenReady, String playbackState);

    void onError(Exception error);

    void onPlayerError(ExoPlaybackException error);

    void onLandScape();

    void onPortrait();

    void onCastingStarted() ;
    void onCastingEnded() ;

    /**
     * Receives a single duration value, whereas the Vod callbacks pass both the played and the
     * total duration.
     */
    void getPlayerPlayedDuration(long duration) ;



}
