// Stand-in for Google Mobile Ads SDK's MobileAds (not served by any registry here):
// initialization does nothing, since no ad is ever requested from a server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
