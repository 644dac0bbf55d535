package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

/**
 * Reads the period rows as flat text lists and follows the second row's View button into the
 * summary screen, checking the figures both show.
 */
public class BinaryStatusActivityTest extends ReportTestBase {

    /** Newest period first; a period's View opens the binary summary of the members activated in it. */
    @Test
    public void showsEachPeriodAndItsRowOpensTheBinarySummary() {
        login("asha.rao@example.com");
        BinaryStatusActivity screen = start(BinaryStatusActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // rows() reads only child views, which exist after a measure and layout pass, so the list
        // is laid out by hand here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        assertEquals(3, count(list));
        assertEquals(Arrays.asList("Pair bv", "0", "Percentage", "10%", "Binary income", "₹ 0", "Debit income", "₹ 0",
                "Balance", "₹ 0", "View", "29 Jan 2024", "04 Feb 2024"), rows(list).get(0));
        // 100 pair BV at 10% gives 10 income; less the 0.5 debit, that leaves the 9.5 balance.
        assertEquals(Arrays.asList("Pair bv", "100", "Percentage", "10%", "Binary income", "₹ 10", "Debit income", "₹ 0.5",
                "Balance", "₹ 9.5", "View", "15 Jan 2024", "21 Jan 2024"), rows(list).get(1));

        list.getChildAt(1).findViewById(R.id.view).performClick();
        Intent summary = shadowOf(screen).getNextStartedActivity();
        // The second row carries period id "2", passed as a string extra.
        assertEquals("2", summary.getStringExtra("DailyId"));
        CashbackSummaryActivity opened = start(summary);
        RecyclerView rows = opened.findViewById(R.id.recyclerView);
        // The summary list needs its own layout pass before its rows can be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        assertEquals("Binary Summary", opened.getTitle().toString());
        assertEquals(2, count(rows));
        assertEquals(Arrays.asList("Silver 2000", "Inst", "1", "₹ 100", "Left", "15 Jan 2024", "15 Jan 2024"), rows(rows).get(0));
        assertEquals("Right", rows(rows).get(1).get(4));
    }
}
