/*
 * Carries one account-ledger row decoded from JSON by Gson, with each field bound to a JSON key
 * through @SerializedName and read back through plain getters. The amount fields are boxed Double
 * and userID is a boxed Integer, so a key missing from the JSON leaves them null rather than zero.
 * formatedAmount reads no field: a caller passes in a number already turned into text and gets it
 * back without a trailing decimal part made only of zeros.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountLedgerReport {
    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }

    @Expose
    @SerializedName("Msg")
    public String msg;

    @Expose
    @SerializedName("userID")
    public Integer userID;

    @Expose
    @SerializedName("TransactionId")
    public String transactionId;
    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;
    @Expose
    @SerializedName("TransactionType")
    public String transactionType;
    /**
     * Debit and credit are kept as separate nullable values, so callers must null-check them
     * before doing arithmetic.
     */
    @Expose
    @SerializedName("DrAmount")
    public Double drAmount;

    @Expose
    @SerializedName("CrAmount")
    public Double crAmount;

    /**
     * The JSON key is all lower case, unlike its neighbours, and Gson matches keys
     * case-sensitively.
     */
    @Expose
    @SerializedName("oldbalance")
    public Double oldbalance;

    @Expose
    @SerializedName("CurrentBalance")
    public Double currentBalance;

    @Expose
    @SerializedName("Remark")
    public String remark;

    @Expose
    @SerializedName("walletType")
    public String walletType;

    public String getMsg() {
        return msg;
    }

    public String getMentionDate() {
        return mentionDate;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public Double getDrAmount() {
        return drAmount;
    }

    public Double getCrAmount() {
        return crAmount;
    }

    public Double getOldbalance() {
        return oldbalance;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public String getRemark() {
        return remark;
    }

    public String getWalletType() {
        return walletType;
    }

    // Strips a trailing all-zero decimal part; null or empty input becomes "0"
    public String formatedAmount(String oldBal)
    {
        // Both null and the empty string go to the else branch, so the caller always gets
        // printable text back.
        if(oldBal!=null&&!oldBal.isEmpty())
        {
            if(oldBal.contains("."))
            {
                // ext runs from the first dot to the end of the string. For "12.50" it is ".50",
                // which matches no branch, so the value comes back unchanged.
                String ext=oldBal.substring(oldBal.indexOf("."));
                if(ext.equalsIgnoreCase(".0"))
                {
                    // Example: "100.0" has ext ".0", and the replace yields "100".
                    oldBal=oldBal.replace(".0","");
                }
                else if(ext.equalsIgnoreCase(".00"))
                {
                    // Example: "250.00" has ext ".00", and the replace gives "250". A value with
                    // more than four zeros, such as "5.00000", matches no branch and is kept as it
                    // is.
                    oldBal=oldBal.replace(".00","");
                }
                else if(ext.equalsIgnoreCase(".000"))
                {
                    oldBal=oldBal.replace(".000","");
                }
                else if(ext.equalsIgnoreCase(".0000"))
                {
                    oldBal=oldBal.replace(".0000","");
                }
            }
        }
        else
        {
            // A missing amount is shown as zero instead of null or blank.
            oldBal="0";
        }
        return oldBal;
    }


}
