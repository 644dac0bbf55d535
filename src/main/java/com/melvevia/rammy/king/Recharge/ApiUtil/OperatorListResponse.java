/*
 * Groups operator lists by service: prepaid, postpaid, DTH, landline, electricity, gas, water and
 * broadband, alongside a status and a message. Each list is initialised to null, so a category
 * missing from the parsed data leaves its getter returning null rather than an empty list. Callers
 * that iterate a category must check for null first.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this response also writes the OperatorObject lists. OperatorObject is
 * Serializable, but each list's runtime class must be Serializable too, or writing fails.
 */
public class OperatorListResponse implements Serializable {
    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<OperatorObject> getPrepaidOperator() {
        return prepaidOperator;
    }

    public List<OperatorObject> getPostpaidOperator() {
        return postpaidOperator;
    }

    public List<OperatorObject> getDthOperator() {
        return dthOperator;
    }

    public List<OperatorObject> getLandlineOperator() {
        return landlineOperator;
    }

    public List<OperatorObject> getElectricityOperator() {
        return electricityOperator;
    }

    public List<OperatorObject> getGasOperator() {
        return gasOperator;
    }

    public List<OperatorObject> getBroadbandOperator() {
        return broadbandOperator;
    }

    public List<OperatorObject> getWaterOperator() {
        return waterOperator;
    }

    public String RESPONSESTATUS;
    public String message;
    public List<OperatorObject> prepaidOperator = null;
    public List<OperatorObject> postpaidOperator = null;
    public List<OperatorObject> dthOperator = null;
    public List<OperatorObject> landlineOperator = null;
    public List<OperatorObject> electricityOperator = null;
    public List<OperatorObject> gasOperator = null;
    public List<OperatorObject> waterOperator = null;
    public List<OperatorObject> broadbandOperator = null;

}
