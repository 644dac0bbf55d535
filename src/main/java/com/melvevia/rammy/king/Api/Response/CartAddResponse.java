/*
 * Gson-mapped reply to adding to the cart: status, message and the cart count from
 * "TotalCartCount". The count is a boxed Integer, so it reads null when the key is absent.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartAddResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("TotalCartCount")
    @Expose
    public Integer totalCartCount;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalCartCount() {
        return totalCartCount;
    }
}
