// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served by any registry here):
// initialization does nothing, since no ad is ever requested.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
