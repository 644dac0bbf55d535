/*
 * Shows the signed-in user's shopping cart and lets the user change item quantities or remove
 * items. onCreate binds the views through findViews, wires the adapter callbacks and makes the
 * first GetCartDetail call. CartUpdateApi and CartRemoveApi each send one change to the server. On
 * success they store the server's cart count in preferences and call GetCartDetail again, so the
 * screen is rebuilt from the server's data. All three requests build the same header from a native
 * key plus device id, user id and session id. They all skip the server call while a VPN is
 * detected, and they share one loader dialog and the no-data and no-network views. isAddressValid
 * is set by the last cart load and checked when the place-order button is tapped.
 */
package com.melvevia.rammy.king.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.CartAddress;
import com.melvevia.rammy.king.Api.Object.CartDetail;
import com.melvevia.rammy.king.Api.Response.CartAddResponse;
import com.melvevia.rammy.king.Api.Response.CartDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Shopping.Adapter.CartListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the cart items in mCartOrderLists, which the adapter displays directly. A refill must
 * therefore clear and add into that same list and then notify the adapter; assigning a new list
 * would leave the adapter showing the old one.
 */
public class CartDetailActivity extends AppCompatActivity {
    //Initialization
    int CHANGE_ADDRESS_REQUEST = 752;
    /**
     * Request codes checked in onActivityResult. A RESULT_OK for either code reloads the cart. For
     * the order code, the stored cart count is also set to zero before the reload.
     */
    int CART_ORDER_REQUEST = 925;
    /**
     * The adapter receives this list in onCreate, and both adapter callbacks index into it by
     * position. GetCartDetail clears and refills this same instance.
     */
    ArrayList<CartDetail> mCartOrderLists = new ArrayList<>();
    CartListAdapter mCartOrderListAdapter;
    private CustomAlertDialog mCustomAlertDialog;
    private String intentProductId, userId;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    View noDataView, noNetworkView;
    View retryBtn;
    /**
     * Starts false. It is written only when a successful load has at least one cart item and at
     * least one address. On any other load it keeps the value it had before.
     */
    boolean isAddressValid = false;

    /*Layout variables*/
    private RecyclerView recyclerView;
    private LinearLayout bottomBtnView, bottomPriceDetailView;
    private NestedScrollView scrollView;
    private CardView priceDetailView;
    private AppCompatTextView priceTitle, totalItemPrice, shippingCharge, totalAmount, walletAmount, paytmAmount, payAmount, savePrice;
    private View savePriceTopLine;
    private RelativeLayout paytmView;
    private TextView bottomPrice, priceDetail, textActionPlaceOrder;
    private CardView addressView;
    private LinearLayout addressContainer, billingAddressView, shippingAddressView;
    private AppCompatTextView noAddress, nameBilling, addressTypeBilling, addressBilling, contactBilling, emailBilling,
            nameShipping, addressTypeShipping, addressShipping, contactShipping, emailShipping, addressBtn;

    /**
     * Order matters here. findViews must run before the adapter and listeners are set, because
     * recyclerView, bottomPriceDetailView, retryBtn and textActionPlaceOrder are null until then.
     * GetCartDetail is called last, so the adapter already exists when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail);
        /*Initialization*/
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        /*Enable back btn*/
        findViews();
        // This is null when the launching intent carries no ProductId extra.
        intentProductId = getIntent().getStringExtra("ProductId");
        userId = mAppPreferences.get(getString(R.string.user_id));
        //Set Custom adapter
        mCartOrderListAdapter = new CartListAdapter(this, mCartOrderLists, "Cart", (position, qty) -> {
            try {
                mCartOrderLists.get(position).setQty(qty);
            } catch (NumberFormatException e) {
            }
            mCartOrderListAdapter.notifyDataSetChanged();
            // Both values are turned into strings by joining them with an empty string, because
            // CartUpdateApi takes String parameters.
            CartUpdateApi(mCartOrderLists.get(position).getProductId() + "", "" + qty);
        });
        /*Delete cart Product*/
        mCartOrderListAdapter.setOnDeleteClickListener((position, view) -> mCustomAlertDialog.showTwoBtnDialogWithCallBack("Remove", "Are you sure you want to remove?", "Remove", "Cancel", true, new PositiveDialogCallBack() {
            @Override
            public void onPositiveClick() {
                CartRemoveApi(mCartOrderLists.get(position).getId() + "");
            }
        }));
        recyclerView.setAdapter(mCartOrderListAdapter);
        /*Scroll to price details*/
        bottomPriceDetailView.setOnClickListener(view -> priceDetailView.getParent().requestChildFocus(priceDetailView, priceDetailView));
        // Retry hides both error views before reloading. GetCartDetail shows the right one again
        // if the new attempt fails.
        retryBtn.setOnClickListener(view -> {
            hideShowErrorView(View.GONE, View.GONE);
            GetCartDetail();
        });
        /*Actions*/
        textActionPlaceOrder.setOnClickListener(view -> {
            if (!isAddressValid) {
                ApiHitUtils.INSTANCE.Error(this, "Address is Invalid, Please Update your address before place Order.");
            }
        });
        /*CallApi*/
        GetCartDetail();
    }

    /**
     * The toolbar must be set as the action bar before getSupportActionBar is called, or the up
     * arrow cannot be enabled. The up press itself is handled in onOptionsItemSelected. This
     * method also replaces the text of the shared error view with a cart-specific message.
     */
    void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*Initialization*/
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        ((TextView) findViewById(R.id.errorMsg)).setText("Sorry, Cart details not found.");
        retryBtn = findViewById(R.id.retryBtn);
        scrollView = findViewById(R.id.scrollView);
        /*recyclerView*/
        recyclerView = findViewById(R.id.recyclerView);
        // A default LinearLayoutManager lays the cart items out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        /*PriceDetailView*/
        priceDetailView = findViewById(R.id.priceDetailView);
        priceTitle = findViewById(R.id.priceTitle);
        totalItemPrice = findViewById(R.id.totalItemPrice);
        shippingCharge = findViewById(R.id.shippingCharge);
        totalAmount = findViewById(R.id.totalAmount);
        walletAmount = findViewById(R.id.walletAmount);
        paytmView = findViewById(R.id.paytmView);
        paytmAmount = findViewById(R.id.paytmAmount);
        payAmount = findViewById(R.id.payAmount);
        savePriceTopLine = findViewById(R.id.savePriceTopLine);
        savePrice = findViewById(R.id.savePrice);
        /*address layout*/
        addressView = findViewById(R.id.addressView);
        noAddress = findViewById(R.id.noAddress);
        addressContainer = findViewById(R.id.addressContainer);
        billingAddressView = findViewById(R.id.billingAddressView);
        nameBilling = findViewById(R.id.nameBilling);
        addressTypeBilling = findViewById(R.id.addressTypeBilling);
        addressBilling = findViewById(R.id.addressBilling);
        contactBilling = findViewById(R.id.contactBilling);
        emailBilling = findViewById(R.id.emailBilling);
        shippingAddressView = findViewById(R.id.shippingAddressView);
        nameShipping = findViewById(R.id.nameShipping);
        addressTypeShipping = findViewById(R.id.addressTypeShipping);
        addressShipping = findViewById(R.id.addressShipping);
        contactShipping = findViewById(R.id.contactShipping);
        emailShipping = findViewById(R.id.emailShipping);
        addressBtn = findViewById(R.id.addressBtn);
        /*Bottom views*/
        bottomBtnView = findViewById(R.id.bottomBtnView);
        bottomPriceDetailView = findViewById(R.id.bottomPriceDetailView);
        bottomPrice = findViewById(R.id.bottom_price);
        priceDetail = findViewById(R.id.priceDetail);
        textActionPlaceOrder = findViewById(R.id.text_action_place_order);
    }

    /**
     * Shows the loader, then either shows the VPN dialog without calling the server or queues the
     * cart request. The response is handled in the callback, so this method returns before any
     * data is shown. A successful response replaces the list contents, prices, addresses and
     * stored cart count. Failures switch to the no-data or no-network view and show a message.
     */
    public void GetCartDetail() {
        try {
            loader.show();
            // A detected VPN stops the request completely: the loader is dismissed and a dialog is
            // shown instead.
            if (new Utility().isVpnConnected(this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // A U+00A0 non-breaking space separates the four header parts: native key, device
                // id, user id and session id. Each part is read from preferences on every call,
                // and the stored password goes as the second argument.
                String space = String.valueOf('\u00A0');
                Call<CartDetailResponse> tokenCall = endPointInterface.GetCartDetail(new NativeUtil().stringKey()
                        + space + mAppPreferences.get(getString(R.string.deviceId)) + space
                        + mAppPreferences.get(getString(R.string.user_id)) + space
                        + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)));
                // enqueue runs the request in the background. On Android, Retrofit delivers these
                // callbacks on the main thread, which is why they can change views directly.
                tokenCall.enqueue(new Callback<CartDetailResponse>() {
                    @Override
                    public void onResponse(Call<CartDetailResponse> call, Response<CartDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CartDetailResponse mCartDetailResponse = response.body();
                                    if (loader != null)
                                        loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.GONE);
                                    // Success means RESPONSESTATUS equals "1", compared as a
                                    // string and ignoring case. Any other value, including null,
                                    // hides the cart content, shows the no-data view and shows the
                                    // server's message.
                                    if (mCartDetailResponse.getRESPONSESTATUS() != null && mCartDetailResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        scrollView.setVisibility(View.VISIBLE);
                                        bottomBtnView.setVisibility(View.VISIBLE);
                                        //Cart Product Lists
                                        if (mCartDetailResponse.getCartDetails() != null && mCartDetailResponse.getCartDetails().size() > 0) {
                                            mCartOrderLists.clear();
                                            mCartOrderLists.addAll(mCartDetailResponse.getCartDetails());
                                            mCartOrderListAdapter.notifyDataSetChanged();
                                            /*Set Pricing Data*/
                                            priceTitle.setText("Price (" + mAppPreferences.getInt(getString(R.string.cart_count)) + ")");
                                            totalItemPrice.setText("₹ " + mCartDetailResponse.getTotalProductPrice());
                                            // The shipping charge is passed through
                                            // formatedAmount. The other amounts are shown as the
                                            // raw value with a rupee sign in front.
                                            shippingCharge.setText(new Utility().formatedAmount("" + mCartDetailResponse.getShippingCharges()));
                                            totalAmount.setText("₹ " + mCartDetailResponse.getTotalAmount());
                                            // The bottom bar, the gateway row and the final pay
                                            // row all show getPaymentgatewayAmount. Only the
                                            // wallet row shows a different figure, the part paid
                                            // from the wallet.
                                            bottomPrice.setText("₹ " + mCartDetailResponse.getPaymentgatewayAmount());
                                            walletAmount.setText("₹ " + mCartDetailResponse.getPaybleAmountFromWallet());
                                            paytmAmount.setText("₹ " + mCartDetailResponse.getPaymentgatewayAmount());
                                            payAmount.setText("₹ " + mCartDetailResponse.getPaymentgatewayAmount());
                                            /*Set Address*/
                                            CartAddress billingAddress = null, shippingAddress = null;
                                            // The order of the address list decides each address's
                                            // role. With two or more entries, index 0 is billing,
                                            // index 1 is shipping and any later entries are
                                            // ignored; both addresses must be valid. With exactly
                                            // one entry, it is the shipping address, the billing
                                            // block is hidden, and only it must be valid. Example:
                                            // [A valid, B invalid] sets isAddressValid to false.
                                            if (mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 1) {
                                                billingAddress = mCartDetailResponse.getAddress().get(0);
                                                shippingAddress = mCartDetailResponse.getAddress().get(1);
                                                billingAddressView.setVisibility(View.VISIBLE);
                                                shippingAddressView.setVisibility(View.VISIBLE);
                                                isAddressValid = billingAddress.isAddressValid() && shippingAddress.isAddressValid() ? true : false;
                                            } else if (mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 0) {
                                                shippingAddress = mCartDetailResponse.getAddress().get(0);
                                                billingAddressView.setVisibility(View.GONE);
                                                shippingAddressView.setVisibility(View.VISIBLE);
                                                isAddressValid = shippingAddress.isAddressValid() ? true : false;
                                            }
                                            // The address card is shown when either address
                                            // exists. The no-address text is shown only when
                                            // neither exists, which covers a null or empty list.
                                            if (billingAddress != null) {
                                                addressContainer.setVisibility(View.VISIBLE);
                                                noAddress.setVisibility(View.GONE);
                                                nameBilling.setText(billingAddress.getUserName());
                                                addressBilling.setText(billingAddress.getCombineAddress());
                                                contactBilling.setText(billingAddress.getMobile());
                                                emailBilling.setText(billingAddress.getEmail());
                                            }
                                            if (shippingAddress != null) {
                                                addressContainer.setVisibility(View.VISIBLE);
                                                noAddress.setVisibility(View.GONE);
                                                nameShipping.setText(shippingAddress.getUserName());
                                                addressShipping.setText(shippingAddress.getCombineAddress());
                                                contactShipping.setText(shippingAddress.getMobile());
                                                emailShipping.setText(shippingAddress.getEmail());
                                            } else if (billingAddress == null) {
                                                addressContainer.setVisibility(View.GONE);
                                                noAddress.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            mAppPreferences.set(getString(R.string.cart_count), 0);
                                            scrollView.setVisibility(View.GONE);
                                            bottomBtnView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        // This runs after both the filled branch and the empty
                                        // branch. The stored count therefore ends up as the
                                        // server's total, even after the zero written in the empty
                                        // branch.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartDetailResponse.getTotalCartProduct());
                                    } else {
                                        scrollView.setVisibility(View.GONE);
                                        bottomBtnView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartDetailResponse.getMessage());
                                    }
                                } else {
                                    // A null body, which Retrofit returns for a non-2xx HTTP
                                    // status, gives the no-data view and a generic error.
                                    if (loader != null)
                                        loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception E) {
                                // Any exception thrown while reading the response or filling the
                                // views ends up here. The no-data view and the exception message
                                // are shown.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                String error = E.getMessage();
                                Log.e("exception", error);
                                if (loader != null)
                                    loader.dismiss();
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, E.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartDetailResponse> call, Throwable t) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches only errors thrown while building or queuing the request. Errors inside the
            // callbacks happen later and are handled there.
            if (loader != null) {
                loader.dismiss();
            }
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            ApiHitUtils.INSTANCE.Error(this, e.getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent, but the request codes differ, so at most one of them
        // matches a given result.
        if (requestCode == CHANGE_ADDRESS_REQUEST && resultCode == RESULT_OK) {
            GetCartDetail();
        }
        if (requestCode == CART_ORDER_REQUEST && resultCode == RESULT_OK) {
            mAppPreferences.set(getString(R.string.cart_count), 0);
            GetCartDetail();
        }
    }

    /**
     * Removes one cart row by its id. It uses the same VPN check, header and failure messages as
     * GetCartDetail, but never changes the no-data or no-network views. The list changes only
     * after the server confirms, through the reload on success.
     */
    public void CartRemoveApi(String cartProductId) {
        try {
            loader.show();
            if (new Utility().isVpnConnected(this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf('\u00A0');
                Call<CartAddResponse> tokenCall = endPointInterface.RemoveProductFromCart(new NativeUtil().stringKey()
                        + space + mAppPreferences.get(getString(R.string.deviceId)) + space
                        + mAppPreferences.get(getString(R.string.user_id)) + space
                        + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), cartProductId);
                tokenCall.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                CartAddResponse mCartAddResponse = response.body();
                                if (mCartAddResponse != null) {
                                    if (mCartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // getTotalCartCount returns a boxed number, which is
                                        // unboxed with intValue before it is stored. The count is
                                        // written before the reload, so the reloaded price title
                                        // shows the new count.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartAddResponse.getTotalCartCount().intValue());
                                        GetCartDetail();
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartAddResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception E) {
                                // Any exception while handling the response shows the generic
                                // message, not the exception text.
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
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
                                // Matching the resolver text is how an offline device is told
                                // apart from other failures. Only the message is shown here,
                                // because the cart list stays as it is.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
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
     * Sends a new quantity for one product. The list already shows that quantity locally, set by
     * the adapter callback before this call. On success the server's cart count is stored and the
     * cart is reloaded. On any other status the server's message is shown and no reload happens,
     * so the list keeps the locally set quantity.
     */
    public void CartUpdateApi(String cartProductId, String qty) {
        try {
            loader.show();
            if (new Utility().isVpnConnected(this)) {
                if (loader != null) {
                    loader.dismiss();
                }
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf('\u00A0');
                // RemoveQtyFromCart is called for every quantity change, whether it goes up or
                // down. It receives the product id and the new total quantity, both as strings.
                Call<CartAddResponse> tokenCall = endPointInterface.RemoveQtyFromCart(new NativeUtil().stringKey()
                        + space + mAppPreferences.get(getString(R.string.deviceId)) + space
                        + mAppPreferences.get(getString(R.string.user_id)) + space
                        + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), cartProductId, qty);
                tokenCall.enqueue(new Callback<CartAddResponse>() {
                    @Override
                    public void onResponse(Call<CartAddResponse> call, Response<CartAddResponse> response) {
                        if (response != null) {
                            try {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                CartAddResponse mCartAddResponse = response.body();
                                if (mCartAddResponse != null) {
                                    if (mCartAddResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // The new count is stored before GetCartDetail runs, so
                                        // the reloaded title reflects this change.
                                        mAppPreferences.set(getString(R.string.cart_count), mCartAddResponse.getTotalCartCount().intValue());
                                        GetCartDetail();
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, mCartAddResponse.getMessage());
                                    }
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                                }
                            } catch (Exception E) {
                                // Any exception while handling the response shows the generic
                                // message, not the exception text.
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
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
                                    ApiHitUtils.INSTANCE.NetworkError(CartDetailActivity.this, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(CartDetailActivity.this, getString(R.string.something_error));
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
     * Sets the two error overlays directly from View visibility constants. Passing GONE for both
     * clears them, which the retry button does before reloading.
     */
    void hideShowErrorView(int noData, int noNetwork) {
        noDataView.setVisibility(noData);
        noNetworkView.setVisibility(noNetwork);
    }

    /**
     * Maps the toolbar up arrow, android.R.id.home (enabled in findViews), to the normal back
     * action. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
