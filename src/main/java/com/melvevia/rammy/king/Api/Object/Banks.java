/*
 * Describes one bank entry decoded by Gson, with keys bound by @SerializedName and values read
 * through getters. The service flags IMPS, NEFT, AccVeri and IFSC arrive as strings rather than
 * booleans, and nothing here interprets their values. Numeric ids and limits are boxed Integer, so
 * they are null when the key is missing.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banks {
    @Expose
    @SerializedName("BankId")
    public Integer bankId;
    @Expose
    @SerializedName("BankName")
    public String bankName;
    @Expose
    @SerializedName("ShortCode")
    public String shortCode;
    @Expose
    @SerializedName("IMPS")
    public String iMPS;
    @Expose
    @SerializedName("NEFT")
    public String nEFT;
    @Expose
    @SerializedName("AccVeri")
    public String accVeri;
    @Expose
    @SerializedName("IFSC")
    public String iFSC;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string, a number as Double, a
     * nested object as a map, or null. Callers must check the runtime type.
     */
    @Expose
    @SerializedName("Logo")
    public Object logo;
    /**
     * Boxed, so it is null rather than zero when the server omits it.
     */
    @Expose
    @SerializedName("AccNolimit")
    public Integer accNolimit;
    @Expose
    @SerializedName("MentionBy")
    public String mentionBy;
    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;

    public Integer getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public Integer getAccNolimit() {
        return accNolimit;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Getter names keep the field's lower-case first letter: getiMPS, getnEFT, getiFSC.
     */
    public String getiMPS() {
        return iMPS;
    }

    public String getnEFT() {
        return nEFT;
    }

    public String getAccVeri() {
        return accVeri;
    }

    public String getiFSC() {
        return iFSC;
    }

    public Object getLogo() {
        return logo;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }
}
