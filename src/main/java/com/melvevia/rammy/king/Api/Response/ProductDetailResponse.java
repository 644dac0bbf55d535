/*
 * Maps the product-detail reply: ids, name, description, stock, amount, BV, weight and up to three
 * image URLs. Numeric fields use the boxed Integer and Double types. A missing key therefore gives
 * null instead of 0, and unboxing such a null in a caller throws NullPointerException.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("ProductId")
    @Expose
    public String productId;
    @SerializedName("CategoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("ProductName")
    @Expose
    public String productName;
    @SerializedName("Description")
    @Expose
    public String description;
    /**
     * The field is bound to the exact key "AvailabeStock", so it only fills when the server spells
     * the key that way.
     */
    @SerializedName("AvailabeStock")
    @Expose
    public Integer availabeStock;
    /**
     * The amount is a String while BV is a Double, so the two need different handling before any
     * arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("BV")
    @Expose
    public Double bV;
    @SerializedName("Weight")
    @Expose
    public String weight;
    /**
     * Each image slot is independent, so any of the three may be null or empty when the product
     * has fewer images.
     */
    @SerializedName("Image1")
    @Expose
    public String image1;
    @SerializedName("Image2")
    @Expose
    public String image2;
    @SerializedName("Image3")
    @Expose
    public String image3;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getAvailabeStock() {
        return availabeStock;
    }

    public String getAmount() {
        return amount;
    }

    public Double getbV() {
        return bV;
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
