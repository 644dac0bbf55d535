/*
 * Holds the reply to placing an order: status, message, old and new order numbers, a transaction
 * id, and gateway parameters (checksum, merchant key, MID, channel, industry type, staging flag,
 * gateway choice). Every field is a String with both a getter and a setter. A caller can therefore
 * parse the reply, fill or change parameters by hand, and pass the object on whole through Java
 * serialization.
 */
package com.melvevia.rammy.king.Api.Response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * a field then breaks reading instances that were serialized earlier.
 */
public class PlaceOrderResponse implements Serializable {

    /**
     * The fields are unannotated, so a reflective mapper such as Gson matches the JSON keys to
     * these exact names, mixed case included (for example "MID_ID" and "Paymentgetway").
     */
    String RESPONSESTATUS;
    String message;
    /**
     * OrderNo and NewOrderNo are kept as separate values. Nothing here derives one from the other.
     */
    String OrderNo;
    String NewOrderNo;
    String TransactionId;
    String Checksum;
    String Merchantkey;
    String MID_ID;
    String CHANNELID;
    String INDUSTRYTYPEID;
    String WEBSTAGING;
    String Paymentgetway;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getChecksum() {
        return Checksum;
    }

    public String getMerchantkey() {
        return Merchantkey;
    }

    public String getMID_ID() {
        return MID_ID;
    }

    public String getCHANNELID() {
        return CHANNELID;
    }

    public String getINDUSTRYTYPEID() {
        return INDUSTRYTYPEID;
    }

    public String getWEBSTAGING() {
        return WEBSTAGING;
    }

    public String getNewOrderNo() {
        return NewOrderNo;
    }

    public String getPaymentgetway() {
        return Paymentgetway;
    }

    public void setRESPONSESTATUS(String RESPONSESTATUS) {
        this.RESPONSESTATUS = RESPONSESTATUS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Setters whose parameter name differs from the field assign without this.; the others use
     * this. because the names collide. Both forms write the same field.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setNewOrderNo(String newOrderNo) {
        NewOrderNo = newOrderNo;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setChecksum(String checksum) {
        Checksum = checksum;
    }

    public void setMerchantkey(String merchantkey) {
        Merchantkey = merchantkey;
    }

    public void setMID_ID(String MID_ID) {
        this.MID_ID = MID_ID;
    }

    public void setCHANNELID(String CHANNELID) {
        this.CHANNELID = CHANNELID;
    }

    public void setINDUSTRYTYPEID(String INDUSTRYTYPEID) {
        this.INDUSTRYTYPEID = INDUSTRYTYPEID;
    }

    public void setWEBSTAGING(String WEBSTAGING) {
        this.WEBSTAGING = WEBSTAGING;
    }

    public void setPaymentgetway(String paymentgetway) {
        Paymentgetway = paymentgetway;
    }
}
