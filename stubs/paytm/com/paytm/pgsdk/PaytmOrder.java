/*
 * Billing stand-in for the Paytm SDK (com.paytm.pgsdk), not the SDK. No registry serves the SDK;
 * this stand-in takes no payment and answers every transaction as unpaid.
 */
package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * The order parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...). The stand-in sends them
 * nowhere, so it does not keep them.
 */
public class PaytmOrder {

    public PaytmOrder(HashMap<String, String> params) {
    }
}
