/*
 * Registers a new member through the add-user form. Plan, e-pin, gender and area are picked from
 * dialogs and the rest is typed. A first submit without an address must set the address error and
 * send no MoneyfyUserAdd call. The second submit creates the member; the server shows its sponsor,
 * upline, side, package and area, and the downline list shows it at level 3. The test reuses the
 * row and text helpers of DownlineTeamActivityTest.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import static com.melvevia.rammy.king.MyTeam.Activity.DownlineTeamActivityTest.row;
import static com.melvevia.rammy.king.MyTeam.Activity.DownlineTeamActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Member;

public class AddUserActivityTest extends AppTestBase {

    @Test
    public void registersAMemberWithAPlanAndEPinWhoThenAppearsInTheDownline() {
        login("asha.rao@example.com");
        AddUserActivity screen = start(AddUserActivity.class);

        // Each of these taps opens a picker dialog, which choose then answers.
        screen.findViewById(R.id.plan).performClick();
        choose("Silver 2000");
        screen.findViewById(R.id.ePin).performClick();
        choose("EP5010001");
        type(screen, R.id.nameEt, "Dev Patel");
        type(screen, R.id.mobileEt, "9000000099");
        type(screen, R.id.emailIdEt, "dev.patel@example.com");
        screen.findViewById(R.id.genderTv).performClick();
        choose("Male");
        type(screen, R.id.pincodeEt, "411001");
        // Typing the pincode fills the city, which is why type settles after each text.
        assertEquals("Pune", ((TextView) screen.findViewById(R.id.cityTv)).getText().toString());
        screen.findViewById(R.id.areaTv).performClick();
        choose("Camp");
        type(screen, R.id.passwordEt, "dev-pass-9");
        ((RadioButton) screen.findViewById(R.id.rightRadio)).setChecked(true);

        // The address is missing: refused on the screen, nothing sent.
        screen.findViewById(R.id.register).performClick();
        settle();
        assertNotNull(((EditText) screen.findViewById(R.id.addressEt)).getError());
        // The server's call list lacks MoneyfyUserAdd, so the missing address stopped the request
        // on the screen.
        assertFalse(server.calls().contains("MoneyfyUserAdd"));

        type(screen, R.id.addressEt, "4 Hill Road");
        screen.findViewById(R.id.register).performClick();
        settle();

        // The member is found by the typed email, and its user id is then read for the message
        // check.
        Member dev = server.member("dev.patel@example.com");
        assertNotNull(dev);
        assertTrue(dialogTexts().contains("Member registered successfully.\nUserId : " + dev.userId));
        assertEquals("RK100001", dev.sponsorId);
        // The bottom of Asha's right leg: Asha > Sara (R) > Neha (R).
        assertEquals("RK100008", dev.uplineId);
        // Position R follows from the right radio button ticked before the submits.
        assertEquals("R", dev.position);
        assertEquals("Silver 2000", dev.packageName);
        assertEquals("Camp", dev.profile.get("AreaName"));

        // Type DT opens the downline team list, where the new member must be the only row in the
        // default range.
        DownlineTeamActivity team = start(new Intent(app, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT"));
        RecyclerView list = team.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Dev Patel (" + dev.userId + ")", text(row(list, 0), R.id.userName));
        // The level counts the depth below the logged-in member: RK100003 at 1, RK100008 at 2, the
        // new member at 3.
        assertEquals("3", text(row(list, 0), R.id.level));
    }

    /**
     * Settling after each text lets work set off by the field, such as the pincode look-up, finish
     * before the next step.
     */
    private void type(AddUserActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        settle();
    }

    /** Ticks the entry in the picker dialog on screen and confirms it. */
    private void choose(String label) {
        // Settling first lets the picker opened by the click appear before it is fetched as the
        // latest dialog.
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The entry is searched by its label in the dialog's whole decor view, and the test fails
        // if it is not offered.
        View entry = find(picker.getWindow().getDecorView(), label);
        assertNotNull(label + " offered", entry);
        entry.performClick();
        picker.findViewById(R.id.OkBtn).performClick();
        settle();
    }
}
