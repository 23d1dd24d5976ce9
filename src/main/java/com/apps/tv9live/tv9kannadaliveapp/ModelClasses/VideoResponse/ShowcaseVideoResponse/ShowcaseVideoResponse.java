/*
 * Gson model for one showcase video: id, title, description, video and thumbnail URLs, duration
 * and upload time, all read from their snake_case JSON keys.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowcaseVideoResponse implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    /**
     * A boxed Integer, so a missing or null duration stays null instead of becoming 0; callers
     * must check for null before unboxing.
     */
    @SerializedName("duration")
    private Integer duration;

    @SerializedName("upload_time")
    private String uploadTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getUploadTime() {
        return uploadTime;
    }
}
