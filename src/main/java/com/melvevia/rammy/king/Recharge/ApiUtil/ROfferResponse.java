/*
 * Carries an offer lookup for one number and operator: a status plus a list of PlanType records.
 * The list is null until it is assigned.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import java.util.List;

public class ROfferResponse {

    public String getTel() {
        return tel;
    }

    public String getOperator() {
        return operator;
    }

    public List<PlanType> getRecords() {
        return records;
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String RESPONSESTATUS;
    public String tel;
    public String operator;
    public List<PlanType> records = null;
}
