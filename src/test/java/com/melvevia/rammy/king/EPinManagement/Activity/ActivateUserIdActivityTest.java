/*
 * Activates an inactive member from the e-wallet screen opened with Type 0: the user id is typed,
 * the member's name is looked up, and Register pays for the Silver 2000 plan.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;

import standin.Member;

public class ActivateUserIdActivityTest extends WalletTestBase {

    @Test
    public void activatesAnInactiveMemberPaidFromTheEWallet() {
        Member asha = server.member("RK100001");
        BigDecimal mine = asha.balance(Member.EPIN);
        // 2000 is posted after the starting balance is read, so paying the 2000 plan must bring
        // the EPIN balance back to exactly that starting value.
        asha.post(Member.EPIN, new BigDecimal("2000"), BigDecimal.ZERO, null, "Fund added");
        signIn(asha.email);
        ActivateUserIdActivity screen = start(new Intent(app, ActivateUserIdActivity.class)
                .putExtra("Title", "Activate User Id").putExtra("Type", 0));

        choose(screen, R.id.plan, "Silver 2000");
        type(screen, R.id.userId, "RK100005");
        // Settling after typing lets the lookup fill in the member's name before Register is
        // pressed.
        settle();
        assertEquals("John Mathew", text(screen, R.id.userName));
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("RK100005 activated with Silver 2000."));
        Member john = server.member("RK100005");
        assertTrue(john.active);
        assertEquals("Silver 2000", john.packageName);
        // compareTo ignores BigDecimal scale, so a balance such as 1500 and 1500.00 counts as
        // equal.
        assertEquals(0, mine.compareTo(asha.balance(Member.EPIN)));
    }
}
