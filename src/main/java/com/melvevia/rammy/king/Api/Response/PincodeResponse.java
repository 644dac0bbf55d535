package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the Azora pincode lookup. Like ShoppingBalanceResponse, the other Azora reply, its
 * keys are capitalised ("Status", not RESPONSESTATUS). Area is null when the key is absent.
 */
public class PincodeResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Area")
    @Expose
    private List<String> area = null;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;

    public String getStatus() {
        return status;
    }

    public List<String> getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
