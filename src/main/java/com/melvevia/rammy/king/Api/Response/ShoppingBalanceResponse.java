/*
 * Maps a shopping-balance reply and normalises the balance text for display. Unlike most replies
 * here, the JSON keys are the capitalised "Status" and "Message".
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingBalanceResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Balance")
    @Expose
    private String balance;

    /**
     * Null or empty returns "0". Otherwise the text from the first "." to the end is compared
     * against ".0" to ".0000". On a match, every occurrence of that suffix is removed, so "150.00"
     * becomes "150". Any other fraction, such as "12.50" or ".00000", is returned unchanged, and
     * so is a value with no dot.
     */
    public String getBalance() {
        if(balance != null && !balance.isEmpty())
        {

            if(balance.contains("."))
            {
                String value = balance.substring(balance.indexOf("."));
                if(value.equalsIgnoreCase(".0"))
                {
                    return balance.replace(".0", "");
                }
                else if(value.equalsIgnoreCase(".00"))
                {
                    return balance.replace(".00", "");
                }else if(value.equalsIgnoreCase(".000"))
                {
                    return balance.replace(".000", "");
                }else if(value.equalsIgnoreCase(".0000"))
                {
                    return balance.replace(".0000", "");
                }
                return balance;
            }
            else
            {
                return balance;
            }
        }else
        {
            return "0";
        }

    }

    public String getStatus() {
        // Plain getters with no defaulting. Unlike getBalance, a missing key yields null here.
        return status;
    }

    public String getMessage() {
        return message;
    }
}
