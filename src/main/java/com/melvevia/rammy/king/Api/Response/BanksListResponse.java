/*
 * Gson-mapped reply listing banks under the "Banks" key, together with a status and a message. The
 * fields are package-private and read through the getters, and the list is null when the key is
 * missing.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.Banks;

import java.util.ArrayList;

public class BanksListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    String RESPONSESTATUS;

    @SerializedName("message")
    @Expose
    String message;

    @SerializedName("Banks")
    @Expose
    ArrayList<Banks> banks;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Banks> getBanks() {
        return banks;
    }
}
