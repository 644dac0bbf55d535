/*
 * Checks that after each of three money moves the balance on screen matches the server's new
 * balance: a bid started from the dashboard's Bid tile, an id activation paid from the e-wallet,
 * and a main-wallet transfer. The bid screen's result is handed back to the dashboard with
 * receiveResult, as Android would deliver it on return. The e-wallet balance is read from a newly
 * started WalletTransferActivity, and the main balance from the transfer screen itself.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.rammy.king.Bid.Activity.BidActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.ActivateUserIdActivity;
import com.melvevia.rammy.king.EPinManagement.Activity.WalletTransferActivity;
import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.Member;
import standin.StandInServer;

public class StoredBalancesTest extends WalletTestBase {

    /** A bid from the Bid tile, an id activated from the e-wallet and a main-wallet transfer each leave the new balance shown. */
    @Test
    public void balancesShownAfterAMoveOfMoneyAreTheServicesNewOnes() {
        Member asha = server.member("RK100001");
        // The credit is posted before login, so each screen's first load already includes it.
        asha.post(Member.EPIN, new BigDecimal("2000"), BigDecimal.ZERO, null, "Fund added");
        login(asha.email);
        DashboardActivity dashboard = start(DashboardActivity.class);

        tap(dashboard.findViewById(R.id.horizontalRecyclerView), "Bid");
        // The tile starts BidActivity for a result. Keeping the IntentForResult lets the bid's
        // result code be delivered back to the dashboard.
        ShadowActivity.IntentForResult tile = shadowOf(dashboard).getNextStartedActivityForResult();
        BidActivity bid = start(tile.intent);
        ((RadioButton) bid.findViewById(R.id.bidSecond)).setChecked(true);
        type(bid, R.id.amount, "200");
        bid.findViewById(R.id.bidBtn).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bid screen's own result code, RESULT_OK after a placed bid, is handed back so the
        // dashboard can show the reduced EPIN balance.
        shadowOf(dashboard).receiveResult(tile.intent, shadowOf(bid).getResultCode(), null);
        settle();
        assertEquals(rupees(asha.balance(Member.EPIN)), text(dashboard, R.id.ePinWallet));

        ActivateUserIdActivity activate = start(new Intent(app, ActivateUserIdActivity.class)
                .putExtra("Title", "Activate User Id").putExtra("Type", 0));
        choose(activate, R.id.plan, "Silver 2000");
        type(activate, R.id.userId, "RK100005");
        // Settling after the user id lets the member lookup finish before Register is pressed.
        settle();
        activate.findViewById(R.id.register).performClick();
        settle();
        // The label's text is parsed to a double, so the comparison allows 0.001 of difference.
        assertEquals(asha.balance(Member.EPIN).doubleValue(), shown(start(WalletTransferActivity.class), R.id.ePinBalance), 0.001);

        // The transfer screen is started without extras. It moves 100, and its balance field must
        // then show the new MAIN balance.
        CashWalletTransfer transfer = start(CashWalletTransfer.class);
        ((EditText) transfer.findViewById(R.id.et_transfer_amount)).setText("100");
        transfer.findViewById(R.id.submit).performClick();
        settle();
        assertEquals(asha.balance(Member.MAIN).doubleValue(), shown(transfer, R.id.et_balance), 0.001);
    }

    /**
     * Converts the balance with StandInServer.amount, then formats it and prefixes the rupee
     * resource and a space, as the wallet label is expected to read.
     */
    private String rupees(BigDecimal amount) {
        return app.getString(R.string.rupees) + " " + new Utility().formatedAmount(StandInServer.amount(amount));
    }

    /** The amount a balance label shows, with or without the rupee sign. */
    private double shown(Activity screen, int id) {
        // Removes the rupee string and trims spaces, so a label of the rupee string, a space and
        // 1800.0 parses to 1800.0.
        return Double.parseDouble(text(screen, id).replace(app.getString(R.string.rupees), "").trim());
    }
}
