/*
 * Maps a lookup of an upline user: status, name, id, package, account status and message. The JSON
 * key "Package" is bound to CurrentPackage, and only that value gets a default.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UplineNameResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("UserName")
    @Expose
    public String UserName;
    @SerializedName("UserId")
    @Expose
    public String UserId;
    @SerializedName("Package")
    @Expose
    public String CurrentPackage;
    @SerializedName("Status")
    @Expose
    public String Status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Null or empty returns "0", so callers always get a non-empty string. A value such as "500"
     * is returned as is.
     */
    public String getCurrentPackage() {
        if (CurrentPackage != null && !CurrentPackage.isEmpty()) {
            return CurrentPackage;
        } else {
            return "0";
        }
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    /**
     * Status here is the "Status" key and is separate from RESPONSESTATUS. Neither one gets a
     * default, so both can be null.
     */
    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserId() {
        return UserId;
    }
}
