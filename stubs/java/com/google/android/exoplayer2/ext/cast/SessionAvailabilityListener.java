// Stand-in for ExoPlayer's Cast extension SessionAvailabilityListener (not served by any registry here):
// no cast device is ever found, so neither method is ever called.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
