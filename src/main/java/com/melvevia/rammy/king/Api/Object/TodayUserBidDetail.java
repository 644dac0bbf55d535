/*
 * Holds one bid summary: a date range as text, a BID string and two double amounts, in
 * package-private fields read through getters, with no setters or annotations.
 */
package com.melvevia.rammy.king.Api.Object;

public class TodayUserBidDetail {
    String Fromdate;
    String Todate;
    double WiningAmount;
    String BID;
    double BiddingAmount;

    public String getFromdate() {
        return Fromdate;
    }

    public String getTodate() {
        return Todate;
    }

    public double getWiningAmount() {
        return WiningAmount;
    }

    public String getBID() {
        return BID;
    }

    public double getBiddingAmount() {
        return BiddingAmount;
    }
}
