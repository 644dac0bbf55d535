/*
 * Holds one report row decoded from JSON by Gson: a status code and message plus a user's id,
 * name, parent user id, status, mobile number, and registration and activation texts, all kept as
 * strings.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponserReport {

    /**
     * st is a String here, so any numeric check on it needs parsing.
     */
    @SerializedName("st")
    @Expose
    public String st;
    @SerializedName("Msg")
    @Expose
    public String msg;
    @SerializedName("Userid")
    @Expose
    public String userid;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("parentuserid")
    @Expose
    public String parentuserid;
    @SerializedName("Status")
    @Expose
    public String status;
    /**
     * The key "MObile" is matched exactly, and its getter is named getmObile.
     */
    @SerializedName("MObile")
    @Expose
    public String mObile;
    @SerializedName("regdate")
    @Expose
    public String regdate;
    @SerializedName("ActivateDate")
    @Expose
    public String activateDate;

    public String getSt() {
        return st;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getStatus() {
        return status;
    }

    public String getmObile() {
        return mObile;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getActivateDate() {
        return activateDate;
    }
}
