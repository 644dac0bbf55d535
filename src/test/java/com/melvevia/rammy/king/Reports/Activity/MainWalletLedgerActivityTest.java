/*
 * Tests the main wallet ledger: the date filter fills the list, the totals and the summary grid;
 * dragging to the end loads the next page; an empty next page or a recreated screen leaves the
 * screen working.
 */
package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Member;

public class MainWalletLedgerActivityTest extends ReportTestBase {

    @Test
    public void showsThePickedRangePageByPageThenAnEmptyRange() {
        login("asha.rao@example.com");
        MainWalletLedgerActivity screen = start(MainWalletLedgerActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMainWallet);
        RecyclerView grid = screen.findViewById(R.id.gridView);
        // Before any filter the screen's own range holds no entries.
        assertTrue("nothing today", shown(screen, R.id.noDataView));

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertFalse(shown(screen, R.id.noDataView));
        assertEquals(10, count(list));
        assertEquals(Arrays.asList("Level income", "Transaction id", "TXRK1000010023", "20 Feb 2024, 09:00 AM", "Remarks", "Credit",
                "Cr", "₹ 150", "₹ 5125.75", "₹ 5275.75", "Credit Bal.", "₹ 150"), rows(list).get(0));
        assertEquals("₹ 6775.75", text(screen, R.id.creditedAmount));
        assertEquals("₹ 1500", text(screen, R.id.debitedAmount));
        // The grid holds 12 summary cells; the first is level income with its total for the range.
        assertEquals(12, count(grid));
        assertEquals(Arrays.asList("Level Income", "₹ 500.50"), rows(grid).get(0));

        dragToEnd(list);
        // The second page adds 6 rows to the first 10.
        assertEquals(16, count(list));
        assertEquals("Fund added", rows(list).get(rows(list).size() - 1).get(0));

        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(list));
        assertTrue(shown(screen, R.id.noDataView));
        assertEquals("₹ 0", text(screen, R.id.creditedAmount));
        // An empty range zeroes the grid cells instead of removing them.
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

        // Clearing the member's ledger makes the next page come back empty.
        asha.ledger.clear();
        dragToEnd(list);
        // Still 10: nothing added and no loading row left behind.
        assertEquals(10, count(list));
    }

    /** A date picker open when the screen is recreated, as on a turn, closes; the range is then picked again. */
    @Test
    public void aPickerOpenWhileTheScreenIsRecreatedClosesAndTheFilterStillWorks() {
        login("asha.rao@example.com");
        ActivityController<MainWalletLedgerActivity> controller = Robolectric.buildActivity(MainWalletLedgerActivity.class).setup();
        settle();
        shadowOf(controller.get()).clickMenuItem(R.id.action_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.startDate).performClick();
        // The date picker is now open on top of the filter sheet.
        shadowOf(Looper.getMainLooper()).idle();

        MainWalletLedgerActivity screen = controller.recreate().get();
        settle();
        // After recreation no fragment is restored, so the picker did not come back.
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
        // A fresh filter on the new instance still loads the first page of 10.
        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(10, count(screen.findViewById(R.id.recyclerViewMainWallet)));
    }
}
