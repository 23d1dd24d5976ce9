// Stand-in for Google Play services Cast's MediaInfo (not served by any registry here):
// what a queue item would play on a cast device; no device is ever found.
package com.google.android.gms.cast;

public class MediaInfo {

    private final String contentId;
    private final String contentType;

    private MediaInfo(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public static class Builder {

        private final String contentId;
        private String contentType;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, contentType);
        }
    }
}
