/*
 * Holds one report entry decoded from JSON by Gson. It pairs a status code and message with a
 * user's id, name, contact details, three wallet balances, and registration and activation texts,
 * in public fields that also have getters.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportSameMobileUser {
    /**
     * st is an Integer here, while SponserReport keeps its st as a String.
     */
    @SerializedName("st")
    @Expose
    public Integer st;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("UserId")
    @Expose
    public Integer userId;
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("Mobile")
    @Expose
    public String mobile;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * The three balances are boxed Doubles, so a missing key gives null, and unboxing that in
     * arithmetic throws.
     */
    @SerializedName("MainWallet")
    @Expose
    public Double mainWallet;
    @SerializedName("TaskWallet")
    @Expose
    public Double taskWallet;
    @SerializedName("dmrWallet")
    @Expose
    public Double dmrWallet;
    @SerializedName("RegDate")
    @Expose
    public String regDate;
    @SerializedName("Status")
    @Expose
    public String status;
    /**
     * This key is all lower case, unlike RegDate, and Gson matches it exactly.
     */
    @SerializedName("activationdate")
    @Expose
    public String activationdate;

    public Integer getSt() {
        return st;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Double getMainWallet() {
        return mainWallet;
    }

    public Double getTaskWallet() {
        return taskWallet;
    }

    public Double getDmrWallet() {
        return dmrWallet;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getStatus() {
        return status;
    }

    public String getActivationdate() {
        return activationdate;
    }
}
