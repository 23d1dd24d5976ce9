// Stand-in for the IMA SDK's AdError (not served by any registry here): no ad is ever requested, so no instance is ever made.
package com.google.ads.interactivemedia.v3.api;

public interface AdError {

    AdErrorCode getErrorCode();

    enum AdErrorCode {
        UNKNOWN_ERROR
    }
}
