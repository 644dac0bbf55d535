/*
 * Maps a request report reply through Gson. It holds a status, a message and three lists of the
 * same EPinRequestReport type, each read from its own key. One class therefore parses E-pin
 * requests, withdrawal requests and wallet transfers.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.EPinRequestReport;

import java.util.List;

public class EPinRequestReportResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("EPinRequestReport")
    @Expose
    public List<EPinRequestReport> ePinRequestReport = null;
    /**
     * Each list is filled only when its own key is present. Lists whose keys a reply lacks stay
     * null, so callers read the getter matching the report they asked for.
     */
    @SerializedName("withdrwlRequestList")
    @Expose
    public List<EPinRequestReport> withdrwlRequestList = null;
    @SerializedName("WalletTransfer")
    @Expose
    public List<EPinRequestReport> walletTransfer = null;


    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<EPinRequestReport> getWalletTransfer() {
        return walletTransfer;
    }

    public List<EPinRequestReport> getePinRequestReport() {
        return ePinRequestReport;
    }

    public List<EPinRequestReport> getWithdrwlRequestList() {
        return withdrwlRequestList;
    }


}
