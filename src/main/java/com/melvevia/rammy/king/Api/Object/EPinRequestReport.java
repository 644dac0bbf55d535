/*
 * Holds one e-pin or fund request row decoded by Gson: requester, amounts, payment mode, online
 * transaction id, status, approval, deposit bank and narration. Almost every field is a String,
 * and id and DepositBankID are the only boxed Integers. Every getter returns its field as it is
 * except getApproveDate, which turns a missing approval date into "" so callers can display it
 * without a null check.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPinRequestReport {
    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }

    @Expose
    @SerializedName("Msg")
    public String msg;
    @Expose
    @SerializedName("id")
    public Integer id;
    /**
     * A string here, while several sibling reports decode user ids as numbers.
     */
    @Expose
    @SerializedName("UserId")
    public String userId;

    /**
     * Both amounts stay as server text. Nothing here compares them or checks that they agree.
     */
    @Expose
    @SerializedName("Amount")
    public String amount;
    @Expose
    @SerializedName("requestedamount")
    public String requestedamount;

    @Expose
    @SerializedName("PaymentMode")
    public String paymentMode;

    @Expose
    @SerializedName("OnlineTransactionId")
    public String onlineTransactionId;


    /**
     * Free text from the server, with no fixed set of values enforced here.
     */
    @Expose
    @SerializedName("Status")
    public String status;


    @Expose
    @SerializedName("ApproveBy")
    public String approveBy;


    @Expose
    @SerializedName("ApproveDate")
    public String approveDate;

    @Expose
    @SerializedName("TransactionId")
    public String transactionId;

    @Expose
    @SerializedName("MentionBy")
    public String mentionBy;


    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;

    @Expose
    @SerializedName("RequestType")
    public String requestType;

    /**
     * Kept as a raw string, and nothing here resolves it to an image.
     */
    @Expose
    @SerializedName("img")
    public String img;

    @Expose
    @SerializedName("Narration")
    public String narration;

    /**
     * Boxed, so null when the request has no deposit bank.
     */
    @Expose
    @SerializedName("DepositBankID")
    public Integer depositBankID;

    @Expose
    @SerializedName("UserName")
    public String userName;

    @Expose
    @SerializedName("RequestTo")
    public String requestTo;

    @Expose
    @SerializedName("accno2")
    public String accno2;

    /**
     * A separate key from "RequestType" and decoded on its own. Nothing here keeps the two in
     * step, and the same holds for RequestTo1 and "RequestTo".
     */
    @Expose
    @SerializedName("RequestType1")
    public String requestType1;
    @Expose
    @SerializedName("RequestTo1")
    public String requestTo1;

    public String getRequestType1() {
        return requestType1;
    }

    public String getRequestTo1() {
        return requestTo1;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequestedamount() {
        return requestedamount;
    }

    public String getStatus() {
        return status;
    }

    public String getApproveBy() {
        return approveBy;
    }

    public String getApproveDate() {

        // Null gives "", the empty string gives "", and any other value, such as a date string, is
        // returned unchanged.
        return approveDate!=null && !approveDate.isEmpty()?approveDate:"";
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getOnlineTransactionId() {
        return onlineTransactionId;
    }

    public String getImg() {
        return img;
    }

    public String getNarration() {
        return narration;
    }

    public Integer getDepositBankID() {
        return depositBankID;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccno2() {
        return accno2;
    }
}
