package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import java.util.List;

/**
 * Modal class for Home Fragment Categories
 */
public class HomeFragmentModel {
    /**
     * One category row of the home list. Lists are stored exactly as passed, so later changes by
     * the caller show through.
     */
    private String catName;
    private String catUrl;
    private boolean catNavigate;
    /**
     * May hold ads mixed with CommonArticles. Click positions in the adapter index this list.
     */
    private List<Object> subCatList;
    /**
     * The same articles without ads. The story pager reads this list, so its indexes can be lower
     * than in subCatList.
     */
    private List<Object> subCatListNoAds;
    /**
     * Read only when hasLiveBlog is true and the model sits at row 0.
     */
    private List<Object> liveBlogList;
    private boolean hasLiveBlog;

    /**
     * Constructor for HomeFragmentModel class
     *
     * @param catName    category name
     * @param subCatList home fragment news list
     */
    public HomeFragmentModel(String catName, String catUrl, boolean catNavigate, List<Object> subCatList, List<Object> subCatListNoAds, List<Object> liveBlogList, boolean hasLiveBlog) {
        this.catName = catName;
        this.catUrl = catUrl;
        this.catNavigate = catNavigate;
        this.subCatList = subCatList;
        this.subCatListNoAds = subCatListNoAds;
        this.liveBlogList = liveBlogList;
        this.hasLiveBlog = hasLiveBlog;
    }

    /**
     * This method is used to get category name
     */
    public String getCatName() {
        return catName;
    }

    /**
     * This method is used to set category name
     */
    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }

    public boolean isCatNavigate() {
        return catNavigate;
    }

    public void setCatNavigate(boolean catNavigate) {
        this.catNavigate = catNavigate;
    }

    /**
     * This method is used to get home fragment sub category list
     */
    public List<Object> getSubCatList() {
        return subCatList;
    }

    /**
     * This method is used to set home fragment sub category
     */
    public void setSubCatList(List<Object> subCatList) {
        this.subCatList = subCatList;
    }

    public List<Object> getSubCatListNoAds() {
        return subCatListNoAds;
    }

    public void setSubCatListNoAds(List<Object> subCatListNoAds) {
        this.subCatListNoAds = subCatListNoAds;
    }

    public List<Object> getLiveBlogList() {
        return liveBlogList;
    }

    public void setLiveBlogList(List<Object> liveBlogList) {
        this.liveBlogList = liveBlogList;
    }

    public boolean getHasLiveBlog() {
        return hasLiveBlog;
    }

    public void setHasLiveBlog(boolean hasLiveBlog) {
        this.hasLiveBlog = hasLiveBlog;
    }
}
