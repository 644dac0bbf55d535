package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

/**
 * Filters the payout wallet ledger by date, checks its rows and totals, then checks an empty
 * range.
 */
public class PayoutLadgerActivityTest extends ReportTestBase {

    @Test
    public void showsThePayoutWalletForThePickedRangeThenAnEmptyRange() {
        login("asha.rao@example.com");
        PayoutLadgerActivity screen = start(PayoutLadgerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewCashBackWallet);

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(2, count(list));
        assertEquals(Arrays.asList("Payout to bank", "Transaction id", "TXRK1000010022", "15 Feb 2024, 11:00 AM", "Remarks", "Debit",
                "Dr", "₹ 400", "₹ 900", "₹ 500", "Debit Bal.", "₹ 400"), rows(list).get(0));
        assertEquals("₹ 900", text(screen, R.id.creditedAmount));
        // Same credit and debit totals as the account ledger's cashback tab over this range.
        assertEquals("₹ 400", text(screen, R.id.debitedAmount));

        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(list));
        assertTrue(shown(screen, R.id.noDataView));
    }
}
