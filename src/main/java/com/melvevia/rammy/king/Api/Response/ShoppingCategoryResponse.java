/*
 * Maps a shopping-category reply of status, message and ShoppingCategory items under the key
 * "data". The class is Serializable, but serializing it with a non-empty list succeeds only if
 * ShoppingCategory is Serializable too.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.ShoppingCategory;

import java.io.Serializable;
import java.util.List;

public class ShoppingCategoryResponse implements Serializable {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts as null and stays null when "data" is absent, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<ShoppingCategory> shoppingCategories = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<ShoppingCategory> getShoppingCategories() {
        return shoppingCategories;
    }
}
