/*
 * Walks the prepaid form's two ways to fill the amount: a plan from the screen the circle sheet
 * starts, and an offer from the R-offer screen. Each picker returns its choice as an activity
 * result that the test hands back to the form, and an unknown circle or number ends in an error
 * dialog.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;
import com.melvevia.rammy.king.Utils.CircleBottomSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Plans by circle (the circle sheet over the dashboard's cached circles) and R-offers for a number. */
public class ViewPlanActivityTest extends RechargeTestBase {

    @Test
    public void aPlanOfTheChosenCircleFillsTheAmount() {
        login("asha.rao@example.com");
        // The dashboard starts first so the circles are stored before the form's sheet reads them;
        // the R-offer test skips this since it picks no circle.
        start(DashboardActivity.class);
        RechargeActivity form = start(chooseOperator("Prepaid", "Alpha Mobile"));

        Intent plansIntent = pickCircle(form, "MAHARASHTRA");
        // The plan screen gets the circle as a zone string, "6" for this one, not as its name.
        assertEquals("6", plansIntent.getStringExtra("CircleZone"));
        ViewPlanActivity plans = start(plansIntent);
        assertEquals(Arrays.asList("FULL TALKTIME", "DATA", "TOPUP"), texts(plans.findViewById(R.id.tabs)));
        click(plans.findViewById(R.id.recycler_view), "₹ 500");
        ShadowActivity result = shadowOf(plans);
        // Robolectric does not deliver results between screens, so the plan screen's result code
        // and intent are passed to the form as if it had returned.
        shadowOf(form).receiveResult(plansIntent, result.getResultCode(), result.getResultIntent());
        assertEquals("500", text(form, R.id.et_amount));
        // The amount comes from the tapped row, and the notice carries that plan's talktime text.
        assertEquals("Talktime of Rs 423.73", text(form, R.id.tv_notice));

        // A second pick on the same form; this circle has no plans, so the plan screen shows the
        // error dialog.
        start(pickCircle(form, "GUJARAT"));
        assertEquals(Arrays.asList("Error!", app.getString(R.string.plans_not_available), "Ok"), dialogTexts());
    }

    @Test
    public void anROfferForTheNumberFillsTheAmount() {
        login("asha.rao@example.com");
        RechargeActivity form = start(chooseOperator("Prepaid", "Alpha Mobile"));
        EditText number = form.findViewById(R.id.et_number);
        number.setText("9876543210");

        form.findViewById(R.id.btn_roffer).performClick();
        Intent offersIntent = shadowOf(form).getNextStartedActivity();
        ROfferActivity offers = start(offersIntent);
        assertEquals(Arrays.asList(Arrays.asList("₹ 149", "Special offer: 2 GB/day for 20 days"),
                Arrays.asList("₹ 49", "Extra 3 GB data for 7 days")), rows(offers.findViewById(R.id.recyclerView)));
        click(offers.findViewById(R.id.recyclerView), "₹ 49");
        shadowOf(form).receiveResult(offersIntent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("49", text(form, R.id.et_amount));

        // A number with no offers still starts the offer screen, which names the number in its
        // error text.
        number.setText("9000000009");
        form.findViewById(R.id.btn_roffer).performClick();
        start(shadowOf(form).getNextStartedActivity());
        assertEquals(Arrays.asList("Error!", "No offer for 9000000009.", "Ok"), dialogTexts());
    }

    /** Browse Plan opens the circle sheet; a tap on a circle starts the plan screen. */
    private Intent pickCircle(RechargeActivity form, String circle) {
        form.findViewById(R.id.btn_browsePlan).performClick();
        // Lets the sheet's fragment transaction run so its dialog exists before the fragments are
        // searched.
        settle();
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            // The showing check keeps the tap off any sheet instance whose dialog is not on
            // screen.
            if (f instanceof CircleBottomSheet && ((CircleBottomSheet) f).getDialog().isShowing()) {
                click(((CircleBottomSheet) f).getDialog().findViewById(R.id.recyclerView), circle);
            }
        }
        // Null when the tap started nothing, for example when no showing sheet was found.
        return shadowOf(form).getNextStartedActivity();
    }
}
