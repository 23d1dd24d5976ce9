package com.evvolin.livemidroll.evvolinExoCast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

/**
 * Turns a {@link CastMediaItem} into the queue item a cast device plays.
 */
public final class DefaultMediaItemConverter {

    public MediaQueueItem toMediaQueueItem(CastMediaItem item) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, item.title);
        MediaInfo mediaInfo = new MediaInfo.Builder(item.uri.toString())
                .setContentType(item.mimeType)
                .setMetadata(metadata)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
