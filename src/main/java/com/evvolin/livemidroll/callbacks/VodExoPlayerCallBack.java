/*
 * Callback contract for player events that mirrors VodExoPlayerAccessListener and also reports
 * loading changes.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ExoPlaybackException;

public interface VodExoPlayerCallBack {

    void onPreRollAdStarted(Ad ad) ;

    void onPreRollAdCompleted() ;

    void onPlayerPlay();

    void onPlayerPause();

    void onPlayerAdPlay() ;

    void onPlayerAdPause() ;

    void onPlayerStateChanged(boolean playWhenReady, String playbackState);

    void onError(Exception error);

    void onPlayerError(ExoPlaybackException error);

    void onCastingStarted();

    void onCastingEnded();

    /**
     * Reports the player's loading flag as it changes, and VodExoPlayerAccessListener has no
     * matching method.
     */
    void onLoadingChanged(boolean isLoading) ;

    void onCurrentVideoEnds();

    void getPlayerPlayedDuration(long playedDuration, long duration) ;

    void onLandScape() ;
    void onPortrait() ;

    void onReplay() ;


}
