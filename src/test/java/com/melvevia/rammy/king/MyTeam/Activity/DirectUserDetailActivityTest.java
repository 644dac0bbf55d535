/*
 * Opens the direct-members screen for the logged-in member and checks its list. There are three
 * sponsored members in order, and the last one sits under another member, is inactive, and shows a
 * dash for its activation date.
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

public class DirectUserDetailActivityTest extends AppTestBase {

    @Test
    public void listsTheMembersTheUserSponsored() {
        login("asha.rao@example.com");
        DirectUserDetailActivity screen = start(DirectUserDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // The count comes from the adapter, so no layout is needed; row builds each entry on
        // demand.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ravi Kumar (RK100002)", text(row(list, 0), R.id.userName));
        assertEquals("Sara Khan (RK100003)", text(row(list, 1), R.id.userName));
        View john = row(list, 2);
        assertEquals("John Mathew (RK100005)", text(john, R.id.userName));
        // Placed under Ravi, though Asha sponsored him.
        assertEquals("RK100002", text(john, R.id.uplineId));
        assertEquals("9000000005", text(john, R.id.userMobile));
        assertEquals("Deactive", text(john, R.id.status));
        // An inactive member shows '-' where the activation date would be.
        assertEquals("-", text(john, R.id.activeDate));
    }
}
