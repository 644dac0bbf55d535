/*
 * Models a DTH plan listing for Gson. Each @SerializedName binds a field to its JSON key, and
 * @Expose marks the field for a Gson instance that is set to include only exposed fields.
 */
package com.melvevia.rammy.king.Recharge.ApiUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DthPlanResponse implements Serializable {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts as null, so it stays null rather than becoming an empty list when the key is missing.
     */
    @SerializedName("response")
    @Expose
    public ArrayList<DthPlans> response = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DthPlans> getResponse() {
        return response;
    }
}
