/*
 * Holds one product decoded from JSON by Gson, with public fields that also have getters and no
 * setters. Amount and Weight stay as the text that was sent, while BV is a Double and stock and
 * ids are boxed Integers that stay null when their key is missing.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductList {

    @SerializedName("ProductId")
    @Expose
    public Integer productId;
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
     * The key "AvailabeStock" is matched letter for letter, so its spelling cannot change here
     * unless the JSON changes too.
     */
    @SerializedName("AvailabeStock")
    @Expose
    public Integer availabeStock;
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
     * Column1 is bound as text here, unlike the int Column1 in PaymentModeList and the Integer in
     * SliderList.
     */
    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("Image1")
    @Expose
    public String image1;
    @SerializedName("Image2")
    @Expose
    public String image2;
    @SerializedName("Image3")
    @Expose
    public String image3;

    public String getColumn1() {
        return column1;
    }

    public Integer getProductId() {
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
