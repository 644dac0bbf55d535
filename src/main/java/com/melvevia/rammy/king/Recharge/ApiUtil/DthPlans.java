/*
 * Describes one DTH plan as Gson reads it. @SerializedName maps the capitalised JSON keys onto
 * camel-case fields, and plain getters return those fields.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DthPlans implements Serializable {

    @SerializedName("OpName")
    @Expose
    public String opName;
    @SerializedName("RechargeAmount")
    @Expose
    public Integer rechargeAmount;
    @SerializedName("RechargeValidity")
    @Expose
    public String rechargeValidity;
    @SerializedName("RechargeType")
    @Expose
    public String rechargeType;
    @SerializedName("Details")
    @Expose
    public String details;

    /**
     * Gives Gson a no-argument constructor to build instances with.
     */
    public DthPlans() {
    }

    public String getOpName() {
        return opName;
    }

    public Integer getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public String getDetails() {
        return details;
    }
}
