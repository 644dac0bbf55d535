/*
 * Holds one member row of a downline listing decoded by Gson, with its parent id, status, level,
 * dates and standing position. Every field is a String, including the ids, the level and the row
 * number. Numeric sorting or comparison therefore needs parsing by the caller, and any missing key
 * reads as null.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineReport {
    @Expose
    @SerializedName("Column1")
    public String column1;
    /**
     * Kept as text, so sorting by it is alphabetical: "10" sorts before "9".
     */
    @Expose
    @SerializedName("RowNumber")
    public String rowNumber;
    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("parentuserid")
    public String parentuserid;

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("regdate")
    public String regdate;

    @Expose
    @SerializedName("userlevel")
    public String userlevel;

    @Expose
    @SerializedName("UserName")
    public String userName;

    @Expose
    @SerializedName("ActivateDate")
    public String activateDate;

    /**
     * Raw text from the server, with no set of allowed values enforced here.
     */
    @Expose
    @SerializedName("StandingPosition")
    public String standingPosition;

    public String getStandingPosition() {
        return standingPosition;
    }

    public String getColumn1() {
        return column1;
    }

    public String getUserid() {
        return userid;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getStatus() {
        return status;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public String getRowNumber() {
        return rowNumber;
    }
}
