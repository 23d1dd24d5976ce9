/*
 * A lazily created singleton that stores one listener for player events. Setting a listener
 * replaces the previous one, and getVidExoPlayerAccessListener returns null until one is set, so
 * callers must check before invoking it. The listener interface adds full-screen activity
 * lifecycle and picture-in-picture callbacks to the ad, playback, error, orientation and casting
 * events.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.ExoPlaybackException;

public class VidExoPlayerAccess {

    private static VidExoPlayerAccess vidExoPlayerAccess = null ;

    /**
     * The constructor is private, so this is the only way to obtain the instance.
     */
    public static VidExoPlayerAccess getVidExoPlayerAccess(){
        if(vidExoPlayerAccess == null){
            vidExoPlayerAccess = new VidExoPlayerAccess() ;
        }

        return vidExoPlayerAccess ;
    }


    private VidExoPlayerAccessListener vidExoPlayerAccessListener ;

    private VidExoPlayerAccess(){

    }

    public void setVidExoPlayerAccessListener(VidExoPlayerAccessListener vidExoPlayerAccessListener) {
        this.vidExoPlayerAccessListener = vidExoPlayerAccessListener;
    }

    public VidExoPlayerAccessListener getVidExoPlayerAccessListener() {
        return vidExoPlayerAccessListener;
    }

    public interface VidExoPlayerAccessListener{

        void onPreRollAdStarted(Ad ad) ;

        void onPreRollAdCompleted() ;

        void onPlayerPlay();

        void onPlayerPause();

        void onPlayerAdPlay() ;

        void onPlayerAdPause() ;

        /**
         * The playback state arrives as a String, not as ExoPlayer's integer state constant.
         */
        void onPlayerStateChanged(boolean playWhenReady, String playbackState);

        void onError(Exception error);

        void onPlayerError(ExoPlaybackException error);

        void onLandScape();

        void onPortrait();



        void onCreateLiveTVFullScreenActivity() ;
        void onPauseLiveTVFullScreenActivity() ;
        void onResumeLiveTVFullScreenActivity() ;
        void onDestroyLiveTVFullScreenActivity() ;
        void inPIPModeLiveTVFullScreenActivity() ;
        void notInPIPModeLiveTVFullScreenActivity() ;

        void onCastingStarted() ;
        void onCastingEnded() ;

        void getPlayerPlayedDuration(long duration) ;

    }

}
