/*
 * Handles a broadcast by reading the encoded scheme-specific part of the intent's data URI,
 * meaning the text after the scheme and its colon.
 */
package com.melvevia.rammy.king.Task.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InstallDetectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        String appName = uri.getEncodedSchemeSpecificPart();

    }
}
