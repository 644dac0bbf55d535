/*
 * Holds one gift or plan instalment row decoded by Gson: user, plan, instalment date and number,
 * activation date, status, amount and type. The numeric fields are primitive int and double, so
 * missing keys read as 0 rather than null. The dates stay as strings.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftBalanceReport {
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
    @SerializedName("UserId")
    public int userId;

    @Expose
    @SerializedName("UserName")
    public String userName;

    @Expose
    @SerializedName("PlanName")
    public String planName;
    @Expose
    @SerializedName("Instdate")
    public String instdate;

    @Expose
    @SerializedName("Activationdate")
    public String activationdate;

    /**
     * The JSON key is "Status1", and no plain "Status" key is mapped in this class.
     */
    @Expose
    @SerializedName("Status1")
    public String status1;

    /**
     * Primitive, so a missing instalment number reads as 0, which cannot be told apart from a real
     * 0.
     */
    @Expose
    @SerializedName("Instno")
    public int instno;

    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("Type")
    public String type;

    public String getMsg() {
        return msg;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getInstdate() {
        return instdate;
    }

    public String getActivationdate() {
        return activationdate;
    }

    public String getStatus1() {
        return status1;
    }

    public int getInstno() {
        return instno;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
