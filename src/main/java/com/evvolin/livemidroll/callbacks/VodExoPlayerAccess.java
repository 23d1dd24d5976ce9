/*
 * A lazily created singleton that stores one VodExoPlayerAccessListener for player events.
 * setVodExoPlayerAccessListener overwrites any earlier listener, and the getter returns null until
 * one is set, so callers check it before dispatch. The listener adds end-of-video, replay and
 * played/total duration callbacks to the ad, playback, error, casting and orientation events.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ExoPlaybackException;

public class VodExoPlayerAccess {

    private static VodExoPlayerAccess vodExoPlayerAccess = null ;
    private VodExoPlayerAccessListener vodExoPlayerAccessListener ;

    public static VodExoPlayerAccess getVodExoPlayerAccess(){
        if(vodExoPlayerAccess == null){
            vodExoPlayerAccess = new VodExoPlayerAccess() ;
        }

        return vodExoPlayerAccess ;
    }


    private VodExoPlayerAccess(){

    }

    public void setVodExoPlayerAccessListener(VodExoPlayerAccessListener vodExoPlayerAccessListener) {
        this.vodExoPlayerAccessListener = vodExoPlayerAccessListener;
    }

    public VodExoPlayerAccessListener getVodExoPlayerAccessListener() {
        return vodExoPlayerAccessListener;
    }

    public interface VodExoPlayerAccessListener {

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

        void onCurrentVideoEnds();

        /**
         * Passing both values lets a receiver derive progress; for example, a played duration of
         * 30000 out of 120000 is one quarter.
         */
        void getPlayerPlayedDuration(long playedDuration, long duration) ;

        void onLandScape();

        void onPortrait();

        void onReplay() ;

    }
}
