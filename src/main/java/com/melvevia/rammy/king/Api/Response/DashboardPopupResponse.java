/*
 * Gson-mapped reply describing a dashboard popup: status, message, an id, the popup text, a link
 * from "Url" and an image from "img". Each value is returned as read and may be null.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardPopupResponse {
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("popupMessage")
    @Expose
    public String popupMessage;
    @SerializedName("Url")
    @Expose
    public String Url;
    @SerializedName("img")
    @Expose
    public String img;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getUrl() {
        return Url;
    }

    public String getImg() {
        return img;
    }
}
