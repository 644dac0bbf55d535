/*
 * Gson-mapped reply listing countries with a status and a message.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.CountriesCode;

import java.util.ArrayList;

public class CountryListResponse {

    /**
     * An int, unlike the String status of most replies here, so a missing key reads as 0.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    public int RESPONSESTATUS;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("Countries")
    @Expose
    public ArrayList<CountriesCode> Countries;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CountriesCode> getCountries() {
        return Countries;
    }
}
