/*
 * Checks the shopping category grid on the dashboard after login: the category names it shows, in
 * order, and the ProductListActivity intent that a tap starts.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;

import org.junit.Test;

import java.util.Arrays;

/** Job 1: the dashboard's shopping grid shows the stand-in's categories and opens their products. */
public class ShoppingCategoryGridTest extends AppTestBase {

    @Test
    public void theGridShowsTheCategoriesAndATapOpensTheProductsOfOne() {
        login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        RecyclerView grid = screen.findViewById(R.id.shoppingRecyclerView);

        // CategoryName "Tea and Coffee" reads "Tea & Coffee" (ShoppingCategory.getCategoryName).
        assertEquals(Arrays.asList("Tea & Coffee", "Personal Care", "Stationery"), texts(grid));

        // Child 1 is the second category, so its title and id 2 must go on the intent as the Title
        // and CategoryId extras that the product list test opens with.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Personal Care", next.getStringExtra("Title"));
        assertEquals("2", next.getStringExtra("CategoryId"));
    }
}
