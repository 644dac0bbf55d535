/*
 * Shows one product, identified by the ProductId intent extra, and lets the user add it to the
 * cart. onCreate binds views through findViews, then GetProductDetail fetches the product and
 * fills the texts, the description WebView and the image gallery via setImageList. The retry
 * button repeats that fetch. The Buy and Cart buttons both call CartUpdateApi, which adds one unit
 * and stores the returned cart total in AppPreferences. onCreateOptionsMenu and onResume read that
 * value back, and setupCartBadges draws it in the toolbar badge. Both network calls skip the
 * request and show a dialog while a VPN is detected.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Response.CartAddResponse;
import com.melvevia.rammy.king.Api.Response.ProductDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Shopping.Adapter.ProductDetailImageListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity {
    /**
     * Read once from the ProductId extra and sent unchanged with both the detail request and the
     * add-to-cart request.
     */
    private String productId;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private CustomLoader loader;
    private View noDataView, noNetworkView;
    View retryBtn;
    private ProgressBar progressBar;
    private NestedScrollView scrollbar;
    private ImageView banner;
    ProductDetailImageListAdapter mProductDetailImageListAdapter;
    private RecyclerView imageRecyclerView;
    private TextView titleText;
    private TextView priceText;
    private TextView mrpText;
    private LinearLayout discountView;
    private TextView discountText;
    private TextView weightText;
    private TextView deliveryType;
    private TextView availabilityText;
    private TextView textRatings;
    private TextView textRatingsReviews;
    private LinearLayout detailView;
    private LinearLayout descriptinAdditionalDescView;
    private LinearLayout descriptionView;
    private TextView descriptionTitle;
    private WebView descriptionWebView;
    private LinearLayout additionalDescriptionView;
    private TextView additionalDescriptionTitle;
    private WebView additionalDescriptionWebView;
    private LinearLayout bottomBtnView;
    private TextView textActionBuy, textActionCart;
    private TextView textCartsItemCount;
    /**
     * Latest known cart total. It is filled from preferences in onCreateOptionsMenu and onResume
     * and from the add-to-cart response, then drawn by setupCartBadges.
     */
    int cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);

        // Must be read before GetProductDetail below, which sends it.
        productId=getIntent().getStringExtra("ProductId");
        // findViews must run before the fetch and the click listeners, since both use the views it
        // binds and would otherwise hit null fields.
        findViews();

        GetProductDetail();

        // Retry reruns the whole fetch, including the VPN check and the loader.
        retryBtn.setOnClickListener(v-> GetProductDetail());
        // Both buttons send the same add-to-cart request; the flag only decides what happens after
        // success. Buy opens the cart screen, while Cart shows a toast.
        textActionBuy.setOnClickListener(v-> CartUpdateApi(true));
        textActionCart.setOnClickListener(v-> CartUpdateApi(false));
    }

    private void findViews() {
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The shared no-data layout gets a product-specific message, shown whenever the fetch
        // fails or returns a non-success status.
        errorMsg.setText("Sorry, Product details not found.");

        retryBtn = findViewById(R.id.retryBtn);
        scrollbar = findViewById(R.id.scrollbar);
        progressBar = findViewById(R.id.progressBar);

        banner = findViewById(R.id.banner);
        imageRecyclerView = findViewById(R.id.imageRecyclerView);
        // Thumbnails scroll horizontally under the banner image.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        titleText = findViewById(R.id.titleText);
        priceText = findViewById(R.id.priceText);
        mrpText = findViewById(R.id.mrpText);
        discountView = findViewById(R.id.discountView);
        discountText = findViewById(R.id.discountText);
        weightText = findViewById(R.id.weightText);
        deliveryType = findViewById(R.id.deliveryType);
        availabilityText = findViewById(R.id.availabilityText);
        textRatings = findViewById(R.id.text_ratings);
        textRatingsReviews = findViewById(R.id.text_ratings_reviews);
        detailView = findViewById(R.id.detailView);
        descriptinAdditionalDescView = findViewById(R.id.descriptinAdditionalDescView);
        descriptionView = findViewById(R.id.descriptionView);
        descriptionTitle = findViewById(R.id.descriptionTitle);
        descriptionWebView = findViewById(R.id.descriptionWebView);
        additionalDescriptionView = findViewById(R.id.additionalDescriptionView);
        additionalDescriptionTitle = findViewById(R.id.additionalDescriptionTitle);
        additionalDescriptionWebView = findViewById(R.id.additionalDescriptionWebView);
        bottomBtnView = findViewById(R.id.bottomBtnView);
        textActionBuy = findViewById(R.id.text_action_buy);
        textActionCart = findViewById(R.id.text_action_cart);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);

        // Only the description WebView is configured here; the additional-description WebView
        // keeps its default settings.
        WebSettings setswebview = descriptionWebView.getSettings();
        setswebview.setJavaScriptEnabled(true);
        setswebview.setDefaultFontSize(14);
        descriptionWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        descriptionWebView.setLongClickable(false);
        descriptionWebView.setHapticFeedbackEnabled(false);
    }

    /**
     * Fetches the product with the stored credentials and fills the screen. The work is
     * asynchronous, so the method returns before any view is updated. The loader is shown first,
     * and the VPN, success, error-status, failure and exception paths below each dismiss it again.
     */
    public void GetProductDetail() {
        try {
            loader.show();
            // With a VPN detected no request is sent; the loader just shown is dismissed and a
            // dialog appears instead.
            if (new Utility().isVpnConnected(ProductDetailActivity.this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins four values, the NativeUtil key, device id, user id and
                // session id, into one string with three of these char-160 separators between
                // them. The password and product id go as separate arguments.
                String spacing = String.valueOf((char) 160);
                Call<ProductDetailResponse> mCall = mApiInterface.GetProductDetail(
                        new NativeUtil().stringKey() + spacing +
                                mAppPreferences.get(getString(R.string.deviceId)) + spacing +
                                mAppPreferences.get(getString(R.string.user_id)) + spacing +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        productId
                );
                // enqueue runs the request off the main thread. Retrofit on Android delivers these
                // callbacks on the main thread, which is why they change views directly.
                mCall.enqueue(new Callback<ProductDetailResponse>() {
                    @Override
                    public void onResponse(Call<ProductDetailResponse> call, Response<ProductDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ProductDetailResponse mResponse = response.body();
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    // Both error views are hidden before the status is checked, so
                                    // a successful retry clears an earlier error screen.
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.GONE);
                                    // Only status "1", compared ignoring case, counts as success.
                                    // Any other value, or null, shows the no-data view and the
                                    // server's message.
                                    if (mResponse.getRESPONSESTATUS() != null && mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        scrollbar.setVisibility(View.VISIBLE);
                                        bottomBtnView.setVisibility(View.VISIBLE);
                                        titleText.setText(mResponse.getProductName());
                                        // The price line is the rupees string resource, a space,
                                        // then the amount exactly as returned.
                                        priceText.setText(getString(R.string.rupees) + " " + mResponse.getAmount());
                                        // mrpText is used to show the BV value with a "BV "
                                        // prefix.
                                        mrpText.setText("BV "+mResponse.getbV());
                                        // A null or empty weight hides the row instead of showing
                                        // a bare "Net Content" label.
                                        if(mResponse.getWeight()!=null && !mResponse.getWeight().isEmpty()){
                                            weightText.setText("Net Content "+mResponse.getWeight());
                                        }else {
                                            weightText.setVisibility(View.GONE);
                                        }
                                        // The stock figure is shown as returned, followed by "
                                        // Stocks".
                                        availabilityText.setText(mResponse.getAvailabeStock() + " Stocks");
                                        if(mResponse.getDescription()!=null && mResponse.getDescription().length()>0){
                                            // The description is HTML and is rendered with no base
                                            // URL. A null or empty description hides the whole
                                            // description block.
                                            descriptionWebView.loadDataWithBaseURL(null, mResponse.getDescription(), "text/html", "UTF-8", null);
                                        }else {
                                            descriptionView.setVisibility(View.GONE);
                                        }
                                        // The gallery is built last, and only when the status is a
                                        // success.
                                        setImageList(mResponse);
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, mResponse.getMessage());
                                    }
                                } else {
                                    if (loader != null) {
                                        loader.dismiss();
                                    }
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                Log.e("exception", String.valueOf(e.getMessage()));
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductDetailResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            // A null or empty failure message falls back to the generic error
                            // string.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    ApiHitUtils.INSTANCE.NetworkError(ProductDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (loader != null) {
                loader.dismiss();
            }
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            ApiHitUtils.INSTANCE.Error(this, e.getMessage());
        }
    }

    /**
     * Adds one unit of productId to the server-side cart; IsFromBuy only selects what happens
     * after success. Unlike GetProductDetail, it never changes the no-data or network views and
     * reports problems only through ApiHitUtils.
     */
    public void CartUpdateApi(boolean IsFromBuy) {
        try {
            loader.show();
            if (new Utility().isVpnConnected(ProductDetailActivity.this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
                String spacing = String.valueOf((char) 160);
                // Uses the same joined credential string as the detail request, plus the product
                // id and a fixed quantity of "1". Each button press sends its own request.
                Call<CartAddResponse> mCall = mApiInterface.AddToCart(
                        new NativeUtil().stringKey() + spacing +
                                mAppPreferences.get(getString(R.string.deviceId)) + spacing +
                                mAppPreferences.get(getString(R.string.user_id)) + spacing +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        productId,
                        "1"
                );
                mCall.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                // The loader is dismissed before the body is inspected, so it
                                // closes for any non-null response.
                                if (loader != null) {
                                    loader.dismiss();
                                }

                                CartAddResponse mResponse = response.body();
                                if (mResponse != null) {
                                    if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The server's total is saved under the cart_count key,
                                        // which this activity and CategoryActivity read back in
                                        // onResume and onCreateOptionsMenu. intValue unboxes it,
                                        // so a missing total throws here and is reported by the
                                        // catch below as the generic error.
                                        mAppPreferences.set(getString(R.string.cart_count),mResponse.getTotalCartCount().intValue());
                                        // The field is updated as well, so the badge changes at
                                        // once without waiting for onResume.
                                        cartCount=mResponse.getTotalCartCount();
                                        setupCartBadges();
                                        // Buy goes straight to the cart screen; SINGLE_TOP reuses
                                        // CartDetailActivity if it is already on top.
                                        if(IsFromBuy){
                                            startActivity(new Intent(ProductDetailActivity.this,CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        }else {
                                            Toast.makeText(ProductDetailActivity.this,"Add to cart successfully",Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, mResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception e) {
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartAddResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(ProductDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(ProductDetailActivity.this, getString(R.string.something_error));
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (loader != null) {
                loader.dismiss();
            }
            ApiHitUtils.INSTANCE.Error(this, e.getMessage());
        }
    }

    /**
     * Collects the image1, image2 and image3 values that are non-empty and contain "http", in that
     * order, and shows the first one in the banner. Example: an empty image1 with URLs in image2
     * and image3 gives a two-item list, with image2 in the banner. With no valid image the banner
     * is left unchanged and the adapter gets an empty list.
     */
    void setImageList(ProductDetailResponse mResponse){
        List<String> imageList=new ArrayList<>();
        if(mResponse.getImage1()!=null && !mResponse.getImage1().isEmpty() && mResponse.getImage1().contains("http")){
            imageList.add(mResponse.getImage1());
        }
        if(mResponse.getImage2()!=null && !mResponse.getImage2().isEmpty() && mResponse.getImage2().contains("http")){
            imageList.add(mResponse.getImage2());
        }
        if(mResponse.getImage3()!=null && !mResponse.getImage3().isEmpty() && mResponse.getImage3().contains("http")){
            imageList.add(mResponse.getImage3());
        }

        if(imageList.size()>0) {
            Glide.with(this).load(imageList.get(0)).apply(MyApplication.optionsRectangleImage).into(banner);
        }

        // A fresh adapter replaces any earlier one, so each successful fetch rebuilds the gallery
        // from scratch.
        ProductDetailImageListAdapter mProductDetailImageListAdapter=new ProductDetailImageListAdapter(this,imageList);
        imageRecyclerView.setAdapter(mProductDetailImageListAdapter);
        mProductDetailImageListAdapter.setOnItemClickListener((position, link, categoryImg) -> {
            // The selection is updated first, then the tapped link replaces the banner image.
            mProductDetailImageListAdapter.setSelection(position);
            Glide.with(this).load(link).apply(MyApplication.optionsRectangleImage).into(banner);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reuses the dashboard menu with its notification item hidden. The cart item's action view
     * holds the badge, which is bound only here, so setupCartBadges does nothing before the menu
     * exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        item.setVisible(false);

        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.action_cart));
        textCartsItemCount = actionView.findViewById(R.id.cart_badge);
        // The count comes from preferences, where CartUpdateApi stores it.
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));

        setupCartBadges();
        // The click is set on the action view itself, because a custom action view does not route
        // taps to onOptionsItemSelected.
        actionView.setOnClickListener(view -> {
            startActivity(new Intent(ProductDetailActivity.this,CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        return true;
    }

    /**
     * Re-reads the stored count so a change made on another screen shows on return. Before the
     * menu is created the badge view is still null, so only the field is updated.
     */
    @Override
    protected void onResume() {
        cartCount = mAppPreferences.getInt(getString(R.string.cart_count));
        setupCartBadges();
        super.onResume();
    }

    /**
     * Draws cartCount: 0 hides the badge, above 99 shows "99+", and any other value shows the
     * number. For example, 5 shows "5" and 150 shows "99+"; a negative count would also take the
     * number branch.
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
