/*
 * Gson model for one row of a video response, mapping the JSON keys title, title_api and api_url
 * to three strings.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Row {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * This is a separate string from title, read from the title_api key. A key missing from the
     * JSON leaves its field null.
     */
    @SerializedName("title_api")
    @Expose
    private String titleApi;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleApi() {
        return titleApi;
    }

    public void setTitleApi(String titleApi) {
        this.titleApi = titleApi;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

}
