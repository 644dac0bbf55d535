/*
 * Checks the per-level summary of the logged-in member's downline: three levels, each row showing
 * level number, active count, inactive count and total.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import static com.melvevia.rammy.king.MyTeam.Activity.DownlineTeamActivityTest.row;
import static com.melvevia.rammy.king.MyTeam.Activity.DownlineTeamActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

public class DownlineSummaryActivityTest extends AppTestBase {

    @Test
    public void countsActiveAndInactiveMembersPerLevel() {
        login("asha.rao@example.com");
        DownlineSummaryActivity screen = start(DownlineSummaryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        assertEquals(3, list.getAdapter().getItemCount());
        // Each entry is level, active, inactive, total, with total equal to active plus inactive:
        // level 2 has 2 + 2 = 4.
        String[][] levels = {{"1", "2", "0", "2"}, {"2", "2", "2", "4"}, {"3", "0", "1", "1"}};
        // Rows are bound by adapter index, so their order is checked as well as their values.
        for (int i = 0; i < levels.length; i++) {
            View level = row(list, i);
            assertEquals(levels[i][0], text(level, R.id.level_no));
            assertEquals(levels[i][1], text(level, R.id.active));
            assertEquals(levels[i][2], text(level, R.id.deactive));
            assertEquals(levels[i][3], text(level, R.id.total));
        }
    }
}
