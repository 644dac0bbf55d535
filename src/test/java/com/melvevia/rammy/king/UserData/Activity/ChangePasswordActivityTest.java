/*
 * Checks the change password form for the logged-in member. A wrong old password is flagged on its
 * field and no ChangePassword request is made. The right one updates the member's password on
 * server and in preferences, after which the old password no longer logs in.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Member;

public class ChangePasswordActivityTest extends AppTestBase {

    @Test
    public void wrongOldPasswordIsRefusedOnTheScreen() {
        login("asha.rao@example.com");
        ChangePasswordActivity screen = submit("not-her-password", "new-pass-9");

        assertNotNull(((EditText) screen.findViewById(R.id.oldPassword)).getError());
        // The absence of ChangePassword from server.calls shows that the refusal happened before
        // any request.
        assertFalse(server.calls().contains("ChangePassword"));
        assertEquals("asha-pass-1", server.member("RK100001").password);
    }

    @Test
    public void rightOldPasswordChangesItInTheStandInAndThePreferences() {
        Member asha = login("asha.rao@example.com");
        submit("asha-pass-1", "new-pass-9");

        assertTrue(dialogTexts().contains("Password change successfully"));
        assertEquals("new-pass-9", asha.password);
        assertEquals("new-pass-9", prefs.get(app.getString(R.string.user_password)));

        // A fresh login screen given the old password must now be refused.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userId)).setText("asha.rao@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("asha-pass-1");
        login.findViewById(R.id.login).performClick();
        settle();
        assertTrue(dialogTexts().contains("Invalid user id or password."));
    }

    /**
     * Puts the same new value in both the new and the confirm fields, so only the old password
     * decides the result.
     */
    private ChangePasswordActivity submit(String oldPassword, String newPassword) {
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.confiormPassword)).setText(newPassword);
        screen.findViewById(R.id.changeBtn).performClick();
        settle();
        return screen;
    }
}
