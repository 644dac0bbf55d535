/*
 * Gson-mapped E-pin ledger reply: status, message, credit and debit totals, and the transaction
 * rows from "EpinledgertransactionReport".
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.EPinLedgerTransactionReport;

import java.util.List;

public class EPinLedgerResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Totalcredit")
    @Expose
    public String totalcredit;
    @SerializedName("Totaldebit")
    @Expose
    public String totaldebit;
    @SerializedName("EpinledgertransactionReport")
    @Expose
    public List<EPinLedgerTransactionReport> epinledgertransactionReport = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned exactly as read, with no "0" fallback and no trimming of zero fractions, so "10.00"
     * stays "10.00" and a missing key gives null.
     */
    public String getTotalcredit() {
        return totalcredit;
    }

    public String getTotaldebit() {
        return totaldebit;
    }

    public List<EPinLedgerTransactionReport> getEpinledgertransactionReport() {
        return epinledgertransactionReport;
    }
}
