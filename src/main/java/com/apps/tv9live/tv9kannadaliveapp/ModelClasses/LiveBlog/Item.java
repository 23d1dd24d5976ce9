/*
 * Gson model for one live blog entry, with id, title, content and date all kept as raw strings. It
 * is Serializable, so a Liveblog that holds a list of these can be serialized whole.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("date")
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
