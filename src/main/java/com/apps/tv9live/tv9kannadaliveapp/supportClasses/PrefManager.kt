/*
 * Keeps app settings in one private SharedPreferences file named by Application.appChannelName. It
 * offers a typed getter and setter for each feature flag, ad unit id, social or web link,
 * notification time window and user choice. Each getter reads one fixed key and returns a built-in
 * default when that key was never written. Each setter writes one key through a shared editor and
 * commits it at once. Key names live in private vals near the end of the class and are set before
 * the init block opens the file, so every accessor works as soon as the constructor returns. Some
 * ad unit ids are fixed read-only properties that never touch storage.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses

import android.content.Context
import android.content.SharedPreferences
import com.apps.tv9live.tv9kannadaliveapp.Application

/**
 * Holds no cached values of its own, so each read goes to the SharedPreferences object and sees
 * the latest committed value. Android hands back one SharedPreferences object per file name within
 * a process, so several instances built here share the same stored settings.
 */
class PrefManager(context: Context) {
    /**
     * Has no initializer; Kotlin accepts that because the init block at the end of the class
     * assigns it during construction.
     */
    private var preferences: SharedPreferences

    /**
     * One editor is shared by every setter. Each setter puts a single value and calls commit(),
     * which writes synchronously on the calling thread. Because every setter commits straight
     * away, no edit is left pending between calls. The Boolean that commit() returns is not passed
     * back to callers.
     */
    private var editor: SharedPreferences.Editor

    fun getSearchVideoApi(): String? {
        // Returns empty text when nothing was stored under the key; the String? type comes from
        // the platform getString signature.
        return preferences.getString(searchVideoApi, "")
    }

    fun setSearchVideoApi(searchVideoApi: String) {
        // this. selects the key property because the parameter shadows it. Without this., the
        // value itself would become the key: setSearchVideoApi("x") would write "x" under key "x"
        // instead of under "search_video_api".
        editor.putString(this.searchVideoApi, searchVideoApi)
        editor.commit()
    }


    // enable story video
    fun enableStoryVideo(): Boolean {
        // Here enableStoryVideo resolves to the key string, not to this function of the same name.
        // The default is false, so story video stays off until a setter writes true.
        return preferences.getBoolean(enableStoryVideo, false)
    }

    fun setStoryVideo(enableStoryVideo: Boolean) {
        // The same shadowing rule as in setSearchVideoApi applies here: this. reaches the key,
        // while the bare name is the Boolean argument.
        editor.putBoolean(this.enableStoryVideo, enableStoryVideo)
        editor.commit()
    }

    fun gettab_search(): String? {
        return preferences.getString(tab_search, "")
    }

    fun settab_search(tab_search: String) {
        editor.putString(this.tab_search, tab_search)
        editor.commit()
    }

    fun getuser_Mail(): String? {
        return preferences.getString(userMail, "")
    }

    fun setuser_Mail(userMail: String) {
        editor.putString(this.userMail, userMail)
        editor.commit()
    }

    fun getvideoUrl(): String? {
        return preferences.getString(videoUrl, "")
    }

    fun setvideoUrl(videoUrl: String) {
        editor.putString(this.videoUrl, videoUrl)
        editor.commit()
    }

    /**
     * Like the other link getters, this returns empty text rather than a link when nothing was
     * saved, so an unsaved link and a saved empty one read the same.
     */
    fun gettelegram_url(): String? {
        return preferences.getString(telegram_url, "")
    }

    fun settelegram_url(telegram_url: String) {
        editor.putString(this.telegram_url, telegram_url)
        editor.commit()
    }

    fun gettwitter_url(): String? {
        return preferences.getString(twitter_url, "")
    }

    fun settwitter_url(twitter_url: String) {
        editor.putString(this.twitter_url, twitter_url)
        editor.commit()
    }

    fun getLinkedIn_url(): String? {
        return preferences.getString(linkedin_url, "")
    }

    fun setLinkedIn_url(linkedin_url: String) {
        editor.putString(this.linkedin_url, linkedin_url)
        editor.commit()
    }

    fun getGNews_url(): String? {
        return preferences.getString(gnews_url, "")
    }

    fun setGNews_url(gnews_url: String) {
        editor.putString(this.gnews_url, gnews_url)
        editor.commit()
    }

    fun getInsta_url(): String? {
        return preferences.getString(insta_url, "")
    }

    fun setInsta_url(insta_url: String) {
        editor.putString(this.insta_url, insta_url)
        editor.commit()
    }

    fun getfacebook_page_app_url(): String? {
        return preferences.getString(facebook_page_app_url, "")
    }

    fun setfacebook_page_app_url(facebook_page_app_url: String) {
        editor.putString(this.facebook_page_app_url, facebook_page_app_url)
        editor.commit()
    }

    fun getfacebook_page_web_url(): String? {
        return preferences.getString(facebook_page_web_url, "")
    }

    fun setfacebook_page_web_url(facebook_page_web_url: String) {
        editor.putString(this.facebook_page_web_url, facebook_page_web_url)
        editor.commit()
    }

    fun getyoutube_subscribe_url(): String? {
        return preferences.getString(youtube_subscribe_url, "")
    }

    fun setyoutube_subscribe_url(youtube_subscribe_url: String) {
        editor.putString(this.youtube_subscribe_url, youtube_subscribe_url)
        editor.commit()
    }

    fun getBannerAdId(): String? {
        // Falls back to a built-in ad unit id when none is stored. getTopBannerAdId,
        // getTopStoryBannerAdId, getRectangleStoryBannerAdId and getRectangularBannerAdId return
        // the same fallback text.
        return preferences.getString(bannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setBannerAdId(bannerAdId: String) {
        editor.putString(this.bannerAdId, bannerAdId)
        editor.commit()
    }

    fun getTopBannerAdId(): String? {
        return preferences.getString(topBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setTopBannerAdId(topBannerAdId: String) {
        editor.putString(this.topBannerAdId, topBannerAdId)
        editor.commit()
    }

    /*SPINNER*/
    fun getstartTimeSpinner(): String? {
        // Defaults to "0", while the notification start time under the similar key "startTime"
        // defaults to empty text. The two are separate entries, so renaming one key to match the
        // other would merge their values.
        return preferences.getString(startTimeSpinner, "0")
    }

    fun setstartTimeSpinner(startTimes: String) {
        // No this. is needed here because the parameter is named startTimes, not startTimeSpinner.
        editor.putString(startTimeSpinner, startTimes)
        editor.commit()
    }


    /*CATEGORY*/
    fun getselectedCategory(): String? {
        // Defaults to the two-character text "[]" rather than empty text, so a caller reading an
        // unsaved selection still gets bracketed text.
        return preferences.getString(selectedCategory, "[]")
    }

    fun setselectedCategory(selectedCategory: String) {
        editor.putString(this.selectedCategory, selectedCategory)
        editor.commit()
    }

    /*CITY*/
    fun getselectedCity(): String? {
        return preferences.getString(selectedCity, "")
    }

    fun setselectedCity(selectedCity: String) {
        editor.putString(this.selectedCity, selectedCity)
        editor.commit()
    }

    fun getnotifyBlock(): String? {
        // Reads the entry whose stored key is the literal text "yes" (see the notifyBlock val
        // below). The default is empty text.
        return preferences.getString(notifyBlock, "")
    }

    fun setnotifyBlock(notifyBlock: String) {
        editor.putString(this.notifyBlock, notifyBlock)
        editor.commit()
    }

    fun getendTimeSpinner(): String? {
        return preferences.getString(endTimeSpinner, "0")
    }

    fun setendTimeSpinner(endTimes: String) {
        editor.putString(endTimeSpinner, endTimes)
        editor.commit()
    }

    fun getstartTimeNotification(): String? {
        // Both notification times default to empty text, while the spinner values default to "0".
        // Callers cannot treat the two pairs alike when nothing has been saved.
        return preferences.getString(startTimeNotification, "")
    }

    fun setstartTimeNotification(startTime: String) {
        editor.putString(startTimeNotification, startTime)
        editor.commit()
    }

    fun getendTimeNotification(): String? {
        return preferences.getString(endTimeNotification, "")
    }

    fun setendTimeNotification(endTime: String) {
        editor.putString(endTimeNotification, endTime)
        editor.commit()
    }


    // enable Adgebra ad
    fun shouldShowAdgebraAd(): Boolean {
        return preferences.getBoolean(showAdgebraAd, false)
    }

    fun setShowAdgebraAd(showAdgebraAd: Boolean) {
        editor.putBoolean(this.showAdgebraAd, showAdgebraAd)
        editor.commit()
    }

    // Adgebra Ad Unit Id
    fun getAdgebraAdId(): String? {
        // Unlike most ad id getters, this has no fallback id, so an unsaved value reads as empty
        // text.
        return preferences.getString(adgebraAdId, "")
    }

    fun setAdgebraAdId(adgebraAdId: String) {
        editor.putString(this.adgebraAdId, adgebraAdId)
        editor.commit()
    }

    /* Youtube URL*/
    fun getYoutubeId(): String? {
        return preferences.getString(youtubeId, "")
    }

    fun setYoutubeId(youtubeId: String) {
        editor.putString(this.youtubeId, youtubeId)
        editor.commit()
    }

    /* Web View URL*/
    fun getWebviewHomeTopUrl(): String? {
        return preferences.getString(webviewHomeTopUrl, "")
    }

    fun setWebviewHomeTopUrl(webviewHomeTopUrl: String) {
        editor.putString(this.webviewHomeTopUrl, webviewHomeTopUrl)
        editor.commit()
    }


    // enable banner ad
    fun shouldShowBannerAd(): Boolean {
        // Every Boolean flag in this class defaults to false, so each ad type and feature stays
        // off until its setter has written true.
        return preferences.getBoolean(showBannerAd, false)
    }

    fun setShowBannerAd(showBannerAd: Boolean) {
        editor.putBoolean(this.showBannerAd, showBannerAd)
        editor.commit()
    }


    fun shouldShowVodLandscapeBannerAd(): Boolean {
        return preferences.getBoolean(showVodLandscapeBannerAd, false)
    }

    fun setShowVodLandscapeBannerAd(showVodLandscapeBannerAd: Boolean) {
        editor.putBoolean(this.showVodLandscapeBannerAd, showVodLandscapeBannerAd)
        editor.commit()
    }

    fun getVodLandscapeBannerAdId(): String? {
        // Like getAdgebraAdId, this has no fallback id; an unsaved value reads as empty text even
        // when the matching show flag is true.
        return preferences.getString(vodLandscapeBannerAdId, "")
    }

    fun setVodLandscapeBannerAdId(vodLandscapeBannerAdId: String) {
        editor.putString(this.vodLandscapeBannerAdId, vodLandscapeBannerAdId)
        editor.commit()
    }


    // enable top banner ad
    fun shouldShowTopBannerAd(): Boolean {
        return preferences.getBoolean(showTopBannerAd, false)
    }

    fun setShowTopBannerAd(showTopBannerAd: Boolean) {
        editor.putBoolean(this.showTopBannerAd, showTopBannerAd)
        editor.commit()
    }


    // enable top story banner ad
    fun shouldShowTopStoryBannerAd(): Boolean {
        return preferences.getBoolean(showTopStoryBannerAd, false)
    }

    fun setShowTopStoryBannerAd(showTopStoryBannerAd: Boolean) {
        editor.putBoolean(this.showTopStoryBannerAd, showTopStoryBannerAd)
        editor.commit()
    }


    fun shouldShowRectangleStoryBannerAd(): Boolean {
        return preferences.getBoolean(showRectangleStoryBannerAd, false)
    }

    fun setShowRectangleStoryBannerAd(showRectangleStoryBannerAd: Boolean) {
        editor.putBoolean(this.showRectangleStoryBannerAd, showRectangleStoryBannerAd)
        editor.commit()
    }


    fun getTopStoryBannerAdId(): String? {
        return preferences.getString(topStoryBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setTopStoryBannerAdId(topStoryBannerAdId: String) {
        editor.putString(this.topStoryBannerAdId, topStoryBannerAdId)
        editor.commit()
    }

    fun getRectangleStoryBannerAdId(): String? {
        return preferences.getString(rectangleStoryBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setRectangleStoryBannerAdId(rectangleStoryBannerAdId: String) {
        editor.putString(this.rectangleStoryBannerAdId, rectangleStoryBannerAdId)
        editor.commit()
    }

    //PIP enable
    fun enablePlayerPip(): Boolean {
        // The name enablePlayerPip here resolves to the key property, not to this function of the
        // same name.
        return preferences.getBoolean(enablePlayerPip, false)
    }

    fun setPlayerPip(enablePlayerPip: Boolean) {
        // Three members share one name here: this.enablePlayerPip is the key string, the bare
        // enablePlayerPip is the Boolean parameter, and enablePlayerPip() is the getter.
        editor.putBoolean(this.enablePlayerPip, enablePlayerPip)
        editor.commit()
    }

    // Interstitial ad unit id
    fun getInterstitialAdId(): String? {
        // Shares its fallback id with getExitInterstitialAdId, so both interstitial slots resolve
        // to the same unit until either one is set.
        return preferences.getString(interstitialAdId, "ca-app-pub-3940256099942544/1033173712")
    }

    fun setInterstitialAdId(interstitialAdId: String) {
        editor.putString(this.interstitialAdId, interstitialAdId)
        editor.commit()
    }

    //show interstitial ad
    fun shouldShowInterstitialAd(): Boolean {
        return preferences.getBoolean(showInterstitialAd, false)
    }

    fun setShowInterstitialAd(showInterstitialAd: Boolean) {
        editor.putBoolean(this.showInterstitialAd, showInterstitialAd)
        editor.commit()
    }

    //NativeBannerAd unit id
    fun getNativeAdId(): String? {
        // Its fallback is the same text that articleStickyAds returns.
        return preferences.getString(
            nativeAdId,
            "/0000000000/example/ros_sticky_320x50"
        )
    }

    fun setNativeAdId(nativeAdId: String) {
        editor.putString(this.nativeAdId, nativeAdId)
        editor.commit()
    }

    //show native ad
    fun shouldShowNativeAd(): Boolean {
        return preferences.getBoolean(showNativeAd, false)
    }

    fun setShowNativeAd(showNativeAd: Boolean) {
        editor.putBoolean(this.showNativeAd, showNativeAd)
        editor.commit()
    }

    //Advance Native ad unit id
    fun getAdvanceNativeAdId(): String? {
        // Its fallback differs from those of the banner and interstitial getters.
        return preferences.getString(advanceNativeAdId, "ca-app-pub-3940256099942544/2247696110")
    }

    fun setAdvanceNativeAdId(advanceNativeAdId: String) {
        editor.putString(this.advanceNativeAdId, advanceNativeAdId)
        editor.commit()
    }

    //show advance native ad
    fun shouldShowAdvanceNativeAd(): Boolean {
        return preferences.getBoolean(showAdvanceNativeAd, false)
    }

    fun setShowAdvanceNativeAd(showAdvanceNativeAd: Boolean) {
        editor.putBoolean(this.showAdvanceNativeAd, showAdvanceNativeAd)
        editor.commit()
    }

    //Rectangular banner ad unit id
    fun getRectangularBannerAdId(): String? {
        return preferences.getString(rectangularBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setRectangularBannerAdId(rectangularBannerAdId: String) {
        editor.putString(this.rectangularBannerAdId, rectangularBannerAdId)
        editor.commit()
    }

    //show rectangular banner
    fun shouldShowRectangularAd(): Boolean {
        return preferences.getBoolean(showRectangularBannerAd, false)
    }

    fun setShowRectangularBannerAd(showRectangularBannerAd: Boolean) {
        editor.putBoolean(this.showRectangularBannerAd, showRectangularBannerAd)
        editor.commit()
    }

    // Exit Interstitial ad unit id
    fun getExitInterstitialAdId(): String? {
        return preferences.getString(exitInterstitialAdId, "ca-app-pub-3940256099942544/1033173712")
    }

    fun setExitInterstitialAdId(id: String) {
        // The parameter is named id, so the key property is reached without this.
        editor.putString(exitInterstitialAdId, id)
        editor.commit()
    }

    //Show Exit interstitial
    fun shouldShowExitInterstitialAd(): Boolean {
        return preferences.getBoolean(showExitInterstitialAd, false)
    }

    fun setShowExitInterstitialAd(shouldShowExitInterstitialAd: Boolean) {
        // The parameter name differs from the key property, so the key is reached without this.
        editor.putBoolean(showExitInterstitialAd, shouldShowExitInterstitialAd)
        editor.commit()
    }

    //HomePage top banner ad unit id
    val homePageTopAds: String
        get() = "/0000000000/example/hp_header_300x250"

    //HomePage second banner ad unit id
    val homePageSecondAds: String
        get() = "/0000000000/example/hp_middle_1_300x250"

    //HomePage sticky banner ad unit id
    val homePageStickyId: String
        get() = "/0000000000/example/hp_sticky_320x50"

    //Single_Article top banner ad unit id
    val articleTopBannerId: String
        get() = "/0000000000/example/ros_header_300x250"

    //Single_Article middle 1 banner ad unit id
    val articleMiddle1BannerId: String
        get() = "/0000000000/example/ros_middle_1_300x250"

    //Single_Article middle 2 banner ad unit id
    val articleMiddle2BannerId: String
        get() = "/0000000000/example/ros_middle_2_300x250"

    //Single_Article sticky banner ad unit id
    val articleStickyAds: String
        get() = "/0000000000/example/ros_sticky_320x50"

    //Single_Article Bottom banner ad unit id
    val articleBottomBannerID: String
        get() = "/0000000000/example/ros_middle_3_300x250"

    /**
     * The key names from here down are the text actually stored in the preferences file. Changing
     * one leaves values saved under the old name unread, so the getters fall back to their
     * defaults.
     */
    private val tab_search = "tab_search"


    private val searchVideoApi = "search_video_api"

    private val enableStoryVideo = "enable_story_video"

    // the video URL is stored under an empty key
    private val videoUrl = ""
    /**
     * Id keys hold ad unit ids, and the show_ keys below hold the matching on/off flags. The class
     * reads each one separately, so a flag can be true while its id still falls back to the
     * default.
     */
    private val bannerAdId = "banner_ad_id"
    private val topBannerAdId = "top_banner_ad_id"
    private val interstitialAdId = "interstitial_ad_id"
    private val nativeAdId = "native_ad_id"
    private val advanceNativeAdId = "advance_native_ad_id"
    private val rectangularBannerAdId = "rectangular_banner_ad_id"
    private val exitInterstitialAdId = "exit_interstitial_ad_id"

    private val showBannerAd = "show_banner_ad"

    // adgebra ad system
    private val showAdgebraAd = "show_adgebra_ad"
    private val adgebraAdId = "adgebra_ad_id"
    private val youtubeId = "youtube_id"
    private val webviewHomeTopUrl = "webview_home_top_url"

    private val showVodLandscapeBannerAd = "show_vod_landscape_banner_ad"
    private val vodLandscapeBannerAdId = "vod_landscape_banner_ad_id"

    private val showTopStoryBannerAd = "show_top_story_banner_ad"
    private val showRectangleStoryBannerAd = "show_rectangle_story_banner_ad"
    private val topStoryBannerAdId = "top_story_banner_ad_id"
    private val rectangleStoryBannerAdId = "rectangle_story_banner_ad_id"
    private val showTopBannerAd = "show_top_banner_ad"
    private val enablePlayerPip = "enable_player_pip"

    private val showInterstitialAd = "show_interstitial_ad"
    private val showNativeAd = "show_native_ad"
    private val showAdvanceNativeAd = "show_advance_native_ad"
    private val showRectangularBannerAd = "show_rectangular_banner_ad"
    private val showExitInterstitialAd = "show_exit_interstitial_ad"

    /**
     * "startTime" and "endTime" are one letter short of the spinner keys "startTimes" and
     * "endTimes". They are still four distinct entries.
     */
    private val startTimeNotification = "startTime"
    private val endTimeNotification = "endTime"
    private val startTimeSpinner = "startTimes"
    private val endTimeSpinner = "endTimes"
    /**
     * Stored under the literal key text "yes"; any other member given that key string would read
     * and write the same entry.
     */
    private val notifyBlock = "yes"
    private val selectedCity = "selectedCity"
    private val selectedCategory = "selectedCategory"
    private val twitter_url = "twitter_url"
    private val linkedin_url = "linkedin_url"
    private val gnews_url = "gnews_url"
    private val insta_url = "insta_url"
    private val telegram_url = "telegram_url"
    private val facebook_page_app_url = "facebook_page_app_url"
    private val facebook_page_web_url = "facebook_page_web_url"
    private val youtube_subscribe_url = "youtube_subscribe_url"
    private val userMail = "userMail"

    /**
     * Runs after every key val above has been initialised, because Kotlin runs property
     * initialisers and init blocks in the order they appear. Moving this block above the vals
     * would not change the key values, but it would break that ordering.
     */
    init {
        // MODE_PRIVATE limits the file to this app. The file name comes from
        // Application.appChannelName, so that value decides which stored set of settings every
        // accessor reads.
        preferences = context.getSharedPreferences(Application.appChannelName, Context.MODE_PRIVATE)
        // edit() is called once here, and the resulting editor is reused by all setters for the
        // life of the instance.
        editor = preferences.edit()
    }
}
