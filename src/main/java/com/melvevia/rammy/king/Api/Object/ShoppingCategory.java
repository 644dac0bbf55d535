package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable.
 */
public class ShoppingCategory implements Serializable {

    @SerializedName("Column1")
    @Expose
    public String column1;
    @SerializedName("CategoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("CategoryName")
    @Expose
    public String categoryName;
    @SerializedName("CategoryImage")
    @Expose
    public String categoryImage;

    public String getColumn1() {
        return column1;
    }

    public Integer getCategoryId() {

        return categoryId;
    }

    public String getCategoryName() {
        // A null name gives "No Name". Every whole word "and" becomes "&", so "Tea and Coffee" reads
        // "Tea & Coffee"; matching is case-sensitive, so "And" stays.
        return categoryName != null ? categoryName.replaceAll("\\band\\b", "&") : "No Name";
    }

    public String getCategoryImage() {

        return categoryImage;
    }

}
