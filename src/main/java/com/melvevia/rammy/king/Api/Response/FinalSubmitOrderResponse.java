/*
 * Holds the server's reply to the final order submission: status, message, order number, total
 * amount, order date, shipping address, pincode, mobile, new balance and transaction id, all
 * read-only. The fields have no annotations, so a reflective JSON mapper such as Gson binds each
 * one by its exact field name, case included. Amounts and the balance arrive as text and are
 * returned unparsed.
 */
package com.melvevia.rammy.king.Api.Response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field makes instances serialized under the old shape unreadable.
 */
public class FinalSubmitOrderResponse implements Serializable {

    String RESPONSESTATUS;
    String message;
    String OrderNo;
    String TotalAmount;
    String Orderdate;
    String ShippingAddress;
    String Pincode;
    String Mobile;
    String Newbalance;
    String TransactionID;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getOrderdate() {
        return Orderdate;
    }

    public String getShippingAddress() {
        return ShippingAddress;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNewbalance() {
        return Newbalance;
    }

    public String getTransactionID() {
        return TransactionID;
    }
}
