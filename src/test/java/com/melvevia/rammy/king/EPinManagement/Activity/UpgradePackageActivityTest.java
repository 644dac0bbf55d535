/*
 * Upgrades another member's package and pays the plan price less that member's current package
 * from the signed-in member's EPIN wallet. The wallet is first funded with 3000. The test then
 * checks the remaining amount for each plan, the success message, the balance ending where it
 * started, and the new package name.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.math.BigDecimal;

import standin.Member;

public class UpgradePackageActivityTest extends WalletTestBase {

    @Test
    public void upgradesAMemberAndPaysTheDifferenceFromTheEWallet() {
        Member asha = server.member("RK100001");
        BigDecimal mine = asha.balance(Member.EPIN);
        // The balance is read before this posting, so adding exactly the 3000 the Gold upgrade
        // costs should leave it equal to that earlier value at the end.
        asha.post(Member.EPIN, new BigDecimal("3000"), BigDecimal.ZERO, null, "Fund added");
        signIn(asha.email);
        UpgradePackageActivity screen = start(UpgradePackageActivity.class);

        choose(screen, R.id.plan, "Gold 5000");
        type(screen, R.id.userId, "RK100002");
        settle();
        assertEquals("Ravi Kumar", text(screen, R.id.userName));
        String rupees = screen.getString(R.string.rupees);
        assertEquals(rupees + " 2000", text(screen, R.id.currentPackage));
        // Remaining is the plan price less the current package: 5000 - 2000 = 3000.
        assertEquals(rupees + " 3000", text(screen, R.id.remainingAmount));
        // A plan chosen after the look-up shows its own remaining amount.
        choose(screen, R.id.plan, "Diamond 10000");
        // Changing the plan recomputes this from the package already looked up: 10000 - 2000 =
        // 8000.
        assertEquals(rupees + " 8000", text(screen, R.id.remainingAmount));
        choose(screen, R.id.plan, "Gold 5000");
        screen.findViewById(R.id.register).performClick();
        settle();

        assertTrue(dialogTexts().contains("RK100002 upgraded to Gold 5000."));
        // The label shows the starting balance with its trailing zeros dropped.
        assertEquals(rupees + " " + mine.stripTrailingZeros().toPlainString(), text(screen, R.id.ePinBalance));
        assertEquals(0, mine.compareTo(asha.balance(Member.EPIN)));
        assertEquals("Gold 5000", server.member("RK100002").packageName);
    }
}
