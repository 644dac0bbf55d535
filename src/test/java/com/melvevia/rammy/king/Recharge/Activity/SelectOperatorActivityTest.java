/*
 * Checks the operator picker: the Type extra filters the list, a tap starts the form that suits
 * the type, and one operator fetch is cached and reused for every type.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SelectOperatorActivityTest extends RechargeTestBase {

    @Test
    public void listsTheTypesOperatorsOnceAndOpensTheFormForTheTappedOne() {
        login("asha.rao@example.com");

        // Prepaid leads to the recharge form, which gets the tapped operator as a serialized
        // object and the type as a plain string.
        Intent prepaid = chooseOperator("Prepaid", "Beta Telecom");
        assertEquals(RechargeActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(102, (int) ((OperatorObject) prepaid.getSerializableExtra("Operator")).getOPID());
        assertEquals("Prepaid", prepaid.getStringExtra("Type"));
        // The cached list already holds an electricity operator after a prepaid pick, so the
        // single fetch covered all types.
        assertTrue(prefs.get(app.getString(R.string.operator_list_data)).contains("North Power Distribution"));

        // The second list comes from the cache: no second getOperator.
        Intent electricity = chooseOperator("Electricity", "North Power Distribution");
        // Electricity opens the bill form instead of the recharge form, so the type decides which
        // screen class starts.
        assertEquals(BillPaymentActivity.class.getName(), electricity.getComponent().getClassName());
        assertEquals("Electricity", electricity.getStringExtra("Type"));
        List<String> calls = server.calls();
        assertEquals(1, calls.stream().filter("getOperator"::equals).count());
    }

    @Test
    public void showsOnlyTheOperatorsOfTheType() {
        login("asha.rao@example.com");
        SelectOperatorActivity screen = start(new Intent(app, SelectOperatorActivity.class)
                .putExtra("Title", "Select DTH Operator").putExtra("Type", "DTH"));

        // Exactly two DTH operators in this order, one text per row; any prepaid or electricity
        // name here would mean the type filter failed.
        assertEquals(Arrays.asList(Arrays.asList("SKY DISH TV"), Arrays.asList("STAR BEAM DTH")),
                rows(screen.findViewById(R.id.recyclerView)));
        assertEquals("Select DTH Operator", screen.getTitle().toString());
    }
}
