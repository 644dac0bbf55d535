/*
 * Gson-mapped reply listing E-pins from the "EPinReport" key, with a status and a message. The
 * list stays null when the key is absent.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.EPinReport;

import java.util.List;

public class EPinListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("EPinReport")
    @Expose
    public List<EPinReport> ePinReport = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<EPinReport> getePinReport() {
        return ePinReport;
    }
}
