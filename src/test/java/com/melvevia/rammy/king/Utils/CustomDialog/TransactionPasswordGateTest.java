/*
 * Drives the dashboard drawer through the transaction password dialog and checks both outcomes: a
 * matching password starts AddBankDetailActivity after a usertransactionLogin call to the server,
 * and a wrong one shows the server's failure text and starts nothing. openGate logs in, opens the
 * dashboard, expands "My Profile", clicks "Update Bank Detail", then types into the newest dialog
 * and submits it.
 */
package com.melvevia.rammy.king.Utils.CustomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.AddBankDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The transaction password asked before some drawer items, here "Update Bank Detail". */
public class TransactionPasswordGateTest extends AppTestBase {

    @Test
    public void rightTransactionPasswordOpensTheScreenBehindIt() {
        DashboardActivity dashboard = openGate("1111");

        // The next started activity is the first one after the clear in openGate, so the
        // dashboard's own start cannot satisfy this check.
        assertEquals(AddBankDetailActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // usertransactionLogin is the server method that compares the typed value with the
        // member's transaction password.
        assertTrue(server.calls().contains("usertransactionLogin"));
    }

    @Test
    public void wrongOneShowsTheStandInMessageAndOpensNothing() {
        DashboardActivity dashboard = openGate("9999");

        // This is the failure message the server returns when the typed value does not match.
        assertTrue(dialogTexts().contains("Invalid transaction password."));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    private DashboardActivity openGate(String transactionPassword) {
        login("asha.rao@example.com");
        DashboardActivity dashboard = start(DashboardActivity.class);
        // Dropping intents the dashboard started while being created leaves only what the gate
        // starts for the assertions.
        shadowOf(dashboard).clearNextStartedActivities();
        View menu = dashboard.findViewById(R.id.recyclerView);
        click(menu, "My Profile");
        settle();
        click(menu, "Update Bank Detail");
        // The newest dialog is taken as the gate, so this relies on the "Update Bank Detail" click
        // being what opened it.
        Dialog gate = ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.password)).setText(transactionPassword);
        gate.findViewById(R.id.submitBtn).performClick();
        // Settling after the submit lets the reply be handled before the caller asserts.
        settle();
        return dashboard;
    }

    /** Clicks the row holding the text, as a finger on it would. */
    private static boolean click(View root, String text) {
        // The search is depth-first in child order, and the first TextView whose whole text
        // matches wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                    // The click goes to the label's direct parent, which is treated as the row.
                    return ((View) child.getParent()).performClick();
                }
                if (click(child, text)) {
                    return true;
                }
            }
        }
        // False means no match anywhere; openGate ignores it, so a missing item surfaces later
        // when no gate dialog is found.
        return false;
    }
}
