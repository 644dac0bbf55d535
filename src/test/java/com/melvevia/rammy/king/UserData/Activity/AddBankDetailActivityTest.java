/*
 * Tests the bank details form: picking a bank from its dialog, filling in the fields, saving, and
 * reading the values back on a fresh screen. The first test opens the form straight after login;
 * the second opens it after a visit to the profile screen, which supplies the values the form
 * starts with. Both check the member's bank map on server and that a new instance of the screen
 * shows the saved account number.
 */
package com.melvevia.rammy.king.UserData.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Api.Response.UserDetailResponse;
import com.melvevia.rammy.king.Dashboard.Activity.UserDetailActivity;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.Member;

public class AddBankDetailActivityTest extends AppTestBase {

    @Test
    public void aPickedBankIsStoredAndTheCachedProfileKeepsItsName() {
        // As the drawer opens it, before the profile screen was ever visited.
        Member asha = login("asha.rao@example.com");
        AddBankDetailActivity screen = start(AddBankDetailActivity.class);

        // Clicking the bank field opens a dialog of banks; click finds the row by its text and OK
        // applies the choice.
        screen.findViewById(R.id.bank).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, "Example Savings Bank");
        dialog.findViewById(R.id.OkBtn).performClick();
        type(screen, R.id.name, "Asha Rao");
        type(screen, R.id.number, "12345678901");
        type(screen, R.id.ifscCode, "EXSB0004321");
        type(screen, R.id.branch, "Pune Camp");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Bank details updated successfully."));
        // Map.of compares exactly, so every field sent, including bank id 2 for the picked bank,
        // must match and no extra key may appear.
        assertEquals(Map.of("AccountHolderName", "Asha Rao", "AccountNo", "12345678901", "BankId", "2",
                "BankName", "Example Savings Bank", "IFSCCode", "EXSB0004321", "BranchName", "Pune Camp"), asha.bank);
        // Reads the screen's private mUserDetailResponse field by reflection to check that the
        // cached profile now holds the new bank and holder name; renaming that field breaks this
        // check.
        UserDetailResponse cached = ReflectionHelpers.getField(screen, "mUserDetailResponse");
        assertEquals("Example Savings Bank", cached.getBankName());
        assertEquals("Asha Rao", cached.getAccountHolderName());
        // A new screen must show the number that was just saved.
        assertEquals("12345678901", text(start(AddBankDetailActivity.class), R.id.number));
    }

    @Test
    public void reSavingWithoutPickingTheBankAgainKeepsTheShownBank() {
        Member asha = visitProfile();
        AddBankDetailActivity screen = start(AddBankDetailActivity.class);
        // The bank shown at first comes from the profile fetched by visitProfile.
        assertEquals("Stand-in Bank", ((TextView) screen.findViewById(R.id.bank)).getText().toString());
        // OK on the bank dialog without a tap keeps the bank it shows checked.
        screen.findViewById(R.id.bank).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkBtn).performClick();
        assertEquals("Stand-in Bank", ((TextView) screen.findViewById(R.id.bank)).getText().toString());

        type(screen, R.id.number, "999988887777");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Bank details updated successfully."));
        // Bank id 1 and the bank name stay those of the shown bank; only the account number
        // changes.
        assertEquals("1", asha.bank.get("BankId"));
        assertEquals("Stand-in Bank", asha.bank.get("BankName"));
        assertEquals("999988887777", asha.bank.get("AccountNo"));
        assertEquals("999988887777", text(start(AddBankDetailActivity.class), R.id.number));
    }

    /** The bank screen fills its form from the profile cached by the profile screen. */
    private Member visitProfile() {
        Member asha = login("asha.rao@example.com");
        start(UserDetailActivity.class);
        return asha;
    }

    private static void type(AddBankDetailActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(AddBankDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the given one
     * exactly. It keeps walking after a hit, so duplicates are all clicked, and a text that is not
     * found clicks nothing and does not fail.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
