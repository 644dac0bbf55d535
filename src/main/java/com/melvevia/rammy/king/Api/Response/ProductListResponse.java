/*
 * Maps a product-list reply of status, message and the ProductList items under the JSON key
 * "data". The list stays null when that key is missing, so callers must check it before use.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.ProductList;

import java.util.List;

public class ProductListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<ProductList> data = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductList> getData() {
        return data;
    }
}
