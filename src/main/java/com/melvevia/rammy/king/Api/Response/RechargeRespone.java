/*
 * Holds a recharge reply: overall status, recharge status, message, transaction id and timestamp,
 * all as strings. The fields are unannotated, so the keys must match exactly, including the
 * capital "Message" in place of the "message" used elsewhere.
 */
package com.melvevia.rammy.king.Api.Response;

import java.io.Serializable;

public class RechargeRespone implements Serializable {

    String RESPONSESTATUS;
    String RechargeStatus;
    String Message;
    String TransactionId;
    String DateTime;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getRechargeStatus() {
        return RechargeStatus;
    }

    public String getMessage() {
        return Message;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getDateTime() {
        return DateTime;
    }
}
