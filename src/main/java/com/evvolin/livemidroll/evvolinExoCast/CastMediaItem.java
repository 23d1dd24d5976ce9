/*
 * Holds a cast item's fields as public finals, set once through the nested Builder, so callers
 * read them directly.
 */
package com.evvolin.livemidroll.evvolinExoCast;

import android.net.Uri;

/**
 * An item to play on a cast device: its address, title and MIME type.
 */
public final class CastMediaItem {

    public final Uri uri;
    public final String title;
    public final String mimeType;

    private CastMediaItem(Uri uri, String title, String mimeType) {
        this.uri = uri;
        this.title = title;
        this.mimeType = mimeType;
    }

    public static final class Builder {

        private Uri uri;
        private String title;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Copies whatever was set and checks nothing, so an unset field stays null in the item.
         * Each build call yields a new item, even from the same builder.
         */
        public CastMediaItem build() {
            return new CastMediaItem(uri, title, mimeType);
        }
    }
}
