/*
 * Holds one saved bank account as decoded by Gson from JSON, with each field mapped to a key by
 * @SerializedName. The class has getters only. The id is a boxed Integer, so it is null when the
 * key is absent, and the dates are plain strings.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccount {

    @Expose
    @SerializedName("Column1")
    public String column1;


    public String getColumn1() {
        return column1;
    }
    /**
     * The key here is lower-case "msg", while several sibling classes use "Msg". Gson matches keys
     * exactly, so the server must send this spelling.
     */
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("AccountNo")
    public String accountNo;
    @Expose
    @SerializedName("AccountHolderName")
    public String accountHolderName;

    @Expose
    @SerializedName("BankName")
    public String bankName;

    /**
     * The field and its getter keep a leading lower-case i, so callers must use getiFSCCode.
     */
    @Expose
    @SerializedName("IFSCCode")
    public String iFSCCode;

    @Expose
    @SerializedName("BranchName")
    public String branchName;

    @Expose
    @SerializedName("MentionBy")
    public String mentionBy;


    /**
     * Kept as raw text, with no date parsing done here.
     */
    @Expose
    @SerializedName("MentionDate")
    public String mentionDate;


    public String getMsg() {
        return msg;
    }

    public Integer getId() {
        return id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getiFSCCode() {
        return iFSCCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getMentionBy() {
        return mentionBy;
    }

    public String getMentionDate() {
        return mentionDate;
    }
}
