// Stand-in for Google Mobile Ads SDK's LoadAdError (not served by any registry here):
// the error every ad request ends with, since ads never fill.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
