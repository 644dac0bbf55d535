/*
 * Holds the result of a bill fetch as strings: the customer, the due amount and date, the bill
 * date and period, the status, the message and the reference ids.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

public class FetchBillResponse {
    String RESPONSESTATUS;
    String MSG;
    String CustomerName;
    String DueAmt;
    String DueDate;
    String MOBILE;
    String RPID;
    String BillDate;
    String BillPeriod;
    String STATUS;
    String OPID;
    String AGENTID;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getRPID() {
        return RPID;
    }

    public String getAGENTID() {
        return AGENTID;
    }

    public String getOPID() {
        return OPID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getBillDate() {
        return BillDate;
    }

    public String getBillPeriod() {
        return BillPeriod;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getMSG() {
        return MSG;
    }

    public String getDueAmt() {
        return DueAmt;
    }
}
