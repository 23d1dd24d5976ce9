// Stand-in for Google Mobile Ads SDK's NativeAdView (not served by any registry here):
// a plain FrameLayout that keeps the asset views it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View advertiserView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    /**
     * Only stores the ad, whereas the SDK's NativeAdView registers it with the asset views so that
     * their clicks and impressions are tracked.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
