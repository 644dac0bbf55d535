/*
 * Shows the splash layout, then either stops on a dialog or moves on to the next screen. With no
 * SIM detected it shows a SIM error dialog, and with a VPN connected it shows the VPN dialog.
 * Otherwise, after the delay, it reads the stored login flag and opens the dashboard or the login
 * screen.
 */
package com.melvevia.rammy.king.Initiation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.Utility;

public class SplashActivity extends AppCompatActivity {

    CustomAlertDialog mCustomAlertDialog;
    /**
     * Delay in milliseconds before routing, used only when both checks pass.
     */
    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mCustomAlertDialog = new CustomAlertDialog(this);
        boolean isVpnConnected = new Utility().isVpnConnected(this);

        if (!new Utility().isSimAvailable(this)) {
            mCustomAlertDialog.showSimErrorDialog(getString(R.string.sim_error_msg));
        } else if (isVpnConnected) {
            mCustomAlertDialog.showVpnEnableDialog();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    AppPreferences preferences = new AppPreferences(SplashActivity.this);
                    // Only a stored value of exactly 1 counts as logged in; any other value goes
                    // to the login screen.
                    if (preferences.getInt(SplashActivity.this.getString(R.string.is_login)) == 1) {
                        startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }
            }, SPLASH_TIME_OUT);

        }
    }
}
