/*
 * Checks that the same-mobile screen lists the other accounts registered on the logged-in member's
 * mobile number, each with its id, email, both wallet balances and status. Before the screen
 * starts, the test adds a second member to the test server with the same number and a posted
 * main-wallet credit.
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

import java.math.BigDecimal;

import standin.Member;

public class SameMobileUserActivityTest extends AppTestBase {

    @Test
    public void listsTheOtherIdsOnTheUsersNumber() {
        Member asha = login("asha.rao@example.com");
        Member second = new Member();
        second.userId = "RK100042";
        second.email = "asha.second@example.com";
        second.password = "asha-pass-42";
        second.name = "Asha Rao";
        second.mobile = asha.mobile;
        second.joined = "01/02/2024 09:00";
        second.post(Member.MAIN, new BigDecimal("150.5"), BigDecimal.ZERO, null, "Fund added");
        server.add(second);

        SameMobileUserActivity screen = start(SameMobileUserActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // One row, not two: the logged-in member's own account shares the number but is left out
        // of the list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // The id is shown without its two-letter prefix, so RK100042 becomes 100042.
        assertEquals("100042", text(row, R.id.userId));
        assertEquals("asha.second@example.com", text(row, R.id.userEmail));
        // The balance keeps the scale it was posted with, 150.5 rather than 150.50, and the
        // untouched task wallet reads a bare 0.
        assertEquals("\u20B9 150.5", text(row, R.id.mainWallet));
        assertEquals("\u20B9 0", text(row, R.id.taskWallet));
        assertEquals("Deactive", text(row, R.id.status));
    }
}
