/*
 * Covers two recharge types whose form needs a lookup before paying. For postpaid, one button
 * first reads Fetch Bill and fills in the bill, then reads Bill Payment and pays it; fetching the
 * same number again is refused as already paid. For DTH, a customer-info button shows the
 * subscriber's plan and balance, and a plan picker returns the chosen price as an activity result
 * into the amount field. After paying, a new lookup shows the balance raised by that price.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The postpaid bill (fetched, then paid) and the DTH recharge with customer info and DTH plans. */
public class RechargeBillAndDthTest extends RechargeTestBase {

    @Test
    public void aPostpaidBillIsFetchedPaidAndThenNoLongerDue() {
        login("asha.rao@example.com");
        Intent postpaid = chooseOperator("Postpaid", "Alpha Mobile Postpaid");
        RechargeActivity form = start(postpaid);
        // The button's label shows which step the form is on.
        assertEquals("Fetch Bill", text(form, R.id.btn_recharge));
        ((EditText) form.findViewById(R.id.et_number)).setText("9811112222");

        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        // The due date and billing period appear as the server formats them, and the amount due
        // has two decimals.
        assertEquals(Arrays.asList("Ravi Kumar", "645.00", "05/01/2027", "Nov 2026"), Arrays.asList(text(form, R.id.billCustName),
                text(form, R.id.dueAmt), text(form, R.id.dueDate), text(form, R.id.billPeriod)));
        assertEquals("645.00", text(form, R.id.et_amount));
        // After the fetch, the same button switches to paying the bill.
        assertEquals("Bill Payment", text(form, R.id.btn_recharge));

        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        RechargeStatusActivity status = start(proceed(form));
        assertEquals("Postpaid Bill Payment", text(status, R.id.tv_rechargeType));
        assertEquals("Bill Payment Sucessfull", text(status, R.id.tv_statusMsg));

        RechargeActivity again = start(postpaid);
        ((EditText) again.findViewById(R.id.et_number)).setText("9811112222");
        again.findViewById(R.id.btn_recharge).performClick();
        settle();
        // A second fetch of a bill that is already paid ends in an error dialog instead of bill
        // details.
        assertEquals(Arrays.asList("Error!", "The bill for 9811112222 is already paid.", "Ok"), dialogTexts());
    }

    @Test
    public void aDthRechargeFromAPlanTopsUpTheCustomersBalance() {
        login("asha.rao@example.com");
        RechargeActivity form = start(chooseOperator("DTH", "Sky Dish TV"));
        assertEquals("DTH Recharge", form.getTitle().toString());
        ((EditText) form.findViewById(R.id.et_number)).setText("30012345678");

        form.findViewById(R.id.btn_roffer).performClick();
        settle();
        assertEquals(Arrays.asList("Asha Rao", "Active", "Family pack", "120.50"), Arrays.asList(text(form, R.id.custName),
                text(form, R.id.custStatus), text(form, R.id.custPlan), text(form, R.id.custBalance)));

        form.findViewById(R.id.btn_browsePlan).performClick();
        Intent plansIntent = shadowOf(form).getNextStartedActivity();
        // The plan screen receives the circle zone as a string extra.
        assertEquals("1", plansIntent.getStringExtra("CircleZone"));
        DthPlanActivity plans = start(plansIntent);
        assertEquals(Arrays.asList("Monthly", "Half Yearly"), texts(plans.findViewById(R.id.tabs)));
        // Tapping the row that shows ₹ 450 picks that plan and finishes the picker with RESULT_OK.
        click(plans.findViewById(R.id.recycler_view), "₹ 450");
        ShadowActivity result = shadowOf(plans);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The result is handed back by hand, because Robolectric does not route one started
        // activity's result to the activity that started it.
        shadowOf(form).receiveResult(plansIntent, result.getResultCode(), result.getResultIntent());
        // The price lands in the amount field without its currency sign.
        assertEquals("450", text(form, R.id.et_amount));

        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        RechargeStatusActivity status = start(proceed(form));
        assertEquals("DTH Recharge", text(status, R.id.tv_rechargeType));
        form.findViewById(R.id.btn_roffer).performClick();
        settle();
        // 120.50 before plus 450 paid gives 570.50, so the recharge raised the subscriber's
        // balance on the server.
        assertEquals("570.50", text(form, R.id.custBalance));
    }
}
