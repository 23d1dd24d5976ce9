/*
 * Pairs a social media tag string with an int platform code, both fixed at construction. The class
 * does not define which int stands for which platform.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

public class StorySocialMediaModel {
    private String socialMediaTag;
    private int socialMediaPlatform;

    public StorySocialMediaModel(String socialMediaTag, int socialMediaPlatform) {
        this.socialMediaTag = socialMediaTag;
        this.socialMediaPlatform = socialMediaPlatform;
    }

    public String getSocialMediaTag() {
        return socialMediaTag;
    }

    public int getSocialMediaPlatform() {
        return socialMediaPlatform;
    }
}
