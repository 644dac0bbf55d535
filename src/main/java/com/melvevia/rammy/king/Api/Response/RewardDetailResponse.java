/*
 * Maps a reward-detail reply whose list sits under the JSON key "Bonanza" and is exposed as
 * getRewardlist. The status here is an int. A missing list key leaves the list null.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.RewardList;

import java.util.List;

public class RewardDetailResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Bonanza")
    @Expose
    public List<RewardList> rewardlist = null;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<RewardList> getRewardlist() {
        return rewardlist;
    }
}
