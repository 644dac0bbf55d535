/*
 * Carries the result of a DTH customer lookup as plain strings, with the amounts, balance and
 * dates included, and exposes them through read-only getters.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

public class DthInfoResponse {

    /**
     * The fields are package-private and have no setters, so only code in this package or
     * reflection-based parsing can fill them. Amounts and dates stay as unparsed text.
     */
    String RESPONSESTATUS;
    String message;
    String MonthlyRecharge;
    String Balance;
    String customerName;
    String status;
    String NextRechargeDate;
    String lastrechargeamount;
    String lastrechargedate;
    String planname;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getMonthlyRecharge() {
        return MonthlyRecharge;
    }

    public String getBalance() {
        return Balance;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStatus() {
        return status;
    }

    public String getNextRechargeDate() {
        return NextRechargeDate;
    }

    public String getLastrechargeamount() {
        return lastrechargeamount;
    }

    public String getLastrechargedate() {
        return lastrechargedate;
    }

    public String getPlanname() {
        return planname;
    }
}
