/*
 * Maps the payment-mode reply of status, message, a Detail list and two integer settings for
 * gateways. The fields are unannotated and package-private, so the JSON keys must match the field
 * names exactly, including "Detail".
 */
package com.melvevia.rammy.king.Api.Response;

import com.melvevia.rammy.king.Api.Object.PaymentModeList;

import java.util.ArrayList;

public class PaymentModeListResponse {

    String RESPONSESTATUS;
    String message;
    ArrayList<PaymentModeList> Detail;

    /**
     * Both are ints, so an absent key reads as 0 and cannot be told apart from an explicit 0.
     */
    int EpinwalletPaymentGetway;
    int PayoutwalletPaymentGetway;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PaymentModeList> getDetail() {
        return Detail;
    }

    public int getEpinwalletPaymentGetway() {
        return EpinwalletPaymentGetway;
    }

    public int getPayoutwalletPaymentGetway() {
        return PayoutwalletPaymentGetway;
    }
}
