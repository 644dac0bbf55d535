/*
 * Checks an electricity bill from the choice of operator to payment. The form labels its extra
 * field from the operator, Billing Unit here. Fetching the bill fills in the customer, consumer
 * number and amount due, and presets the amount to pay. Paying part of the bill records a recharge
 * that keeps the extra field's value, and a later fetch shows the remaining due, so the server
 * carries the balance between fetches.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import standin.RechargeApi;

public class BillPaymentActivityTest extends RechargeTestBase {

    @Test
    public void anElectricityBillIsFetchedWithTheOperatorsFieldAndPartlyPaid() {
        login("asha.rao@example.com");
        Intent electricity = chooseOperator("Electricity", "South Electricity Board");
        BillPaymentActivity form = fetch(electricity);
        assertEquals("Electricity Bill Payment", form.getTitle().toString());
        assertEquals("Billing Unit", ((TextInputLayout) form.findViewById(R.id.tilDisplay1)).getHint().toString());
        // The due amount comes back with two decimals, and the amount field is then prefilled with
        // the full due.
        assertEquals(Arrays.asList("John Mathew", "500600700", "760.00"), Arrays.asList(text(form, R.id.billCustName),
                text(form, R.id.customerId), text(form, R.id.dueAmt)));
        assertEquals("760.00", text(form, R.id.et_amount));

        // This operator takes part payments: 500 of the 760 due.
        ((EditText) form.findViewById(R.id.et_amount)).setText("500");
        // The same button that fetched the bill now pays it.
        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        RechargeStatusActivity status = start(proceed(form));
        assertEquals(Arrays.asList("Electricity Bill Payment", "Bill Payment Sucessfull", "₹ 500"),
                Arrays.asList(text(status, R.id.tv_rechargeType), text(status, R.id.tv_statusMsg), text(status, R.id.tv_amount)));
        List<RechargeApi.Recharge> recharges = RechargeApi.of(server).recharges;
        RechargeApi.Recharge recorded = recharges.get(recharges.size() - 1);
        // The typed billing unit is stored as the first of the recorded recharge's display values.
        assertEquals(Arrays.asList("500600700", "Electricity", "BU-12"), Arrays.asList(recorded.number, recorded.type, recorded.displayValues.get(0)));

        // 760 due minus 500 paid leaves 260.00 on a fresh fetch with a new form.
        assertEquals("260.00", text(fetch(electricity), R.id.dueAmt));
    }

    /** Opens the form, types the consumer number and billing unit, and fetches the bill. */
    private BillPaymentActivity fetch(Intent operator) {
        BillPaymentActivity form = start(operator);
        ((EditText) form.findViewById(R.id.et_number)).setText("500600700");
        ((EditText) form.findViewById(R.id.et_display_1)).setText("BU-12");
        // The number and the billing unit are both set before the tap, so the fetch request can
        // carry the operator's extra field.
        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        return form;
    }
}
