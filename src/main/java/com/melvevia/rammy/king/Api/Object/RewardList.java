/*
 * Holds one reward entry decoded from JSON by Gson. It compares a left and a right side by id, BV
 * and balance, and records the award, admin charge, tax and payable amount. Most values stay as
 * the strings that were sent, so any arithmetic needs parsing first.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardList {
    /**
     * leftId, rightId and status are primitive ints, so a key missing from the JSON leaves 0,
     * which cannot be told apart from a real zero.
     */
    @SerializedName("LeftId")
    @Expose
    public int leftId;
    @SerializedName("RightId")
    @Expose
    public int rightId;
    @SerializedName("point")
    @Expose
    public String point;
    @SerializedName("LeftBV")
    @Expose
    public String leftBV;
    @SerializedName("RightBV")
    @Expose
    public String rightBV;
    /**
     * Key case varies across fields, as with "leftbalance" against "RightBalance", and each key
     * must match the JSON exactly.
     */
    @SerializedName("leftbalance")
    @Expose
    public String leftbalance;
    @SerializedName("RightBalance")
    @Expose
    public String rightBalance;
    @SerializedName("Award")
    @Expose
    public String award;
    @SerializedName("AwardName")
    @Expose
    public String awardName;
    /**
     * achieved is a string, not a boolean, so callers compare it as text.
     */
    @SerializedName("achieved")
    @Expose
    public String achieved;
    @SerializedName("adminper")
    @Expose
    public String adminper;
    @SerializedName("admincharge")
    @Expose
    public String admincharge;
    /**
     * tds and tdscharge, like adminper and admincharge, arrive as separate text fields; nothing
     * here derives paybleamount from them.
     */
    @SerializedName("tds")
    @Expose
    public String tds;
    @SerializedName("tdscharge")
    @Expose
    public String tdscharge;
    @SerializedName("paybleamount")
    @Expose
    public String paybleamount;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("Achievedate")
    @Expose
    public String achievedate;
    @SerializedName("img")
    @Expose
    public String img;

    public int getLeftId() {
        return leftId;
    }

    public int getRightId() {
        return rightId;
    }

    public String getPoint() {
        return point;
    }

    public String getLeftBV() {
        return leftBV;
    }

    public String getRightBV() {
        return rightBV;
    }

    public String getLeftbalance() {
        return leftbalance;
    }

    public String getRightBalance() {
        return rightBalance;
    }

    public String getAward() {
        return award;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAchieved() {
        return achieved;
    }

    public String getAdminper() {
        return adminper;
    }

    public String getAdmincharge() {
        return admincharge;
    }

    public String getTds() {
        return tds;
    }

    public String getTdscharge() {
        return tdscharge;
    }

    public String getPaybleamount() {
        return paybleamount;
    }

    public int getStatus() {
        return status;
    }

    public String getAchievedate() {
        return achievedate;
    }

    public String getImg() {
        return img;
    }
}
