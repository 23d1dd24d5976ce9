// Stand-in for the IMA SDK's AdsManager (not served by any registry here): no ad is ever requested, so no instance is ever made.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {

    void discardAdBreak();
}
