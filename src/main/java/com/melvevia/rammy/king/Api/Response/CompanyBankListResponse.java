/*
 * Gson-mapped reply listing company bank accounts from the "BankAccount" key, with a status and a
 * message. The list is null when the key is missing.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.BankAccount;

import java.util.List;

public class CompanyBankListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String RESPONSESTATUS;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("BankAccount")
    @Expose
    public List<BankAccount> bankAccount = null;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public List<BankAccount> getBankAccount() {
        return bankAccount;
    }
}
