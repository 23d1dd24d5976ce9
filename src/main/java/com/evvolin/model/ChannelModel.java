/*
 * Holds the settings for one channel as Gson decodes them from a JSON object. Every field but
 * livetvTokenUrl carries @SerializedName, which names its snake_case key, and @Expose, which keeps
 * it bound when Gson is built to accept only exposed fields. The values cover live TV, VOD,
 * web-view and polling URLs, ad tags and midroll limits, per-placement banner and interstitial
 * switches with their AdMob unit ids, token-auth settings and message strings. Every getter
 * returns its stored field unchanged, so defaults, null checks and any combining of flags are left
 * to the caller.
 */
package com.evvolin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates instances through the implicit no-argument constructor, so the field initializers
 * below run first. A key missing from the JSON leaves that initial value in place, while a key
 * present with JSON null replaces it with null, even where the initial value is an empty string.
 */
public class ChannelModel {

   /**
    * Has no initializer, so this stays null when channel_name is absent; callers that display or
    * compare it need a null check.
    */
   @SerializedName("channel_name")
   @Expose
   private String channelName;
   /**
    * Starts as an empty string rather than null, so an absent livetv_url gives "" and an isEmpty()
    * test works without a null check, unless the JSON sends an explicit null.
    */
   @SerializedName("livetv_url")
   @Expose
   private String livetvUrl = "";
    @SerializedName("web_view_url")
    @Expose
    private String webViewUrl;
    /**
     * Boxed Boolean, like most flags here, so it has three states: true, false, and null for an
     * absent key. Writing if (getEnableWebView()) throws NullPointerException on null through
     * auto-unboxing.
     */
    @SerializedName("enable_web_view")
    @Expose
    private Boolean enableWebView;
    @SerializedName("loader_gif_url")
    @Expose
    private String loaderGifUrl;
    @SerializedName("enable_pip")
    @Expose
    private Boolean enablePip;
    @SerializedName("polling_url")
    @Expose
    private String pollingUrl;
    @SerializedName("blank_url")
    @Expose
    private String blankUrl;
    @SerializedName("preroll_adtag")
    @Expose
    private String prerollAdtag;
    /**
     * This flag, vmapAdtag and prerollAdtag are only stored; any choice between the two tags is
     * made outside this class.
     */
    @SerializedName("is_vmap")
    @Expose
    private Boolean isVmap;
    @SerializedName("vmap_adtag")
    @Expose
    private String vmapAdtag;
    /**
     * Explicitly null, so an absent midroll_adtag leaves null while an empty JSON array gives an
     * empty list; callers must handle null and empty separately before iterating.
     */
    @SerializedName("midroll_adtag")
    @Expose
    private List<String> midrollAdtag = null;
    /**
     * Stored independently of midrollAdtag and maxMidrollAds; a true value here does not clear the
     * list or zero the count.
     */
    @SerializedName("disable_midroll_adtags")
    @Expose
    private Boolean disableMidrollAdtags;
    /**
     * Boxed Integer that is null when max_midroll_ads is absent. In that case, assigning it to an
     * int throws NullPointerException, for example
     * ConfigModel.setMaxMidrollAds(getMaxMidrollAds()).
     */
    @SerializedName("max_midroll_ads")
    @Expose
    private Integer maxMidrollAds;
    @SerializedName("audio_on_player")
    @Expose
    private Boolean audioOnPlayer;
    @SerializedName("audio_interstitial_preroll")
    @Expose
    private Boolean audioInterstitialPreroll;
    @SerializedName("audio_preroll_interstitial_id_admob")
    @Expose
    private String audioPrerollInterstitialIdAdmob;
    @SerializedName("vod_preroll_adtag")
    @Expose
    private String vodPrerollAdtag;

    /**
     * Display flags and AdMob unit ids come in matching sets per placement: top, bottom, bottom
     * landscape, livetv_interstitial_back and livetv_interstitial_preroll. Each is parsed
     * separately, so a flag can be true while its id is null.
     */
    @SerializedName("livetv_top_banner_display")
    @Expose
    private Boolean livetvTopBannerDisplay;
    @SerializedName("livetv_bottom_banner_display")
    @Expose
    private Boolean livetvBottomBannerDisplay;
    @SerializedName("livetv_bottom_landscape_banner_display")
    @Expose
    private Boolean livetvBottomLandscapeBannerDisplay;
    @SerializedName("livetv_top_banner_id_admob")
    @Expose
    private String livetvTopBannerIdAdmob;
    @SerializedName("livetv_bottom_banner_id_admob")
    @Expose
    private String livetvBottomBannerIdAdmob;
    @SerializedName("livetv_bottom_landscape_banner_id_admob")
    @Expose
    private String livetvBottomLandscapeBannerIdAdmob;
    @SerializedName("livetv_interstitial_back")
    @Expose
    private Boolean livetvInterstitialBack;
    @SerializedName("livetv_interstitial_preroll")
    @Expose
    private Boolean livetvInterstitialPreroll;
    @SerializedName("livetv_interstitial_id_admob")
    @Expose
    private String livetvInterstitialIdAdmob;
    @SerializedName("livetv_preroll_interstitial_id_admob")
    @Expose
    private String livetvPrerollInterstitialIdAdmob;

    /**
     * The vod_ placement fields mirror the livetv_ ones one for one, each bound to its own key, so
     * setting one group never changes the other.
     */
    @SerializedName("vod_top_banner_display")
    @Expose
    private Boolean vodTopBannerDisplay;
    @SerializedName("vod_bottom_banner_display")
    @Expose
    private Boolean vodBottomBannerDisplay;
    @SerializedName("vod_bottom_landscape_banner_display")
    @Expose
    private Boolean vodBottomLandscapeBannerDisplay;

    @SerializedName("vod_top_banner_id_admob")
    @Expose
    private String vodTopBannerIdAdmob;
    @SerializedName("vod_bottom_banner_id_admob")
    @Expose
    private String vodBottomBannerIdAdmob;
    /**
     * Bound to vod_landscape_banner_id_admob, without the bottom_ segment that the field name and
     * the matching livetv_bottom_landscape_banner_id_admob key carry; JSON that sends
     * vod_bottom_landscape_banner_id_admob leaves this null.
     */
    @SerializedName("vod_landscape_banner_id_admob")
    @Expose
    private String vodBottomLandscapeBannerIdAdmob;

    @SerializedName("vod_interstitial_back")
    @Expose
    private Boolean vodInterstitialBack;
    @SerializedName("vod_interstitial_preroll")
    @Expose
    private Boolean vodInterstitialPreroll;

    @SerializedName("vod_interstitial_id_admob")
    @Expose
    private String vodInterstitialIdAdmob;
    @SerializedName("vod_preroll_interstitial_id_admob")
    @Expose
    private String vodPrerollInterstitialIdAdmob;


    private String livetvTokenUrl = "";
    /**
     * The empty-string defaults here and on tokenKey mean an absent key reads as "", not null.
     */
    @SerializedName("token_auth_api")
    @Expose
    private String tokenAuthApi = "";
    @SerializedName("token_key")
    @Expose
    private String tokenKey = "";
    /**
     * A primitive boolean, unlike the other flags, so an absent token_auth_enabled reads as false
     * and getTokenAuthEnabled cannot return null.
     */
    @SerializedName("token_auth_enabled")
    @Expose
    private boolean tokenAuthEnabled;
    @SerializedName("ga_analytics_id")
    @Expose
    private String gaAnalyticsId;
    @SerializedName("livetv_audio_url")
    @Expose
    private String livetvAudioUrl;
    /**
     * Null when videoplay_duration_for_interstital_in_secs is absent; binding uses that exact key
     * spelling, not the field name.
     */
    @SerializedName("videoplay_duration_for_interstital_in_secs")
    @Expose
    private Integer videoplayDurationForInterstitalInSecs;
    @SerializedName("app_id")
    @Expose
    private String appId;

    /**
     * None of the four message strings has an initializer, so each is null when its key is absent
     * and the caller must supply any fallback text.
     */
    @SerializedName("player_error_message")
    @Expose
    private String playerErrorMessage;
    @SerializedName("network_error_message")
    @Expose
    private String networkErrorMessage;
    @SerializedName("midroll_loading_message")
    @Expose
    private String midrollLoadingMessage;
    @SerializedName("midroll_resuming_message")
    @Expose
    private String midrollResumingMessage;

    @SerializedName("chromecast_title")
    @Expose
    private String chromecastTitle;

    /**
     * Like the other switches, enable_cast_player and enable_settings are boxed, so null means the
     * key was absent, which is distinct from an explicit false.
     */
    @SerializedName("enable_cast_player")
    @Expose
    private Boolean enableCastPlayer;

    @SerializedName("enable_settings")
    @Expose
    private Boolean enableSettings;
    public String getTokenAuthApi() {
        return tokenAuthApi;
    }

    public void setTokenAuthApi(String tokenAuthApi) {
        this.tokenAuthApi = tokenAuthApi;
    }

    public String getTokenKey() {
        return this.tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    /**
     * Returns the primitive field directly, so unlike the Boolean getters it can be used in a
     * condition without a null check.
     */
    public boolean getTokenAuthEnabled() {
        return this.tokenAuthEnabled;
    }

    public void setTokenAuthEnabled(boolean tokenAuthEnabled) {
        this.tokenAuthEnabled = tokenAuthEnabled;
    }


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChromecastTitle() {
        return chromecastTitle;
    }

    public void setChromecastTitle(String chromecastTitle) {
        this.chromecastTitle = chromecastTitle;
    }

    public String getGaAnalyticsId() {
        return gaAnalyticsId;
    }

    public void setGaAnalyticsId(String gaAnalyticsId) {
        this.gaAnalyticsId = gaAnalyticsId;
    }

    /**
     * Returns "" rather than null for an absent livetv_url, but returns null if the JSON carried
     * an explicit null or setLivetvUrl(null) was called.
     */
    public String getLivetvUrl() {
        return livetvUrl;
    }

    public void setLivetvUrl(String livetvUrl) {
        this.livetvUrl = livetvUrl;
    }

    /**
     * Returns whatever setLivetvTokenUrl last stored, or "" before any call when Gson skips this
     * field; nothing here derives it from livetvUrl or tokenAuthApi.
     */
    public String getLivetvTokenUrl() {
        return livetvTokenUrl;
    }

    public void setLivetvTokenUrl(String livetvTokenUrl) {
        this.livetvTokenUrl = livetvTokenUrl;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public void setPollingUrl(String pollingUrl) {
        this.pollingUrl = pollingUrl;
    }

    public String getBlankUrl() {
        return blankUrl;
    }

    public void setBlankUrl(String blankUrl) {
        this.blankUrl = blankUrl;
    }

    public String getPrerollAdtag() {
        return prerollAdtag;
    }

    public void setPrerollAdtag(String prerollAdtag) {
        this.prerollAdtag = prerollAdtag;
    }

    /**
     * Returns the boxed field, which is null when is_vmap was absent.
     */
    public Boolean getIsVmap() {
        return isVmap;
    }

    public void setIsVmap(Boolean isVmap) {
        this.isVmap = isVmap;
    }

    public String getVmapAdtag() {
        return vmapAdtag;
    }

    public void setVmapAdtag(String vmapAdtag) {
        this.vmapAdtag = vmapAdtag;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller's changes to it alter this
     * model; it is null when midroll_adtag was absent.
     */
    public List<String> getMidrollAdtag() {
        return midrollAdtag;
    }

    /**
     * Keeps the given reference, so the caller's later edits to that list show through
     * getMidrollAdtag.
     */
    public void setMidrollAdtag(List<String> midrollAdtag) {
        this.midrollAdtag = midrollAdtag;
    }

    public Boolean getDisableMidrollAdtags() {
        return disableMidrollAdtags;
    }

    public void setDisableMidrollAdtags(Boolean disableMidrollAdtags) {
        this.disableMidrollAdtags = disableMidrollAdtags;
    }

    public Integer getMaxMidrollAds() {
        return maxMidrollAds;
    }

    public void setMaxMidrollAds(Integer maxMidrollAds) {
        this.maxMidrollAds = maxMidrollAds;
    }

    public String getPlayerErrorMessage() {
        return playerErrorMessage;
    }

    public void setPlayerErrorMessage(String playerErrorMessage) {
        this.playerErrorMessage = playerErrorMessage;
    }

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    public void setNetworkErrorMessage(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    public String getMidrollLoadingMessage() {
        return midrollLoadingMessage;
    }

    public void setMidrollLoadingMessage(String midrollLoadingMessage) {
        this.midrollLoadingMessage = midrollLoadingMessage;
    }

    public String getMidrollResumingMessage() {
        return midrollResumingMessage;
    }

    public void setMidrollResumingMessage(String midrollResumingMessage) {
        this.midrollResumingMessage = midrollResumingMessage;
    }

    public String getLivetvAudioUrl() {
        return livetvAudioUrl;
    }

    public void setLivetvAudioUrl(String livetvAudioUrl) {
        this.livetvAudioUrl = livetvAudioUrl;
    }

    public Boolean getAudioOnPlayer() {
        return audioOnPlayer;
    }

    public void setAudioOnPlayer(Boolean audioOnPlayer) {
        this.audioOnPlayer = audioOnPlayer;
    }

    public Integer getVideoplayDurationForInterstitalInSecs() {
        return videoplayDurationForInterstitalInSecs;
    }

    public void setVideoplayDurationForInterstitalInSecs(Integer videoplayDurationForInterstitalInSecs) {
        this.videoplayDurationForInterstitalInSecs = videoplayDurationForInterstitalInSecs;
    }

    public Boolean getLivetvTopBannerDisplay() {
        return livetvTopBannerDisplay;
    }

    public void setLivetvTopBannerDisplay(Boolean livetvTopBannerDisplay) {
        this.livetvTopBannerDisplay = livetvTopBannerDisplay;
    }

    public Boolean getLivetvBottomBannerDisplay() {
        return livetvBottomBannerDisplay;
    }

    public void setLivetvBottomBannerDisplay(Boolean livetvBottomBannerDisplay) {
        this.livetvBottomBannerDisplay = livetvBottomBannerDisplay;
    }

    public Boolean getLivetvBottomLandscapeBannerDisplay() {
        return livetvBottomLandscapeBannerDisplay;
    }

    public void setLivetvBottomLandscapeBannerDisplay(Boolean livetvBottomLandscapeBannerDisplay) {
        this.livetvBottomLandscapeBannerDisplay = livetvBottomLandscapeBannerDisplay;
    }

    public String getLivetvTopBannerIdAdmob() {
        return livetvTopBannerIdAdmob;
    }

    public void setLivetvTopBannerIdAdmob(String livetvTopBannerIdAdmob) {
        this.livetvTopBannerIdAdmob = livetvTopBannerIdAdmob;
    }

    public String getLivetvBottomBannerIdAdmob() {
        return livetvBottomBannerIdAdmob;
    }

    public void setLivetvBottomBannerIdAdmob(String livetvBottomBannerIdAdmob) {
        this.livetvBottomBannerIdAdmob = livetvBottomBannerIdAdmob;
    }

    public String getLivetvBottomLandscapeBannerIdAdmob() {
        return livetvBottomLandscapeBannerIdAdmob;
    }

    public void setLivetvBottomLandscapeBannerIdAdmob(String livetvBottomLandscapeBannerIdAdmob) {
        this.livetvBottomLandscapeBannerIdAdmob = livetvBottomLandscapeBannerIdAdmob;
    }

    public Boolean getLivetvInterstitialBack() {
        return livetvInterstitialBack;
    }

    public void setLivetvInterstitialBack(Boolean livetvInterstitialBack) {
        this.livetvInterstitialBack = livetvInterstitialBack;
    }

    public Boolean getLivetvInterstitialPreroll() {
        return livetvInterstitialPreroll;
    }

    public void setLivetvInterstitialPreroll(Boolean livetvInterstitialPreroll) {
        this.livetvInterstitialPreroll = livetvInterstitialPreroll;
    }

    public String getLivetvInterstitialIdAdmob() {
        return livetvInterstitialIdAdmob;
    }

    public void setLivetvInterstitialIdAdmob(String livetvInterstitialIdAdmob) {
        this.livetvInterstitialIdAdmob = livetvInterstitialIdAdmob;
    }

    public String getLivetvPrerollInterstitialIdAdmob() {
        return livetvPrerollInterstitialIdAdmob;
    }

    public void setLivetvPrerollInterstitialIdAdmob(String livetvPrerollInterstitialIdAdmob) {
        this.livetvPrerollInterstitialIdAdmob = livetvPrerollInterstitialIdAdmob;
    }

    public Boolean getAudioInterstitialPreroll() {
        return audioInterstitialPreroll;
    }

    public void setAudioInterstitialPreroll(Boolean audioInterstitialPreroll) {
        this.audioInterstitialPreroll = audioInterstitialPreroll;
    }

    public String getAudioPrerollInterstitialIdAdmob() {
        return audioPrerollInterstitialIdAdmob;
    }

    public void setAudioPrerollInterstitialIdAdmob(String audioPrerollInterstitialIdAdmob) {
        this.audioPrerollInterstitialIdAdmob = audioPrerollInterstitialIdAdmob;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public Boolean getEnableWebView() {
        return enableWebView;
    }

    public void setEnableWebView(Boolean enableWebView) {
        this.enableWebView = enableWebView;
    }

    public String getLoaderGifUrl() {
        return loaderGifUrl;
    }

    public void setLoaderGifUrl(String loaderGifUrl) {
        this.loaderGifUrl = loaderGifUrl;
    }

    public Boolean getEnableCastPlayer() {
        return enableCastPlayer;
    }

    public void setEnableCastPlayer(Boolean enableCastPlayer) {
        this.enableCastPlayer = enableCastPlayer;
    }

    public Boolean getEnablePip() {
        return enablePip;
    }

    public void setEnableSettings(Boolean enableSettings) {
        this.enableSettings = enableSettings;
    }

    public Boolean getEnableSettings() {
        return enableSettings;
    }

    public void setEnablePip(Boolean enablePip) {
        this.enablePip = enablePip;
    }

    public String getVodPrerollAdtag() {
        return vodPrerollAdtag;
    }

    public void setVodPrerollAdtag(String vodPrerollAdtag) {
        this.vodPrerollAdtag = vodPrerollAdtag;
    }

    public Boolean getVodTopBannerDisplay() {
        return vodTopBannerDisplay;
    }

    public void setVodTopBannerDisplay(Boolean vodTopBannerDisplay) {
        this.vodTopBannerDisplay = vodTopBannerDisplay;
    }

    public Boolean getVodBottomBannerDisplay() {
        return vodBottomBannerDisplay;
    }

    public void setVodBottomBannerDisplay(Boolean vodBottomBannerDisplay) {
        this.vodBottomBannerDisplay = vodBottomBannerDisplay;
    }

    public Boolean getVodBottomLandscapeBannerDisplay() {
        return vodBottomLandscapeBannerDisplay;
    }

    public void setVodBottomLandscapeBannerDisplay(Boolean vodBottomLandscapeBannerDisplay) {
        this.vodBottomLandscapeBannerDisplay = vodBottomLandscapeBannerDisplay;
    }

    public String getVodTopBannerIdAdmob() {
        return vodTopBannerIdAdmob;
    }

    public void setVodTopBannerIdAdmob(String vodTopBannerIdAdmob) {
        this.vodTopBannerIdAdmob = vodTopBannerIdAdmob;
    }

    public String getVodBottomBannerIdAdmob() {
        return vodBottomBannerIdAdmob;
    }

    public void setVodBottomBannerIdAdmob(String vodBottomBannerIdAdmob) {
        this.vodBottomBannerIdAdmob = vodBottomBannerIdAdmob;
    }

    public String getVodBottomLandscapeBannerIdAdmob() {
        return vodBottomLandscapeBannerIdAdmob;
    }

    public void setVodBottomLandscapeBannerIdAdmob(String vodBottomLandscapeBannerIdAdmob) {
        this.vodBottomLandscapeBannerIdAdmob = vodBottomLandscapeBannerIdAdmob;
    }

    public Boolean getVodInterstitialBack() {
        return vodInterstitialBack;
    }

    public void setVodInterstitialBack(Boolean vodInterstitialBack) {
        this.vodInterstitialBack = vodInterstitialBack;
    }

    public Boolean getVodInterstitialPreroll() {
        return vodInterstitialPreroll;
    }

    public void setVodInterstitialPreroll(Boolean vodInterstitialPreroll) {
        this.vodInterstitialPreroll = vodInterstitialPreroll;
    }

    public String getVodInterstitialIdAdmob() {
        return vodInterstitialIdAdmob;
    }

    public void setVodInterstitialIdAdmob(String vodInterstitialIdAdmob) {
        this.vodInterstitialIdAdmob = vodInterstitialIdAdmob;
    }

    public String getVodPrerollInterstitialIdAdmob() {
        return vodPrerollInterstitialIdAdmob;
    }

    /**
     * Like every setter here, this assigns without validation, so a null or empty id is stored as
     * given.
     */
    public void setVodPrerollInterstitialIdAdmob(String vodPrerollInterstitialIdAdmob) {
        this.vodPrerollInterstitialIdAdmob = vodPrerollInterstitialIdAdmob;
    }
}
