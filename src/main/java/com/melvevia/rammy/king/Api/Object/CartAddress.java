package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One address of the cart reply. With two entries the first is billing and the second shipping.
 * Serializable because CartDetailResponse travels as an intent extra.
 */
public class CartAddress implements Serializable {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Pincode")
    @Expose
    private String pincode;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Address, area, city, state and pincode joined with ", ", leaving out empty parts.
     */
    public String getCombineAddress() {
        StringBuilder combined = new StringBuilder();
        for (String part : new String[]{address, areaName, city, state, pincode}) {
            if (!isEmpty(part)) {
                if (combined.length() > 0) combined.append(", ");
                combined.append(part.trim());
            }
        }
        return combined.toString();
    }

    /**
     * An order may be placed only when name, mobile, address, city, state and pincode are all
     * filled in.
     */
    public boolean isAddressValid() {
        return !isEmpty(userName) && !isEmpty(mobile) && !isEmpty(address)
                && !isEmpty(city) && !isEmpty(state) && !isEmpty(pincode);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
