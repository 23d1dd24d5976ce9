/*
 * Interface with two no-argument callbacks, one for audio play and one for audio pause.
 */
package com.evvolin.livemidroll.notification;

public interface PlayPauseNotificationCallback {

    void onLiveTVAudioPlay();

    void onLiveTVAudioPause();
}
