/*
 * Walks the add-fund flow against the test server. The member picks a wallet, enters an amount and
 * taps the payment mode; the app records a fund order whose gateway follows the chosen wallet, and
 * a receipt screen reports the outcome. The tests show that a wallet is credited only when the
 * server holds a confirmed payment for the order, whatever the checkout callbacks report. Failed
 * and cancelled orders leave balances unchanged. payInto is used first and leaves the fund screen
 * after the tap; receipt then opens the screen that the fund screen started.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.melvevia.rammy.king.EPinManagement.WalletTestBase;
import com.melvevia.rammy.king.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import standin.FundApi;
import standin.FundApi.FundOrder;
import standin.Member;

public class AddFundActivityTest extends WalletTestBase {

    /** Opens Add Fund as the dashboard does, types the amount, picks the wallet and taps the mode. */
    private AddFundActivity payInto(int walletRadio, String amount) {
        AddFundActivity screen = start(new Intent(app, AddFundActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        List<View> modes = rows(screen.findViewById(R.id.recyclerView));
        // The first mode row must read UPI with zero charges; the two spaces before the 0 are part
        // of the rendered label.
        assertEquals(List.of("UPI", "Charges : " + screen.getString(R.string.rupees) + "  0"), texts(modes.get(0)));
        // The wallet and the amount are filled in before the mode tap, since the tests then read
        // the order that this tap records.
        screen.findViewById(walletRadio).performClick();
        type(screen, R.id.amount, amount);
        modes.get(0).performClick();
        settle();
        return screen;
    }

    /** The receipt screen that the fund screen opened last. */
    private AddFundStatusActivity receipt(AddFundActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Fails at once if the fund screen started anything other than the receipt.
        assertEquals(AddFundStatusActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    @Test
    public void aPaytmOrderIsRecordedButNothingIsCreditedForItIsUnpaid() {
        Member asha = signIn("asha.rao@example.com");
        // The balance is captured before paying, so the check below proves it did not move,
        // whatever it started at.
        BigDecimal payout = asha.balance(Member.DMR);

        AddFundStatusActivity status = receipt(payInto(R.id.payoutRadio, "250"));

        FundOrder order = FundApi.orders(server).get(0);
        // One string joins gateway, member, wallet and amount, so a failure prints every field at
        // once: the payout radio maps to the dmr wallet and to this gateway, for 250.
        assertEquals("paytm RK100001 dmr 250", order.gateway + " " + order.userId + " " + order.wallet + " " + order.amount);
        assertFalse(order.credited);
        // compareTo rather than equals, since BigDecimal.equals also compares scale, and 250 and
        // 250.00 would differ.
        assertEquals(0, payout.compareTo(asha.balance(Member.DMR)));
        assertTrue(texts(status.findViewById(R.id.mainContainer)).containsAll(List.of("Transaction Failed", "Fund Add Details",
                "Fund didn't added", order.orderNo, order.transactionId)));

        // The copy button puts the transaction id, not the order number, on the clipboard.
        status.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(order.transactionId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Sharing needs both permissions granted first; with them, the receipt goes out as a PNG
        // image through a chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        status.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aRazorpayOrderIsCreditedOnlyOnceItsPaymentIsConfirmed() {
        Member asha = signIn("asha.rao@example.com");
        BigDecimal wallet = asha.balance(Member.EPIN);
        AddFundActivity screen = payInto(R.id.ePinRadio, "700");
        FundOrder order = FundApi.orders(server).get(0);
        assertEquals("razorpay epin 700", order.gateway + " " + order.wallet + " " + order.amount);

        // A checkout callback alone credits nothing: the stand-in has no confirmed payment.
        screen.onPaymentSuccess("pay_standin_1", new PaymentData());
        settle();
        assertTrue(texts(receipt(screen).findViewById(R.id.mainContainer)).contains("Transaction Failed"));
        // The failed attempt moved nothing, so the later credit of 700 is the only change to this
        // wallet.
        assertEquals(0, wallet.compareTo(asha.balance(Member.EPIN)));

        order.paid = true;   // the payment confirmation that no service gives here, made by the test alone
        // The same callback with the same payment id now succeeds, so the outcome follows the
        // order's paid state on the server, not the callback.
        screen.onPaymentSuccess("pay_standin_1", new PaymentData());
        settle();

        List<String> shown = texts(receipt(screen).findViewById(R.id.mainContainer));
        // The shown texts are the failure message, so a mismatch prints everything the receipt
        // displayed.
        assertTrue(shown.toString(), shown.containsAll(List.of("Transaction Successfull", "Fund Added Successfully", order.orderNo)));
        // Exactly the ordered amount is added: the starting balance plus 700 equals the new
        // balance.
        assertEquals(0, wallet.add(new BigDecimal("700")).compareTo(asha.balance(Member.EPIN)));
        assertTrue(order.credited);
    }

    @Test
    public void aCancelledRazorpayCheckoutShowsTheFailedReceiptAndCreditsNothing() {
        Member asha = signIn("asha.rao@example.com");
        BigDecimal wallet = asha.balance(Member.EPIN);
        AddFundActivity screen = payInto(R.id.ePinRadio, "700");

        // Checkout.PAYMENT_CANCELED is the library's cancel code, and the callback gets no
        // PaymentData here.
        screen.onPaymentError(Checkout.PAYMENT_CANCELED, "cancelled", null);
        settle();

        assertTrue(texts(receipt(screen).findViewById(R.id.mainContainer)).contains("Transaction Failed"));
        assertEquals(0, wallet.compareTo(asha.balance(Member.EPIN)));
    }
}
