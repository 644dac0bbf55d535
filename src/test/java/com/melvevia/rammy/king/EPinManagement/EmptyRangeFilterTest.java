/*
 * Runs one two-step date filter across five report and ledger screens. A January 2024 range must
 * give one row, then a January 2023 range must give none. After the second step each screen must
 * show no rows and its empty view. The first two screens, the ledgers with credit and debit
 * totals, must also reset both totals to zero.
 */
package com.melvevia.rammy.king.EPinManagement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvevia.rammy.king.Dashboard.Activity.CashWalletLedgerTransfer;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinLedgerActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.EPinRequestActivity;
import com.melvevia.rammy.king.PayoutManagement.Activity.PayoutRequestReportActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.WithdrawlManagement.Activity.WithdrawlRequestReportActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import standin.DashboardApi;
import standin.Member;

public class EmptyRangeFilterTest extends WalletTestBase {

    /** Each wallet report and ledger: a range without rows, after one with a row, leaves none of its rows or totals. */
    @Test
    public void aRangeWithoutRowsEmptiesTheEarlierRangesRowsAndTotals() throws Exception {
        Member asha = login("asha.rao@example.com");
        // Posts a 300 credit on the exchange wallet dated 29 Jan 2024, so the exchange ledger has
        // exactly one row in January.
        asha.post(DashboardApi.EXCHANGE, new BigDecimal(300), BigDecimal.ZERO, null, "Transfer from Main Wallet").date = "29/01/2024 16:05";
        // All five screens are started up front, and their order in this list decides which ones
        // get the totals check.
        List<Activity> screens = List.of(
                start(new Intent(app, CashWalletLedgerTransfer.class).putExtra("Title", "Exchange Ledger Report").putExtra("Type", 1)),
                start(new Intent(app, EPinLedgerActivity.class).putExtra("Title", "Bid Wallet Ledger").putExtra("Type", 0)),
                start(EPinRequestActivity.class),
                start(new Intent(app, PayoutRequestReportActivity.class).putExtra("Title", "Payout Request Report")),
                start(new Intent(app, WithdrawlRequestReportActivity.class).putExtra("Title", "Withdrawl Request Report")));
        for (Activity screen : screens) {
            // The simple class name labels each assertion, so a failure names its screen.
            String name = screen.getClass().getSimpleName();
            filter(screen, "01 Jan 2024", "31 Jan 2024");
            assertEquals(name, 1, rows(screen.findViewById(R.id.recyclerView)).size());

            // The empty range is applied on top of a filled one, so this checks that old rows are
            // cleared and not only that an empty load stays empty.
            filter(screen, "01 Jan 2023", "31 Jan 2023");
            assertEquals(name, 0, rows(screen.findViewById(R.id.recyclerView)).size());
            assertEquals(name, View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
            // Only indexes 0 and 1, the two ledgers, show credited and debited totals.
            if (screens.indexOf(screen) < 2) {
                assertEquals(name, "₹ 0", text(screen, R.id.creditedAmount));
                assertEquals(name, "₹ 0", text(screen, R.id.debitedAmount));
            }
        }
    }
}
