package com.melvevia.rammy.king.Dashboard.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.rammy.king.Dashboard.CallBacks.OtpReceivedInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the SMS Retriever broadcast. The activity registers it at run time for
 * SmsRetriever.SMS_RETRIEVED_ACTION and sets itself as the listener. On success the first
 * six-digit code in the message goes to onOtpReceived; on timeout onOtpTimeout is called. A
 * message with no such code, or no listener, does nothing.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private OtpReceivedInterface otpReceivedInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceivedInterface) {
        this.otpReceivedInterface = otpReceivedInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpReceivedInterface == null || intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Object status = extras == null ? null : extras.get(SmsRetriever.EXTRA_STATUS);
        if (!(status instanceof Status)) {
            return;
        }
        switch (((Status) status).getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                Matcher matcher = OTP_PATTERN.matcher(message == null ? "" : message);
                if (matcher.find()) {
                    otpReceivedInterface.onOtpReceived(matcher.group());
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                otpReceivedInterface.onOtpTimeout();
                break;
        }
    }
}
