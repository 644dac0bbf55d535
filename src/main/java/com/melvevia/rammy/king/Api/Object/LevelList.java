/*
 * Holds one title/value pair read from JSON by Gson through its SerializedName and Expose
 * annotations. It hands the value back with a trailing all-zero fraction of one to four zeros
 * removed, or "0" when the value is missing.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelList {
    @SerializedName("Title")
    @Expose
    public String title;
    @SerializedName("Value")
    @Expose
    public String value;

    public String getTitle() {
        return title;
    }

    // Strips a trailing all-zero decimal part such as ".0" or ".00"
    public String getValue() {
        if (value != null && !value.isEmpty()) {
            if (value.contains(".")) {
                // The fraction runs from the first dot to the end, so "12.00" gives ".00" and
                // returns "12", while "12.50" gives ".50" and comes back unchanged; five or more
                // zeros are also kept.
                String fraction = value.substring(value.indexOf("."));
                if (fraction.equalsIgnoreCase(".0")) {
                    return value.replace(".0", "");
                } else if (fraction.equalsIgnoreCase(".00")) {
                    return value.replace(".00", "");
                } else if (fraction.equalsIgnoreCase(".000")) {
                    return value.replace(".000", "");
                } else if (fraction.equalsIgnoreCase(".0000")) {
                    return value.replace(".0000", "");
                } else {
                    return value;
                }
            } else {
                return value;
            }
        } else {
            // A null or empty value reads as "0".
            return "0";
        }
    }

}
