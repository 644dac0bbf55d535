/*
 * Builds the splash screen, advances the main looper by 2000 ms, and reads which activity it
 * started. It should be the login screen by default, or the dashboard once the is_login preference
 * is 1.
 */
package com.melvevia.rammy.king.Initiation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void opensLoginWhenNobodyIsLoggedIn() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void opensDashboardWhenLoggedIn() {
        // The preference must be set before the splash is built, because the splash reads it on
        // the way in.
        prefs.set(app.getString(R.string.is_login), 1);

        assertEquals(DashboardActivity.class.getName(), screenAfterSplash());
    }

    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 2000 ms of looper time runs the work posted within that window before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
