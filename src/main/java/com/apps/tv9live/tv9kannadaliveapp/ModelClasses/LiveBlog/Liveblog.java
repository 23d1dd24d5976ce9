/*
 * Gson model for a live blog post: the main article's ids, title, content, featured image, author,
 * date and URL, plus its list of Item entries. Every value, the ids included, is read as a String.
 * A key that is absent from the JSON leaves its field null.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Liveblog implements Serializable {

    @SerializedName("main_id")
    private String mainId;

    @SerializedName("cat_id")
    private String catId;

    @SerializedName("sub_cat_id")
    private String subCatId;

    @SerializedName("main_title")
    private String mainTitle;

    @SerializedName("main_post_content")
    private String mainPostContent;

    @SerializedName("featured_image")
    private String featuredImage;

    @SerializedName("author")
    private String author;

    @SerializedName("post_date")
    private String postDate;

    @SerializedName("post_url")
    private String postUrl;

    /**
     * Serializing a Liveblog works only because Item is also Serializable. The list is null when
     * the item key is absent.
     */
    @SerializedName("item")
    private List<Item> item;

    public String getMainId() {
        return mainId;
    }

    public String getCatId() {
        return catId;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainPostContent() {
        return mainPostContent;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public String getAuthor() {
        return author;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public List<Item> getItem() {
        return item;
    }
}
