/*
 * Maps a plan-list reply of status, message and the list of Plan items under the key "Plan". The
 * list stays null when that key is absent, so callers must check before iterating.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.Plan;

import java.util.List;

public class PlanListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Plan")
    @Expose
    public List<Plan> plan = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Plan> getPlan() {
        return plan;
    }
}
