/*
 * Drives the wallet ledger screen through its Title and Type extras, where Type 0 shows EPIN
 * postings and Type 1 shows SHOP postings. Each test posts a fresh entry for the logged-in member,
 * then reads the rows and totals the screen draws. The first test also applies a January 2024
 * range and checks that the row outside it goes and a row dated inside it appears.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import standin.Member;

public class EPinLedgerActivityTest extends WalletTestBase {

    @Test
    public void theBidWalletLedgerShowsTheRowsOfTheChosenRangeOnly() throws Exception {
        Member asha = login("asha.rao@example.com");
        // The assertions below read this posting as credit 0 and debit 50, so the row must say
        // Debit and Dr, and the totals 0 credited and 50 debited.
        asha.post(Member.EPIN, BigDecimal.ZERO, new BigDecimal("50"), null, "Bid placed");
        EPinLedgerActivity screen = start(new Intent(app, EPinLedgerActivity.class)
                .putExtra("Title", "Bid Wallet Ledger").putExtra("Type", 0));
        String rupees = screen.getString(R.string.rupees);

        assertEquals("Bid Wallet Ledger", screen.getTitle().toString());
        List<View> rows = rows(screen.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        // An amount is shown as the rupees string, a space, then the number with no decimals.
        assertTrue(texts(rows.get(0)).containsAll(List.of("Bid placed", "Debit", "Dr", rupees + " 50")));
        assertEquals(rupees + " 0", text(screen, R.id.creditedAmount));
        assertEquals(rupees + " 50", text(screen, R.id.debitedAmount));

        // The new range replaces the fresh posting with the one dated in January, so the check
        // runs on the joined text of every row.
        filter(screen, "01 Jan 2024", "31 Jan 2024");

        String all = texts(screen.findViewById(R.id.recyclerView)).toString();
        assertTrue(all, all.contains("Bid wallet credit") && all.contains(rupees + " 500"));
        assertFalse(all, all.contains("Bid placed"));
    }

    @Test
    public void theTopUpLedgerShowsTheShoppingWallet() {
        Member asha = login("asha.rao@example.com");
        // This is a credit of 25 to the shopping wallet, which the Type 1 screen must mark Cr.
        asha.post(Member.SHOP, new BigDecimal("25"), BigDecimal.ZERO, null, "Recharge cashback");
        EPinLedgerActivity screen = start(new Intent(app, EPinLedgerActivity.class)
                .putExtra("Title", "Topup Wallet Ledger").putExtra("Type", 1));

        List<View> rows = rows(screen.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertTrue(texts(rows.get(0)).containsAll(List.of("Recharge cashback", "Cr", screen.getString(R.string.rupees) + " 25")));
    }
}
