/*
 * Checks the top-up request report. With no filter it shows the no-record dialog and the empty
 * view. After a January 2024 range it lists one request whose row carries account, reference,
 * remark, amount, status, mode and timestamp.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.List;

public class EPinRequestActivityTest extends WalletTestBase {

    @Test
    public void listsTheRequestsOfTheChosenRange() throws Exception {
        login("asha.rao@example.com");
        EPinRequestActivity screen = start(EPinRequestActivity.class);

        // The last 30 days hold none of the seeded January 2024 requests.
        assertTrue(dialogTexts().contains("No record found."));
        // The empty view shows together with the dialog while there are no rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());

        filter(screen, "01 Jan 2024", "31 Jan 2024");

        List<View> rows = rows(screen.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        List<String> row = texts(rows.get(0));
        // This report keeps two decimals on the amount, unlike the ledger, and prints the time as
        // dd MMM yyyy, hh:mm a.
        assertTrue(row.toString(), row.containsAll(List.of("900100200300 (Stand-in Bank)", "NEFT0001", "Top-up for January",
                screen.getString(R.string.rupees) + " 1000.00", "Approved", "NEFT", "10 Jan 2024, 11:00 AM")));
        // The empty view is hidden again once a row arrives.
        assertEquals(View.GONE, screen.findViewById(R.id.noDataView).getVisibility());
    }
}
