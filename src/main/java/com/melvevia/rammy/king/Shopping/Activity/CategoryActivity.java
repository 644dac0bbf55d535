/*
 * Lists the shopping categories passed in the Category intent extra and opens ProductListActivity
 * for the tapped one. The toolbar cart badge shows the count stored in AppPreferences under the
 * cart_count key. It is read when the menu is built and again on each resume, and tapping the
 * badge opens CartDetailActivity.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Response.ShoppingCategoryResponse;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Shopping.Adapter.ShoppingCategoryListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;

public class CategoryActivity extends AppCompatActivity {
    private TextView textCartsItemCount;
    private int cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The extra must hold a serialized ShoppingCategoryResponse; without it category is null
        // and the adapter line below throws before the list is shown.
        ShoppingCategoryResponse category=(ShoppingCategoryResponse) getIntent().getSerializableExtra("Category");
        ShoppingCategoryListAdapter mShoppingCategoryListAdapter=new ShoppingCategoryListAdapter(this,category.getShoppingCategories(),true);
        recyclerView.setAdapter(mShoppingCategoryListAdapter);
        mShoppingCategoryListAdapter.setOnItemClickListener((position, id, title, view) -> {
            // The category id is sent as a string built by concatenation, e.g. 12 becomes "12".
            // SINGLE_TOP reuses the product list screen if it is already on top of the stack.
            startActivity(new Intent(CategoryActivity.this, ProductListActivity.class)
                    .putExtra("Title",title).putExtra("CategoryId",id+"")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        item.setVisible(false);

        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.action_cart));
        textCartsItemCount = actionView.findViewById(R.id.cart_badge);
        // textCartsItemCount is bound only here, so setupCartBadges has nothing to draw until the
        // options menu has been created.
        cartCount = new AppPreferences(this).getInt(getString(R.string.cart_count));

        setupCartBadges();
        actionView.setOnClickListener(view -> {
            startActivity(new Intent(CategoryActivity.this,CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        return true;
    }


    @Override
    protected void onResume() {
        // Re-reads the stored count so a change made on another screen, such as after adding to
        // the cart, shows on return. onResume can run before onCreateOptionsMenu, which is why
        // setupCartBadges checks the badge for null.
        cartCount = new AppPreferences(this).getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    /**
     * A count of 0 hides the badge, 1 to 99 shows the number and anything larger shows "99+". For
     * example, 7 shows "7" and 120 shows "99+".
     */
    void setupCartBadges() {
        if (textCartsItemCount != null) {
            if (cartCount == 0) {
                if (textCartsItemCount.getVisibility() != View.GONE) {
                    textCartsItemCount.setVisibility(View.GONE);
                }
            } else {
                if (cartCount > 99) {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("99+");
                } else {
                    textCartsItemCount.setVisibility(View.VISIBLE);
                    textCartsItemCount.setText("" + cartCount);
                }
            }
        }
    }
}
