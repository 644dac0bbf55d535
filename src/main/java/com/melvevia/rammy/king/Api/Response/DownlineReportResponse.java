/*
 * Gson-mapped downline reply: status, message, a downline count kept as a string, and the downline
 * rows.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.DownlineReport;

import java.util.ArrayList;
import java.util.List;

public class DownlineReportResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("DownlineCount")
    @Expose
    public String downlineCount;
    /**
     * Starts as an empty list, unlike the null lists elsewhere, so a reply without this key still
     * gives callers a list they can iterate.
     */
    @SerializedName("DownlineReport")
    @Expose
    public List<DownlineReport> downlineReport = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDownlineCount() {
        return downlineCount;
    }

    public List<DownlineReport> getDownlineReport() {
        return downlineReport;
    }

}
