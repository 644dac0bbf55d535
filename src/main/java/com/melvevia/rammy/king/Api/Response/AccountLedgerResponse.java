/*
 * Maps an account ledger reply from JSON through Gson: a status and message, a record count,
 * credit and debit totals kept as strings, and the ledger rows. The two total getters turn the raw
 * strings into display text. They give "0" when a value is null or empty, and drop a fraction made
 * only of zeros, so "1500.00" reads "1500" while "12.50" stays as it is.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.AccountLedgerReport;

import java.util.List;

public class AccountLedgerResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("TotalRecord")
    @Expose
    public String totalRecord;
    @SerializedName("Totalcredit")
    @Expose
    public String totalCredit;
    @SerializedName("Totaldebit")
    @Expose
    public String totalDebit;
    /**
     * Stays null when the reply has no AccountLedgerReport key, so callers must check it before
     * iterating.
     */
    @SerializedName("AccountLedgerReport")
    @Expose
    public List<AccountLedgerReport> accountLedgerReport = null;
    @SerializedName("message")
    @Expose
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AccountLedgerReport> getAccountLedgerReport() {
        return accountLedgerReport;
    }
 public String getTotalCredit() {
        // Null and "" both end in the final branch, so the caller never gets a blank total.
        if(totalCredit!=null && !totalCredit.isEmpty()){

            if (totalCredit.contains(".")){


                // Keeps the text from the first dot on. Only a suffix of one to four zeros is
                // stripped, and any other fraction is returned unchanged.
                String last = totalCredit.substring(totalCredit.indexOf("."));
                if (last.equalsIgnoreCase(".0")) {
                    // replace removes every ".0", but with one dot the only match is this suffix:
                    // "100.0" becomes "100".
                    return totalCredit.replace(".0","");

                } else if (last.equalsIgnoreCase(".00")){
                    return totalCredit.replace(".00","");
                } else if (last.equalsIgnoreCase(".000")){
                    return totalCredit.replace(".000","");
                } else if (last.equalsIgnoreCase(".0000")){

                    return totalCredit.replace(".0000","");
                }
                else {
                    return totalCredit;
                }

            } else {
                return totalCredit;
            }

        } else {
            return "0";
        }
    }

    /**
     * Trims the debit total the same way as getTotalCredit: "250.0000" gives "250", and null gives
     * "0".
     */
    public String getTotalDebit() {
        if(totalDebit!=null && !totalDebit.isEmpty()){

            if (totalDebit.contains(".")){


                String last = totalDebit.substring(totalDebit.indexOf("."));
                if (last.equalsIgnoreCase(".0")) {
                    return totalDebit.replace(".0","");

                } else if (last.equalsIgnoreCase(".00")){
                    return totalDebit.replace(".00","");
                } else if (last.equalsIgnoreCase(".000")){
                    return totalDebit.replace(".000","");
                } else if (last.equalsIgnoreCase(".0000")){

                    return totalDebit.replace(".0000","");
                }
                else {
                    return totalDebit;
                }

            } else {
                return totalDebit;
            }

        } else {
            return "0";
        }
    }

    /**
     * Returned raw, with no "0" fallback, so it can be null.
     */
    public String getTotalRecord() {
        return totalRecord;
    }
}
