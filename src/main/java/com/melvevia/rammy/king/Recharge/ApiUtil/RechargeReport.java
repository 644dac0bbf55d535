/*
 * Represents one recharge transaction row as Gson reads it, with each field bound to its JSON key
 * through @SerializedName. Every getter returns its field unchanged except getOperatorLogo, which
 * turns a relative logo path into a full address by using the application's web URL. This lets
 * views load the logo directly.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;

public class RechargeReport {
    @SerializedName("ColumnStatus")
    @Expose
    public String columnStatus;
    @SerializedName("Msg")
    @Expose
    public String msg;
    /**
     * The numeric fields are boxed, so absent values stay null, and unboxing one without a null
     * check throws a NullPointerException.
     */
    @SerializedName("ReqId")
    @Expose
    public Integer reqId;
    @SerializedName("UserMobile")
    @Expose
    public String userMobile;
    @SerializedName("Username")
    @Expose
    public String username;
    @SerializedName("RechargeMobile")
    @Expose
    public String rechargeMobile;
    @SerializedName("RechargeAmount")
    @Expose
    public Integer rechargeAmount;
    @SerializedName("disputestatus")
    @Expose
    public Integer disputestatus;
    /**
     * This is a Double, so fractional balances keep their decimals, while rechargeAmount is an
     * Integer and holds whole amounts only.
     */
    @SerializedName("balanceamount")
    @Expose
    public Double balanceamount;
    @SerializedName("TransactionId")
    @Expose
    public String transactionId;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Entrydate")
    @Expose
    public String entrydate;
    @SerializedName("LiveID")
    @Expose
    public String liveID;
    @SerializedName("OperatorId")
    @Expose
    public Integer operatorId;
    @SerializedName("Operator")
    @Expose
    public String operator;
    @SerializedName("OperatorLogo")
    @Expose
    public String operatorLogo;
    @SerializedName("apiname")
    @Expose
    public String apiname;
    @SerializedName("OperatorType")
    @Expose
    public String operatorType;

    public String getColumnStatus() {
        return columnStatus;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getReqId() {
        return reqId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUsername() {
        return username;
    }

    public String getRechargeMobile() {
        return rechargeMobile;
    }

    public Integer getRechargeAmount() {
        return rechargeAmount;
    }

    public Integer getDisputestatus() {
        return disputestatus;
    }

    public Double getBalanceamount() {
        return balanceamount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEntrydate() {
        return entrydate;
    }

    public String getLiveID() {
        return liveID;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * A logo that contains "http" anywhere is treated as absolute and returned unchanged. Any
     * other logo gets webUrl prefixed with no separator added, so "img/op.png" becomes webUrl
     * immediately followed by "img/op.png". For that reason webUrl has to end with any slash the
     * path needs.
     */
    public String getOperatorLogo() {
        if (operatorLogo!=null){
            if(operatorLogo.contains("http")){
                return operatorLogo;
            }else {
                return ApplicationConstant.INSTANCE.webUrl+operatorLogo;
            }
        }
        // Execution reaches this line only when operatorLogo is null, so the method returns null
        // here.
        return operatorLogo;
    }

    public String getApiname() {
        return apiname;
    }

    public String getOperatorType() {
        return operatorType;
    }
}
