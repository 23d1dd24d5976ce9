// Stand-in for Google Play services Cast's MediaQueueItem (not served by any registry here):
// an item of a cast queue; no device is ever found, so no queue is ever sent.
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public static class Builder {

        private final MediaInfo media;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public Builder(MediaQueueItem item) {
            this.media = item.media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
