/*
 * Holds one native ad row for a RecyclerView list. It finds the NativeAdView with id
 * ad_view_advance in the inflated item and registers its headline, body, call-to-action, icon,
 * price, star rating, store and advertiser child views with it. Callers reach that view through
 * getAdView to fill in an ad's assets. The item layout must contain ad_view_advance, since every
 * setter call goes through the looked-up view.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdvanceNativeAdViewHolder extends RecyclerView.ViewHolder {
    private NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    public AdvanceNativeAdViewHolder(View view) {
        super(view);
        adView = (NativeAdView) view.findViewById(R.id.ad_view_advance);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }
}
