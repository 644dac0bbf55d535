/*
 * Gson-mapped reply with a status, a message and the BinaryStatus rows from the "Binarystatus"
 * key. The list stays null when that key is absent.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.BinaryStatus;

import java.util.List;

public class BinaryStatusResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Binarystatus")
    @Expose
    public List<BinaryStatus> binarystatus = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<BinaryStatus> getBinarystatus() {
        return binarystatus;
    }
}
