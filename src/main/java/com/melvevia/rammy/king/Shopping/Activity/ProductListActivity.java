/*
 * Shows the products of one category in a two-column grid and keeps a cart-count badge in the
 * toolbar. onCreate wires the views and calls getListData, which passes the category id from the
 * launching intent to ApiHitUtils.GetProductList. On success a fresh adapter is installed and its
 * item taps open ProductDetailActivity. On error either the network-error view or the no-data view
 * is shown. The badge count is read from AppPreferences when the menu is created and on every
 * resume, and setupCartBadges draws it.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Response.ProductListResponse;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Shopping.Adapter.ProductListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomLoader;

public class ProductListActivity extends AppCompatActivity {

    /**
     * Last cart count read from preferences under the cart_count string key; it only reaches the
     * screen through setupCartBadges.
     */
    private int cartCount;
    RecyclerView shoppingRecyclerView;
    /**
     * Taken from the "CategoryId" extra and passed unchanged to the product-list request; it is
     * null if the extra is absent.
     */
    private String categoryId;
    private CustomLoader loader;
    ProductListAdapter productListAdapter;
    View noDataView;
    View noNetworkView;
    /**
     * Stays null until onCreateOptionsMenu inflates the cart action view, which is why
     * setupCartBadges checks it first.
     */
    private TextView textCartsItemCount;
    private AppPreferences mAppPreferences;
    View retryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        mAppPreferences= new AppPreferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shoppingRecyclerView = findViewById(R.id.recyclerView);
        shoppingRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryId = getIntent().getStringExtra("CategoryId");
        noDataView=findViewById(R.id.noDataView);
        noNetworkView=findViewById(R.id.networkErrorView);
        TextView errorMsg=findViewById(R.id.errorMsg);
        // The shared error layout gets a message specific to this screen.
        errorMsg.setText("Sorry, Products not available.");
        retryBtn = findViewById(R.id.retryBtn);
        // Retry repeats the same request for the same category and shows the loader again.
        retryBtn.setOnClickListener(v->getListData());
        getListData();
    }


    /**
     * Each call shows the loader and hands it to ApiHitUtils together with the callback. A success
     * after a retry replaces the adapter and its click listener, so the list is rebuilt from the
     * new response rather than merged.
     */
    void getListData() {
        loader.show();
        ApiHitUtils.INSTANCE.GetProductList(this,categoryId,loader, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object obj) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                // The success path assumes the callback delivers a ProductListResponse; the cast
                // fails on any other type.
                ProductListResponse listResponse = (ProductListResponse) obj;
                productListAdapter = new ProductListAdapter(ProductListActivity.this, listResponse.getData());
                shoppingRecyclerView.setAdapter(productListAdapter);
                productListAdapter.setOnItemClickListener((position, productId,tag,itemView) -> {
                    // The product id is concatenated with "" so it travels as a String extra, the
                    // same form CartListAdapter sends. SINGLE_TOP reuses a detail screen already
                    // at the top instead of stacking a copy.
                    startActivity(new Intent(ProductListActivity.this, ProductDetailActivity.class).putExtra("Title", tag).putExtra("ProductId",productId+"").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                });
            }

            @Override
            public void onError(String errorCode) {
                // "2" signals a network problem
                if (errorCode.equalsIgnoreCase("2")){
                    noNetworkView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }else {
                    noNetworkView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        // The shared dashboard menu is reused here with its notification item hidden.
        menuItem.setVisible(false);
        // The cart item uses a custom action view that holds the badge, so clicks are handled on
        // that view instead of in onOptionsItemSelected.
        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.action_cart));
        textCartsItemCount = actionView.findViewById(R.id.cart_badge);
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        actionView.setOnClickListener(v -> startActivity(new Intent(this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        return true;
    }

    @Override
    protected void onResume() {
        // The count is re-read so that changes made on other screens show up on return. Before the
        // menu exists, this only updates the field, and the badge is drawn later in
        // onCreateOptionsMenu.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    /**
     * 0 hides the badge, 1 to 99 show the number, and anything above 99 shows "99+". For example,
     * 7 gives "7" and 150 gives "99+". A negative count is not 0 and not above 99, so it is shown
     * as-is.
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
