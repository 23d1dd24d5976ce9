// Stand-in for comScore's AdvertisementMetadata (not served by any registry here): its builder takes the values and builds; nothing is sent.
package com.comscore.streaming;

public class AdvertisementMetadata {

    private AdvertisementMetadata() {
    }

    /**
     * Every setter drops its argument, so the built object holds no metadata, unlike comScore's
     * builder, which keeps each value.
     */
    public static class Builder {

        public Builder mediaType(int mediaType) {
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata contentMetadata) {
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            return this;
        }

        public Builder owner(int owner) {
            return this;
        }

        public Builder length(long length) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder server(String server) {
            return this;
        }

        public Builder deliveryType(int deliveryType) {
            return this;
        }

        public Builder videoDimensions(int width, int height) {
            return this;
        }

        public Builder classifyAsAudioStream(boolean audioStream) {
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata();
        }
    }
}
