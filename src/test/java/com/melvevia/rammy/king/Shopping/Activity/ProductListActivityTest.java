/*
 * Checks the category product list, opened with the Title and CategoryId extras that the dashboard
 * grid sends. One test reads the grid's texts and taps a row to check the extras handed to the
 * detail screen; the other opens a category that has no products.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

/** Job 2: the products of a category, started as the dashboard grid starts it. */
public class ProductListActivityTest extends AppTestBase {

    private ProductListActivity open(String title, String categoryId) {
        login("asha.rao@example.com");
        return start(new Intent(app, ProductListActivity.class).putExtra("Title", title)
                .putExtra("CategoryId", categoryId).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void listsTheProductsOfTheCategoryAndOpensTheTappedOne() {
        ProductListActivity screen = open("Tea & Coffee", "1");
        RecyclerView grid = screen.findViewById(R.id.recyclerView);

        assertEquals("Tea & Coffee", screen.getTitle().toString());
        // texts gathers each product's name, price and BV in row order, so both the order of the
        // products and their formatting matter.
        assertEquals(Arrays.asList("Assam Tea", "₹ 120.00", "BV 6.0", "Filter Coffee", "₹ 150.00", "BV 7.5",
                "Green Tea Bags", "₹ 95.00", "BV 4.0"), texts(grid));

        // Child 1 is the second row, Filter Coffee, so the started intent must carry its title and
        // id 102.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Filter Coffee", next.getStringExtra("Title"));
        assertEquals("102", next.getStringExtra("ProductId"));
    }

    @Test
    public void anEmptyCategoryShowsItsEmptyView() {
        // Category 3 has no products: the empty view shows its message, the grid draws no rows,
        // and a dialog gives the reason.
        ProductListActivity screen = open("Stationery", "3");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
        assertEquals(Arrays.asList("Sorry, Products not available."), texts(screen.findViewById(R.id.noDataView)));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildCount());
        assertTrue(dialogTexts().contains("No products in this category."));
    }
}
