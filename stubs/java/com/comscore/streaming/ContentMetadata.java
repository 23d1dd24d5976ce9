// Stand-in for comScore's ContentMetadata (not served by any registry here): its builder takes the values and builds; nothing is sent.
package com.comscore.streaming;

public class ContentMetadata {

    private ContentMetadata() {
    }

    /**
     * Every setter ignores its arguments and build returns an empty object, whereas comScore's
     * builder stores each value, including the airing dates, in the metadata it builds.
     */
    public static class Builder {

        public Builder mediaType(int mediaType) {
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            return this;
        }

        public Builder length(long length) {
            return this;
        }

        public Builder dictionaryClassificationC3(String value) {
            return this;
        }

        public Builder dictionaryClassificationC4(String value) {
            return this;
        }

        public Builder dictionaryClassificationC6(String value) {
            return this;
        }

        public Builder carryTvAdvertisementLoad(boolean carry) {
            return this;
        }

        public Builder dateOfDigitalAiring(int year, int month, int day) {
            return this;
        }

        public Builder dateOfTvAiring(int year, int month, int day) {
            return this;
        }

        public Builder stationTitle(String stationTitle) {
            return this;
        }

        public Builder publisherName(String publisherName) {
            return this;
        }

        public Builder programTitle(String programTitle) {
            return this;
        }

        public Builder genreName(String genreName) {
            return this;
        }

        public Builder classifyAsCompleteEpisode(boolean complete) {
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata();
        }
    }
}
