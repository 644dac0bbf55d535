/*
 * Callback pair: one method receives an OTP string, the other signals that waiting for it timed
 * out.
 */
package com.melvevia.rammy.king.Dashboard.CallBacks;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
