/*
 * Moves an amount from the signed-in member's EPIN wallet into the DMR wallet, which the screen
 * calls the Payout Wallet. A second test checks that a bare dot is refused as an invalid amount
 * and no transfer call is made.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;

import standin.Member;

public class WalletTransferActivityTest extends WalletTestBase {

    @Test
    public void movesADecimalAmountFromTheEWalletToThePayoutWallet() {
        Member asha = signIn("asha.rao@example.com");
        BigDecimal payout = asha.balance(Member.DMR);
        WalletTransferActivity screen = start(WalletTransferActivity.class);

        type(screen, R.id.amount, "100.50");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Amount transferred to your Payout Wallet."));
        // The balance after this transfer is 399.50, so it began at 500, and the label drops the
        // trailing zero to show 399.5.
        assertEquals(screen.getString(R.string.rupees) + " 399.5", text(screen, R.id.ePinBalance));
        // compareTo ignores scale, so the stored value matches 399.50 whatever its decimals.
        assertEquals(0, new BigDecimal("399.50").compareTo(asha.balance(Member.EPIN)));
        // The payout balance must grow by the same 100.50.
        assertEquals(0, payout.add(new BigDecimal("100.50")).compareTo(asha.balance(Member.DMR)));
    }

    @Test
    public void aDotAloneIsRefusedAsAnInvalidAmount() {
        signIn("asha.rao@example.com");
        WalletTransferActivity screen = start(WalletTransferActivity.class);

        type(screen, R.id.amount, ".");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertEquals("Invalid amount", ((TextView) screen.findViewById(R.id.amount)).getError().toString());
        // The call list holds no WalletToWalletTrasnfer, so the dot was stopped on the form.
        assertFalse(server.calls().contains("WalletToWalletTrasnfer"));
    }
}
