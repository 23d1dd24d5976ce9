/*
 * Holds the app's dashboard configuration as read from one JSON object by Gson. Each field is
 * filled from the JSON key named in its @SerializedName, and the rest of the class is plain
 * getters and setters with no logic. The data falls into groups: on/off flags and ad unit ids for
 * banner, interstitial, native and app-exit ads; endpoint strings for videos, search and paged
 * posts; lists for live TV, the horizontal menu, categories and the menu; and contact, social and
 * update-prompt strings. Nothing here checks, combines or defaults values, so a key missing from
 * the JSON leaves false, 0 or null.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashboardResponse implements Serializable{

	@SerializedName("adgebra_ad")
	@Expose
	private boolean adgebraAd;



	/**
	 * A primitive boolean stays false when its key is absent or JSON null, so each ad type stays
	 * off unless the server sends true.
	 */
	@SerializedName("top_banner_ad")
	private boolean topBannerAd;

	@SerializedName("bottom_banner_ad")
	private boolean bottomBannerAd;

	/**
	 * Gson fills this and the other List fields with ArrayList instances of the declared element
	 * type. A missing key leaves null rather than an empty list, so readers must check for null
	 * before iterating. Java serialization of this object succeeds only if LivetvItem and the
	 * other element types are serializable too.
	 */
	@SerializedName("livetv")
	private List<LivetvItem> livetv;

	@SerializedName("breaking_news")
	private String breakingNews;

	@SerializedName("latest_videos")
	private String latestVideos;

	@SerializedName("video_api")
	private String videoApi;

	@SerializedName("search_api")
	private String searchApi;

	/**
	 * The JSON key horizontal_menu lands in the field named sections, so its data is read through
	 * getSections and setSections.
	 */
	@SerializedName("horizontal_menu")
	private List<SectionsItem> sections;



	@SerializedName("categories")
	private List<CategoriesItem> categories;

	/**
	 * Each admob ad id string pairs by name with a boolean flag, but the class does not tie the
	 * two together. A flag can be true while its id is null if the server omits the id key.
	 */
	@SerializedName("admob_interstitial_ad_id")
	private String admobInterstitialAdId;

	@SerializedName("admob_appexit_interstitial_ad_id")
	private String admobAppexitInterstitialAdId;

	@SerializedName("admob_bottom_banner_ad_id")
	private String admobBottomBannerAdId;

	@SerializedName("appexit_interstitial_ad")
	private boolean appexitInterstitialAd;

	@SerializedName("admob_native_ad_id")
	private String admobNativeAdId;

	@SerializedName("admob_rectangle_banner_ad_id")
	private String admobRectangleBannerAdId;

	@SerializedName("admob_appexit_rectangle_banner_ad_id")
	private String admobAppexitRectangleBannerAdId;

	@SerializedName("admob_top_banner_ad_id")
	private String admobTopBannerAdId;

	@SerializedName("rectangle_banner_ad")
	private boolean rectangleBannerAd;

	@SerializedName("appexit_rectangle_banner_ad")
	private boolean appexitRectangleBannerAd;

	@SerializedName("interstitial_banner_ad")
	private boolean interstitialBannerAd;

	
	@SerializedName("privacy_policy")
	private String privacyPolicy;

	/**
	 * forceUpdate is a String, unlike the boolean flags, and is null when the key is absent. This
	 * class never links it to the int appVersion or to the force_update_title and force_update_msg
	 * texts.
	 */
	@SerializedName("force_update")
	private String forceUpdate;


	/**
	 * perPageSize is 0 when the key is missing or null, since a primitive int keeps its default,
	 * so a zero page size here means the value was not sent.
	 */
	@SerializedName("per_page_size")
	private int perPageSize;


	/**
	 * postsApiPrefix, postsApiSuffix, pageIndexKey and pageSizeKey are kept as separate raw
	 * strings. This class never joins them into a URL or inserts page values.
	 */
	@SerializedName("posts_api_prefix")
	private String postsApiPrefix;

	
	@SerializedName("posts_api_suffix")
	private String postsApiSuffix;

	@SerializedName("page_index_key")
	private String pageIndexKey;

	@SerializedName("page_size_key")
	private String pageSizeKey;

	@SerializedName("native_ad")
	private boolean nativeAd;

	@SerializedName("menu")
	private List<MenuItem> menu;

	@SerializedName("support_mail")
	private String supportMail;

	@SerializedName("report_mail")
	private String report_mail;

	@SerializedName("support_whatsapp")
	private String supportWhatsapp;


	@SerializedName("twitter_url")
	private String twitter_url;

	@SerializedName("telegram_url")
	private String telegram_url;

	@SerializedName("facebook_page_app_url")
	private String facebook_page_app_url;


	@SerializedName("facebook_page_web_url")
	private String facebook_page_web_url;

	@SerializedName("youtube_subscribe_url")
	private String youtube_subscribe_url;

	@SerializedName("tab_search")
	private String tab_search;

	@SerializedName("linkedin_url")
	private String linkedin_url;

	@SerializedName("instagram_url")
	private String instagram_url;

	@SerializedName("google_news_url")
	private String google_news_url;

	@SerializedName("force_update_title")
	private String force_update_title;

	@SerializedName("force_update_msg")
	private String force_update_msg;

	@SerializedName("play_store")
	private String play_store;

	@SerializedName("app_store")
	private String app_store;

	@SerializedName("action_update")
	private String action_update;

	/**
	 * The story ad flags and ids mirror the top and rectangle banner pair above but are read from
	 * separate keys, so the two sets can be switched independently.
	 */
	@SerializedName("admob_top_banner_story_ad_id")
	@Expose
	private String admobTopBannerStoryAdId;

	@SerializedName("admob_rectangle_banner_story_ad_id")
	@Expose
	private String admobRectangleBannerStoryAdId;

	@SerializedName("top_banner_story_ad")
	@Expose
	private boolean topBannerStoryAd;

	@SerializedName("rectangle_banner_story_ad")
	@Expose
	private boolean rectangleBannerStoryAd;

	/**
	 * enableWebviewHomeTop and webviewHomeTopUrl arrive as separate keys, so the flag can be true
	 * while the URL is null.
	 */
	@SerializedName("enable_webview_home_top")
	private boolean enableWebviewHomeTop;

	@SerializedName("webview_home_top_url")
	private String webviewHomeTopUrl;

	@SerializedName("appexit_native_advanced_ad")
	private boolean appexitNativeAdvancedAd;

	@SerializedName("admob_appexit_native_advanced_ad_id")
	private String admobAppexitNativeAdvancedAdId;

	@SerializedName("livetv_native_advanced_ad")
	private boolean livetvNativeAdvancedAd;

	@SerializedName("admob_livetv_native_advanced_ad_id")
	private String admobLivetvNativeAdvancedAdId;

	@SerializedName("native_advanced_ad")
	private boolean nativeAdvancedAd;

	@SerializedName("admob_native_advanced_ad_id")
	private String admobNativeAdvancedAdId;

	@SerializedName("youtube_id")
	@Expose
	private String youtubeId;

	@SerializedName("comscore_tv_advertisement_load")
	private boolean comscoreTvAdvertisementLoad;

	@SerializedName("native_ad_interval")
	private int nativeAdInterval;

	/**
	 * appVersion is read as a JSON number into an int, and a missing or null value gives 0.
	 */
	@SerializedName("app_version")
	private int appVersion;

	@SerializedName("enable_story_video")
	private boolean enableStoryVideo;

	@SerializedName("enable_player_pip")
	private boolean enablePlayerPip;

	@SerializedName("search_video_api")
	private String searchVideoApi;

	@SerializedName("admob_livetv_rectangle_banner_ad_id")
	private String admobLivetvRectangleBannerAdId;

	@SerializedName("livetv_rectangle_banner_ad")
	private boolean livetvRectangleBannerAd;

	@SerializedName("livetv_bottom_landscape_banner_id_admob")
	private String livetvBottomLandscapeBannerIdAdmob;

	/**
	 * The JSON key ends in _display but the field drops that suffix, so
	 * getLivetvBottomLandscapeBanner returns livetv_bottom_landscape_banner_display.
	 */
	@SerializedName("livetv_bottom_landscape_banner_display")
	private boolean livetvBottomLandscapeBanner;

	@SerializedName("vod_bottom_landscape_banner_id_admob")
	private String vodBottomLandscapeBannerIdAdmob;

	/**
	 * Like the live TV pair above, this reads vod_bottom_landscape_banner_display, and callers
	 * reach it through geVodBottomLandscapeBanner.
	 */
	@SerializedName("vod_bottom_landscape_banner_display")
	private boolean vodBottomLandscapeBanner;

	/**
	 * The template string is stored exactly as received. This class performs no substitution on
	 * it.
	 */
	@SerializedName("notification_vod_url_template")
	private String notificationVodUrlTemplate;

	public boolean isComscoreTvAdvertisementLoad() {
		return comscoreTvAdvertisementLoad;
	}

	public void setComscoreTvAdvertisementLoad(boolean comscoreTvAdvertisementLoad) {
		this.comscoreTvAdvertisementLoad = comscoreTvAdvertisementLoad;
	}

	public boolean isTopBannerStoryAd() {
		return topBannerStoryAd;
	}

	public void setTopBannerStoryAd(boolean topBannerStoryAd) {
		this.topBannerStoryAd = topBannerStoryAd;
	}

	public String getAdmobTopBannerStoryAdId() {
		return admobTopBannerStoryAdId;
	}

	public void setAdmobTopBannerStoryAdId(String admobTopBannerStoryAdId) {
		this.admobTopBannerStoryAdId = admobTopBannerStoryAdId;
	}

	public boolean isRectangleBannerStoryAd() {
		return rectangleBannerStoryAd;
	}

	public void setRectangleBannerStoryAd(boolean rectangleBannerStoryAd) {
		this.rectangleBannerStoryAd = rectangleBannerStoryAd;
	}

	public String getAdmobRectangleBannerStoryAdId() {
		return admobRectangleBannerStoryAdId;
	}

	public void setAdmobRectangleBannerStoryAdId(String admobRectangleBannerStoryAdId) {
		this.admobRectangleBannerStoryAdId = admobRectangleBannerStoryAdId;
	}

	public boolean isEnableWebviewHomeTop() {
		return enableWebviewHomeTop;
	}

	public void setEnableWebviewHomeTop(boolean enableWebviewHomeTop) {
		this.enableWebviewHomeTop = enableWebviewHomeTop;
	}

	public String getWebviewHomeTopUrl() {
		return webviewHomeTopUrl;
	}

	public void setWebviewHomeTopUrl(String webviewHomeTopUrl) {
		this.webviewHomeTopUrl = webviewHomeTopUrl;
	}

	/**
	 * This flag's reader is named enableAppexitNativeAdvancedAd rather than following the is/get
	 * pattern, and the live TV and plain native advanced readers below do the same. Gson never
	 * calls accessors, so these names have no bearing on parsing.
	 */
	public boolean enableAppexitNativeAdvancedAd() {
		return appexitNativeAdvancedAd;
	}

	public void setEnableAppexitNativeAdvancedAd(boolean appexitNativeAdvancedAd) {
		this.appexitNativeAdvancedAd = appexitNativeAdvancedAd;
	}

	public String getAdmobAppexitNativeAdvancedAdId() {
		return admobAppexitNativeAdvancedAdId;
	}

	public void setAdmobAppexitNativeAdvancedAdId(String admobAppexitNativeAdvancedAdId) {
		this.admobAppexitNativeAdvancedAdId = admobAppexitNativeAdvancedAdId;
	}

	public boolean enableLivetvNativeAdvancedAd() {
		return livetvNativeAdvancedAd;
	}

	public void setEnableLivetvNativeAdvancedAd(boolean livetvNativeAdvancedAd) {
		this.livetvNativeAdvancedAd = livetvNativeAdvancedAd;
	}

	public String getAdmobLivetvNativeAdvancedAdId() {
		return admobLivetvNativeAdvancedAdId;
	}

	public void setAdmobLivetvNativeAdvancedAdId(String admobLivetvNativeAdvancedAdId) {
		this.admobLivetvNativeAdvancedAdId = admobLivetvNativeAdvancedAdId;
	}

	public boolean enableNativeAdvancedAd() {
		return nativeAdvancedAd;
	}

	public void setEnableNativeAdvancedAd(boolean nativeAdvancedAd) {
		this.nativeAdvancedAd = nativeAdvancedAd;
	}

	public String getAdmobNativeAdvancedAdId() {
		return admobNativeAdvancedAdId;
	}

	public void setAdmobNativeAdvancedAdId(String admobNativeAdvancedAdId) {
		this.admobNativeAdvancedAdId = admobNativeAdvancedAdId;
	}

	public boolean getEnableStoryVideo() {
		return enableStoryVideo;
	}

	public void setEnableStoryVideo(boolean enableStoryVideo) {
		this.enableStoryVideo = enableStoryVideo;
	}

	public String getSearchVideoApi() {
		return searchVideoApi;
	}

	public void setSearchVideoApi(String searchVideoApi) {
		this.searchVideoApi = searchVideoApi;
	}

	public boolean getEnablePlayerPip() {
		return enablePlayerPip;
	}

	public void setEnablePlayerPip(boolean enablePlayerPip) {
		this.enablePlayerPip = enablePlayerPip;
	}

	public String getAdmobLivetvRectangleBannerAdId() {
		return admobLivetvRectangleBannerAdId;
	}

	public void setAdmobLivetvRectangleBannerAdId(String admobLivetvRectangleBannerAdId) {
		this.admobLivetvRectangleBannerAdId = admobLivetvRectangleBannerAdId;
	}

	public boolean getLivetvRectangleBannerAd() {
		return livetvRectangleBannerAd;
	}

	public void setLivetvRectangleBannerAd(boolean livetvRectangleBannerAd) {
		this.livetvRectangleBannerAd = livetvRectangleBannerAd;
	}

	public String getLivetvBottomLandscapeBannerIdAdmob() {
		return livetvBottomLandscapeBannerIdAdmob;
	}

	public void setLivetvBottomLandscapeBannerIdAdmob(String livetvBottomLandscapeBannerIdAdmob) {
		this.livetvBottomLandscapeBannerIdAdmob = livetvBottomLandscapeBannerIdAdmob;
	}

	public boolean getLivetvBottomLandscapeBanner() {
		return livetvBottomLandscapeBanner;
	}

	public void setLivetvBottomLandscapeBanner(boolean livetvBottomLandscapeBanner) {
		this.livetvBottomLandscapeBanner = livetvBottomLandscapeBanner;
	}

	public String getVodBottomLandscapeBannerIdAdmob() {
		return vodBottomLandscapeBannerIdAdmob;
	}

	public void setVodBottomLandscapeBannerIdAdmob(String vodBottomLandscapeBannerIdAdmob) {
		this.vodBottomLandscapeBannerIdAdmob = vodBottomLandscapeBannerIdAdmob;
	}

	public boolean geVodBottomLandscapeBanner() {
		return vodBottomLandscapeBanner;
	}

	public void setVodBottomLandscapeBanner(boolean vodBottomLandscapeBanner) {
		this.vodBottomLandscapeBanner = vodBottomLandscapeBanner;
	}

	public String getAdmobTopBannerAdId(){
		return admobTopBannerAdId;
	}

	/**
	 * setAadmobTopBannerAdId is the only setter for admobTopBannerAdId, and it stores the value as
	 * given, null included.
	 */
	public void setAadmobTopBannerAdId(String admobTopBannerAdId){
		this.admobTopBannerAdId = admobTopBannerAdId;
	}

	public boolean isTopBannerAd(){
		return topBannerAd;
	}

	public void setTopBannerAd(boolean topBannerAd){
		this.topBannerAd = topBannerAd;
	}


	public int getAppVersion(){
		return appVersion;
	}

	/**
	 * Any int is accepted here, including 0 and negative values, since no range is checked.
	 */
	public void setAppVersion(int appVersion){this.appVersion = appVersion;}


	public String getSupportWhatsapp(){
		return supportWhatsapp;
	}

	public void setSupportWhatsapp(String supportWhatsapp){
		this.supportWhatsapp = supportWhatsapp;
	}

	public String getPostsApiPrefix(){
		return postsApiPrefix;
	}

	public void setPostsApiPrefix(String postsApiPrefix){
		this.postsApiPrefix = postsApiPrefix;
	}
	
	public String getPageIndexKey(){
		return pageIndexKey;
	}

	public void setPageIndexKey(String pageIndexKey){
		this.pageIndexKey = pageIndexKey;
	}

	public String getSupportMail(){
		return supportMail;
	}

	public void setSupportMail(String supportMail){
		this.supportMail = supportMail;
	}

	public String getPostsApiSuffix(){
		return postsApiSuffix;
	}

	public void setPostsApiSuffix(String postsApiSuffix){
		this.postsApiSuffix = postsApiSuffix;
	}

	public String getAdmobBottomBannerAdId(){
		return admobBottomBannerAdId;
	}

	public void setAdmobBottomBannerAdId(String admobBottomBannerAdId){
		this.admobBottomBannerAdId = admobBottomBannerAdId;
	}

	public boolean isAppexitInterstitialAd(){
		return appexitInterstitialAd;
	}

	public void setAppexitInterstitialAd(boolean appexitInterstitialAd){
		this.appexitInterstitialAd = appexitInterstitialAd;
	}

	public String getNotificationVodUrlTemplate(){
		return notificationVodUrlTemplate;
	}

	public void setNotificationVodUrlTemplate(String notificationVodUrlTemplate){
		this.notificationVodUrlTemplate = notificationVodUrlTemplate;
	}

	public String getPageSizeKey(){
		return pageSizeKey;
	}

	public void setPageSizeKey(String pageSizeKey){
		this.pageSizeKey = pageSizeKey;
	}

	public String getAdmobInterstitialAdId(){
		return admobInterstitialAdId;
	}

	public void setAdmobInterstitialAdId(String admobInterstitialAdId){
		this.admobInterstitialAdId = admobInterstitialAdId;
	}

	/**
	 * Returns the list held by this object, not a copy, so changes a caller makes show in every
	 * later getCategories call. The same holds for getLivetv, getMenu and getSections.
	 */
	public List<CategoriesItem> getCategories(){
		return categories;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list by the caller are
	 * visible through getCategories.
	 */
	public void setCategories(List<CategoriesItem> categories){
		this.categories = categories;
	}

	public String getAdmobAppexitInterstitialAdId(){
		return admobAppexitInterstitialAdId;
	}

	public void setAdmobAppexitInterstitialAdId(String admobAppexitInterstitialAdId){
		this.admobAppexitInterstitialAdId = admobAppexitInterstitialAdId;
	}

	public List<LivetvItem> getLivetv(){
		return livetv;
	}

	public void setLivetv(List<LivetvItem> livetv){
		this.livetv = livetv;
	}

	public String getBreakingNews(){
		return breakingNews;
	}

	public void setBreakingNews(String breakingNews){
		this.breakingNews = breakingNews;
	}

	public String getSearchApi(){
		return searchApi;
	}

	public void setSearchApi(String searchApi){
		this.searchApi = searchApi;
	}

	public boolean isBottomBannerAd(){
		return bottomBannerAd;
	}

	public void setBottomBannerAd(boolean bottomBannerAd){
		this.bottomBannerAd = bottomBannerAd;
	}

	public boolean isAdgebraAd(){
		return adgebraAd;
	}

	public void setAdgebraAd(boolean adgebraAd){
		this.adgebraAd = adgebraAd;
	}

	/**
	 * This field is declared among the accessors rather than with the other fields. Gson reads
	 * every declared field wherever it sits, so its position does not affect parsing.
	 */
	@SerializedName("adgebra_ad_id")
	@Expose
	private String adgebraAdId;

	public String getAdgebraAdId(){
		return adgebraAdId;
	}

	public void setAdgebraAdId(String adgebraAdId){
		this.adgebraAdId = adgebraAdId;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	public void setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
	}

	public List<MenuItem> getMenu(){
		return menu;
	}

	public void setMenu(List<MenuItem> menu){
		this.menu = menu;
	}

	public boolean isNativeAd(){
		return nativeAd;
	}

	public void setNativeAd(boolean nativeAd){
		this.nativeAd = nativeAd;
	}

	public List<SectionsItem> getSections(){
		return sections;
	}

	public void setSections(List<SectionsItem> sections){
		this.sections = sections;
	}

	public String getLatestVideos(){
		return latestVideos;
	}

	public void setLatestVideos(String latestVideos){
		this.latestVideos = latestVideos;
	}

	public String getVideoApi(){
		return videoApi;
	}

	public void setVideoApi(String videoApi){
		this.videoApi = videoApi;
	}

	public String getAdmobNativeAdId(){
		return admobNativeAdId;
	}

	public void setAdmobNativeAdId(String admobNativeAdId){
		this.admobNativeAdId = admobNativeAdId;
	}

	public boolean isRectangleBannerAd() {
		return rectangleBannerAd;
	}

	public void setRectangleBannerAd(boolean rectangleBannerAd) {
		this.rectangleBannerAd = rectangleBannerAd;
	}

	public boolean isAppexitRectangleBannerAd() {
		return appexitRectangleBannerAd;
	}

	public void setAppexitRectangleBannerAd(boolean appexitRectangleBannerAd) {
		this.appexitRectangleBannerAd = appexitRectangleBannerAd;
	}

	public boolean isInterstitialBannerAd() {
		return interstitialBannerAd;
	}

	public void setInterstitialBannerAd(boolean interstitialBannerAd) {
		this.interstitialBannerAd = interstitialBannerAd;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}

	public String getAdmobRectangleBannerAdId() {
		return admobRectangleBannerAdId;
	}

	public void setAdmobRectangleBannerAdId(String admobRectangleBannerAdId) {
		this.admobRectangleBannerAdId = admobRectangleBannerAdId;
	}

	public String getAdmobAppexitRectangleBannerAdId() {
		return admobAppexitRectangleBannerAdId;
	}

	public void setAdmobAppexitRectangleBannerAdId(String admobAppexitRectangleBannerAdId) {
		this.admobAppexitRectangleBannerAdId = admobAppexitRectangleBannerAdId;
	}

	/**
	 * Returns the raw string, which is null when force_update was not sent.
	 */
	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}


	/**
	 * Returns 0 when per_page_size was absent or null.
	 */
	public int getPerPageSize() {
		return perPageSize;
	}

	public void setPerPageSize(int perPageSize) {
		this.perPageSize = perPageSize;
	}

	public String getReport_mail() {
		return report_mail;
	}

	public void setReport_mail(String report_mail) {
		this.report_mail = report_mail;
	}

	public String getTwitter_url() {
		return twitter_url;
	}

	public void setTwitter_url(String twitter_url) {
		this.twitter_url = twitter_url;
	}

	public String getTelegram_url() {
		return telegram_url;
	}

	public void setTelegram_url(String telegram_url) {
		this.telegram_url = telegram_url;
	}

	public String getFacebook_page_app_url() {
		return facebook_page_app_url;
	}

	public void setFacebook_page_app_url(String facebook_page_app_url) {
		this.facebook_page_app_url = facebook_page_app_url;
	}

	public String getFacebook_page_web_url() {
		return facebook_page_web_url;
	}

	public void setFacebook_page_web_url(String facebook_page_web_url) {
		this.facebook_page_web_url = facebook_page_web_url;
	}

	public String getYoutube_subscribe_url() {
		return youtube_subscribe_url;
	}

	public void setYoutube_subscribe_url(String youtube_subscribe_url) {
		this.youtube_subscribe_url = youtube_subscribe_url;
	}

	public String getTab_search() {
		return tab_search;
	}

	public void setTab_search(String tab_search) {
		this.tab_search = tab_search;
	}

	public String getLinkedin_url() {
		return linkedin_url;
	}

	public void setLinkedin_url(String linkedin_url) {
		this.linkedin_url = linkedin_url;
	}

	public String getInstagram_url() {
		return instagram_url;
	}

	public void setInstagram_url(String instagram_url) {
		this.instagram_url = instagram_url;
	}

	public String getGoogle_news_url() {
		return google_news_url;
	}

	public void setGoogle_news_url(String google_news_url) {
		this.google_news_url = google_news_url;
	}

	/**
	 * The title and message texts are separate keys, so either can be null while the other is set.
	 */
	public String getForce_update_title() {
		return force_update_title;
	}

	public void setForce_update_title(String force_update_title) {
		this.force_update_title = force_update_title;
	}

	public String getForce_update_msg() {
		return force_update_msg;
	}

	public void setForce_update_msg(String force_update_msg) {
		this.force_update_msg = force_update_msg;
	}

	/**
	 * play_store and app_store are held side by side, and this class does not pick between them.
	 */
	public String getPlay_store() {
		return play_store;
	}

	public void setPlay_store(String play_store) {
		this.play_store = play_store;
	}

	public String getApp_store() {
		return app_store;
	}

	public void setApp_store(String app_store) {
		this.app_store = app_store;
	}

	public String getAction_update() {
		return action_update;
	}

	public void setAction_update(String action_update) {
		this.action_update = action_update;
	}
}
