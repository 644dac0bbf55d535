package com.melvevia.rammy.king.Dashboard.Model;

/**
 * One dashboard slider page, built from a SliderList entry: image is its imagename and msg its
 * msg. Every caller passes "" for the three middle arguments, which are not kept.
 */
public class SliderDataList {
    String image;
    String msg;

    public SliderDataList(String image, String unused1, String unused2, String unused3, String msg) {
        this.image = image;
        this.msg = msg;
    }

    public String getImage() {
        return image;
    }

    public String getMsg() {
        return msg;
    }

}
