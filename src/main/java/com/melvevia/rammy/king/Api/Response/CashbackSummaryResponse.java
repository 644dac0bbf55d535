/*
 * Gson-mapped reply with a status, a message and a list of GiftBalanceReport rows, which can come
 * from either of two JSON keys.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.GiftBalanceReport;

import java.util.List;

public class CashbackSummaryResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * alternate lets Gson fill this one list from "giftbalanceReport" or from "Bonanzasummary", so
     * both reply shapes parse into this class.
     */
    @SerializedName(value = "giftbalanceReport", alternate = { "Bonanzasummary" })
    @Expose
    public List<GiftBalanceReport> giftbalanceReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<GiftBalanceReport> getGiftbalanceReport() {
        return giftbalanceReport;
    }
}
