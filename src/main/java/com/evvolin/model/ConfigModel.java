/*
 * Holds a smaller set of channel settings with no Gson annotations and no logic, and its values go
 * in through setters and come back unchanged. It has the URLs, ad tags, midroll limits, analytics
 * id and three of the four messages that ChannelModel reads from JSON. Some of these appear under
 * different names, such as prerollAdTag, disableMidrollAds and midrollAdTags.
 */
package com.evvolin.model;

import java.util.List;

public class ConfigModel {

    private String channelName;
    private String livetvUrl;
    private String pollingUrl;
    private String blankUrl;
    private String prerollAdTag;
    /**
     * Boxed Boolean that stays null until setVmap is called; its accessors are named getVmap and
     * setVmap, not getIsVmap as in ChannelModel.
     */
    private Boolean isVmap;
    private String vmapAdtag;
    /**
     * Primitive int, so it starts at 0 and cannot be null; passing a null Integer to
     * setMaxMidrollAds throws NullPointerException on unboxing.
     */
    private int maxMidrollAds;
    /**
     * Null until set, so unboxing it in a condition needs a null check first.
     */
    private Boolean disableMidrollAds;
    /**
     * getMidrollAdTags returns and setMidrollAdTags keeps this exact list reference, so edits made
     * through either side are shared; it is null until set.
     */
    private List<String> midrollAdTags;
    private String gaAnalyticsId;
    private String playerErrorMessage;
    private String networkErrorMessage;
    private String midrollLoadingMessage;

    public String getMidrollLoadingMessage() {
        return midrollLoadingMessage;
    }

    public void setMidrollLoadingMessage(String midrollLoadingMessage) {
        this.midrollLoadingMessage = midrollLoadingMessage;
    }

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    public void setNetworkErrorMessage(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    public String getPlayerErrorMessage() {
        return playerErrorMessage;
    }

    public void setPlayerErrorMessage(String playerErrorMessage) {
        this.playerErrorMessage = playerErrorMessage;
    }

    public String getGaAnalyticsId() {
        return gaAnalyticsId;
    }

    public void setGaAnalyticsId(String gaAnalyticsId) {
        this.gaAnalyticsId = gaAnalyticsId;
    }

    public List<String> getMidrollAdTags() {
        return midrollAdTags;
    }

    public void setMidrollAdTags(List<String> midrollAdTags) {
        this.midrollAdTags = midrollAdTags;
    }

    public int getMaxMidrollAds() {
        return maxMidrollAds;
    }

    public void setMaxMidrollAds(int maxMidrollAds) {
        this.maxMidrollAds = maxMidrollAds;
    }

    public Boolean getDisableMidrollAds() {
        return disableMidrollAds;
    }

    public void setDisableMidrollAds(Boolean disableMidrollAds) {
        this.disableMidrollAds = disableMidrollAds;
    }

    public Boolean getVmap() {
        return isVmap;
    }

    public void setVmap(Boolean vmap) {
        isVmap = vmap;
    }

    public String getVmapAdtag() {
        return vmapAdtag;
    }

    public void setVmapAdtag(String vmapAdtag) {
        this.vmapAdtag = vmapAdtag;
    }

    public String getPrerollAdTag() {
        return prerollAdTag;
    }

    public void setPrerollAdTag(String prerollAdTag) {
        this.prerollAdTag = prerollAdTag;
    }

    public String getBlankUrl() {
        return blankUrl;
    }

    public void setBlankUrl(String blankUrl) {
        this.blankUrl = blankUrl;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public void setPollingUrl(String pollingUrl) {
        this.pollingUrl = pollingUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLivetvUrl() {
        return livetvUrl;
    }

    public void setLivetvUrl(String livetvUrl) {
        this.livetvUrl = livetvUrl;
    }

}
