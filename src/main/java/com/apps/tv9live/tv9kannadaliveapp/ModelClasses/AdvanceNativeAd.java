/*
 * Holds one integer position for a native ad, set at construction and changeable later through the
 * setter.
 */
package com.apps.tv9live.tv9kannadaliveapp.ModelClasses;

public class AdvanceNativeAd {

    private int adPosition;

    public AdvanceNativeAd(int adPosition){

        this.adPosition = adPosition;

    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }
}
