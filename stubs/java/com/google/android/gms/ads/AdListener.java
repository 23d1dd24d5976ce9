// Stand-in for Google Mobile Ads SDK's AdListener (not served by any registry here):
// with ads that never fill, only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

/**
 * The real class has more callbacks than these two.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
