/*
 * Holds a video's title, video URL, thumbnail URL and id, and can be passed between Android
 * components either as a Parcel or by Java serialization.
 */
package com.evvolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VODModel implements Parcelable, Serializable {

    private String title;
    private String videoUrl;
    private String thumnailUrl;
    private String vidId;

    public VODModel(String title, String videoUrl, String thumnailUrl, String vidId) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.thumnailUrl = thumnailUrl;
        this.vidId = vidId;
    }

    public static final Creator<VODModel> CREATOR = new Creator<VODModel>() {
        @Override
        public VODModel createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the four reads match the order in
            // which writeToParcel writes them; adding a field means changing both methods in step.
            return new VODModel(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public VODModel[] newArray(int size) {
            return new VODModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(thumnailUrl);
        dest.writeString(vidId);
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumnailUrl() {
        return thumnailUrl;
    }

    public String getVidId() {
        return vidId;
    }
}
