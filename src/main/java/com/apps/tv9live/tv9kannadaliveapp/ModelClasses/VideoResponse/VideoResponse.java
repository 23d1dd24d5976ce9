/*
 * Gson model that pairs a video category name with its rows. Unlike its sibling models, it is not
 * Serializable.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("rows")
    private List<Row> rows;

    public String getCategoryName() {
        return categoryName;
    }

    public List<Row> getRows() {
        return rows;
    }
}
