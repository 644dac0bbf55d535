/*
 * Checks the payout wallet-request form and its report against the test server. Choosing a bank
 * and a mode, typing the transaction id, amount and narration, and submitting records a pending
 * request and shows a confirmation dialog. The report screen then lists that request as its single
 * row. A second test opens the bank chooser and presses OK without picking a row, which must leave
 * both the bank and the account fields empty.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.WalletApi;
import standin.WalletApi.WalletRequest;

public class PayoutRequestActivityTest extends WalletTestBase {

    @Test
    public void aPayoutWalletRequestIsRecordedAndListedInTheReport() {
        signIn("asha.rao@example.com");
        PayoutRequestActivity screen = start(new Intent(app, PayoutRequestActivity.class).putExtra("Title", "Payout Request"));

        // The bank entry is matched by its visible text, the account number followed by the bank
        // name in brackets.
        choose(screen, R.id.depositBankAc, "900100200300 (Stand-in Bank)");
        choose(screen, R.id.depositMode, "UPI");
        type(screen, R.id.transactionId, "UPI445566");
        type(screen, R.id.totalAmount, "750");
        type(screen, R.id.narration, "Payout top-up");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Your request has been submitted and is pending approval."));
        List<WalletRequest> requests = WalletApi.requests(server);
        // The newest request is the last one in the list.
        WalletRequest last = requests.get(requests.size() - 1);
        // The request is recorded with kind P, the chosen bank's id 1 rather than its text, and
        // status Pending.
        assertEquals("P RK100001 1 UPI UPI445566 Pending", last.kind + " " + last.userId + " " + last.bankId + " "
                + last.mode + " " + last.transactionId + " " + last.status);

        PayoutRequestReportActivity report = start(new Intent(app, PayoutRequestReportActivity.class)
                .putExtra("Title", "Payout Request Report"));
        List<View> rows = rows(report.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        // The report shows the amount with two decimals after the rupee sign and one space, so 750
        // as typed becomes 750.00.
        assertTrue(texts(rows.get(0)).toString(), texts(rows.get(0)).containsAll(List.of("900100200300 (Stand-in Bank)", "UPI445566", "Payout top-up",
                report.getString(R.string.rupees) + " 750.00", "Pending", "UPI")));
    }

    @Test
    public void okInTheBankChooserWithoutATapFillsNothing() {
        signIn("asha.rao@example.com");
        PayoutRequestActivity screen = start(new Intent(app, PayoutRequestActivity.class).putExtra("Title", "Payout Request"));

        screen.findViewById(R.id.depositBankAc).performClick();
        // The chooser dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is read, and again after OK so the dismissal is handled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.OkBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no row tapped, both the bank field and the account number that goes with it stay
        // empty.
        assertEquals("", text(screen, R.id.depositBankAc));
        assertEquals("", text(screen, R.id.accountNo));
    }
}
