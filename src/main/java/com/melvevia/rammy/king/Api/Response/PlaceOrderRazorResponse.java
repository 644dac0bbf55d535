/*
 * Maps the reply to placing an order for an online checkout. It carries the key id, the order id,
 * display name, description and image, prefilled customer name, contact and email, the amount,
 * theme colour and currency. Fields are public and bound by @SerializedName; the getters only
 * return them.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceOrderRazorResponse {


    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("key_id")
    @Expose
    public String keyId;
    @SerializedName("order_id")
    @Expose
    public String orderId;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Typed as Object, so Gson accepts any JSON kind here. A string arrives as String, a number as
     * Double, a nested object as a map and null as null, and callers must check the type before
     * casting.
     */
    @SerializedName("description")
    @Expose
    public Object description;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("Prefill_name")
    @Expose
    public String prefillName;
    @SerializedName("Prefill_contact")
    @Expose
    public String prefillContact;
    @SerializedName("Prefill_email")
    @Expose
    public String prefillEmail;
    /**
     * Held as an int, so the reply must send a whole number. A missing key reads as 0. Its unit is
     * whatever the server sends and is not converted here.
     */
    @SerializedName("amount")
    @Expose
    public int amount;
    @SerializedName("themecolor")
    @Expose
    public String themecolor;
    @SerializedName("currency")
    @Expose
    public String currency;

    public String getKeyId() {
        return keyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public Object getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrefillName() {
        return prefillName;
    }

    public String getPrefillContact() {
        return prefillContact;
    }

    public String getPrefillEmail() {
        return prefillEmail;
    }

    public int getAmount() {
        return amount;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }
}
