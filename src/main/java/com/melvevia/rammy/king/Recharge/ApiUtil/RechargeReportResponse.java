/*
 * Wraps recharge history: a status, a message, a list of RechargeReport rows and a total record
 * count. TotalRecord arrives as a string, so it needs parsing before any arithmetic. The row list
 * stays null when its key is absent.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeReportResponse {
    @SerializedName("TotalRecord")
    @Expose
    public String totalRecord;
    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("RechargeReport")
    @Expose
    public List<RechargeReport> rechargeReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<RechargeReport> getRechargeReport() {
        return rechargeReport;
    }

    public String getTotalRecord() {
        return totalRecord;
    }
}
