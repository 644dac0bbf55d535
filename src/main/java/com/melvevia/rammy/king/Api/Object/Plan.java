/*
 * Holds one plan decoded from JSON by Gson, with each field bound to its key by SerializedName and
 * readable both directly and through a getter. Numbers use boxed types, so a key absent from the
 * JSON leaves the field null rather than zero, and callers that unbox one must check it first.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("PlanName")
    @Expose
    public String planName;
    @SerializedName("PlanAmount")
    @Expose
    public Integer planAmount;
    /**
     * The key keeps the spelling "BuisnessVolume" and must match the JSON exactly.
     */
    @SerializedName("BuisnessVolume")
    @Expose
    public Integer buisnessVolume;
    @SerializedName("CreateDate")
    @Expose
    public String createDate;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a string, a
     * number (a Double by default), a map or a list; callers must check its type.
     */
    @SerializedName("ProductId")
    @Expose
    public Object productId;
    @SerializedName("OperatorPermission")
    @Expose
    public String operatorPermission;
    /**
     * MonthlyAmount is the only fractional amount here; PlanAmount is a whole number.
     */
    @SerializedName("MonthlyAmount")
    @Expose
    public Double monthlyAmount;
    @SerializedName("CountMonth")
    @Expose
    public Integer countMonth;
    @SerializedName("MoneyTransfer")
    @Expose
    public Integer moneyTransfer;
    @SerializedName("Status")
    @Expose
    public Integer status;

    public Integer getId() {
        return id;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getPlanAmount() {
        return planAmount;
    }

    public Integer getBuisnessVolume() {
        return buisnessVolume;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getProductId() {
        return productId;
    }

    public String getOperatorPermission() {
        return operatorPermission;
    }

    public Double getMonthlyAmount() {
        return monthlyAmount;
    }

    public Integer getCountMonth() {
        return countMonth;
    }

    public Integer getMoneyTransfer() {
        return moneyTransfer;
    }

    public Integer getStatus() {
        return status;
    }
}
