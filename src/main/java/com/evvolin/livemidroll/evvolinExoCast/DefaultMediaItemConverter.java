package com.evvolin.livemidroll.evvolinExoCast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

/**
 * Turns a {@link CastMediaItem} into the queue item a cast device plays.
 */
public final class DefaultMediaItemConverter {

    public MediaQueueItem toMediaQueueItem(CastMediaItem item) {
        MediaInfo mediaInfo = new MediaInfo.Builder(item.uri.toString())
                .setContentType(item.mimeType)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
