/*
 * Drives the product detail screen for member RK100001, opened with a title and a product id in
 * its intent, and checks what it shows and what its cart and buy buttons do. Each test opens the
 * screen through open, clicks, calls settle, and then compares the views with the cart that
 * ShoppingApi reads from server. The add-to-cart test must run its two clicks in this order,
 * because the quantity and badge expected after the second click build on the first.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ShoppingApi;

/** Job 3: product detail; job 4: add to cart and buy now, as the product list opens the screen. */
public class ProductDetailActivityTest extends AppTestBase {

    /**
     * Logs in first, since the cart checks read the cart of RK100001, then starts the screen with
     * the same Title and ProductId extras that the product list puts on its intent.
     */
    private ProductDetailActivity open(String title, String productId) {
        login("asha.rao@example.com");
        return start(new Intent(app, ProductDetailActivity.class).putExtra("Title", title)
                .putExtra("ProductId", productId).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void showsNameStockPriceDescriptionAndImages() {
        ProductDetailActivity screen = open("Herbal Soap (3 pack)", "201");

        assertEquals("Herbal Soap (3 pack)", text(screen, R.id.titleText));
        // Price, BV, net content and stock are compared as whole formatted strings, so a change to
        // a prefix, a unit or the number of decimals fails here.
        assertEquals("₹ 90.00", text(screen, R.id.priceText));
        assertEquals("BV 4.5", text(screen, R.id.mrpText));
        assertEquals("Net Content 3 x 75 g", text(screen, R.id.weightText));
        assertEquals("60 Stocks", text(screen, R.id.availabilityText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.descriptionView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomBtnView).getVisibility());
        // Product 201 has three pictures, so the gallery adapter must hold three entries.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.imageRecyclerView)).getAdapter().getItemCount());
        // The picture itself or, while Glide has not loaded it, its placeholder.
        assertNotNull(((ImageView) screen.findViewById(R.id.banner)).getDrawable());
    }

    @Test
    public void anUnknownProductShowsTheEmptyView() {
        // Id 999 matches no product, so the empty view shows, the bottom buttons are hidden and
        // the not-found message appears in a dialog.
        ProductDetailActivity screen = open("Gone", "999");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomBtnView).getVisibility());
        assertTrue(dialogTexts().contains("Product not found."));
    }

    @Test
    public void addToCartFillsTheMembersCartAndBuyNowOpensTheCart() {
        ProductDetailActivity screen = open("Filter Coffee", "102");
        // The same list object is read again after each click below.
        List<ShoppingApi.Line> cart = ShoppingApi.of(server).cart("RK100001");

        screen.findViewById(R.id.text_action_cart).performClick();
        settle();
        assertEquals("Add to cart successfully", ShadowToast.getTextOfLatestToast());
        // One click adds one unit of product 102.
        assertEquals(1, qty(cart, 102));
        // Asha's cart held 2 + 1 units before.
        assertEquals(4, prefs.getInt(app.getString(R.string.cart_count)));
        // The badge shows the same count as the cart_count preference.
        assertEquals("4", text(screen, R.id.cart_badge));

        screen.findViewById(R.id.text_action_buy).performClick();
        settle();
        // Buy now adds a further unit, giving quantity 2 and badge 5, and then starts
        // CartDetailActivity.
        assertEquals(2, qty(cart, 102));
        assertEquals("5", text(screen, R.id.cart_badge));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CartDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOutOfStockProductIsNotAdded() {
        ProductDetailActivity screen = open("Green Tea Bags", "103");

        screen.findViewById(R.id.text_action_cart).performClick();
        settle();

        // Product 103 is out of stock, so a dialog explains it and the cart gets no line for it.
        assertTrue(dialogTexts().contains("This product is out of stock."));
        assertEquals(0, qty(ShoppingApi.of(server).cart("RK100001"), 103));
    }

    /**
     * Returns the Qty of the first line whose ProductId matches, or 0 when none does, so an absent
     * product and an empty cart read the same.
     */
    static int qty(List<ShoppingApi.Line> cart, int productId) {
        for (ShoppingApi.Line line : cart) {
            if (line.ProductId == productId) {
                return line.Qty;
            }
        }
        return 0;
    }

    /**
     * Casts the view to TextView, so an id whose view is not a TextView throws ClassCastException.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
