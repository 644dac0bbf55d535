/*
 * Billing stand-in for the Paytm SDK (com.paytm.pgsdk), not the SDK. No registry serves the SDK;
 * this stand-in takes no payment and answers every transaction as unpaid.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * The SDK's result callback, with the seven methods the app overrides. The stand-in only ever
 * calls someUIErrorOccurred.
 */
public interface PaytmPaymentTransactionCallback {

    void someUIErrorOccurred(String inErrorMessage);

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
