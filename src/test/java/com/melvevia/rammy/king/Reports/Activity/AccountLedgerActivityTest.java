/*
 * Drives the two-tab ledger through the date filter: each tab's list and the shared credit and
 * debit totals follow the picked range, a range with no entries empties the list and shows the
 * no-data view, and a Type extra can hide the tab strip.
 */
package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

public class AccountLedgerActivityTest extends ReportTestBase {

    /** Drawer "Account Ledger": both tabs, each with its own range. */
    @Test
    public void eachTabShowsItsWalletForThePickedRangeAndEmptiesForAnEmptyOne() {
        login("asha.rao@example.com");
        AccountLedgerActivity screen = start(AccountLedgerActivity.class);
        RecyclerView main = screen.findViewById(R.id.recyclerViewMainWallet);
        RecyclerView cashback = screen.findViewById(R.id.recyclerViewCashBackWallet);

        filter(screen, 2024, 2, 1, 2024, 2, 29);
        // Nine main wallet entries in February, credits adding to 1170 and debits to 300.
        assertEquals(9, count(main));
        assertEquals("Level income", rows(main).get(0).get(0));
        assertEquals("₹ 1170", text(screen, R.id.creditedAmount));
        assertEquals("₹ 300", text(screen, R.id.debitedAmount));
        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(main));
        assertTrue(shown(screen, R.id.noDataView));

        // After the tab switch the same total views show the cashback wallet's figures, 900 in and
        // 400 out from January to February.
        screen.findViewById(R.id.cashBackTab).performClick();
        settle();
        // The summary grid is hidden on this tab.
        assertFalse(shown(screen, R.id.gridView));
        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(2, count(cashback));
        assertEquals("Payout to bank", rows(cashback).get(0).get(0));
        assertEquals("₹ 900", text(screen, R.id.creditedAmount));
        assertEquals("₹ 400", text(screen, R.id.debitedAmount));
        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(cashback));
        assertTrue(shown(screen, R.id.noDataView));
    }

    /** The task-wallet card opens the second tab alone. */
    @Test
    public void typeOneShowsOnlyTheSecondTab() {
        login("asha.rao@example.com");
        AccountLedgerActivity screen = start(new Intent(app, AccountLedgerActivity.class).putExtra("Type", 1));
        // With Type 1 the tab strip is gone and only the cashback list is used, with the same
        // count as in the two-tab test for this range.
        assertFalse(shown(screen, R.id.tabView));

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(2, count(screen.findViewById(R.id.recyclerViewCashBackWallet)));
        assertFalse(shown(screen, R.id.recyclerViewMainWallet));
    }
}
