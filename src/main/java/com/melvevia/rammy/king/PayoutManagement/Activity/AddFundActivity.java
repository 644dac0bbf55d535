/*
 * Tops up one of two user wallets, chosen by radio button, through either the Paytm or the
 * Razorpay payment SDK. On creation it loads stored gateway codes and asks the server for the
 * payment modes, whose reply refreshes those codes and fills the list shown by the adapter.
 * Tapping a mode enters paymentTypeClick, which validates the amount and, from the checked wallet
 * and its gateway code, sends either the Paytm or the Razorpay order request; a good order reply
 * opens that SDK's checkout. Every SDK outcome, success or failure, is posted back to the server
 * by a final request, and its reply opens the status screen. Fields carry the chosen method,
 * Razorpay order id and cart summary between these asynchronous steps, and the amount field is
 * read again at several points.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.melvevia.rammy.king.Api.Object.PaymentModeList;
import com.melvevia.rammy.king.Api.Response.CartDetailResponse;
import com.melvevia.rammy.king.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.rammy.king.Api.Response.PaymentModeListResponse;
import com.melvevia.rammy.king.Api.Response.PlaceOrderRazorResponse;
import com.melvevia.rammy.king.Api.Response.PlaceOrderResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.PayoutManagement.Adapter.GatewayTypeAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.Utils.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultWithDataListener makes Razorpay Checkout, opened with this activity,
 * deliver its outcome to onPaymentSuccess or onPaymentError below.
 */
public class AddFundActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    private RelativeLayout adContainer1;
    RecyclerView recyclerView;
    RadioButton payoutRadio, ePinRadio;
    RadioGroup mRadioGroup;
    private AppCompatTextView register;
    private AppCompatTextView balance, balanceTitle;
    private AppCompatEditText amount;
    private AppCompatTextView amountTitle;

    private UtilsEditTextValidate mUtilsEditTextValidate;
    private String userId, userName;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    /**
     * Gateway code for the payout wallet: in submitDetail 1 starts the Paytm path (AddFund), 2
     * starts the Razorpay path (AddfundRazorPay), and any other value starts nothing. It is first
     * read from preferences in onCreate and then replaced by the payment mode reply.
     */
    private int PayoutwalletPaymentGetway;
    /**
     * Same routing code for the E-pin wallet, loaded and refreshed the same way as
     * PayoutwalletPaymentGetway.
     */
    private int EpinwalletPaymentGetway;
    /**
     * Passed by reference to GatewayTypeAdapter in findViews, so GetPaymentmodeList fills this
     * same list object and then notifies the adapter; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<PaymentModeList> mList = new ArrayList<>();
    GatewayTypeAdapter mGatewayTypeAdapter;
    /**
     * Rebuilt in paytmValidate or razorpayValidate from the amount field just before the final
     * request, and sent to the status screen as the "CartData" extra.
     */
    private CartDetailResponse mCartDetailResponse;
    /**
     * Set in initRazorPaySdk before checkout opens, so razorpayValidate can still report an order
     * id when the SDK returns no PaymentData or no order id.
     */
    private String razorPayOrderId;
    private static final String TAG = "Razorpay";
    /**
     * Name of the tapped payment mode, stored by paymentTypeClick before submitDetail runs;
     * initRazorPaySdk turns it into a prefill method.
     */
    private String selectedMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_fund);
        // setNavigationBarColor exists only from API 21 (Lollipop), so the check keeps older
        // devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        this.setTitle("Add Fund");
        // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        // findViews must come after mAppPreferences is created, because it reads the stored E-pin
        // wallet balance for the first balance text.
        findViews();
        // These stored codes let submitDetail route a tap before GetPaymentmodeList answers; its
        // successful reply overwrites both fields and the stored values.
        EpinwalletPaymentGetway = mAppPreferences.getInt(getString(R.string.EpinwalletPaymentGetway));
        PayoutwalletPaymentGetway = mAppPreferences.getInt(getString(R.string.PayoutwalletPaymentGetway));
        // Called last, after findViews has built the adapter, because the reply's callback calls
        // notifyDataSetChanged on mGatewayTypeAdapter.
        GetPaymentmodeList();
    }


    private void findViews() {
        mRadioGroup = findViewById(R.id.radioGroup);
        ePinRadio = findViewById(R.id.ePinRadio);
        payoutRadio = findViewById(R.id.payoutRadio);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mList itself, not a copy made here, so later additions to mList show up
        // after a notify call.
        mGatewayTypeAdapter = new GatewayTypeAdapter(mList, this);
        recyclerView.setAdapter(mGatewayTypeAdapter);

        balance = findViewById(R.id.balance);
        // The first balance shown is the stored E-pin wallet value, formatted by
        // Utility.formatedAmount and prefixed with the rupee string.
        balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_epin_wallet))));
        balanceTitle = findViewById(R.id.balanceTitle);

        amount = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);

        // Switching the radio only changes the displayed balance, read from preferences with no
        // network call: ePinRadio shows the E-pin wallet value and any other checked id shows the
        // dmr wallet value.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is the RadioButton selected
            if (checkedId == R.id.ePinRadio) {
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_epin_wallet))));
            } else {
                balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAppPreferences.get(getString(R.string.user_dmr_wallet))));
            }

        });
    }

    /**
     * Starts a top-up after a payment mode is tapped. The amount is checked first; then the
     * checked radio and that wallet's gateway code pick the request. The RadioGroup lets only one
     * radio be checked, so at most one of the four conditions can hold; for example, payout
     * checked with PayoutwalletPaymentGetway 2 calls AddfundRazorPay. With no radio checked or a
     * code other than 1 or 2, nothing is sent and no message is shown.
     */
    void submitDetail() {
        // The amount field is checked through validateName; a false result ends the method before
        // any request is made.
        if (!mUtilsEditTextValidate.validateName(this, amount))
            return;
        if (ePinRadio.isChecked() && EpinwalletPaymentGetway == 1) {
            AddFund();
        }
        if (ePinRadio.isChecked() && EpinwalletPaymentGetway == 2) {
            AddfundRazorPay();
        }
        if (payoutRadio.isChecked() && PayoutwalletPaymentGetway == 1) {
            AddFund();
        }
        if (payoutRadio.isChecked() && PayoutwalletPaymentGetway == 2) {
            AddfundRazorPay();
        }

    }


    /**
     * First step of the Paytm path: asks the server to place an order for the typed amount and
     * wallet, and on a good reply hands that reply to initPaytmSdk, which carries it on to
     * FinalAddFund.
     */
    void AddFund() {
        try {

            // The VPN check runs before loader.show, so this early return shows only the VPN
            // dialog and leaves no loader to dismiss.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();


            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

            // The token joins four values with a non-breaking space (U+00A0): the NativeUtil key,
            // the stored device id, the user id and the stored session id. For values k, d, u and
            // s it is "k", U+00A0, "d", U+00A0, "u", U+00A0, "s". Every request method here builds
            // it the same way.
            char ch = '\u00A0';
            String separator = String.valueOf(ch);
            String token = new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(getString(R.string.session_id));
            String mPassword = mAppPreferences.get(getString(R.string.user_password));
            String amountRequest = amount.getText().toString();
            // "E" is sent when the E-pin radio is checked and "P" otherwise; the program id is
            // always "1".
            String walletType = ePinRadio.isChecked() ? "E" : "P";
            String programID = "1";

            // The amount is sent exactly as typed in the field, with no trimming or parsing here.
            Call<PlaceOrderResponse> mCall = endPointInterface.Addfund(token, mPassword, amountRequest, walletType, programID);
            mCall.enqueue(new Callback<PlaceOrderResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                PlaceOrderResponse mPlaceOrderResponse = response.body();
                                // Both checks compare case-insensitively; a null status or gateway
                                // flag throws inside this try and ends in the catch below, which
                                // dismisses the loader and shows the exception message.
                                if (mPlaceOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    // Only a gateway flag of "YES" opens the Paytm SDK; any other
                                    // value gives the "Payment Mode not available." dialog.
                                    if (mPlaceOrderResponse.getPaymentgetway().equalsIgnoreCase("YES")) {
                                        initPaytmSdk(mPlaceOrderResponse);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error", "" + mPlaceOrderResponse.getMessage(), "OK", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                            }
                            // The loader is dismissed after all three outcomes; in the success
                            // case initPaytmSdk has already started the SDK transaction by this
                            // point.
                            loader.dismiss();
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);

                        }
                    } else {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                    loader.dismiss();
                    // A message containing the DNS lookup text is shown as a network issue with
                    // the app's internet message; any other non-empty message is shown as is, and
                    // a null or empty one falls back to the generic error text.
                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                        if (t.getMessage().contains("No address associated with hostname")) {
                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                    } else
                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the call, and shows the
            // exception message after dismissing the loader.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);
        }
    }


    /**
     * First step of the Razorpay path: same token, amount, wallet type and program id as AddFund,
     * sent to the Razorpay order endpoint, with the reply handed to initRazorPaySdk.
     */
    void AddfundRazorPay() {
        try {

            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();


            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

            char ch = '\u00A0';
            String separator = String.valueOf(ch);
            String token = new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(getString(R.string.session_id));
            String mPassword = mAppPreferences.get(getString(R.string.user_password));
            String amountRequest = amount.getText().toString();
            String walletType = ePinRadio.isChecked() ? "E" : "P";
            String programID = "1";

            Call<PlaceOrderRazorResponse> mCall = endPointInterface.AddfundRazor(token, mPassword, amountRequest, walletType, programID);
            mCall.enqueue(new Callback<PlaceOrderRazorResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderRazorResponse> call, Response<PlaceOrderRazorResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                PlaceOrderRazorResponse mPlaceOrderResponse = response.body();
                                if (mPlaceOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    // For Razorpay the order is only usable when the reply carries
                                    // a non-empty key id, since initRazorPaySdk gives that key to
                                    // Checkout.
                                    if (mPlaceOrderResponse.getKeyId() != null && !mPlaceOrderResponse.getKeyId().isEmpty()) {
                                        initRazorPaySdk(mPlaceOrderResponse);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error", "" + mPlaceOrderResponse.getMessage(), "OK", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                            }
                            // As in AddFund, the loader is dismissed after whichever branch ran,
                            // once checkout has been opened in the success case.
                            loader.dismiss();
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);

                        }
                    } else {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderRazorResponse> call, Throwable t) {
                    loader.dismiss();
                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                        if (t.getMessage().contains("No address associated with hostname")) {
                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                    } else
                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);
        }
    }


    /**
     * Loads the payment modes and the gateway code of each wallet; called once from onCreate. The
     * reply decides how later taps on a mode are routed.
     */
    void GetPaymentmodeList() {
        try {

            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();


            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

            char ch = '\u00A0';
            String separator = String.valueOf(ch);
            String token = new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(getString(R.string.session_id));
            String mPassword = mAppPreferences.get(getString(R.string.user_password));

            Call<PaymentModeListResponse> mCall = endPointInterface.GetPaymentmodeList(token, mPassword);
            mCall.enqueue(new Callback<PaymentModeListResponse>() {
                @Override
                public void onResponse(Call<PaymentModeListResponse> call, Response<PaymentModeListResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                PaymentModeListResponse mPaymentModeListResponse = response.body();
                                if (mPaymentModeListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {

                                    // The codes from the reply replace the fields and are also
                                    // saved, so the next onCreate starts from these values before
                                    // its own request answers.
                                    EpinwalletPaymentGetway = mPaymentModeListResponse.getEpinwalletPaymentGetway();
                                    PayoutwalletPaymentGetway = mPaymentModeListResponse.getPayoutwalletPaymentGetway();
                                    mAppPreferences.set(getString(R.string.EpinwalletPaymentGetway), EpinwalletPaymentGetway);
                                    mAppPreferences.set(getString(R.string.PayoutwalletPaymentGetway), PayoutwalletPaymentGetway);

                                    if (mPaymentModeListResponse.getDetail() != null && mPaymentModeListResponse.getDetail().size() > 0) {
                                        // The returned modes are appended to the list the adapter
                                        // shares and the adapter is told to redraw, so the rows
                                        // appear.
                                        mList.addAll(mPaymentModeListResponse.getDetail());
                                        mGatewayTypeAdapter.notifyDataSetChanged();
                                    } else {
                                        // A null or empty detail list shows an error, but the
                                        // gateway codes above have already been saved by then.
                                        mCustomAlertDialog.showOneBtnDialog("Error", "Payment Mode not available.", "OK", true);
                                    }
                                } else {
                                    // A status other than "1" shows the server's message and
                                    // leaves both the codes and the list as they were.
                                    mCustomAlertDialog.showOneBtnDialog("Error", "" + mPaymentModeListResponse.getMessage(), "OK", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                            }
                            loader.dismiss();
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);

                        }
                    } else {
                        loader.dismiss();
                        mCustomAlertDialog.showOneBtnDialog("Error", getString(R.string.something_error), "OK", true);
                    }
                }

                @Override
                public void onFailure(Call<PaymentModeListResponse> call, Throwable t) {
                    loader.dismiss();
                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                        if (t.getMessage().contains("No address associated with hostname")) {
                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                    } else
                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error", e.getMessage(), "OK", true);
        }
    }

    /**
     * Opens Razorpay Checkout for the order reply, filling the options from the server's values
     * and the tapped mode. The result comes back to onPaymentSuccess or onPaymentError.
     */
    void initRazorPaySdk(PlaceOrderRazorResponse razorResponse) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        // The key id comes from the order reply, already checked to be non-empty by
        // AddfundRazorPay.
        co.setKeyID(razorResponse.getKeyId());
        co.setImage(R.drawable.app_full_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", razorResponse.getName());
            // The colour's alpha byte is masked off before hex formatting, so opaque 0xFF3F51B5
            // becomes 0x3F51B5 and the option is "#3f51b5".
            options.put("theme.color", "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary) & 0x00ffffff));
            options.put("prefill.contact", razorResponse.getPrefillContact());
            options.put("prefill.email", razorResponse.getPrefillEmail());
            // The tapped mode name is lowercased and searched for each keyword in turn; each later
            // match overwrites prefill.method, so "UPI Wallet" ends as "wallet", and a name
            // matching none leaves the option unset.
            if (selectedMethod != null) {
                if (selectedMethod.toLowerCase().contains("card")) {
                    options.put("prefill.method", "card");
                }
                if (selectedMethod.toLowerCase().contains("net banking") || selectedMethod.toLowerCase().contains("netbanking")) {
                    options.put("prefill.method", "netbanking");
                }
                if (selectedMethod.toLowerCase().contains("upi")) {
                    options.put("prefill.method", "upi");
                }
                if (selectedMethod.toLowerCase().contains("wallet")) {
                    options.put("prefill.method", "wallet");
                }
                if (selectedMethod.toLowerCase().contains("emi")) {
                    options.put("prefill.method", "emi");
                }
            }

            options.put("description", razorResponse.getDescription());
            options.put("image", razorResponse.getImage());
            // The order id is stored before opening checkout so razorpayValidate can fall back to
            // it when the SDK result carries none.
            razorPayOrderId = razorResponse.getOrderId();
            options.put("order_id", razorPayOrderId);

            options.put("currency", razorResponse.getCurrency());
            options.put("amount", razorResponse.getAmount());
            // The amount and currency come from the server reply, not from the amount field.
            co.open(this, options);
        } catch (Exception e) {
            // Any exception while building the options or opening checkout is still sent to the
            // server as a result: razorpayValidate gets Checkout.INVALID_OPTIONS, the exception
            // message and no PaymentData.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
            // Set again here because the exception may be thrown before the assignment above runs.
            razorPayOrderId = razorResponse.getOrderId();
            razorpayValidate(Checkout.INVALID_OPTIONS, e.getMessage() + "", null);
        }

    }


    /**
     * Starts a production Paytm transaction for the order reply from AddFund. Each SDK callback
     * ends in paytmValidate, so every outcome, including cancel and SDK errors, reaches
     * FinalAddFund.
     */
    void initPaytmSdk(final PlaceOrderResponse data) {
        PaytmPGService Service = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", data.getMID_ID());
        paramMap.put("ORDER_ID", data.getNewOrderNo());
        // Customer id, mobile and email come from stored preferences; merchant id, order number,
        // channel, website, industry type and checksum come from the server reply.
        paramMap.put("CUST_ID", mAppPreferences.get(getString(R.string.user_id)));
        paramMap.put("MOBILE_NO", mAppPreferences.get(getString(R.string.user_mobile)));
        paramMap.put("EMAIL", mAppPreferences.get(getString(R.string.user_email)));
        paramMap.put("CHANNEL_ID", data.getCHANNELID());
        // The transaction amount is read from the amount field at this moment, not taken from the
        // server reply.
        paramMap.put("TXN_AMOUNT", amount.getText().toString());
        paramMap.put("WEBSITE", data.getWEBSTAGING());
        paramMap.put("INDUSTRY_TYPE_ID", data.getINDUSTRYTYPEID());
        // The callback URL carries the new order number from the reply as its ORDER_ID query
        // value.
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + data.getNewOrderNo());

        paramMap.put("CHECKSUMHASH", data.getChecksum());
        PaytmOrder order = new PaytmOrder(paramMap);
        // The order must be initialized on the service before startPaymentTransaction is called;
        // the second argument here is null.
        Service.initialize(order, null);


        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void someUIErrorOccurred(String s) {
                // Error callbacks with no SDK bundle build one with paytmFailedData: status
                // TXN_CANCEL, response code 44444 and the callback's text as the message.
                paytmValidate(paytmFailedData(data, 44444, "TXN_CANCEL", s + ""), data);

            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                // The SDK bundle is passed through unchanged; paytmValidate also handles a null
                // bundle.
                paytmValidate(bundle, data);


            }

            @Override
            public void networkNotAvailable() {
                paytmValidate(paytmFailedData(data, 44444, "TXN_CANCEL", "Network not available."), data);

            }

            @Override
            public void clientAuthenticationFailed(String s) {

                paytmValidate(paytmFailedData(data, 44444, "TXN_CANCEL", s + ""), data);
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                paytmValidate(paytmFailedData(data, 44444, "TXN_CANCEL", s + ""), data);


            }

            @Override
            public void onBackPressedCancelTransaction() {

                paytmValidate(paytmFailedData(data, 44444, "TXN_CANCEL", "Transaction canceled by user"), data);
            }

            @Override
            public void onTransactionCancel(String s, Bundle response) {

                // Cancel passes the SDK's own bundle, which may be null, straight to
                // paytmValidate.
                paytmValidate(response, data);


            }


        });
    }

    /**
     * Turns a Paytm result bundle into JSON text for FinalAddFund. Each key is copied with its
     * value, and TXNID becomes the transaction id; a null bundle gives "{}" and an empty id. The
     * cart summary is then rebuilt from the amount field.
     */
    void paytmValidate(Bundle bundle, PlaceOrderResponse mPlaceOrderResponse) {
        JSONObject jsonObject = new JSONObject();
        String transactionId = "";
        if (bundle != null) {
            transactionId = (String) bundle.get("TXNID");
            for (String key : bundle.keySet()) {
                try {
                    // A key that JSONObject.put rejects is skipped and the others are still
                    // copied.
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                }
            }
        }
        mCartDetailResponse = new CartDetailResponse();
        double amountValue = 0.0;
        // Text that does not parse keeps 0.0: "250" gives 250.0, while an empty field gives 0.0 in
        // both cart amounts.
        try {
            amountValue = Double.parseDouble(amount.getText().toString());
        } catch (NumberFormatException e) {
        }

        mCartDetailResponse.setPaymentgatewayAmount(amountValue);
        mCartDetailResponse.setTotalAmount(amountValue);

        // The order numbers for the final request come from the AddFund reply passed through here,
        // not from the bundle.
        FinalAddFund(jsonObject.toString(), transactionId, mPlaceOrderResponse);
    }


    /**
     * Builds a bundle shaped like a Paytm result for SDK error paths. Order number, merchant id
     * and checksum come from the order reply, the amount from the field and the currency is "INR";
     * id, bank and mode fields are empty, the code is stored as text (44444 becomes "44444"), and
     * the message argument becomes RESPMSG.
     */
    private Bundle paytmFailedData(PlaceOrderResponse data, int respCode, String status, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("STATUS", status);
        bundle.putString("CHECKSUMHASH", data.getChecksum());
        bundle.putString("BANKNAME", "");
        bundle.putString("ORDERID", data.getNewOrderNo());
        bundle.putString("TXNAMOUNT", amount.getText().toString());
        bundle.putString("MID", data.getMID_ID());
        bundle.putString("TXNID", "");
        bundle.putString("RESPCODE", "" + respCode);
        bundle.putString("PAYMENTMODE", "");
        bundle.putString("BANKTXNID", "");
        bundle.putString("CURRENCY", "INR");
        bundle.putString("GATEWAYNAME", "");
        bundle.putString("RESPMSG", method);
        return bundle;

    }


    /**
     * Last step of the Paytm path: posts the gateway result JSON with the order numbers from the
     * AddFund reply, then updates the balance on success and opens the status screen either way.
     */
    void FinalAddFund(String jsonObject, String transactionId, PlaceOrderResponse mPlaceOrderResponse) {
        try {

            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();


            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

            char ch = '\u00A0';
            String separator = String.valueOf(ch);
            String token = new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(getString(R.string.session_id));
            String mPassword = mAppPreferences.get(getString(R.string.user_password));
            String responses = jsonObject;
            // Old order number, new order number and local transaction id all come from the
            // AddFund reply carried through initPaytmSdk and paytmValidate.
            String orderNo = mPlaceOrderResponse.getOrderNo();
            String newOrderId = mPlaceOrderResponse.getNewOrderNo();
            String transactionLocalId = mPlaceOrderResponse.getTransactionId();
            String programID = "1";

            Call<FinalSubmitOrderResponse> mCall = endPointInterface.finalAddfund(token, mPassword, responses, orderNo, newOrderId, transactionLocalId, programID);
            mCall.enqueue(new Callback<FinalSubmitOrderResponse>() {
                @Override
                public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {

                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                FinalSubmitOrderResponse mFinalSubmitOrderResponse = response.body();

                                // Any parsed reply dismisses the loader and sets RESULT_OK,
                                // whether or not the top-up succeeded.
                                loader.dismiss();
                                setResult(RESULT_OK);
                                // On status "1" the field is cleared and the new balance from the
                                // reply is shown and saved under the wallet matching the checked
                                // radio, so the radio listener later shows the updated value.
                                if (mFinalSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    amount.setText("");
                                    if (ePinRadio.isChecked()) {
                                        balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                        mAppPreferences.set(getString(R.string.user_epin_wallet), mFinalSubmitOrderResponse.getNewbalance());


                                    } else {

                                        balance.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mFinalSubmitOrderResponse.getNewbalance()));
                                        mAppPreferences.set(getString(R.string.user_dmr_wallet), mFinalSubmitOrderResponse.getNewbalance());


                                    }

                                    // Success and failure open the same status screen with the
                                    // same extras except IsSuccess; the Paytm transaction id
                                    // travels as "PaytmTxnId".
                                    startActivity(new Intent(AddFundActivity.this, AddFundStatusActivity.class)
                                            .putExtra("IsSuccess", true)
                                            .putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse)
                                            .putExtra("CartData", mCartDetailResponse)
                                            .putExtra("AddFund", true)
                                            .putExtra("PaytmTxnId", transactionId)
                                            .putExtra("OrderResponse", mPlaceOrderResponse));

                                } else {

                                    startActivity(new Intent(AddFundActivity.this, AddFundStatusActivity.class)
                                            .putExtra("IsSuccess", false)
                                            .putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse)
                                            .putExtra("CartData", mCartDetailResponse)
                                            .putExtra("PaytmTxnId", transactionId)
                                            .putExtra("AddFund", true)
                                            .putExtra("OrderResponse", mPlaceOrderResponse));

                                }


                            } else {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                }

                @Override
                public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {

                    // The network error dialog is shown inside a catch for IllegalStateException,
                    // which shows that exception's message instead.
                    try {
                        loader.dismiss();

                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                    } catch (IllegalStateException e) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                    }

                }
            });
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }


    }

    /**
     * Entry point for a tapped payment mode: the name is stored before submitDetail so
     * initRazorPaySdk can read it when the Razorpay order reply arrives.
     */
    public void paymentTypeClick(PaymentModeList mModel) {
        this.selectedMethod = mModel.getName();
        submitDetail();
    }

    /**
     * Success is reported with code 44444 and a fixed description; the payment id in the first
     * argument is not used, since razorpayValidate reads the id from PaymentData.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        razorpayValidate(44444, "Payment Success", paymentData);
    }

    @Override
    public void onPaymentError(int code, String description, PaymentData paymentData) {
        // Failure forwards the SDK's code and description unchanged, along with whatever
        // PaymentData the SDK supplied.
        razorpayValidate(code, description, paymentData);
    }

    /**
     * Collects the Razorpay result for FinalFundaddRazor. PaymentData's JSON is sent when present
     * and non-empty; otherwise a JSON holding only razorpay_order_id from the stored field. The
     * order id likewise falls back to razorPayOrderId. Payment id and signature are joined with ""
     * so a null value becomes the text "null", and the amount is sent as text, for example 250.0
     * becomes "250.0".
     */
    void razorpayValidate(int code, String description, PaymentData paymentData) {
        JSONObject jsonObject = new JSONObject();
        if (paymentData == null || paymentData.getData() == null || paymentData.getData().length() == 0) {
            try {
                jsonObject.put("razorpay_order_id", razorPayOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jsonObject = paymentData.getData();
        }


        // The cart summary is rebuilt from the amount field here, because Checkout may return
        // after the earlier state was set; unparsable text keeps 0.0.
        mCartDetailResponse = new CartDetailResponse();
        double amountValue = 0.0;
        try {
            amountValue = Double.parseDouble(amount.getText().toString());
        } catch (NumberFormatException e) {
        }

        mCartDetailResponse.setPaymentgatewayAmount(amountValue);
        mCartDetailResponse.setTotalAmount(amountValue);


        FinalFundaddRazor(jsonObject.toString(), (paymentData != null && paymentData.getOrderId() != null ? paymentData.getOrderId() + "" : razorPayOrderId + ""), amountValue + "", (paymentData != null ? paymentData.getPaymentId() : null) + "", code, description + "", (paymentData != null ? paymentData.getSignature() : null) + "");
    }


    /**
     * Last step of the Razorpay path: posts the payment outcome and opens the status screen for
     * success or failure. The reply's order number and transaction id, or orderID when either is
     * null, fill a PlaceOrderResponse for that screen.
     */
    void FinalFundaddRazor(String paymentData, String orderID, String amountText, String paymentId, int code, String description, String signature) {
        try {

            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();


            EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

            char ch = '\u00A0';
            String separator = String.valueOf(ch);
            String token = new NativeUtil().stringKey() + separator + mAppPreferences.get(getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(getString(R.string.session_id));
            String mPassword = mAppPreferences.get(getString(R.string.user_password));

            String programID = "1";

            Call<FinalSubmitOrderResponse> mCall = endPointInterface.FinalFundaddRazor(token, mPassword, amountText, orderID, paymentId, signature, description + "", code, paymentData, programID);
            mCall.enqueue(new Callback<FinalSubmitOrderResponse>() {
                @Override
                public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {

                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                FinalSubmitOrderResponse mFinalSubmitOrderResponse = response.body();

                                PlaceOrderResponse mPlaceOrderResponse = new PlaceOrderResponse();
                                // Each field takes the reply's value when it is non-null and falls
                                // back to orderID otherwise.
                                mPlaceOrderResponse.setOrderNo(mFinalSubmitOrderResponse.getOrderNo() != null ? mFinalSubmitOrderResponse.getOrderNo() : (orderID + ""));
                                mPlaceOrderResponse.setTransactionId(mFinalSubmitOrderResponse.getTransactionID() != null ? mFinalSubmitOrderResponse.getTransactionID() : (orderID + ""));


                                // As in FinalAddFund, any parsed reply dismisses the loader and
                                // sets RESULT_OK before the status is checked.
                                loader.dismiss();
                                setResult(RESULT_OK);
                                if (mFinalSubmitOrderResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    // Unlike FinalAddFund, a successful Razorpay top-up only
                                    // clears the field; neither the shown balance nor the stored
                                    // wallet value is changed here.
                                    amount.setText("");

                                    // The Razorpay order id is sent under the "PaytmTxnId" key,
                                    // the same key the Paytm path uses for its transaction id.
                                    startActivity(new Intent(AddFundActivity.this, AddFundStatusActivity.class)
                                            .putExtra("IsSuccess", true)
                                            .putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse)
                                            .putExtra("CartData", mCartDetailResponse)
                                            .putExtra("AddFund", true)
                                            .putExtra("PaytmTxnId", orderID)
                                            .putExtra("OrderResponse", mPlaceOrderResponse));

                                } else {

                                    startActivity(new Intent(AddFundActivity.this, AddFundStatusActivity.class)
                                            .putExtra("IsSuccess", false)
                                            .putExtra("FinalSubmitOrderResponse", mFinalSubmitOrderResponse)
                                            .putExtra("CartData", mCartDetailResponse)
                                            .putExtra("PaytmTxnId", orderID)
                                            .putExtra("AddFund", true)
                                            .putExtra("OrderResponse", mPlaceOrderResponse));

                                }


                            } else {
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                }

                @Override
                public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {

                    // Same error text rules as the other requests, with an IllegalStateException
                    // while showing the dialog caught and shown by its own message.
                    try {
                        loader.dismiss();

                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                        } else
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                    } catch (IllegalStateException e) {
                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                    }

                }
            });
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back button; any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
