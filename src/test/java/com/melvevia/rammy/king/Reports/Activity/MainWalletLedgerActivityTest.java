package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

import standin.Member;

public class MainWalletLedgerActivityTest extends ReportTestBase {

    @Test
    public void showsThePickedRangePageByPageThenAnEmptyRange() {
        login("asha.rao@example.com");
        MainWalletLedgerActivity screen = start(MainWalletLedgerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMainWallet);
        RecyclerView grid = screen.findViewById(R.id.gridView);
        assertTrue("nothing today", shown(screen, R.id.noDataView));

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertFalse(shown(screen, R.id.noDataView));
        assertEquals(10, count(list));
        assertEquals(Arrays.asList("Level income", "Transaction id", "TXRK1000010023", "20 Feb 2024, 09:00 AM", "Remarks", "Credit",
                "Cr", "₹ 150", "₹ 5125.75", "₹ 5275.75", "Credit Bal.", "₹ 150"), rows(list).get(0));
        assertEquals("₹ 6775.75", text(screen, R.id.creditedAmount));
        assertEquals("₹ 1500", text(screen, R.id.debitedAmount));
        assertEquals(12, count(grid));
        assertEquals(Arrays.asList("Level Income", "₹ 500.50"), rows(grid).get(0));

        dragToEnd(list);
        assertEquals(16, count(list));
        assertEquals("Fund added", rows(list).get(rows(list).size() - 1).get(0));

        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(list));
        assertTrue(shown(screen, R.id.noDataView));
        assertEquals("₹ 0", text(screen, R.id.creditedAmount));
        assertEquals(Arrays.asList("Level Income", "₹ 0"), rows(grid).get(0));
    }

    /** A next page that comes back empty leaves no loading row at the end of the list. */
    @Test
    public void anEmptyNextPageLeavesTheRowsAsTheyWere() {
        Member asha = login("asha.rao@example.com");
        MainWalletLedgerActivity screen = start(MainWalletLedgerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMainWallet);
        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(10, count(list));

        asha.ledger.clear();
        dragToEnd(list);
        assertEquals(10, count(list));
    }
}
