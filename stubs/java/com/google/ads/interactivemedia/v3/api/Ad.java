// Stand-in for the IMA SDK's Ad (not served by any registry here): no ad ever plays, so no instance is ever made.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {

    String getAdId();

    double getDuration();

    String getTitle();

    int getWidth();

    int getHeight();
}
