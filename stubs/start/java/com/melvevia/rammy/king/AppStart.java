/*
 * The start of the app on this machine, for trying it by hand; not a test and not part of the
 * app. Robolectric plays the device (a SIM, no VPN) and the stand-in web service (stubs/server)
 * plays the app's web service on 127.0.0.1.
 *
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Demail=... -Dpassword=...]
 *
 * It opens the launcher screen, lets the splash run and prints the screen it reaches; with an
 * e-mail and password it types them into the login screen, presses Login and prints the screen
 * that follows. The members and their passwords are in stubs/server/data/members.json.
 */
package com.melvevia.rammy.king;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvevia.rammy.king.Initiation.SplashActivity;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stand-in web service at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        screen = next(screen);
        print(screen);

        String email = System.getProperty("email"), password = System.getProperty("password");
        if (email != null && password != null && screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.userId)).setText(email);
            ((EditText) screen.findViewById(R.id.password)).setText(password);
            screen.findViewById(R.id.login).performClick();
            settle();
            print(next(screen));
        }
    }

    /** The screen the activity started, or the activity itself when it started none. */
    private Activity next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? screen : start(next);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        for (String text : dialogTexts()) {
            System.out.println("   [dialog] " + text.replace('\n', ' '));
        }
    }
}
