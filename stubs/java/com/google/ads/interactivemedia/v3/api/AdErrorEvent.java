// Stand-in for the IMA SDK's AdErrorEvent (not served by any registry here): no ad is ever requested, so no error is ever sent.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {

    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
