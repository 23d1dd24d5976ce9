/*
 * Holds one paragraph of story text with two image strings. All three are set once in the
 * constructor and only read back afterwards, since no setters exist.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

public class StoryParaModel {
    private String para;
    private String img;
    private String img2;

    public StoryParaModel(String para, String img, String img2) {
        this.para = para;
        this.img = img;
        this.img2 = img2;
    }


    public String getPara() {
        return para;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }
}
