/*
 * Gson-mapped reply carrying a status, a message and a list of LevelList rows read from the "data"
 * key. The list stays null when that key is absent.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.LevelList;

import java.util.List;

public class AccountLedgerWiseResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public List<LevelList> levelList = null;
    @SerializedName("message")
    @Expose
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }


    public List<LevelList> getLevelList() {
        return levelList;
    }
}
