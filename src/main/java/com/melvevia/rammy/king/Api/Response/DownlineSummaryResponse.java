/*
 * Gson-mapped downline summary reply: status, message, a record count kept as a string, and the
 * summary rows.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.DownlineSummaryReport;

import java.util.List;

public class DownlineSummaryResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("RecordCount")
    @Expose
    public String recordCount;
    /**
     * Null when the key is absent, so check it before use.
     */
    @SerializedName("DownlineSummaryReport")
    @Expose
    public List<DownlineSummaryReport> downlineSummaryReport = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public List<DownlineSummaryReport> getDownlineSummaryReport() {
        return downlineSummaryReport;
    }

}
