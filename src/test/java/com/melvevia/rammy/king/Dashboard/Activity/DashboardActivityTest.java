/*
 * Compares the dashboard's labels with the values the server holds for the signed-in member: six
 * wallet balances, total and level income, left-leg, right-leg and direct counts, and the notice
 * text. A second test opens another session for the same member from another device before the
 * dashboard loads, and expects the session-expired dialog.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import org.junit.Test;

import standin.Member;
import standin.StandInServer;

import java.math.BigDecimal;

public class DashboardActivityTest extends AppTestBase {

    @Test
    public void showsTheBalancesTeamAndNewsTheStandInHolds() {
        Member asha = login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);

        assertEquals(rupees(asha.balance(Member.MAIN)), text(screen, R.id.mainWallet));
        assertEquals(rupees(asha.balance(Member.DMR)), text(screen, R.id.payoutWallet));
        assertEquals(rupees(asha.balance(Member.TASK)), text(screen, R.id.taskWallet));
        assertEquals(rupees(asha.balance(Member.SHOP)), text(screen, R.id.shoppingWallet));
        assertEquals(rupees(asha.balance(Member.EPIN)), text(screen, R.id.ePinWallet));
        assertEquals(rupees(asha.balance(Member.RAMMYKING)), text(screen, R.id.rammykingPurchesWallet));
        // The total-income label is compared with income(null) and the level-income label with the
        // LI type, both formatted like the balances.
        assertEquals(rupees(asha.income(null)), text(screen, R.id.totalIncome));
        assertEquals(rupees(asha.income("LI")), text(screen, R.id.levelIncome));
        // The ePin and downline count labels hold the sizes of the left and right legs, and the
        // sponsor count holds the number of direct members.
        assertEquals("" + server.leg(asha, "L").size(), text(screen, R.id.ePinUserCount));
        assertEquals("" + server.leg(asha, "R").size(), text(screen, R.id.downlineUserCount));
        assertEquals("" + server.directs(asha).size(), text(screen, R.id.sponserUserCount));
        // Only the two ends of the notice are pinned, so any text may sit between them.
        assertTrue(text(screen, R.id.noticeText).startsWith("Welcome to the stand-in service"));
        assertTrue(text(screen, R.id.noticeText).endsWith("Recharges and bill payments are open all day."));
    }

    @Test
    public void aSessionReplacedByAnotherLoginIsRefused() {
        Member asha = login("asha.rao@example.com");
        // The new session from another device replaces the one the app stored at login, so the
        // dashboard's first call must report expiry.
        server.openSession(asha, "another-device");

        start(DashboardActivity.class);

        assertTrue(dialogTexts().contains("Your session has expired. Please login again."));
    }

    /**
     * Converts the balance with StandInServer.amount into the form formatedAmount takes, then
     * prefixes the rupee resource and a space, as the dashboard's labels are expected to read.
     */
    private String rupees(BigDecimal amount) {
        return app.getString(R.string.rupees) + " " + new Utility().formatedAmount(StandInServer.amount(amount));
    }

    private static String text(DashboardActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
