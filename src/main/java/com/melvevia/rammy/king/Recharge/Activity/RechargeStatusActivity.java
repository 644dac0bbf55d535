/*
 * Shows the outcome of a recharge or bill payment. onCreate reads the serialized response,
 * operator and wallet-split objects plus three plain strings from the launching Intent. findViews
 * then binds widgets and click listeners, and setUiData fills them in. That order is required
 * because setUiData writes into fields only findViews assigns. Each of the four wallet rows stays
 * visible only when its parsed share is above zero. Leaving through Done or back both report
 * RESULT_OK to the caller.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.Api.Response.RechargeRespone;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Utils.MyApplication;

public class RechargeStatusActivity extends AppCompatActivity {

    /**
     * Wallet row containers; setUiData hides each with GONE when its share parses to zero or less,
     * or cannot be parsed.
     */
    private RelativeLayout paytmWalletView, cashbackWalletView, eWalletView, rammykingWalletView;

    /**
     * Filled only in onCreate from Intent extras; the keys read there must match what the
     * launching screen puts.
     */
    private RechargeRespone mRechargeRespone;
    private String number, type;
    private OperatorObject mOperatorObject;
    private CalculateRechargeAmountResponse mWalletAmountObject;
    private String amount;

    private LinearLayout statusBg;
    private AppCompatImageView ivStatusIcon;
    private AppCompatTextView tvStatusMsg;
    private AppCompatTextView tvRechargeType, tvNotice;
    private AppCompatTextView tvStatusTime;
    private LinearLayout operatorView;
    private AppCompatImageView tvImage;
    private AppCompatTextView tvOperator;
    private AppCompatTextView tvNumber;
    private AppCompatTextView tvAmount;
    private LinearLayout transactionIdView;
    private AppCompatTextView tvTransactionId;
    private AppCompatTextView tvCopy;
    private AppCompatImageView ivMoneyfywalletIcon;
    private AppCompatTextView tvMoneyfywalletTitle;
    private AppCompatTextView tvMoneyfywalletAmount;
    private AppCompatImageView ivCashbackwalletIcon;
    private AppCompatTextView tvCashbackwalletTitle;
    private AppCompatTextView tvCashbackwalletAmount;
    private AppCompatTextView tvEWalletAmount;
    private AppCompatImageView ivPaytmIcon;
    private AppCompatTextView tvPaytmTitle;
    private AppCompatTextView tvPaytmNumber;
    private AppCompatTextView tvPaytmAmount;
    private AppCompatTextView tvTotalTitle;
    private AppCompatTextView tvTotalAmount;
    private AppCompatTextView btnDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        // getSerializableExtra yields null for a missing key, and setUiData dereferences this, the
        // operator and the wallet object without checks, so the caller must supply all three.
        mRechargeRespone = (RechargeRespone) getIntent().getSerializableExtra("Response");
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        mWalletAmountObject = (CalculateRechargeAmountResponse) getIntent().getSerializableExtra("WalletAmountData");
        // Must be non-null because setUiData calls equalsIgnoreCase on it.
        type = getIntent().getStringExtra("Type");
        amount = getIntent().getStringExtra("Amount");
        number = getIntent().getStringExtra("Number");
        // Views must be bound before setUiData runs, or every setText there would hit an
        // unassigned field.
        findViews();
        setUiData();
    }

    private void findViews() {

        statusBg = findViewById(R.id.statusBg);
        ivStatusIcon = findViewById(R.id.iv_statusIcon);
        tvStatusMsg = findViewById(R.id.tv_statusMsg);
        tvRechargeType = findViewById(R.id.tv_rechargeType);
        tvNotice = findViewById(R.id.tv_notice);
        tvStatusTime = findViewById(R.id.tv_statusTime);
        operatorView = findViewById(R.id.operatorView);
        tvImage = findViewById(R.id.tv_image);
        tvOperator = findViewById(R.id.tv_operator);
        tvNumber = findViewById(R.id.tv_number);
        tvAmount = findViewById(R.id.tv_amount);
        transactionIdView = findViewById(R.id.transactionIdView);
        tvTransactionId = findViewById(R.id.tv_transaction_id);
        tvCopy = findViewById(R.id.tv_copy);
        rammykingWalletView = findViewById(R.id.rammykingWalletView);
        ivMoneyfywalletIcon = findViewById(R.id.iv_rammykingwalletIcon);
        tvMoneyfywalletTitle = findViewById(R.id.tv_rammykingwallet_title);
        tvMoneyfywalletAmount = findViewById(R.id.tv_rammykingwallet_amount);
        cashbackWalletView = findViewById(R.id.cashbackWalletView);
        eWalletView = findViewById(R.id.eWalletView);
        ivCashbackwalletIcon = findViewById(R.id.iv_cashbackwalletIcon);
        tvCashbackwalletTitle = findViewById(R.id.tv_cashbackwallet_title);
        tvCashbackwalletAmount = findViewById(R.id.tv_cashbackwallet_amount);
        tvEWalletAmount = findViewById(R.id.tv_ewallet_amount);
        paytmWalletView = findViewById(R.id.paytmWalletView);
        ivPaytmIcon = findViewById(R.id.iv_paytmIcon);
        tvPaytmTitle = findViewById(R.id.tv_paytm_title);
        tvPaytmNumber = findViewById(R.id.tv_paytm_number);
        tvPaytmAmount = findViewById(R.id.tv_paytm_amount);
        tvTotalTitle = findViewById(R.id.tv_total_title);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        btnDone = findViewById(R.id.btn_done);

        // Copies whatever the transaction id view currently shows, which is the text setUiData
        // wrote.
        tvCopy.setOnClickListener(view -> setClipboard(tvTransactionId.getText().toString()));

        // Same result code as onBackPressed, so the caller cannot tell the two exits apart.
        btnDone.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }


    void setUiData() {

        // Glide loads the operator image asynchronously and applies the shared circular-crop
        // options from MyApplication.
        Glide.with(this)
                .load(mOperatorObject.getOperatorimage())
                .apply(MyApplication.optionsCircleImage)
                .into(tvImage);

        // Concatenating with an empty string turns any return type into text; a null id would
        // display as "null".
        tvTransactionId.setText(mRechargeRespone.getTransactionId() + "");

        // The amount line and the total both show the raw Intent string, not the sum of the wallet
        // parts. For example, "199" becomes the rupee symbol followed by " 199".
        tvAmount.setText(getResources().getString(R.string.rupees) + " " + amount);

        tvTotalAmount.setText(getResources().getString(R.string.rupees) + " " + amount);


        // Zero defaults mean a value that fails to parse hides its row, just like a genuine zero
        // share.
        double paytmAmount = 0, cashbackAmount = 0, ramyAmount = 0, ewalletAmount = 0;

        // Each share is parsed in its own try so one bad value does not stop the rest. Only
        // NumberFormatException is caught: "12.50" gives 12.5, while "abc" leaves 0.
        try {
            paytmAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromPaymentGateway());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            cashbackAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromDMRWallet());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            ewalletAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromepinwallet());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        try {
            ramyAmount = Double.parseDouble(mWalletAmountObject.getData().getAmountFromMoneyFyWallet());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The double is concatenated directly, so a share of 50 displays as "50.0".
        if (paytmAmount > 0) {
            tvPaytmAmount.setText(getResources().getString(R.string.rupees) + " " + paytmAmount);
        } else {
            paytmWalletView.setVisibility(View.GONE);
        }

        // Same rule as the gateway row: a positive share shows the amount, anything else removes
        // the row from the layout.
        if (cashbackAmount > 0) {
            tvCashbackwalletAmount.setText(getResources().getString(R.string.rupees) + " " + cashbackAmount);
        } else {
            cashbackWalletView.setVisibility(View.GONE);
        }

        // Positive e-pin wallet share is shown; zero or unparsable collapses the row.
        if (ewalletAmount > 0) {
            tvEWalletAmount.setText(getResources().getString(R.string.rupees) + " " + ewalletAmount);
        } else {
            eWalletView.setVisibility(View.GONE);
        }

        // Positive share of the app's own wallet is shown; otherwise the row is collapsed.
        if (ramyAmount > 0) {
            tvMoneyfywalletAmount.setText(getResources().getString(R.string.rupees) + " " + ramyAmount);
        } else {
            rammykingWalletView.setVisibility(View.GONE);
        }

        tvOperator.setText(mOperatorObject.getOPNAME());

        tvNumber.setText(number);

        tvStatusTime.setText(mRechargeRespone.getDateTime());
        String rechargeType;
        // Only Prepaid and DTH count as recharges; every other type, such as Postpaid, is labelled
        // a bill payment. The type is shown exactly as passed, so "dth" reads "dth Recharge".
        if (type.equalsIgnoreCase("Prepaid") || type.equalsIgnoreCase("DTH")) {
            rechargeType = "Recharge";
            tvRechargeType.setText(type + " " + rechargeType);
        } else {
            rechargeType = "Bill Payment";
            tvRechargeType.setText(type + " " + rechargeType);
        }


        // Status is matched case-insensitively. The rechargeType chosen above feeds the headline
        // in every branch except the last.
        if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Success")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            ivStatusIcon.setImageResource(R.drawable.ic_check_mark);
            // Success needs no explanation, so the notice line is removed.
            tvNotice.setVisibility(View.GONE);
            tvStatusMsg.setText(rechargeType + " Sucessfull");
        } else if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Pending")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorOrangeLight));
            ivStatusIcon.setImageResource(R.drawable.ic_pending);
            // The notice reuses the lowercased label, e.g. "Your bill payment is under process ...
            // in case bill payment fail, you will get refund in your wallet".
            tvNotice.setText("Your " + rechargeType.toLowerCase() + " is under process please wait some time in case " + rechargeType.toLowerCase() + " fail, you will get refund in your wallet");
            tvStatusMsg.setText(rechargeType + " Under Process");
        } else if (mRechargeRespone.getRechargeStatus().equalsIgnoreCase("Failed")) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkRed));
            ivStatusIcon.setImageResource(R.drawable.ic_cross_mark);
            // On failure the server's message explains the cause beneath the headline.
            tvNotice.setText(mRechargeRespone.getMessage());
            tvStatusMsg.setText(rechargeType + " Failed");
        } else {
            // Any status other than the three known ones falls here. The raw status string from
            // the response ends up as the headline, with the server message as the notice.
            statusBg.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
            ivStatusIcon.setImageResource(R.drawable.ic_warning);
            tvStatusMsg.setText(getString(R.string.recharge_success));
            tvStatusMsg.setText(mRechargeRespone.getRechargeStatus());
            tvNotice.setText(mRechargeRespone.getMessage());
        }


    }

    /**
     * Back navigation also returns RESULT_OK, matching the Done button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Before Honeycomb the legacy text clipboard is used. Later versions store a ClipData labelled
     * "Transaction Id". The toast appears only if the copy completes, since any exception skips
     * it.
     */
    @SuppressWarnings("deprecation")
    private void setClipboard(String text) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Transaction Id", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Text Copied to clipboard",
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }
}
