// Stand-in for ExoPlayer's Cast extension CastPlayer (not served by any registry here):
// a plain class, not a Player; no cast device is ever found, so no session starts and no listener is called.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer {

    private boolean playWhenReady;

    public CastPlayer(CastContext castContext) {
    }

    public void addListener(Player.Listener listener) {
    }

    public void addListener(Player.EventListener listener) {
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    // Without a session there is nothing to load the items on.
    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void release() {
    }
}
