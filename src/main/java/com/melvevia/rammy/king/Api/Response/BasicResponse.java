/*
 * Gson-mapped general reply holding a status and a message, plus UserId and Refid values. These
 * two stay null for any reply whose JSON leaves them out.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasicResponse {


    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("UserId")
    @Expose
    public String UserId;
    @SerializedName("Refid")
    @Expose
    public String Refid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }



    public String getUserId() {
        return UserId;
    }

    public String getRefid() {
        return Refid;
    }
}
