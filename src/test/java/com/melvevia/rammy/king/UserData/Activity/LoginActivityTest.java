/*
 * Drives the login screen through submit, which builds a new screen each time. Right credentials
 * start DashboardActivity, finish the login screen, and save the member id and the session from
 * server. A wrong password shows the server's message and leaves is_login at 0, and a blank or
 * malformed id gets a field error.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void rightPasswordOpensDashboardWithTheStandInSession() {
        LoginActivity screen = submit("asha.rao@example.com", "asha-pass-1");

        assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("RK100001", prefs.get(app.getString(R.string.user_id)));
        // The saved session must be the one server issued to that member.
        assertEquals(server.member("RK100001").session, prefs.get(app.getString(R.string.session_id)));
    }

    @Test
    public void wrongPasswordShowsTheStandInMessageAndStays() {
        LoginActivity screen = submit("asha.rao@example.com", "not-her-password");

        assertTrue(dialogTexts().contains("Invalid user id or password."));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, prefs.getInt(app.getString(R.string.is_login)));
    }

    @Test
    public void emptyOrMalformedUserIdIsRefusedBeforeAnyRequest() {
        // The cases are an empty id, an id with no @, and a domain without a dot; each must set an
        // error on the id field.
        for (String userId : new String[]{"", "asha.rao.example.com", "asha@example"}) {
            LoginActivity screen = submit(userId, "asha-pass-1");

            assertNotNull(userId, ((EditText) screen.findViewById(R.id.userId)).getError());
        }
        // Checked once after the loop, so none of the three attempts may reach server.
        assertEquals(Collections.emptyList(), server.calls());
    }

    private LoginActivity submit(String userId, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userId)).setText(userId);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        settle();
        return screen;
    }
}
