/*
 * Binds the video_token and hls keys of a Gson-parsed JSON object to two strings, each null when
 * its key is absent; the class only stores them.
 */
package com.evvolin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenAuthApiModel {

    @SerializedName("video_token")
    @Expose
    private String videoToken;
    @SerializedName("hls")
    @Expose
    private String hls;

    public String getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

}
