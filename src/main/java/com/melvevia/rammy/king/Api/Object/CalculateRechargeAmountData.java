/*
 * Holds how a recharge amount is split across the payment sources, with each share kept as a
 * string. The class has no @SerializedName, so Gson would have to match JSON keys to these exact
 * capitalised field names. It implements Serializable so instances can be passed through Java
 * serialization. The fields are package-private and have no setters.
 */
package com.melvevia.rammy.king.Api.Object;

import java.io.Serializable;

public class CalculateRechargeAmountData implements Serializable {

    String AmountFromMoneyFyWallet;
    String AmountFromDMRWallet;
    String AmountFromPaymentGateway;
    String AmountFromepinwallet;

    public String getAmountFromMoneyFyWallet() {
        return AmountFromMoneyFyWallet;
    }

    public String getAmountFromDMRWallet() {
        return AmountFromDMRWallet;
    }

    public String getAmountFromPaymentGateway() {
        return AmountFromPaymentGateway;
    }

    public String getAmountFromepinwallet() {
        return AmountFromepinwallet;
    }
}
