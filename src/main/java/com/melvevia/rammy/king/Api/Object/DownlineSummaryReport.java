/*
 * Holds one row of downline summary counts per level (active, deactive and total) decoded by Gson.
 * Every field, including Column1, is a boxed Integer, unlike the sibling classes where Column1 is
 * a String. A missing key therefore gives null, which callers must check before unboxing.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineSummaryReport {
    @Expose
    @SerializedName("Column1")
    public Integer column1;


    public Integer getColumn1() {
        return column1;
    }

    @Expose
    @SerializedName("active")
    public Integer active;
    @Expose
    @SerializedName("deactive")
    public Integer deactive;

    /**
     * Nothing here checks that total equals active plus deactive.
     */
    @Expose
    @SerializedName("total")
    public Integer total;

    @Expose
    @SerializedName("levelcount")
    public Integer levelcount;

    @Expose
    @SerializedName("RowNumber")
    public Integer rowNumber;

    public Integer getActive() {
        return active;
    }

    public Integer getDeactive() {
        return deactive;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getLevelcount() {
        return levelcount;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }
}
