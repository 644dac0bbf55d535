/*
 * Describes one e-pin record decoded by Gson, with its number, the generating and using user ids,
 * amount, status code, plan and franchisee. The numbers are boxed (Integer and Double), so missing
 * keys give null. The status is a raw integer code that is not interpreted here.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EPinReport {
    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }

    /**
     * Lower-case "msg", unlike the "Msg" key used by several sibling reports.
     */
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("Id")
    public Integer id;

    @Expose
    @SerializedName("EPinNo")
    public String ePinNo;
    @Expose
    @SerializedName("GenerateUserId")
    public Integer generateUserId;

    /**
     * Boxed, so a pin that has not been used can come back as null rather than 0.
     */
    @Expose
    @SerializedName("UsedUserId")
    public Integer usedUserId;

    @Expose
    @SerializedName("Amount")
    public Double amount;

    @Expose
    @SerializedName("EPinStatus")
    public Integer ePinStatus;

    @Expose
    @SerializedName("MentionBy")
    public String mentionBy;


    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;

    @Expose
    @SerializedName("planid")
    public Integer planid;

    /**
     * A string id here, while the user ids above are Integer.
     */
    @Expose
    @SerializedName("Franchiseeid")
    public String franchiseeid;

    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getePinNo() {
        return ePinNo;
    }

    public Integer getGenerateUserId() {
        return generateUserId;
    }

    public Integer getUsedUserId() {
        return usedUserId;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getePinStatus() {
        return ePinStatus;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public Integer getPlanid() {
        return planid;
    }

    public String getFranchiseeid() {
        return franchiseeid;
    }
}
