/*
 * Billing stand-in for the Paytm SDK (com.paytm.pgsdk), not the SDK. No registry serves the SDK;
 * this stand-in takes no payment and answers every transaction as unpaid.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens no payment page and moves no money. startPaymentTransaction always ends in the failure
 * callback someUIErrorOccurred, posted to the main looper as the real SDK reports after its own
 * screen closes; the app then runs its own failure path.
 */
public class PaytmPGService {

    private static final String UNPAID_MESSAGE = "Paytm payment is not available in this build";

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * The SDK's second parameter is a client certificate; the app passes null.
     */
    public void initialize(PaytmOrder order, Object clientCertificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.someUIErrorOccurred(UNPAID_MESSAGE);
            }
        });
    }
}
