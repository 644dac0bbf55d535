/*
 * Opens the summary screen with Type 0 and checks the gift installment rows it builds from the
 * member's package.
 */
package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

public class CashbackSummaryActivityTest extends ReportTestBase {

    /** Type 0: the monthly gift installments of the member's package (Gold 5000: 36 of 150) from activation. */
    @Test
    public void giftBalanceListsTheInstallmentsOfThePackage() {
        login("asha.rao@example.com");
        CashbackSummaryActivity screen = start(new Intent(app, CashbackSummaryActivity.class)
                .putExtra("Title", "Gift Balance").putExtra("Type", 0));
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        assertEquals(36, count(list));
        // A row reads package, installment label and number, amount, status and two dates; the
        // first installment is already paid.
        assertEquals(Arrays.asList("Gold 5000", "Inst", "1", "₹ 150", "PAID", "05 Feb 2024", "05 Jan 2024"), rows(list).get(0));
    }
}
