/*
 * Maps today's bid report: an int status, a message and an ArrayList of TodayUserBidDetail rows.
 * The fields are unannotated, so the keys must be exactly "RESPONSESTATUS", "message" and
 * "Report".
 */
package com.melvevia.rammy.king.Api.Response;

import com.melvevia.rammy.king.Api.Object.TodayUserBidDetail;

import java.util.ArrayList;

public class TodayUserBidDetailResponse {
    int RESPONSESTATUS;
    String message;
    ArrayList<TodayUserBidDetail> Report;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TodayUserBidDetail> getReport() {
        return Report;
    }
}
