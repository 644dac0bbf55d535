/*
 * Drives the bid screen end to end against the inherited server: one test places a bid, confirms
 * it, lets a push message deliver the result and then opens today's bid report. The other asks for
 * one rupee more than the bid wallet holds and checks that nothing changes. Each test logs in,
 * starts the screen and reads views by id. settle() follows the clicks and the push, so queued
 * work finishes before the asserts run.
 */
package com.melvevia.rammy.king.Bid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Notifications.Services.MyFirebaseMessagingService;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import standin.BidApi;
import standin.Member;

public class BidActivityTest extends AppTestBase {

    @Test
    public void aBidIsPaidFromTheBidWalletSettledByTheResultPushAndReportedToday() {
        Member asha = login("asha.rao@example.com");
        // Balances are read before the screen starts so later asserts check deltas, not fixed
        // amounts: the bid must take exactly 200 from the EPIN balance, and the win must add
        // exactly 400 to the LRI income.
        BigDecimal wallet = asha.balance(Member.EPIN), income = asha.income("LRI");
        BidActivity screen = start(BidActivity.class);
        assertEquals("Task Id : 1001", text(screen, R.id.taskId));
        assertEquals("Green", text(screen, R.id.bidSecond));
        // Only the prefix is pinned, so any last digit passes and the assert tolerates the clock
        // moving a few seconds before the first draw.
        assertTrue(text(screen, R.id.timer).startsWith("Time Left : 00:5"));

        bid(screen, R.id.bidSecond, "200");
        assertTrue(dialogTexts().contains("Your bid of 200.00 on Green is placed."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after the positive button lets the debit reach the server and the screen update
        // its views before the wallet, result code and bid label are checked.
        settle();
        assertEquals(wallet.subtract(new BigDecimal("200")), asha.balance(Member.EPIN));
        // The result code is what a caller receives when this screen closes; StoredBalancesTest
        // hands this same code back to the dashboard with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Your Bid : Green  " + rupees("200.0"), text(screen, R.id.myBid));
        // After a bid is placed the bid form is hidden, so no second bid can be typed on this
        // screen.
        assertEquals(View.GONE, screen.findViewById(R.id.bidView).getVisibility());

        // The result push of the task: the service's local broadcast makes the screen fetch the result.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("standin@push")
                .addData("Type", "Bid_Result_Notification").addData("TaskId", "1001").build());
        settle();
        // The winning amount is twice the 200 stake, 400.0, and it is rendered through the same
        // rupees helper the labels are expected to match.
        assertEquals("Result : Green\nWinning Amount : " + rupees("400.0"), text(screen, R.id.result));
        assertTrue(dialogTexts().contains("Green won. You won 400.00."));
        assertEquals(income.add(new BigDecimal("400")), asha.income("LRI"));
        // After the result fetch, the first task in the server's BidApi must be marked settled.
        assertTrue(BidApi.of(server).tasks.get(0).settled);

        TodayBidReportActivity report = start(TodayBidReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recyclerView);
        // The report opens after settlement, so its single row carries the chosen colour and the
        // 400 win. Its amount uses a literal rupee sign before the formatted value, unlike the
        // rupees helper, which reads the sign from resources.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Bid : Green"));
        assertTrue(texts(list).contains("\u20B9 " + new Utility().formatedAmount("400.0")));
    }

    @Test
    public void aBidAboveTheBidWalletIsRefused() {
        Member asha = login("asha.rao@example.com");
        BigDecimal wallet = asha.balance(Member.EPIN);
        BidActivity screen = start(BidActivity.class);

        // The amount is one rupee above the whole balance. toPlainString keeps a scaled BigDecimal
        // from being typed in exponent notation.
        bid(screen, R.id.bidFirst, wallet.add(BigDecimal.ONE).toPlainString());

        assertTrue(dialogTexts().contains("Insufficient balance in your Bid Wallet."));
        assertEquals(wallet, asha.balance(Member.EPIN));
        // No bid is recorded on the server and the balance is unchanged, so the refusal leaves no
        // partial debit, and the form stays visible for another try.
        assertTrue(BidApi.of(server).bids.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bidView).getVisibility());
    }

    /**
     * Checks the option's radio button, types the amount and taps Bid, then settles so the
     * confirmation or refusal dialog is already showing when the caller inspects dialogTexts().
     */
    private void bid(BidActivity screen, int option, String amount) {
        ((RadioButton) screen.findViewById(option)).setChecked(true);
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        screen.findViewById(R.id.bidBtn).performClick();
        settle();
    }

    /**
     * Joins the rupee string resource, a space and Utility.formatedAmount of the raw amount; for
     * example "200.0" becomes the rupee string, a space and the formatted 200.
     */
    private String rupees(String amount) {
        return app.getString(R.string.rupees) + " " + new Utility().formatedAmount(amount);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
