/*
 * Shows the result screen after an add-fund or order payment and lets the user copy the
 * transaction id or share a picture of the receipt. onCreate reads the outcome and the response
 * objects from the launching Intent, binds the views in findViews, fills them in setUiData (which
 * calls setAddress), then wires the copy, done and share buttons. Sharing runs shareit to render
 * mainContainer into a bitmap, saveBitmap to write it to external storage, and sendMail to open a
 * chooser. When permissions are missing, the share goes through mRunTimePermissionCheck and
 * re-enters shareit from onRequestPermissionsResult. Both Done and Back finish with RESULT_OK.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.melvevia.rammy.king.Api.Object.CartAddress;
import com.melvevia.rammy.king.Api.Response.CartDetailResponse;
import com.melvevia.rammy.king.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.rammy.king.Api.Response.PlaceOrderResponse;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.RunTimePermissionCheck;
import com.melvevia.rammy.king.Utils.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every response and flag field is set once from Intent extras in onCreate and only read
 * afterwards.
 */
public class AddFundStatusActivity extends AppCompatActivity  {

    /**
     * Read in both outcomes for the transaction id, and for the order number on failure, so the
     * OrderResponse extra is required.
     */
    PlaceOrderResponse mPlaceOrderResponse;
    /**
     * Read only on the success path, for the order date and order number.
     */
    FinalSubmitOrderResponse mFinalSubmitOrderResponse;
    /**
     * May be null; each cart-dependent row and the amount then keep their layout defaults or are
     * hidden.
     */
    CartDetailResponse mCartDetailResponse;
    /**
     * Both default to false when the extra is absent, so a launch without them renders a failed
     * order.
     */
    boolean isSuccess, isAddFund;
    /**
     * May be null or empty, in which case the gateway transaction-id line is hidden.
     */
    private String paytmTxnId;
    private Utility mUtility;

    private LinearLayout scrollContainer, addressView, transactionIdView, offerView, offerCodeDetailView,bottomBtnView;;
    NestedScrollView scrollView;
    private LinearLayout mainContainer, statusBg;
    private AppCompatImageView ivStatusIcon;
    private AppCompatTextView tvStatusMsg;
    private AppCompatTextView tvNotice;
    private AppCompatTextView tvStatusTime;
    private AppCompatTextView tvShopType;
    private RelativeLayout operatorView;
    private AppCompatImageView tvImage;
    private AppCompatTextView tvShopingTitle;
    private AppCompatTextView tvOrderId;
    private AppCompatTextView tvOrderTime;
    private AppCompatTextView viewOrders;
    private AppCompatTextView tvAmount;
    private AppCompatTextView tvTransactionId;
    private AppCompatTextView tvCopy;
    private AppCompatTextView offerCodeTv;
    private AppCompatTextView offerCodeStatus;
    private AppCompatTextView offerNameTv;
    private AppCompatTextView offerShortDescTv;
    private RelativeLayout rammykingWalletView;
    private AppCompatImageView ivMoneyfywalletIcon;
    private AppCompatTextView tvMoneyfywalletTitle;
    private AppCompatTextView tvMoneyfywalletAmount;
    private RelativeLayout cashbackWalletView;
    private AppCompatImageView ivCashbackwalletIcon;
    private AppCompatTextView tvCashbackwalletTitle;
    private AppCompatTextView tvCashbackwalletAmount;
    private RelativeLayout paytmWalletView;
    private AppCompatImageView ivPaytmIcon;
    private AppCompatTextView tvPaytmTitle;
    private AppCompatTextView tvPaytmTxnId;
    private AppCompatTextView tvPaytmAmount;
    private AppCompatTextView tvTotalTitle;
    private AppCompatTextView tvTotalAmount;
    private LinearLayout shippingAddressView;
    private AppCompatTextView nameShipping;
    private AppCompatTextView addressTypeShipping;
    private AppCompatTextView addressShipping;
    private AppCompatTextView contactShippingTitle;
    private AppCompatTextView contactShipping;
    private AppCompatTextView emailShippingTitle;
    private AppCompatTextView emailShipping;
    private AppCompatTextView btnDone;
    private AppCompatTextView btnShare;
    private RunTimePermissionCheck mRunTimePermissionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_status);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mUtility = new Utility();
         mRunTimePermissionCheck = new RunTimePermissionCheck();

        // These keys must match the ones used by whichever screen starts this activity.
        paytmTxnId = getIntent().getStringExtra("PaytmTxnId");
        isSuccess = getIntent().getBooleanExtra("IsSuccess", false);
        mFinalSubmitOrderResponse = ((FinalSubmitOrderResponse) getIntent().getSerializableExtra("FinalSubmitOrderResponse"));
        mCartDetailResponse = ((CartDetailResponse) getIntent().getSerializableExtra("CartData"));
        mPlaceOrderResponse = ((PlaceOrderResponse) getIntent().getSerializableExtra("OrderResponse"));
        isAddFund=getIntent().getBooleanExtra("AddFund",false);

        // findViews must run before setUiData and before the listeners below, because both
        // dereference the view fields it assigns.
        findViews();
        setUiData();

        // The lambdas reach the enclosing activity through this local.
        AddFundStatusActivity activity = this;
        tvCopy.setOnClickListener(v -> {
            activity.setClipboard(activity.tvTransactionId.getText().toString());
        });
        // The result carries no data; the caller gets RESULT_OK whether the payment succeeded or
        // not.
        btnDone.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_OK);
            finish();
        });
        btnShare.setOnClickListener(v -> {
            // The permission check only runs on API 23 and later; older versions grant permissions
            // at install time and share directly.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                // All three permissions must be granted to share at once; if any one is denied,
                // the request path is taken instead.
                if((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        &&(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        &&(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                    activity.shareit();
                }else {
                    // Once the user answers the prompt, onRequestPermissionsResult continues the
                    // share.
                    activity.mRunTimePermissionCheck.checkPhonePermission(activity);
                }
            } else {
                activity.shareit();
            }
        });
    }

    /**
     * Each lookup must find its id in activity_add_fund_status, otherwise the field stays null and
     * the later setText or setVisibility on it fails.
     */
    private void findViews() {
        scrollContainer = findViewById(R.id.scrollContainer);
        mainContainer = findViewById(R.id.mainContainer);
        statusBg = findViewById(R.id.statusBg);
        scrollView = findViewById(R.id.scrollView);
        ivStatusIcon = findViewById(R.id.iv_statusIcon);
        tvStatusMsg = findViewById(R.id.tv_statusMsg);
        tvNotice = findViewById(R.id.tv_notice);
        tvStatusTime = findViewById(R.id.tv_statusTime);
        tvShopType = findViewById(R.id.tv_ShopType);
        operatorView = findViewById(R.id.operatorView);
        tvImage = findViewById(R.id.tv_image);
        tvShopingTitle = findViewById(R.id.tv_shopingTitle);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderTime = findViewById(R.id.tv_order_time);
        viewOrders = findViewById(R.id.viewOrders);
        tvAmount = findViewById(R.id.tv_amount);
        transactionIdView = findViewById(R.id.transactionIdView);
        tvTransactionId = findViewById(R.id.tv_transaction_id);
        tvCopy = findViewById(R.id.tv_copy);
        offerView = findViewById(R.id.offerView);
        offerCodeDetailView = findViewById(R.id.offerCodeDetailView);
        offerCodeTv = findViewById(R.id.offerCodeTv);
        offerCodeStatus = findViewById(R.id.offerCodeStatus);
        offerNameTv = findViewById(R.id.offerNameTv);
        offerShortDescTv = findViewById(R.id.offerShortDescTv);
        rammykingWalletView = findViewById(R.id.rammykingWalletView);
        ivMoneyfywalletIcon = findViewById(R.id.iv_rammykingwalletIcon);
        tvMoneyfywalletTitle = findViewById(R.id.tv_rammykingwallet_title);
        tvMoneyfywalletAmount = findViewById(R.id.tv_rammykingwallet_amount);
        cashbackWalletView = findViewById(R.id.cashbackWalletView);
        ivCashbackwalletIcon = findViewById(R.id.iv_cashbackwalletIcon);
        tvCashbackwalletTitle = findViewById(R.id.tv_cashbackwallet_title);
        tvCashbackwalletAmount = findViewById(R.id.tv_cashbackwallet_amount);
        paytmWalletView = findViewById(R.id.paytmWalletView);
        ivPaytmIcon = findViewById(R.id.iv_paytmIcon);
        tvPaytmTitle = findViewById(R.id.tv_paytm_title);
        tvPaytmTxnId = findViewById(R.id.tv_paytm_txnId);
        tvPaytmAmount = findViewById(R.id.tv_paytm_amount);
        tvTotalTitle = findViewById(R.id.tv_total_title);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        addressView=findViewById(R.id.addressView);
        shippingAddressView=findViewById(R.id.shippingAddressView);
        nameShipping=findViewById(R.id.nameShipping);
        addressTypeShipping=findViewById(R.id.addressTypeShipping);
        addressShipping=findViewById(R.id.addressShipping);
        contactShippingTitle=findViewById(R.id.contactShippingTitle);
        contactShipping=findViewById(R.id.contactShipping);
        emailShippingTitle=findViewById(R.id.emailShippingTitle);
        emailShipping=findViewById(R.id.emailShipping);
        bottomBtnView=findViewById(R.id.bottomBtnView);
        btnDone=findViewById(R.id.btn_done);
        btnShare=findViewById(R.id.btn_share);
    }

    /**
     * Chooses texts, colours and icons from isSuccess and isAddFund, then shows or hides each
     * payment row from the cart amounts. It fills the address through setAddress and finally sets
     * the transaction id.
     */
    void setUiData() {


        // When isAddFund is false, the header keeps its text from the layout.
        if (isAddFund) {
            tvShopType.setText("Fund Add Details");
        }

        if(isSuccess)
        {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            ivStatusIcon.setImageResource(R.drawable.ic_check_mark);
            if(isAddFund)
            {
                tvNotice.setText("Thank You ! Your requested amount has been successfully added.");
                tvStatusMsg.setText("Transaction Successfull");
                tvShopingTitle.setText("Fund Added Successfully");
                tvImage.setImageResource(R.drawable.ic_wallet_request);
                // The orders link is visible only for a successful order; both failure cases hide
                // it as well.
                viewOrders.setVisibility(View.GONE);
            }else
            {
                tvNotice.setText("Thank You ! Your order has been placed successfully.\nYour Order is on its way...");
                tvStatusMsg.setText("Transaction Successfull");
                tvShopingTitle.setText("Your Order Placed Successfully");
                viewOrders.setVisibility(View.VISIBLE);
            }

            tvStatusTime.setVisibility(View.VISIBLE);
            // Appending "" turns the date value into a String for setText.
            tvStatusTime.setText(mFinalSubmitOrderResponse.getOrderdate()+"");
            tvOrderTime.setText(mFinalSubmitOrderResponse.getOrderdate()+"");
            tvOrderId.setText(mFinalSubmitOrderResponse.getOrderNo());

        }else
        {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkRed));
            ivStatusIcon.setImageResource(R.drawable.ic_cross_mark);
            if(isAddFund)
            {
                tvNotice.setText("Sorry, Transaction Failed\nPlease try again after sometime.");
                tvStatusMsg.setText("Transaction Failed");
                tvShopingTitle.setText("Fund didn't added");
            }else
            {
                tvNotice.setText("Sorry, Transaction Failed\nPlease try again after sometime.");
                tvStatusMsg.setText("Transaction Failed");
                tvShopingTitle.setText("Order Failed");
            }

            // On failure, no times are shown and the order number comes from the place-order
            // response rather than the final-submit response.
            tvStatusTime.setVisibility(View.GONE);
            tvOrderTime.setVisibility(View.GONE);
            tvOrderId.setText(mPlaceOrderResponse.getOrderNo());
            viewOrders.setVisibility(View.GONE);
        }


        // The gateway row shows only when there is a cart and its gateway amount is non-zero. For
        // example, 150.0 becomes "150.0", is passed to formatedAmount, and is prefixed with the
        // rupee string and a space.
        if (mCartDetailResponse != null && mCartDetailResponse.getPaymentgatewayAmount() != 0.0 && mCartDetailResponse.getPaymentgatewayAmount() != 0.0) {
            paytmWalletView.setVisibility(View.VISIBLE);
            // Inside a visible gateway row, the id line is hidden, not blanked, when no id was
            // passed.
            if (paytmTxnId != null&&!paytmTxnId.isEmpty()) {
                tvPaytmTxnId.setText(paytmTxnId+"");
            }else
            {
                tvPaytmTxnId.setVisibility(View.GONE);
            }
            tvPaytmAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getPaymentgatewayAmount()));
        } else {
            paytmWalletView.setVisibility(View.GONE);
        }

        // Rammyking
        if (mCartDetailResponse != null && mCartDetailResponse.getPaybleAmountFromWallet() != 0.0 && mCartDetailResponse.getPaybleAmountFromWallet() != 0.0) {
            // Uses the same rule as the gateway row, with the wallet amount. A cart paid partly
            // from each shows both rows.
            rammykingWalletView.setVisibility(View.VISIBLE);
            tvMoneyfywalletAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getPaybleAmountFromWallet()));
        } else {
            rammykingWalletView.setVisibility(View.GONE);
        }

            // Runs regardless of the outcome; it hides the address block itself when there is
            // nothing to show.
            setAddress();

        if (mCartDetailResponse!=null) {

            // Without a cart, tvAmount keeps its layout text.
            tvAmount.setText(getString(R.string.rupees) + " " + mUtility.formatedAmount("" + mCartDetailResponse.getTotalAmount()));
        }

        // Set in both outcomes, so the copy button always copies the place-order transaction id.
        tvTransactionId.setText(mPlaceOrderResponse.getTransactionId());


    }

    /**
     * Either branch ends up showing element 0 of the list. With two or more addresses, element 0
     * goes to address and element 1 to address2, and address wins. With exactly one, element 0
     * goes to address2. With a null cart, a null list or an empty list, both stay null and the
     * whole address block is hidden.
     */
    void setAddress() {
        CartAddress address = null,address2 = null;
        if (mCartDetailResponse != null && mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 1) {
            address = mCartDetailResponse.getAddress().get(0);
            address2 = mCartDetailResponse.getAddress().get(1);
        } else if (mCartDetailResponse != null && mCartDetailResponse.getAddress() != null && mCartDetailResponse.getAddress().size() > 0) {
            address2 =mCartDetailResponse.getAddress().get(0);
        }

        // The title views (contactShippingTitle, emailShippingTitle, addressTypeShipping) are not
        // filled here; they keep their layout text.
        if (address != null) {
            nameShipping.setText(address.getUserName());
            addressShipping.setText(address.getCombineAddress());
            contactShipping.setText(address.getMobile());
            emailShipping.setText(address.getEmail());
        }
        else if (address2 != null) {
            nameShipping.setText(address2.getUserName());
            addressShipping.setText(address2.getCombineAddress());
            contactShipping.setText(address2.getMobile());
            emailShipping.setText(address2.getEmail());
        }
        else {
            addressView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards every permission result to mRunTimePermissionCheck, which decides when to invoke
     * the callback that restarts the share.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddFundStatusActivity activity=this;
        mRunTimePermissionCheck.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new RunTimePermissionCheck.PhonePermissionCallback() {
            @Override
            public void onPhonePermionGrand(boolean result) {
                // The callback's boolean is ignored; whenever it is invoked, the share runs.
                activity.shareit();
            }
        });
    }

    /**
     * Below API 11, the legacy android.text clipboard is used; from API 11 on, a ClipData labelled
     * "Transaction Id" is used.
     */
    private void setClipboard(String toString) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(toString);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Transaction Id", toString);
                clipboard.setPrimaryClip(clip);
            }
            // The toast shows only if copying returned normally; any exception skips it and is
            // dropped silently.
            Toast.makeText(this, "Text Copied to clipboard", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    /**
     * mainContainer must already be laid out, since a zero width or height makes
     * Bitmap.createBitmap throw. The button and permission paths call it only after the screen is
     * up.
     */
    public void shareit() {
        //Get the view that you want to share and create a bitmap based on its measurment specs
        Bitmap b = Bitmap.createBitmap(mainContainer.getWidth(), mainContainer.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        // Lays the container out at its current size, anchored at 0,0, before drawing it into the
        // bitmap.
        mainContainer.layout(0, 0, mainContainer.getWidth(), mainContainer.getHeight());

        //Draw the view within the Canvas
        mainContainer.draw(c);

        //Save the view as a bitmap
        saveBitmap(b);
    }

    /**
     * Writes the bitmap to the root of external storage, then hands the path to sendMail.
     */
    public void saveBitmap(Bitmap bitmap) {
        Log.v("first", "first");

        // The pattern gives names of eight digits, an underscore and six digits. Two shares within
        // the same second produce the same path, and FileOutputStream truncates, so the later
        // image replaces the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + timeStamp + ".jpg";
        File imageFile = new File(imagePath);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // The quality argument of 100 does not change PNG output, because PNG compression is
            // lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.v("first", "second");

            // The share sheet opens only after the stream is flushed and closed. If opening or
            // writing the file fails, a message is shown and nothing is shared.
            sendMail(imagePath);
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Unable to save receipt image", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save receipt image", Toast.LENGTH_LONG).show();
        }
    }

    public void sendMail(String path) {

        //Create the send intent
        Intent share_intent = new Intent(android.content.Intent.ACTION_SEND);

        //Add the path of the view image
        Uri bmpUri = Uri.parse("file://" + path);

        //Add the screen shot to the intent.
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Shopping Receipt");
        share_intent.putExtra(Intent.EXTRA_TEXT, "Receipt");
        // The declared type matches the PNG format written by saveBitmap.
        share_intent.setType("image/png");
        share_intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

        //Show the share chooser.
        startActivity(Intent.createChooser(share_intent, "Share via..."));
    }

    /**
     * setResult is called before finish so the caller receives RESULT_OK from the back key too.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        // Runs after finish has already been requested.
        super.onBackPressed();
    }
}
