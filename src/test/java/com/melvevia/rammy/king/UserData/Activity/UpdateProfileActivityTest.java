/*
 * Tests the profile edit screen, reached from the profile screen's edit button. The first test
 * changes the name, address, nominee, country and gender and keeps the area, saves, checks the
 * member on server, then opens the screen again to see the values come back. The other tests check
 * that an empty name or a bad e-mail never sends UpdateUserDetail, and that a six-digit pincode
 * fills in city, state and the area choices. Dialog choices go through pick.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.UserDetailActivity;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Member;

public class UpdateProfileActivityTest extends AppTestBase {

    @Test
    public void editsAndAPickedCountryAreStoredAndComeBackOnTheNextFetch() {
        Member asha = login("asha.rao@example.com");
        UpdateProfileActivity screen = openFromProfile();
        assertEquals("Asha Rao", text(screen, R.id.nameTv));

        // The country field starts CountryCodeActivity for a result; the test starts that screen,
        // taps the Nepal row and passes its result back with receiveResult.
        screen.findViewById(R.id.countryCodeView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CountryCodeActivity countries = start(pick.intent);
        RecyclerView list = countries.findViewById(R.id.recyclerView);
        // Only drawn children are searched, so the row must be on screen; if no row has the text,
        // nothing is clicked and the isFinishing check fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Nepal")) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(countries.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // The +977 code comes from the picked country's row.
        assertEquals("+977", text(screen, R.id.countryCode));

        // Male picked, then OK on the area dialog without a tap keeps the area.
        pick(screen, R.id.genderTv, "Male");
        pick(screen, R.id.areaTv, null);
        ((TextView) screen.findViewById(R.id.nameTv)).setText("Asha R Rao");
        ((TextView) screen.findViewById(R.id.addressEt)).setText("3 Hill Street");
        ((TextView) screen.findViewById(R.id.nomineeNameEt)).setText("Mira Rao");
        screen.findViewById(R.id.updateTv).performClick();
        settle();

        assertTrue(dialogTexts().contains("Profile updated successfully."));
        assertEquals("Asha R Rao", asha.name);
        assertEquals("Nepal", asha.profile.get("Country"));
        assertEquals("Male", asha.profile.get("Gender"));
        // AreaName keeps the profile's earlier area, because OK was pressed without a tap.
        assertEquals("Lake Town", asha.profile.get("AreaName"));
        // A fresh screen fills its fields from the next fetch, so the saved values must come back.
        UpdateProfileActivity again = start(UpdateProfileActivity.class);
        assertEquals("Asha R Rao", text(again, R.id.nameTv));
        assertEquals("3 Hill Street", text(again, R.id.addressEt));
        assertEquals("Mira Rao", text(again, R.id.nomineeNameEt));
        assertEquals("Nepal", text(again, R.id.country));
        assertEquals("+977", text(again, R.id.countryCode));
        // OK on the gender dialog without a tap keeps the gender it shows checked.
        pick(again, R.id.genderTv, null);
        assertEquals("Male", text(again, R.id.genderTv));
    }

    @Test
    public void emptyNameOrBadEmailIsRefusedBeforeAnyRequest() {
        login("asha.rao@example.com");
        UpdateProfileActivity screen = openFromProfile();
        TextView name = screen.findViewById(R.id.nameTv);
        TextView email = screen.findViewById(R.id.emailIdTv);

        name.setText("");
        // Each click is checked for a field error straight away: first the empty name, then, with
        // the name restored, an e-mail without a dotted domain.
        screen.findViewById(R.id.updateTv).performClick();
        assertNotNull(name.getError());
        name.setText("Asha Rao");
        email.setText("asha.rao@example");
        screen.findViewById(R.id.updateTv).performClick();
        assertNotNull(email.getError());
        settle();

        // No UpdateUserDetail call was made and the e-mail on server is unchanged.
        assertFalse(server.calls().contains("UpdateUserDetail"));
        assertEquals("asha.rao@example.com", server.member("RK100001").email);
    }

    @Test
    public void aSixDigitPincodeFillsCityStateAndTheAreasToPick() {
        login("asha.rao@example.com");
        UpdateProfileActivity screen = openFromProfile();

        ((TextView) screen.findViewById(R.id.pincodeEt)).setText("560001");
        // City and state are read only after settle, once the six-digit pincode has been entered.
        settle();
        assertEquals("Bengaluru", text(screen, R.id.cityTv));
        assertEquals("Karnataka", text(screen, R.id.stateTv));
        screen.findViewById(R.id.areaTv).performClick();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Taps the MG Road row in the area dialog by its text, then OK copies it into the area
        // field.
        find(picker.getWindow().getDecorView(), "MG Road").performClick();
        picker.findViewById(R.id.OkBtn).performClick();
        assertEquals("MG Road", text(screen, R.id.areaTv));
    }

    /** The profile screen's edit button, on its personal tab. */
    private UpdateProfileActivity openFromProfile() {
        UserDetailActivity profile = start(UserDetailActivity.class);
        profile.findViewById(R.id.editFab).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        return start(next);
    }

    /** Opens the field's choose dialog, taps the row that shows choice (none when null), and OK. */
    private static void pick(UpdateProfileActivity screen, int field, String choice) {
        // Idles the main looper so the dialog exists before it is read; with a null choice,
        // pressing OK alone keeps the checked row.
        screen.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (choice != null) {
            tap(dialog, choice);
        }
        dialog.findViewById(R.id.OkBtn).performClick();
    }

    private static String text(UpdateProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
