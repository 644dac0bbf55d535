/*
 * Checks the forgot password flow opened from the login screen's link. An unknown e-mail id is
 * refused and no mail is sent to it. A known one gets a fresh password, which is stored on the
 * member and included in the mail sent to that id.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import standin.AccountApi;
import standin.Member;

public class ForgotPasswordActivityTest extends AppTestBase {

    @Test
    public void knownEmailGetsANewPasswordByMailUnknownOneIsRefused() {
        // The old password is kept so the test can show that the reset replaced it.
        Member asha = server.member("asha.rao@example.com");
        String oldPassword = asha.password;

        // The unknown id goes first, so the single mail counted below belongs to the known member.
        ask("nobody@example.com");
        assertTrue(dialogTexts().contains("No member is registered with this e-mail id."));
        assertTrue(AccountApi.of(server).sentTo("nobody@example.com").isEmpty());

        ask("asha.rao@example.com");
        assertTrue(dialogTexts().contains("A new password has been sent to your registered e-mail id."));
        List<AccountApi.Message> mails = AccountApi.of(server).sentTo("asha.rao@example.com");
        assertEquals(1, mails.size());
        assertNotEquals(oldPassword, asha.password);
        assertTrue(mails.get(0).text.contains(asha.password));
    }

    /** Opens the screen from the login screen's link, as a member does, and sends the e-mail id. */
    private void ask(String email) {
        // A new login screen is built for each call, and the screen under test is the one its link
        // starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPass).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity screen = start(next);
        ((EditText) screen.findViewById(R.id.userId)).setText(email);
        screen.findViewById(R.id.submitBtn).performClick();
        settle();
    }
}
