/*
 * Holds one task decoded from JSON by Gson, with app, campaign, vendor, offer and link details as
 * public text fields and a getter for each, and it can be written through Java serialization. Only
 * getAmount reshapes its field; every other getter returns the stored value as it is.
 */
package com.melvevia.rammy.king.Api.Object;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskList implements Serializable {

    @SerializedName("TaskNo")
    @Expose
    public String taskNo;
    /**
     * The getters for URL and URLId are named getuRL and getuRLId after their fields.
     */
    @SerializedName("URL")
    @Expose
    public String uRL;
    @SerializedName("URLId")
    @Expose
    public String uRLId;
    @SerializedName("LongDesc")
    @Expose
    public String longDesc;
    @SerializedName("ShortDesc")
    @Expose
    public String shortDesc;
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("AppType")
    @Expose
    public String appType;
    @SerializedName("PackageName")
    @Expose
    public String packageName;
    @SerializedName("Image")
    @Expose
    public String image;
    @SerializedName("IconImage")
    @Expose
    public String iconImage;
    @SerializedName("CampaignId")
    @Expose
    public String campaignId;
    @SerializedName("AppName")
    @Expose
    public String appName;
    @SerializedName("VendorId")
    @Expose
    public String vendorId;
    /**
     * Every field is a String, including the ids and the amount, so a missing key leaves null.
     */
    @SerializedName("OfferId")
    @Expose
    public String offerId;

    public String getAmount() {
        // A null or empty amount gives "0"; otherwise ".00" is removed, so "25.00" reads "25",
        // while "25.50" and "25.0" come back unchanged.
        return (amount != null && !TextUtils.isEmpty(amount)) ? amount.replace(".00", "") : "0";
    }

    public String getImage() {
        return image;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getAppName() {
        return appName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getAppType() {
        return appType;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getuRL() {
        return uRL;
    }

    public String getuRLId() {
        return uRLId;
    }

    public String getVendorId() {
        return vendorId;
    }

}
