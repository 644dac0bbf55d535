/*
 * Gson-mapped reply carrying a status, a message and the ExtraTaskList rows from the
 * "ExtraTaskList" key. The list stays null when that key is missing.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.ExtraTaskList;

import java.util.List;

public class ExtraTaskResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("ExtraTaskList")
    @Expose
    public List<ExtraTaskList> extraTaskList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ExtraTaskList> getExtraTaskList() {
        return extraTaskList;
    }
}
