/*
 * Checks the prepaid recharge form. An amount check shows how the amount splits across wallets in
 * a confirm dialog, and proceeding records the recharge, debits the wallets and opens a status
 * screen. Amounts are derived from whatever balances the logged-in member holds rather than fixed.
 * The second test shows the order of checks: the number format is checked on the screen with no
 * server call, then the server checks the balance and refuses before any payment sheet or recharge
 * call.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import standin.Member;
import standin.RechargeApi;
import standin.StandInServer;

public class RechargeActivityTest extends RechargeTestBase {

    @Test
    public void prepaidRechargeIsPaidFromTheWalletsAndShowsTheRecordedStatus() {
        Member asha = login("asha.rao@example.com");
        BigDecimal rammyking = asha.balance(Member.RAMMYKING), dmr = asha.balance(Member.DMR);
        // More than the rammyking wallet holds: that wallet is used first, the DMR wallet gives the rest.
        BigDecimal amount = rammyking.setScale(0, RoundingMode.CEILING).add(BigDecimal.valueOf(100));
        // Worked example: a rammyking balance of 42.30 rounds up to 43, plus 100 gives 143, so the
        // DMR wallet supplies 100.70.
        BigDecimal fromDmr = amount.subtract(rammyking);
        RechargeActivity form = start(chooseOperator("Prepaid", "Alpha Mobile"));
        ((EditText) form.findViewById(R.id.et_number)).setText("9876543210");
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount.toPlainString());

        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        // The dialog lists operator, number and total, then each wallet's share in the order the
        // wallets are used. The shares go through the server's own amount formatter, so the test
        // does not fix a number format.
        assertEquals(Arrays.asList("Alpha Mobile", "9876543210", "Procceed With ₹ " + amount, "Rammyking wallet",
                "₹ " + StandInServer.amount(rammyking), "Cashback wallet", "₹ " + StandInServer.amount(fromDmr), "Proceed"),
                dialogTexts());

        RechargeStatusActivity status = start(proceed(form));
        List<RechargeApi.Recharge> recharges = RechargeApi.of(server).recharges;
        RechargeApi.Recharge recorded = recharges.get(recharges.size() - 1);
        assertEquals(Arrays.asList("9876543210", "Success", 0), Arrays.asList(recorded.number, recorded.status, recorded.amount.compareTo(amount)));
        assertEquals("Recharge Sucessfull", text(status, R.id.tv_statusMsg));
        assertEquals("Prepaid Recharge", text(status, R.id.tv_rechargeType));
        assertEquals(recorded.transactionId, text(status, R.id.tv_transaction_id));
        // The rammyking wallet is emptied to exactly zero, and the DMR wallet loses only the
        // remainder.
        assertEquals(0, asha.balance(Member.RAMMYKING).signum());
        assertEquals(0, asha.balance(Member.DMR).compareTo(dmr.subtract(fromDmr)));
        // ApiHitUtils refreshed the balances the dashboard shows.
        assertEquals(0, dmr.subtract(fromDmr).compareTo(new BigDecimal(prefs.get(app.getString(R.string.user_dmr_wallet)))));

        status.findViewById(R.id.btn_done).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void aBadNumberIsCaughtOnTheScreenAndTooLargeAnAmountIsRefusedByTheService() {
        Member asha = login("asha.rao@example.com");
        // held is the sum of all three wallets, so any amount above it cannot be covered by any
        // split.
        BigDecimal held = asha.balance(Member.RAMMYKING).add(asha.balance(Member.DMR)).add(asha.balance(Member.EPIN));
        // Rounding up before adding 500 keeps the amount above the total even when the total has
        // paise: 1234.56 gives 1735.
        BigDecimal tooMuch = held.setScale(0, RoundingMode.CEILING).add(BigDecimal.valueOf(500));
        RechargeActivity form = start(chooseOperator("Prepaid", "Alpha Mobile"));
        EditText number = form.findViewById(R.id.et_number);
        number.setText("5876543210");
        ((EditText) form.findViewById(R.id.et_amount)).setText("100");

        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        // A number that starts with 5 fails the first-digit rule before the length is checked.
        assertEquals("Mobile Number should start with 6,7,8,9", number.getError().toString());
        number.setText("98765");
        form.findViewById(R.id.btn_recharge).performClick();
        // No settle call comes before this check, so the error is set on the screen during the
        // click itself.
        assertEquals("Mobile Number should be length of 10", number.getError().toString());
        // Neither bad number reached the server, because the amount check was never called.
        assertFalse(server.calls().contains("CalculateRechargeAmount"));

        number.setText("9876543210");
        ((EditText) form.findViewById(R.id.et_amount)).setText(tooMuch.toPlainString());
        form.findViewById(R.id.btn_recharge).performClick();
        settle();
        // The refusal text comes from the server and quotes both totals.
        assertEquals(Arrays.asList("Error!", "Insufficient balance: your wallets hold " + StandInServer.amount(held)
                + ", the recharge needs " + StandInServer.amount(tooMuch) + ".", "Ok"), dialogTexts());
        // No payment sheet opened and the wallets are unchanged, so nothing could proceed to a
        // recharge call.
        assertNull(paymentSheet(form));
        assertEquals(0, held.compareTo(asha.balance(Member.RAMMYKING).add(asha.balance(Member.DMR)).add(asha.balance(Member.EPIN))));
        assertFalse(server.calls().contains("Recharge"));
    }
}
