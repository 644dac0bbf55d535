/*
 * Carries a message, a CalculateRechargeAmountData payload and a status. The status is an Integer
 * here, not a String. Without name annotations, the field names themselves (Data, RESPONSESTATUS)
 * are the keys a mapper must match.
 */
package com.melvevia.rammy.king.Api.Response;

import com.melvevia.rammy.king.Api.Object.CalculateRechargeAmountData;

import java.io.Serializable;

public class CalculateRechargeAmountResponse implements Serializable {
    String message;
    CalculateRechargeAmountData Data;
    Integer RESPONSESTATUS;

    public Integer getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public CalculateRechargeAmountData getData() {
        return Data;
    }

}
