/*
 * Maps a sponsor report reply of status, message and SponserReport rows under the key "Report".
 * Because the list starts as an empty ArrayList, a reply with no "Report" key leaves it empty
 * rather than null.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.SponserReport;

import java.util.ArrayList;
import java.util.List;

public class SponserReportResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Gson keeps this initial empty list when the key is missing, but an explicit JSON null in the
     * reply replaces it with null.
     */
    @SerializedName("Report")
    @Expose
    public List<SponserReport> report = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SponserReport> getReport() {
        return report;
    }
}
