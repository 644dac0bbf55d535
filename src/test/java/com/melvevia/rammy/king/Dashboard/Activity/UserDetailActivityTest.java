/*
 * Follows the dashboard header to the profile screen, checks the personal and bank details it
 * shows, then logs out through the confirmation dialog. After logout the app must start
 * LoginActivity, finish the profile screen, reset the login flag and no longer hold the member's
 * server session id.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.Member;

public class UserDetailActivityTest extends AppTestBase {

    @Test
    public void headerOpensTheProfileWithBankTabAndLogoutReturnsToLogin() {
        Member asha = login("asha.rao@example.com");
        // The city is added before the dashboard loads, so the personal details must show it
        // alongside the stored fields.
        asha.profile.put("City", "Nashik");
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.userDetailView).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        UserDetailActivity screen = start(next);

        List<String> personal = texts(screen.findViewById(R.id.persnalDetailView));
        assertTrue(personal.containsAll(Arrays.asList("RK100001", "Asha Rao", "asha.rao@example.com", "+919000000001",
                "Female", "12 Lake Road", "Nashik", "Maharashtra", "India", "Vivek Rao")));
        // The bank fields are checked only after switching to the KYC tab.
        screen.findViewById(R.id.kycDetailTab).performClick();
        assertTrue(texts(screen.findViewById(R.id.kycDetailView)).containsAll(Arrays.asList(
                "Asha Rao", "000111222333", "Stand-in Bank", "STND0000001", "Pune Main")));

        screen.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The stored is_login flag must be 0, and the stored session id must differ from the
        // member's session on the server.
        assertEquals(0, prefs.getInt(app.getString(R.string.is_login)));
        assertFalse(prefs.get(app.getString(R.string.session_id)).equals(asha.session));
    }
}
