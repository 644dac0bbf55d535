/*
 * Checks the exchange-ledger screen opened with Type 1 and its title extra. Rows posted to the
 * member's EXCHANGE wallet are listed, the first load leaves out a row forty days old, and an
 * earlier start date from the filter sheet brings that row back. The credited and net labels are
 * read after each load, and the net total must keep paise exactly.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.DashboardApi;
import standin.Member;
import standin.StandInServer;

public class CashWalletLedgerTransferTest extends AppTestBase {

    /**
     * The long factor makes 40 * DAY, which is 3,456,000,000 ms and beyond int range, compute in
     * long arithmetic without overflow.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void listsTheExchangeRowsOfTheLastMonthThenOfTheRangeAsked() {
        Member asha = login("asha.rao@example.com");
        Date fortyDaysAgo = new Date(System.currentTimeMillis() - 40 * DAY);
        // The posted row's date is overwritten with one forty days back, in the server's DATE
        // pattern, so it falls outside the first load's range.
        asha.post(DashboardApi.EXCHANGE, new BigDecimal(300), BigDecimal.ZERO, null, "Transfer from Main Wallet").date =
                new SimpleDateFormat(StandInServer.DATE).format(fortyDaysAgo);
        asha.post(DashboardApi.EXCHANGE, new BigDecimal(120), BigDecimal.ZERO, null, "Transfer from Task Wallet");

        // As drawer item 52 starts it.
        CashWalletLedgerTransfer screen = start(new Intent(app, CashWalletLedgerTransfer.class)
                .putExtra("Title", "Exchange Ledger Report").putExtra("Type", 1));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Only the 120 credit falls inside the default range, so the list has one row and the
        // credited total is 120.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("₹ 120", text(screen, R.id.creditedAmount));

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.filter).getRootView();
        ((TextView) sheet.findViewById(R.id.startDate)).setText(new SimpleDateFormat("dd MMM yyyy").format(new Date(fortyDaysAgo.getTime() - DAY)));
        sheet.findViewById(R.id.filter).performClick();
        settle();

        // Both rows now count: 300 + 120 = 420 credited, and with no debits the net equals the
        // credit.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("₹ 420", text(screen, R.id.creditedAmount));
        assertEquals("₹ 420", text(screen, R.id.netAmount));
    }

    @Test
    public void showsTheNetAmountOfTotalsWithPaiseExactly() {
        Member asha = login("asha.rao@example.com");
        asha.post(DashboardApi.EXCHANGE, new BigDecimal("120.10"), BigDecimal.ZERO, null, "Transfer from Main Wallet");
        asha.post(DashboardApi.EXCHANGE, BigDecimal.ZERO, new BigDecimal("0.20"), null, "Transfer to Main Wallet");

        CashWalletLedgerTransfer screen = start(new Intent(app, CashWalletLedgerTransfer.class)
                .putExtra("Title", "Exchange Ledger Report").putExtra("Type", 1));
        // 120.10 credited minus 0.20 debited gives 119.90. The label must show both decimals
        // exactly, with no rounding and no dropped trailing zero.
        assertEquals("₹ 119.90", text(screen, R.id.netAmount));
    }

    private static String text(CashWalletLedgerTransfer screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
