/*
 * Describes one country entry, holding its id, name, dial code and short code, decoded by Gson.
 * The field names are capitalised, so their JSON keys are given explicitly through
 * @SerializedName.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountriesCode {
    @Expose
    @SerializedName("CountryId")
    public int CountryId;
    @Expose
    @SerializedName("CountryName")
    public String CountryName;
    @Expose
    @SerializedName("dialcode")
    public String dialcode;
    @Expose
    @SerializedName("code")
    public String code;

    public int getCountryId() {
        return CountryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getDialcode() {
        return dialcode;
    }

    public String getCode() {
        return code;
    }
}
