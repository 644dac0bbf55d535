/*
 * Fills the top-up request form and checks what reaches the server's request list. A full form is
 * stored as a pending request. A form without an amount is refused on the field and nothing is
 * stored. signIn is used instead of login, so the dashboard is opened before the form.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import standin.WalletApi;
import standin.WalletApi.WalletRequest;

public class EPinRequestAddActivityTest extends WalletTestBase {

    @Test
    public void aTopUpRequestIsRecordedAsPending() {
        signIn("asha.rao@example.com");
        EPinRequestAddActivity screen = start(EPinRequestAddActivity.class);

        // Choosing the account fills the bank name and IFSC fields, which the next two checks
        // read.
        choose(screen, R.id.depositBankAc, "900400500600 (Example Co-operative Bank)");
        choose(screen, R.id.depositMode, "IMPS");
        assertEquals("Example Co-operative Bank", text(screen, R.id.depositeBank));
        assertEquals("EXCB0000042", text(screen, R.id.ifscCode));
        type(screen, R.id.transactionId, "IMPS778899");
        type(screen, R.id.totalAmount, "1500");
        type(screen, R.id.narration, "Top-up");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("Your request has been submitted and is pending approval."));
        List<WalletRequest> requests = WalletApi.requests(server);
        // The newest request is taken as the last one in the list.
        WalletRequest last = requests.get(requests.size() - 1);
        // One joined string checks six fields at once: kind, member id, the bank id of the chosen
        // account, mode, reference and status.
        assertEquals("E RK100001 2 IMPS IMPS778899 Pending", last.kind + " " + last.userId + " " + last.bankId + " "
                + last.mode + " " + last.transactionId + " " + last.status);
        // compareTo ignores scale, so a stored 1500.00 still equals 1500.
        assertEquals(0, new BigDecimal("1500").compareTo(last.amount));
    }

    @Test
    public void anEmptyAmountIsRefusedOnTheForm() {
        signIn("asha.rao@example.com");
        EPinRequestAddActivity screen = start(EPinRequestAddActivity.class);
        // The count is kept so the test can show that the refused submit added no request.
        int before = WalletApi.requests(server).size();

        choose(screen, R.id.depositBankAc, "900100200300 (Stand-in Bank)");
        choose(screen, R.id.depositMode, "NEFT");
        type(screen, R.id.transactionId, "NEFT1234");
        screen.findViewById(R.id.register).performClick();
        settle();

        // No amount is typed, so the amount field must carry the fieldEmpty string as its error.
        assertEquals(screen.getString(R.string.fieldEmpty), ((TextView) screen.findViewById(R.id.totalAmount)).getError().toString());
        assertEquals(before, WalletApi.requests(server).size());
    }
}
