/*
 * Holds one binary-income period decoded by Gson, covering a date range, the income, the debit,
 * the balance and the pair volume, all read through getters. Unlike most sibling classes, the
 * numeric fields are primitive int and double. A key missing from the JSON therefore reads as 0
 * and not null, which means "absent" cannot be told apart from "zero".
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BinaryStatus {
    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }

    @Expose
    @SerializedName("Msg")
    public String msg;
    /**
     * The range bounds stay as server strings, and nothing here parses or orders them.
     */
    @Expose
    @SerializedName("Fromdate")
    public String fromdate;
    @Expose
    @SerializedName("ToDate")
    public String toDate;

    @Expose
    @SerializedName("Userid")
    public int userid;

    @Expose
    @SerializedName("BinaryIncome")
    public double binaryIncome;

    @Expose
    @SerializedName("Debitincome")
    public double debitincome;

    @Expose
    @SerializedName("balance")
    public double balance;

    @Expose
    @SerializedName("dailyID")
    public int dailyID;

    @Expose
    @SerializedName("pairBV")
    public double pairBV;


    /**
     * Per is kept as text, so any numeric use needs parsing by the caller.
     */
    @Expose
    @SerializedName("Per")
    public String per;


    public String getMsg() {
        return msg;
    }

    public String getFromdate() {
        return fromdate;
    }

    public String getToDate() {
        return toDate;
    }

    public int getUserid() {
        return userid;
    }

    public double getBinaryIncome() {
        return binaryIncome;
    }

    public double getDebitincome() {
        return debitincome;
    }

    public double getBalance() {
        return balance;
    }

    public int getDailyID() {
        return dailyID;
    }

    public double getPairBV() {
        return pairBV;
    }

    public String getPer() {
        return per;
    }
}
