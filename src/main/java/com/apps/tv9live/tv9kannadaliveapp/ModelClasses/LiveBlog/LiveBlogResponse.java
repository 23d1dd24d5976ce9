/*
 * Gson model for a response whose "liveblog" JSON array maps to a list of Liveblog entries.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveBlogResponse implements Serializable {

    /**
     * Stays null, not an empty list, when the JSON has no such key.
     */
    @SerializedName("liveblog")
    @Expose
    private List<Liveblog> liveblog = null;

    public List<Liveblog> getLiveblog() {
        return liveblog;
    }

    public void setLiveblog(List<Liveblog> liveblog) {
        this.liveblog = liveblog;
    }

}
