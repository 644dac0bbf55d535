/*
 * Checks that the balance refresh run after a recharge prompts for an update when the server
 * reports a newer app version, and that the prompt's positive button opens the app's store
 * listing. The test logs in, sets the reported version, fills and submits the recharge form, and
 * lets the requests settle before calling proceed. It then reads the shown dialogs.
 */
package com.melvevia.rammy.king.ApiHit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.RechargeActivity;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.DashboardApi;

/** ApiHitUtils.getBalanceApi, which runs after a recharge, prompts for a newer release. */
public class UpdatePromptTest extends RechargeTestBase {

    @Test
    public void aNewerReleaseIsPromptedAfterARechargeAndOkOpensTheStore() {
        login("asha.rao@example.com");
        // This is set before the recharge, so the balance request that follows it reads this
        // version.
        DashboardApi.of(server).appVersion = "1.4";
        RechargeActivity form = start(chooseOperator("Prepaid", "Alpha Mobile"));
        ((EditText) form.findViewById(R.id.et_number)).setText("9876543210");
        ((EditText) form.findViewById(R.id.et_amount)).setText("100");
        form.findViewById(R.id.btn_recharge).performClick();
        // Lets the recharge request and its callbacks finish before proceed continues the flow.
        settle();
        proceed(form);

        assertTrue(dialogTexts().contains("New Update Available."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a market: URI naming the app's own package.
        assertEquals(Uri.parse("market://details?id=com.melvevia.rammy.king"), store.getData());
    }
}
