/*
 * Represents one cart line decoded by Gson: product id, name, price text, weight and up to three
 * image references. Quantity is the only value that can be changed after decoding, through setQty.
 * The numeric ids are boxed Integer and may be null.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartDetail {

    @Expose
    @SerializedName("Column1")
    public String column1;
    @Expose
    @SerializedName("Id")
    public Integer id;
    @Expose
    @SerializedName("Qty")
    public Integer qty;
    @Expose
    @SerializedName("ProductId")
    public Integer productId;
    @Expose
    @SerializedName("Name")
    public String name;
    /**
     * The price arrives as text, so any totals must parse it.
     */
    @Expose
    @SerializedName("Amount")
    public String amount;
    @Expose
    @SerializedName("Weight")
    public String weight;
    @Expose
    @SerializedName("Image1")
    public String image1;
    @Expose
    @SerializedName("Image2")
    public String image2;
    @Expose
    @SerializedName("Image3")
    public String image3;

    public String getColumn1() {
        return column1;
    }

    public Integer getId() {
        return id;
    }

    public Integer getQty() {
        return qty;
    }

    /**
     * Only the quantity changes. Amount is not recalculated, so a line total must be worked out
     * from qty and amount.
     */
    public void setQty(Integer qty) {
        this.qty=qty;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getWeight() {
        return weight;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
}
