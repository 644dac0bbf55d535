/*
 * Carries one e-pin wallet ledger entry decoded by Gson, holding the debit, the credit, the
 * balance before and after, the date, the type and a remark. The amounts are primitive double, so
 * missing keys read as 0.0. Key spellings differ in case ("DrAmount" and "crAmount", "remark",
 * "TransactionID"), and Gson matches them exactly, so each must come from the server just as
 * written.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPinLedgerTransactionReport {
    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }

    @Expose
    @SerializedName("Msg")
    public String msg;

    @Expose
    @SerializedName("userID")
    public int userID;

    @Expose
    @SerializedName("TransactionType")
    public String transactionType;
    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;
    @Expose
    @SerializedName("DrAmount")
    public double drAmount;

    /**
     * Lower-case c, unlike "DrAmount". A server key of "CrAmount" would leave this at 0.0.
     */
    @Expose
    @SerializedName("crAmount")
    public double crAmount;

    @Expose
    @SerializedName("oldbalance")
    public double oldbalance;

    @Expose
    @SerializedName("CurrentBalance")
    public double currentBalance;

    @Expose
    @SerializedName("remark")
    public String remark;

    public String getMsg() {
        return msg;
    }

    /**
     * The getter comes before its field declaration, which Java allows. The getter name uses
     * upper-case ID, unlike getTransactionId in the sibling ledger class.
     */
    public String getTransactionID() {
        return transactionID;
    }

    @Expose
    @SerializedName("TransactionID")
    public String transactionID;

    public double getCrAmount() {
        return crAmount;
    }

    public double getDrAmount() {
        return drAmount;
    }

    public double getOldbalance() {
        return oldbalance;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public int getUserID() {
        return userID;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getRemark() {
        return remark;
    }


}
