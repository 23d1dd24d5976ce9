package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * RecyclerView holder for a native ad row with a MediaView. It registers headline, body, call to
 * action and advertiser views only.
 */
public class NativeAdViewHolderLocal extends RecyclerView.ViewHolder {
    private NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    public NativeAdViewHolderLocal(View view) {
        super(view);
        // The item layout must contain a NativeAdView with id ad_view. Otherwise adView is null
        // and the next call throws.
        adView = (NativeAdView) view.findViewById(R.id.ad_view);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }
}
