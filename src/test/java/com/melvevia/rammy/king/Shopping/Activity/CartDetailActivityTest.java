/*
 * Exercises the cart screen for two members: totals, wallet share and addresses from the server
 * cart, quantity change through a popup list, and removal behind a confirm dialog. Each change is
 * checked on screen, in the server's cart lines and in the stored cart count.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import static com.melvevia.rammy.king.Shopping.Activity.ProductDetailActivityTest.qty;
import static com.melvevia.rammy.king.Shopping.Activity.ProductDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.ShoppingApi;

/** Job 5: the cart, opened as the cart badge and "Buy now" open it. */
public class CartDetailActivityTest extends AppTestBase {

    /**
     * Logs in first so the screen loads that member's cart when it starts.
     */
    private CartDetailActivity open(String email) {
        login(email);
        return start(new Intent(app, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void listsTheCartWithTotalsAndAddressesAndFollowsQuantityAndRemoval() {
        CartDetailActivity screen = open("asha.rao@example.com");
        // The server's cart lines for this member id; later asserts read the list again after each
        // change.
        List<ShoppingApi.Line> cart = ShoppingApi.of(server).cart("RK100001");
        RecyclerView rows = screen.findViewById(R.id.recyclerView);

        assertEquals(Arrays.asList("Assam Tea", "250 g", "₹ 120.00", "Qty: 2",
                "Herbal Soap (3 pack)", "3 x 75 g", "₹ 90.00", "Qty: 1"), texts(rows));
        // 2 x 120 + 90, shipping 40 below 500; the shopping wallet (180.40) pays first.
        assertEquals("₹ 330.0", text(screen, R.id.totalItemPrice));
        assertEquals("40", text(screen, R.id.shippingCharge));
        assertEquals("₹ 370.0", text(screen, R.id.totalAmount));
        // The wallet share comes off the 370 total: 370 minus 180.4 leaves 189.6 to pay.
        assertEquals("₹ 180.4", text(screen, R.id.walletAmount));
        assertEquals("₹ 189.6", text(screen, R.id.payAmount));
        assertEquals("12 Lake Road, Lake Town, Pune, Maharashtra, 411001", text(screen, R.id.addressBilling));
        assertEquals("4 Mill Street, Camp, Pune, Maharashtra, 411002", text(screen, R.id.addressShipping));

        // Quantity 4 for the tea: 480 + 90 ships free.
        rows.getChildAt(0).findViewById(R.id.quantityView).performClick();
        settle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView choices = popup.getContentView().findViewById(R.id.recyclerView);
        // The fourth choice sets quantity 4, as the server check that follows shows.
        choices.getChildAt(3).performClick();
        settle();
        assertEquals(4, qty(cart, 101));
        assertEquals("₹ 570.0", text(screen, R.id.totalAmount));
        assertEquals("0", text(screen, R.id.shippingCharge));
        assertEquals("Qty: 4", text(screen, R.id.qtyTxt));

        // Remove the soap: nothing happens until the dialog is confirmed.
        rows.getChildAt(1).findViewById(R.id.deleteIcon).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains("Are you sure you want to remove?"));
        // Cancelling keeps the soap, so the server cart still has both lines.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, cart.size());
        rows.getChildAt(1).findViewById(R.id.deleteIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, cart.size());
        // qty reads 0 for the removed product 201.
        assertEquals(0, qty(cart, 201));
        assertEquals(1, rows.getAdapter().getItemCount());
        // Only the tea's 4 x 120 = 480 is left.
        assertEquals("₹ 480.0", text(screen, R.id.totalItemPrice));
        // The stored cart count is 4, the tea's units, not the number of lines.
        assertEquals(4, prefs.getInt(app.getString(R.string.cart_count)));
    }

    @Test
    public void removingTheLastItemShowsTheEmptyCart() {
        // This member's cart has one line, so the single delete icon found on screen belongs to
        // it.
        CartDetailActivity screen = open("ravi.kumar@example.com");

        screen.findViewById(R.id.deleteIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(ShoppingApi.of(server).cart("RK100002").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
        assertEquals("Sorry, Cart details not found.", text(screen, R.id.errorMsg));
        // The content and the bottom buttons hide, leaving only the empty message.
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomBtnView).getVisibility());
        // The stored count drops to 0 with the cart.
        assertEquals(0, prefs.getInt(app.getString(R.string.cart_count)));
    }
}
