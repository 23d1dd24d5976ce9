// Stand-in for ExoPlayer's MediaSessionConnector (extension-mediasession is served only as 2.19.1, which needs
// ExoPlayer 2.19 classes such as PlaybackException): it keeps the session and the player, and connects nothing.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {

    public final MediaSessionCompat mediaSession;
    private Player player;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
