package com.melvevia.rammy.king.Reports.Activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

/**
 * Checks the reward ladder: each reward's target per leg, what both legs reached and what is still
 * missing.
 */
public class RewardDetailActivityTest extends ReportTestBase {

    /** Both legs have 200 BV (two active Silver members each): two rewards reached, on the day the later leg got there. */
    @Test
    public void showsEachRewardWithWhatTheLegsReachedAndWhatIsLeft() {
        login("asha.rao@example.com");
        RewardDetailActivity screen = start(RewardDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        assertEquals(3, count(list));
        // The legs' 200 passes the target of 100, and the amount left shows 0, not -100.
        assertEquals(Arrays.asList("Starter", "Smart watch", "11 Jan 2024", "Achieved", "100", "100", "200", "200", "0", "0"), rows(list).get(0));
        assertEquals(Arrays.asList("Achiever", "Mobile phone", "18 Jan 2024", "Achieved", "200", "200", "200", "200", "0", "0"), rows(list).get(1));
        // The unreached reward shows Next Target in place of a date and status, and 500 minus 200
        // leaves 300 per leg.
        assertEquals(Arrays.asList("Leader", "Laptop", "Next Target", "500", "500", "200", "200", "300", "300"), rows(list).get(2));
    }
}
