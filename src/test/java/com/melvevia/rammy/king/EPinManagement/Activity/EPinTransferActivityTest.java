/*
 * Tests the e-wallet transfer screen. Typing a receiver id looks up and shows the name, and
 * submitting moves the amount from the sender's EPIN balance to the receiver's. The refusals cover
 * an unknown id, an amount one above the sender's balance, and an unknown id typed after a known
 * one. In each case balances or the server's call list show that nothing moved.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;

import standin.Member;

public class EPinTransferActivityTest extends WalletTestBase {

    @Test
    public void sendsEWalletToAMember() {
        Member asha = signIn("asha.rao@example.com");
        Member ravi = server.member("RK100002");
        // Both balances are read before the screen starts, so the expected values are the sender's
        // minus 120 and the receiver's plus 120.
        BigDecimal mine = asha.balance(Member.EPIN), his = ravi.balance(Member.EPIN), sent = new BigDecimal("120");
        EPinTransferActivity screen = start(EPinTransferActivity.class);

        type(screen, R.id.userId, "RK100002");
        settle();
        assertEquals("Ravi Kumar", text(screen, R.id.userName));
        type(screen, R.id.amount, "120");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("E Wallet transferred to Ravi Kumar."));
        // stripTrailingZeros matches the label's form, so a result of 380.00 is expected as 380.
        assertEquals(screen.getString(R.string.rupees) + " " + mine.subtract(sent).stripTrailingZeros().toPlainString(),
                text(screen, R.id.ePinBalance));
        assertEquals(0, mine.subtract(sent).compareTo(asha.balance(Member.EPIN)));
        assertEquals(0, his.add(sent).compareTo(ravi.balance(Member.EPIN)));
    }

    @Test
    public void refusesAnUnknownMemberAndAnAmountAboveTheBalance() {
        Member asha = signIn("asha.rao@example.com");
        BigDecimal mine = asha.balance(Member.EPIN);
        EPinTransferActivity screen = start(EPinTransferActivity.class);

        type(screen, R.id.userId, "RK999999");
        settle();
        // An unknown id raises a message dialog right away, and ok closes it before the next step.
        assertTrue(dialogTexts().contains("Invalid user id."));
        ok();
        type(screen, R.id.amount, "50");
        screen.findViewById(R.id.register).performClick();
        // This refusal is checked straight after the click with no settle, unlike the submits that
        // reach the server.
        assertTrue(dialogTexts().contains("Please enter valid receiver user id"));
        ok();

        type(screen, R.id.userId, "RK100003");
        settle();
        assertEquals("Sara Khan", text(screen, R.id.userName));
        // One more than the balance, for example 501 against 500, must fail the balance check.
        type(screen, R.id.amount, mine.add(BigDecimal.ONE).toPlainString());
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Sorry, You have insufficient E Wallet balance"));
        assertEquals(0, mine.compareTo(asha.balance(Member.EPIN)));
        // The receiver's EPIN balance is still zero after the refused transfer.
        assertEquals(0, server.member("RK100003").balance(Member.EPIN).signum());
    }

    @Test
    public void anUnknownIdTypedAfterAKnownOneClearsTheNameAndSendsNothing() {
        signIn("asha.rao@example.com");
        EPinTransferActivity screen = start(EPinTransferActivity.class);

        type(screen, R.id.userId, "RK100002");
        settle();
        assertEquals("Ravi Kumar", text(screen, R.id.userName));
        // Replacing a known id with an unknown one must also wipe the name shown for the known id.
        type(screen, R.id.userId, "RK999999");
        settle();
        ok();
        assertEquals("", text(screen, R.id.userName));

        type(screen, R.id.amount, "50");
        screen.findViewById(R.id.register).performClick();
        settle();
        // The server's call list holds no EPinTransfer, so the submit stopped on the screen.
        assertFalse(server.calls().contains("EPinTransfer"));
    }
}
