package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Member;

/**
 * Covers the income list opened with a Title and a Type code: each code filters the member's
 * incomes for the picked range, TI merges them all and pages them, TLR shows the task wallet
 * without the credit and debit header, and MWLR adds credit, debit and net totals.
 */
public class AllIncomeActivityTest extends ReportTestBase {

    /**
     * Every start carries both extras; the TI loop uses one caption for all codes, so only the
     * Type code changes what loads.
     */
    private AllIncomeActivity open(String title, String type) {
        return start(new Intent(app, AllIncomeActivity.class).putExtra("Title", title).putExtra("Type", type));
    }

    /** Each income type lists its own incomes of the range (TI all of them); an empty range then empties the list. */
    @Test
    public void eachIncomeTypeShowsItsIncomesOfThePickedRange() {
        login("asha.rao@example.com");
        // Insertion order fixes the order the codes are checked in; each value is the text
        // expected on that code's first row.
        Map<String, String> newest = new LinkedHashMap<>();
        newest.put("TI", "Level income");
        newest.put("LI", "Level income");
        newest.put("LRI", "Bid income");
        newest.put("FI", "ROI income");
        newest.put("SI", "Star ledger income");
        newest.put("FSI", "Five star ledger income");
        newest.put("DI", "Direct income");
        newest.put("RI", "Recharge income");
        newest.put("LB", "Leadership bonus");
        newest.put("GI", "Guaranteed fund income");
        newest.put("DSR", "Direct sponsor royalty");
        newest.put("CPB", "CPB income");
        newest.put("SR", "Sponsor royalty");
        for (Map.Entry<String, String> type : newest.entrySet()) {
            AllIncomeActivity screen = open("Income", type.getKey());
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            filter(screen, 2024, 1, 1, 2024, 2, 29);
            // TI: the first page of the 13 incomes.
            int expected = type.getKey().equals("TI") ? 10 : type.getKey().equals("LI") ? 2 : 1;
            // The code is the assertion message, so a failure names the type that broke.
            assertEquals(type.getKey(), expected, count(list));
            assertEquals(type.getKey(), type.getValue(), rows(list).get(0).get(0));
        }

        AllIncomeActivity screen = open("Level Income", "LI");
        // The first filter loads the two level incomes; the empty second range must clear them,
        // not keep the old rows.
        filter(screen, 2024, 1, 1, 2024, 2, 29);
        filter(screen, 2023, 12, 1, 2023, 12, 31);
        assertEquals(0, count(screen.findViewById(R.id.recyclerView)));
        assertTrue(shown(screen, R.id.noDataView));
    }

    @Test
    public void taskLedgerShowsTheTaskWalletWithBalances() {
        login("asha.rao@example.com");
        AllIncomeActivity screen = open("Task Ledger Report", "TLR");
        assertFalse(shown(screen, R.id.balanceTopView));
        assertFalse(screen.findViewById(R.id.creditedAmount).isShown());

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, count(list));
        assertEquals("Task reward", rows(list).get(0).get(0));
        // Each task row carries its running balance label.
        assertTrue(rows(list).get(0).contains("Credit Bal."));
    }

    @Test
    public void rammyWalletLedgerShowsCreditDebitAndNet() {
        login("asha.rao@example.com");
        AllIncomeActivity screen = open("Rammy Wallet", "MWLR");

        filter(screen, 2024, 1, 1, 2024, 2, 29);
        assertEquals(2, count(screen.findViewById(R.id.recyclerView)));
        assertEquals("₹ 1200", text(screen, R.id.creditedAmount));
        assertEquals("₹ 200", text(screen, R.id.debitedAmount));
        // 1200 in minus 200 out gives the net, which is shown with a decimal point unlike the two
        // totals.
        assertEquals("₹ 1000.0", text(screen, R.id.netAmount));
    }

    /** Paise totals whose difference a double cannot hold exactly still show a plain net. */
    @Test
    public void rammyWalletNetOfPaiseTotalsIsRounded() {
        Member asha = login("asha.rao@example.com");
        // The two new postings show up with no filter applied, so they fall inside the screen's
        // default range.
        asha.post(Member.RAMMYKING, new BigDecimal("100.10"), BigDecimal.ZERO, null, "Fund added");
        asha.post(Member.RAMMYKING, BigDecimal.ZERO, new BigDecimal("50.20"), null, "Fund used");
        AllIncomeActivity screen = open("Rammy Wallet", "MWLR");

        assertEquals(2, count(screen.findViewById(R.id.recyclerView)));
        // 100.10 minus 50.20 is 49.90, shown as 49.9 with no long binary tail.
        assertEquals("₹ 49.9", text(screen, R.id.netAmount));
    }
}
