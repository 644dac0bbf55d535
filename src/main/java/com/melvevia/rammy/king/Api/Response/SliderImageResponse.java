package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.SliderList;

import java.util.List;

/**
 * Reply of GetSliderImage. The dashboard also keeps it as JSON in the preferences
 * (sliderImageList). The list is null when the reply has no "SliderList" key.
 */
public class SliderImageResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("SliderList")
    @Expose
    private List<SliderList> sliderList = null;

    public String getStatus() {
        return status;
    }

    public List<SliderList> getSliderList() {
        return sliderList;
    }
}
