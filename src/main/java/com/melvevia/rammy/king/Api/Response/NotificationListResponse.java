/*
 * Maps a notification reply of status, message and a list of NotificationList items. The fields
 * are public and the list has a setter, so callers may replace the list after parsing.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.NotificationList;

import java.util.List;

public class NotificationListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts as null. When the reply has no "NotificationList" key it stays null, so callers must
     * check for null before iterating.
     */
    @SerializedName("NotificationList")
    @Expose
    public List<NotificationList> notificationList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationList> notificationList) {
        this.notificationList = notificationList;
    }
}
