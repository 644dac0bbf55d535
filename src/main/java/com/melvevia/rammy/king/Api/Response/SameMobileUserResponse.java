/*
 * Maps a report of users sharing a mobile number: status, message and ReportSameMobileUser rows
 * under the key "Report". The list stays null when that key is absent, so callers must null-check
 * before iterating.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.ReportSameMobileUser;

import java.util.List;

public class SameMobileUserResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Report")
    @Expose
    public List<ReportSameMobileUser> report = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportSameMobileUser> getReport() {
        return report;
    }
}
