// Stand-in for comScore's StreamingAnalytics (not served by any registry here): takes the playback events it is given and sends nothing.
package com.comscore.streaming;

public class StreamingAnalytics {

    public void setProjectId(String projectId) {
    }

    public void createPlaybackSession() {
    }

    public void setMetadata(ContentMetadata metadata) {
    }

    public void setMetadata(AdvertisementMetadata metadata) {
    }

    public void notifyPlay() {
    }

    public void notifyPause() {
    }

    public void notifyEnd() {
    }
}
