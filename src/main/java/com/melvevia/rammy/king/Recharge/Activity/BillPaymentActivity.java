/*
 * Collects a biller account number and up to four extra fields for one operator passed in the
 * launching intent, and checks them against that operator's prefix and length rules. It then
 * either fetches the outstanding bill or starts a payment. setUiData runs once, on the first
 * resume: it reads the "Operator", "Type", "Amount" and "Number" extras and sets the input type,
 * length cap, allowed prefixes, hints, and whether the button starts in fetch mode. The button
 * reads isFetchBill: fetch mode validates and calls FetchBill, whose success fills the bill card
 * and switches the button to payment mode. Payment mode asks the server how to split the amount
 * across funding sources, shows a bottom sheet, and on confirmation sends the recharge and opens
 * the status screen, whose OK result clears the inputs.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.Api.Response.RechargeRespone;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReport;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DotPagerUtils.RechargeReportPagerAdapter;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.PaymentTypesBottomSheet;
import com.melvevia.rammy.king.Utils.UtilsEditTextValidate;
import com.evrerex.viewpagerdotsindicator.SpringDotsIndicator;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds every view reference plus the operator rules and mode flags that the validation, fetch and
 * payment paths all read and write, so these methods share state through fields rather than
 * parameters.
 */
public class BillPaymentActivity extends AppCompatActivity {


    private AppCompatImageView bbpsLogo;
    private AppCompatImageView opImage;
    private AppCompatTextView opTitle;
    private TextInputLayout tilNumber;
    private AppCompatEditText etNumber;
    private TextInputLayout tilDisplay1, tilDisplay2, tilDisplay3, tilDisplay4;
    private AppCompatEditText etDisplay1, etDisplay2, etDisplay3, etDisplay4;
    private RelativeLayout rlAmount, rlAmountDummy;
    private AppCompatEditText etAmount;
    private AppCompatButton btnRecharge;
    private RelativeLayout pagerView, recentMainView, recentView;
    private SpringDotsIndicator pagerIndicator;
    private ViewPager viewpager;
    private AppCompatTextView customerIdTitle, customerId, dueAmt, tvAmountError;
    private TextView tvRecentRecharge, tvSeeMore;

    private MKLoader mkLoader;

    private UtilsEditTextValidate mUtilsEditTextValidate;

    private RechargeReportPagerAdapter mSliderImageAdapter;

    private AppPreferences mAppPreferences;

    /**
     * Set on the first onResume so setUiData runs only once per instance. onActivityResult runs
     * before onResume, so without this guard, returning from the status screen would refill the
     * number and amount from the intent extras and undo the clearing done there.
     */
    private boolean isScreenOpen;

    private CustomLoader loader;

    OperatorObject mOperatorObject;
    /**
     * Allowed first characters for the account number; an empty list turns the prefix check off.
     * setUiData fills it from the operator's comma-separated StartsWith, e.g. "6,7,8,9" becomes
     * four entries.
     */
    ArrayList<String> startWithArray = new ArrayList<>();
    private AppCompatTextView tvNotice;

    /**
     * Mode flag read by the button listener: true sends the next click to submitFetchBill, false
     * to submitRecharge. It is written by changeSubmitBtn and by setBillInfoDetail.
     */
    private boolean isFetchBill;
    /**
     * type is the bill category from the "Type" extra, used in the title, sent with the recharge
     * and used to pick apiType; apiType is the fallback operator-type code chosen in
     * submitRecharge.
     */
    private String type, apiType;

    CardView billInfoView;
    private LinearLayout billPeriodView;
    private AppCompatTextView billCustName;
    private NestedScrollView scrollView;
    private LinearLayout billDateView;
    private AppCompatTextView billDate;
    private AppCompatTextView billPeriod;
    private AppCompatTextView dueDate;
    private View viewRupeesLine;
    private AppCompatImageView rupeesIcon;
    private AppCompatTextView tvAmountDummy;

    /**
     * Request code for the status screen; onActivityResult matches it to clear the inputs after a
     * successful return.
     */
    private int INTENT_RECHARGE_STATUS = 724;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Shows the toolbar up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAppPreferences = new AppPreferences(this);

        // Full-screen translucent loader shown while FetchBill waits for the server and dismissed
        // in each of its callbacks.
        this.loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        mUtilsEditTextValidate = new UtilsEditTextValidate();

        findViews();
    }

    /**
     * Binds all views, hides the sections that only appear after server data arrives, and wires
     * the number watcher, the submit button and the "see more" link.
     */
    private void findViews() {
        billInfoView = findViewById(R.id.billInfoView);
        billCustName = findViewById(R.id.billCustName);
        customerIdTitle = findViewById(R.id.customerIdTitle);
        customerId = findViewById(R.id.customerId);
        dueAmt = findViewById(R.id.dueAmt);
        billDateView = findViewById(R.id.billDateView);
        billDate = findViewById(R.id.billDate);
        billPeriodView = findViewById(R.id.billPeriodView);
        billPeriod = findViewById(R.id.billPeriod);
        dueDate = findViewById(R.id.dueDate);

        scrollView = findViewById(R.id.scrollView);
        bbpsLogo = findViewById(R.id.bbpsLogo);
        opImage = findViewById(R.id.op_image);
        opTitle = findViewById(R.id.op_title);
        tilNumber = findViewById(R.id.tilNumber);
        etNumber = findViewById(R.id.et_number);
        tvNotice = findViewById(R.id.tv_notice);
        tilDisplay1 = findViewById(R.id.tilDisplay1);
        etDisplay1 = findViewById(R.id.et_display_1);
        tilDisplay2 = findViewById(R.id.tilDisplay2);
        etDisplay2 = findViewById(R.id.et_display_2);
        tilDisplay3 = findViewById(R.id.tilDisplay3);
        etDisplay3 = findViewById(R.id.et_display_3);
        tilDisplay4 = findViewById(R.id.tilDisplay4);
        etDisplay4 = findViewById(R.id.et_display_4);

        rlAmount = findViewById(R.id.rl_amount);
        rlAmountDummy = findViewById(R.id.rl_amountDummy);
        // The fixed-amount row stays hidden until a fetched bill says the operator does not allow
        // partial payment.
        rlAmountDummy.setVisibility(View.GONE);
        tvAmountDummy = findViewById(R.id.tv_amountDummy);
        rupeesIcon = findViewById(R.id.rupeesIcon);
        viewRupeesLine = findViewById(R.id.viewRupeesLine);
        etAmount = findViewById(R.id.et_amount);
        tvAmountError = findViewById(R.id.tv_amountError);
        btnRecharge = findViewById(R.id.btn_recharge);

        recentMainView = findViewById(R.id.recentMainView);
        // The recent-recharge section stays hidden until setReportData receives a list.
        recentMainView.setVisibility(View.GONE);
        recentView = findViewById(R.id.recentView);
        tvRecentRecharge = findViewById(R.id.tv_recent_recharge);
        tvSeeMore = findViewById(R.id.tv_seeMore);
        pagerView = findViewById(R.id.pagerView);
        mkLoader = findViewById(R.id.mkLoader);
        viewpager = findViewById(R.id.viewpager);
        pagerIndicator = findViewById(R.id.indicator);

        // Re-runs numberValidation after every edit. While the text is invalid, that call sets the
        // error and requests focus, so the message updates as the user types; the error is cleared
        // once the number passes.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (numberValidation()) {
                    tilNumber.setErrorEnabled(false);
                }
            }
        });


        // One button serves both modes; the flag set by changeSubmitBtn or setBillInfoDetail
        // decides which submit path runs.
        btnRecharge.setOnClickListener(view -> {
            if (isFetchBill) {
                submitFetchBill();
            } else {
                submitRecharge();
            }
        });
        tvSeeMore.setOnClickListener(view -> {
            // FLAG_ACTIVITY_SINGLE_TOP reuses the report screen if it is already at the top of the
            // task instead of stacking another copy.
            startActivity(new Intent(this, RechargeReportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isScreenOpen) {
            isScreenOpen = true;
            setUiData();
        }
    }

    /**
     * Builds the report pager around an empty list, so the offscreen limit taken from getCount is
     * zero here; the list overload below is the one that receives server data.
     */
    void setupViewPager() {
        ArrayList<RechargeReport> mData = new ArrayList<>();
        mSliderImageAdapter = new RechargeReportPagerAdapter(this, mData);
        viewpager.setAdapter(mSliderImageAdapter);

        // The padding plus disabled clipping lets neighbouring pages show at the edges of the
        // current one, with a 25-pixel gap between pages.
        viewpager.setOffscreenPageLimit(mSliderImageAdapter.getCount());
        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 20);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);

        pagerIndicator.setViewPager(viewpager);
    }

    /**
     * Applies the operator's rules to the form. The prefix list and length cap must be set before
     * the preset number is written at the "Number" step, because that setText fires the watcher
     * and runs numberValidation.
     */
    void setUiData() {
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        // AccountInputType 1 gives a numeric keyboard and 2 a text keyboard; null or any other
        // value keeps the layout's own input type.
        if (mOperatorObject != null && mOperatorObject.getAccountInputType() != null && mOperatorObject.getAccountInputType() == 1) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mOperatorObject != null && mOperatorObject.getAccountInputType() != null && mOperatorObject.getAccountInputType() == 2) {
            etNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Caps typed length at MaxLength, e.g. 10 rejects an eleventh character; a MaxLength of 0
        // or less leaves the field uncapped.
        if (mOperatorObject != null && mOperatorObject.getMaxLength() > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mOperatorObject.getMaxLength());
            etNumber.setFilters(filterArray);

        }
        // A comma-separated StartsWith becomes one entry per value. A single non-empty value other
        // than "0" is added as one entry, while empty or "0" leaves the list empty and turns the
        // prefix check off.
        if (mOperatorObject != null && mOperatorObject.getStartsWith() != null && mOperatorObject.getStartsWith().contains(",")) {
            startWithArray = new ArrayList<>(Arrays.asList(mOperatorObject.getStartsWith().split(",")));
        } else if (mOperatorObject != null && mOperatorObject.getStartsWith() != null && !mOperatorObject.getStartsWith().isEmpty() && !mOperatorObject.getStartsWith().equalsIgnoreCase("0")) {
            startWithArray.add(mOperatorObject.getStartsWith());
        }
        type = getIntent().getStringExtra("Type");
        // The title is built from the category, e.g. "Water" gives "Water Bill Payment".
        setTitle(type + " Bill Payment");

        opTitle.setText("" + mOperatorObject.getOPNAME());
        // getIntExtra returns 0 when the extra is absent, so 0 is treated as no preset amount and
        // the field is left empty.
        Integer amount = getIntent().getIntExtra("Amount", 0);
        if (amount != null && amount != 0) {
            etAmount.setText("" + amount);
        }
        String number = getIntent().getStringExtra("Number");
        if (number != null && !number.isEmpty()) {
            etNumber.setText(number);
        }
        // Loads the operator logo with the shared circle-crop options into the header image.
        Glide.with(BillPaymentActivity.this)
                .load(mOperatorObject.getOperatorimage())
                .apply(MyApplication.optionsCircleImage)
                .into(opImage);

        if (mOperatorObject != null) {

            //BbpsStatus  0 = no, 1 = yes
            if (mOperatorObject != null && mOperatorObject.getBBPS_Status() != null && mOperatorObject.getBBPS_Status() == 1) {
                bbpsLogo.setVisibility(View.VISIBLE);
            }

            //Fetch Bill Status 0= no, 1 = yes fetch bill
            if (mOperatorObject != null && mOperatorObject.getViewBill_Status() != null && mOperatorObject.getViewBill_Status() == 1) {
                // Starts in fetch mode, with the amount row hidden and the button reading "Fetch
                // Bill"; other operators keep the default payment mode because isFetchBill starts
                // false.
                changeSubmitBtn(true);
            }

            if (mOperatorObject != null && mOperatorObject.getDisplaynote() != null && !mOperatorObject.getDisplaynote().isEmpty()) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(mOperatorObject.getDisplaynote());
            }
            // The operator's account label becomes the number hint and the caption of the
            // customer-id row in the bill card, e.g. "=> label : ".
            if (mOperatorObject != null && mOperatorObject.getAccountDisplay() != null && !mOperatorObject.getAccountDisplay().isEmpty()) {
                tilNumber.setHint(mOperatorObject.getAccountDisplay());
                customerIdTitle.setText("=> " + mOperatorObject.getAccountDisplay() + " : ");
            }
            // Each extra field is shown only when the operator supplies a label for it. Both
            // submit methods check this visibility to decide whether the field must pass
            // validateName.
            if (mOperatorObject != null && mOperatorObject.getDisplayalue1() != null && !mOperatorObject.getDisplayalue1().isEmpty()) {
                tilDisplay1.setVisibility(View.VISIBLE);
                tilDisplay1.setHint(mOperatorObject.getDisplayalue1());
            }
            if (mOperatorObject != null && mOperatorObject.getDisplayalue2() != null && !mOperatorObject.getDisplayalue2().isEmpty()) {
                tilDisplay2.setVisibility(View.VISIBLE);
                tilDisplay2.setHint(mOperatorObject.getDisplayalue2());
            }
            if (mOperatorObject != null && mOperatorObject.getDisplayalue3() != null && !mOperatorObject.getDisplayalue3().isEmpty()) {
                tilDisplay3.setVisibility(View.VISIBLE);
                tilDisplay3.setHint(mOperatorObject.getDisplayalue3());
            }
            if (mOperatorObject != null && mOperatorObject.getDisplayalue4() != null && !mOperatorObject.getDisplayalue4().isEmpty()) {
                tilDisplay4.setVisibility(View.VISIBLE);
                tilDisplay4.setHint(mOperatorObject.getDisplayalue4());
            }

        }

    }

    /**
     * Returns true only when the number passes. Otherwise it sets an error on tilNumber, focuses
     * the field and returns false. The prefix rule is checked first, then one length rule chosen
     * by which of MinLength and MaxLength are non-zero.
     */
    boolean numberValidation() {

        //Only the first entered character is checked against the allowed prefixes
        if (startWithArray != null && startWithArray.size() > 0 && etNumber.getText().length() > 0 && !startWithArray.contains(etNumber.getText().toString().substring(0, 1))) {
            // The message quotes the raw StartsWith string, e.g. "<label> should start with 6,7".
            tilNumber.setError(mOperatorObject.getAccountDisplay() + " should start with " + mOperatorObject.getStartsWith());
            etNumber.requestFocus();

        } else {
            // Range case: e.g. Min 9 and Max 12 accept lengths 9 to 12, while 8 or 13 characters
            // set the range error.
            if ((mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0) && (mOperatorObject.getMinLength() != mOperatorObject.getMaxLength())) {
                //both not equal
                if (etNumber.getText().length() < mOperatorObject.getMinLength()) {
                    tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                    etNumber.requestFocus();

                } else {
                    if (etNumber.getText().length() > mOperatorObject.getMaxLength()) {
                        tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                        etNumber.requestFocus();

                    } else {
                        return true;
                    }
                }

            } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0 && mOperatorObject.getMinLength() == mOperatorObject.getMaxLength()) {
                //both equal
                if (etNumber.getText().length() != mOperatorObject.getMaxLength()) {
                    // Equal bounds mean an exact length, e.g. Min = Max = 10 rejects 9 or 11
                    // characters.
                    tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
                    etNumber.requestFocus();

                } else {
                    return true;
                }
            } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() == 0) {
                // When only MinLength is set it is treated as an exact length, not a minimum: Min
                // 6 accepts exactly 6 characters.
                if (etNumber.getText().length() != mOperatorObject.getMinLength()) {
                    tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength());
                    etNumber.requestFocus();

                } else {
                    return true;
                }
            } else if (mOperatorObject.getMinLength() == 0 && mOperatorObject.getMaxLength() != 0) {
                // When only MaxLength is set it is also an exact length: Max 10 accepts exactly 10
                // characters.
                if (etNumber.getText().length() != mOperatorObject.getMaxLength()) {
                    tilNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
                    etNumber.requestFocus();

                } else {
                    return true;
                }
            } else {
                // With both bounds at 0 there is no length rule, so any text that passed the
                // prefix check is accepted, including an empty one.
                return true;
            }

        }
        // Reached only after one of the branches above has set an error.
        return false;
    }

    /**
     * Validates in a fixed order and stops at the first failure: number present, numberValidation,
     * each visible extra field, then amount present. Only when all pass does it ask the server for
     * the payment split.
     */
    void submitRecharge() {

        tvAmountError.setVisibility(View.GONE);

        tilNumber.setErrorEnabled(false);
        tilDisplay1.setErrorEnabled(false);
        tilDisplay2.setErrorEnabled(false);
        tilDisplay3.setErrorEnabled(false);
        tilDisplay4.setErrorEnabled(false);

        // Emptiness is checked here because numberValidation accepts empty text when the operator
        // has no length rules.
        if ((etNumber.getText().length() == 0)) {
            tilNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
        } else if (!numberValidation()) {
        } else if (tilDisplay1.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay1, tilDisplay1)) {
        } else if (tilDisplay2.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay2, tilDisplay2)) {
        } else if (tilDisplay3.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay3, tilDisplay3)) {
        } else if (tilDisplay4.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay4, tilDisplay4)) {
        } else if (etAmount.getText().toString().isEmpty()) {
            // The amount row has its own error text view, which is hidden again at the start of
            // each submit.
            tvAmountError.setVisibility(View.VISIBLE);
            tvAmountError.setText(getString(R.string.fieldEmpty));
        } else {

            // Maps the category name case-insensitively to a code string. It is sent only when the
            // operator's OPTYPE is null or 0; a category not listed here leaves apiType as it was.
            if (type.equalsIgnoreCase("Electricity")) {
                apiType = "5";
            } else if (type.equalsIgnoreCase("Water")) {
                apiType = "14";
            } else if (type.equalsIgnoreCase("Gas")) {
                apiType = "9";
            } else if (type.equalsIgnoreCase("Landline")) {
                apiType = "3";
            } else if (type.equalsIgnoreCase("Broadband")) {
                apiType = "15";
            }
            // The server returns how the trimmed amount splits across four funding sources. Those
            // same four values go to the bottom sheet for display and, unchanged, into the
            // Recharge call.
            ApiHitUtils.INSTANCE.CalculateRechargeAmount(this, etAmount.getText().toString().trim(),
                    mOperatorObject.getOPTYPE() != null && mOperatorObject.getOPTYPE() != 0 ? "" + mOperatorObject.getOPTYPE() : apiType,
                    new ApiHitUtils.ApiCallBack() {
                        @Override
                        public void onSucess(Object response) {
                            CalculateRechargeAmountResponse mResponse = (CalculateRechargeAmountResponse) response;

                            PaymentTypesBottomSheet bottomSheet = new PaymentTypesBottomSheet();
                            // The sheet is shown with the amount text as its fragment tag, and its
                            // amount data is set right after show.
                            bottomSheet.show(getSupportFragmentManager(), etAmount.getText().toString());
                            bottomSheet.setAmountData(mOperatorObject.getOperatorimage(),
                                    mOperatorObject.getOPNAME(), etNumber.getText().toString(), etAmount.getText().toString(),
                                    mResponse.getData().getAmountFromMoneyFyWallet(),
                                    mResponse.getData().getAmountFromDMRWallet(),
                                    mResponse.getData().getAmountFromepinwallet(),
                                    mResponse.getData().getAmountFromPaymentGateway());

                            // The recharge is sent only when the user confirms in the sheet. The
                            // number and amount are read from the fields at that moment, not when
                            // the sheet opened.
                            bottomSheet.setCallBack(new PaymentTypesBottomSheet.ButtonCallBack() {
                                @Override
                                public void onProcceed() {
                                    // The split values go in the order main wallet, DMR wallet,
                                    // payment gateway, then epin wallet; this differs from the
                                    // order passed to setAmountData above.
                                    ApiHitUtils.INSTANCE.Recharge(BillPaymentActivity.this, etNumber.getText().toString(), etAmount.getText().toString(), type, "" + mOperatorObject.getOPID(),
                                            etDisplay1.getText().toString(), etDisplay2.getText().toString(), etDisplay3.getText().toString(), etDisplay4.getText().toString(),
                                            mResponse.getData().getAmountFromMoneyFyWallet(),
                                            mResponse.getData().getAmountFromDMRWallet(),
                                            mResponse.getData().getAmountFromPaymentGateway(),
                                            mResponse.getData().getAmountFromepinwallet(),
                                            new ApiHitUtils.ApiCallBack() {
                                                @Override
                                                public void onSucess(Object response) {
                                                    // The status screen receives the server response,
                                                    // operator, split, category, number and amount. Its
                                                    // request code lets onActivityResult clear the form
                                                    // when it returns RESULT_OK.
                                                    startActivityForResult(new Intent(BillPaymentActivity.this, RechargeStatusActivity.class)
                                                            .putExtra("Response", (RechargeRespone) response)
                                                            .putExtra("Operator", mOperatorObject)
                                                            .putExtra("WalletAmountData",mResponse)
                                                            .putExtra("Type", type)
                                                            .putExtra("Number", etNumber.getText().toString())
                                                            .putExtra("Amount", etAmount.getText().toString()), INTENT_RECHARGE_STATUS);
                                                }

                                                @Override
                                                public void onError(String msg) {

                                                }
                                            });
                                }
                            });

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }
    }

    /**
     * Same validation chain as submitRecharge minus the amount check, since the amount row is
     * hidden while in fetch mode.
     */
    void submitFetchBill() {
        tilNumber.setErrorEnabled(false);
        tilDisplay1.setErrorEnabled(false);
        tilDisplay2.setErrorEnabled(false);
        tilDisplay3.setErrorEnabled(false);
        tilDisplay4.setErrorEnabled(false);

        if ((etNumber.getText().length() == 0)) {
            tilNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();

        } else if (!numberValidation()) {

        } else if (tilDisplay1.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay1, tilDisplay1)) {

        } else if (tilDisplay2.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay2, tilDisplay2)) {

        } else if (tilDisplay3.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay3, tilDisplay3)) {

        } else if (tilDisplay4.getVisibility() == View.VISIBLE && !mUtilsEditTextValidate.validateName(this, etDisplay4, tilDisplay4)) {

        } else {
            // Runs only after the number and every visible extra field have passed.
            FetchBill();
        }
    }

    /**
     * Loads the last recharges with the inline mkLoader; on success it reveals the recent section
     * and fills the pager with the returned list.
     */
    void setReportData() {

        ApiHitUtils.INSTANCE.LastRechargeReport(this, mkLoader, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object response) {
                RechargeReportResponse mResponse = (RechargeReportResponse) response;

                List<RechargeReport> mData = mResponse.getRechargeReport();

                recentMainView.setVisibility(View.VISIBLE);
                setupViewPager(mData);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Shows the full-screen loader, builds the request key and enqueues the fetch. Success fills
     * the bill card. Any non-success result, failure or exception switches to payment mode so the
     * user can still pay by typing an amount, and shows an error dialog.
     */
    public void FetchBill() {
        try {
            this.loader.show();

            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);


            // A no-break space separates the key parts, which are joined as stringKey, device id,
            // user id, then session id, each read from preferences.
            char space = '\u00A0';

            String key = new NativeUtil().stringKey() + space +
                    mAppPreferences.get(this.getString(R.string.deviceId)) + space +
                    mAppPreferences.get(this.getString(R.string.user_id)) + space +
                    mAppPreferences.get(this.getString(R.string.session_id));

            // The user password goes as its own argument, followed by the number, the operator id
            // as a string and all four extra fields; hidden fields send whatever text they hold,
            // normally empty.
            Call<FetchBillResponse> mCall = mEndPointInterface.FetchBill(key,
                    mAppPreferences.get(this.getString(R.string.user_password)),
                    etNumber.getText().toString(),
                    "" + mOperatorObject.getOPID(),
                    etDisplay1.getText().toString(),
                    etDisplay2.getText().toString(),
                    etDisplay3.getText().toString(),
                    etDisplay4.getText().toString());

            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be updated directly inside them.
            mCall.enqueue(new Callback<FetchBillResponse>() {
                @Override
                public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {

                    try {
                        // The loader is dismissed first on this path so that it does not stay on
                        // screen whatever the body holds.
                        if (BillPaymentActivity.this.loader != null && BillPaymentActivity.this.loader.isShowing()) {
                            BillPaymentActivity.this.loader.dismiss();
                        }

                        if (response.body() != null && response.body().getRESPONSESTATUS() != null) {

                            // A status of "1" fills the bill card; any other status shows the
                            // server's MSG and falls back to payment mode.
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setBillInfoDetail(response.body());

                            } else {
                                changeSubmitBtn(false);
                                ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, "" + response.body().getMSG());
                            }


                        } else {
                            // A null body or missing status, for example from a non-2xx reply
                            // where Retrofit leaves body() null, gets the generic error and the
                            // payment-mode fallback.
                            changeSubmitBtn(false);
                            ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, getString(R.string.something_error));
                        }

                    } catch (Exception ex) {
                        // Exceptions thrown while reading the body or filling the card are shown
                        // by their message, after dismissing the loader and falling back to
                        // payment mode.
                        if (BillPaymentActivity.this.loader != null && BillPaymentActivity.this.loader.isShowing()) {
                            BillPaymentActivity.this.loader.dismiss();
                        }
                        changeSubmitBtn(false);
                        ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                    if (BillPaymentActivity.this.loader != null && BillPaymentActivity.this.loader.isShowing()) {
                        BillPaymentActivity.this.loader.dismiss();
                    }
                    changeSubmitBtn(false);
                    ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, t.getMessage());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            changeSubmitBtn(false);
            ApiHitUtils.INSTANCE.Error(BillPaymentActivity.this, ex.getMessage());
        }
    }

    /**
     * Switches the button label, mode flag and editable amount row together: false means payment
     * mode with the amount visible, true means fetch mode with the amount hidden. It leaves the
     * fixed-amount row untouched.
     */
    void changeSubmitBtn(boolean isFetch) {
        if (!isFetch) {
            btnRecharge.setText("Bill Payment");
            isFetchBill = false;
            rlAmount.setVisibility(View.VISIBLE);
        } else {
            btnRecharge.setText("Fetch Bill");
            isFetchBill = true;
            rlAmount.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the bill card from the fetch response, copies the due amount into both amount views,
     * and switches to payment mode. The flag is set directly instead of through changeSubmitBtn,
     * so the amount rows can be chosen by the partial-pay rule below.
     */
    void setBillInfoDetail(FetchBillResponse response) {
        billInfoView.setVisibility(View.VISIBLE);
        billCustName.setText(response.getCustomerName());
        // The customer-id row shows the response's MOBILE value under the operator's account-label
        // caption.
        customerId.setText(response.getMOBILE());

        // An empty or "NA" bill period hides its row.
        if (response.getBillPeriod() != null && !response.getBillPeriod().isEmpty() && !response.getBillPeriod().equalsIgnoreCase("NA")) {
            billPeriodView.setVisibility(View.VISIBLE);
            billPeriod.setText(response.getBillPeriod());
        } else {
            billPeriodView.setVisibility(View.GONE);
        }

        // A bill date of "0001-01-01" is treated as absent, so its row is hidden, the same as for
        // an empty or null date.
        if (response.getBillDate() != null && !response.getBillDate().isEmpty() &&
                !response.getBillDate().equalsIgnoreCase("0001-01-01")) {
            billDateView.setVisibility(View.VISIBLE);
            billDate.setText(response.getBillDate());
        } else {
            billDateView.setVisibility(View.GONE);
        }

        dueAmt.setText(response.getDueAmt());
        dueDate.setText(response.getDueDate());

        // Both views get the due amount because submitRecharge always reads etAmount. Even when
        // only the fixed row is visible, the fetched due amount is what gets submitted.
        etAmount.setText(response.getDueAmt());
        tvAmountDummy.setText(response.getDueAmt());

        btnRecharge.setText("Bill Payment");
        isFetchBill = false;

        //If Fetch Bill Status =1 and PartialPay =0 then the editable amount is hidden and the fixed amount is shown.
        //else the editable amount is shown

        if (mOperatorObject.getViewBill_Status() != null && mOperatorObject.getViewBill_Status() == 1
                && mOperatorObject.getPartialPay() != null && mOperatorObject.getPartialPay().equalsIgnoreCase("0")) {
            // e.g. ViewBill_Status 1 with PartialPay "0" shows only the fixed due amount. Any
            // other PartialPay value, or null, shows the editable field prefilled with the due
            // amount.
            rlAmount.setVisibility(View.GONE);
            rlAmountDummy.setVisibility(View.VISIBLE);

        } else {
            rlAmount.setVisibility(View.VISIBLE);
            rlAmountDummy.setVisibility(View.GONE);
        }
    }


    /**
     * Used by setReportData: the same pager setup as the no-argument version, but with the
     * server's list.
     */
    void setupViewPager(List<RechargeReport> mData) {

        RechargeReportPagerAdapter sliderAdapter = new RechargeReportPagerAdapter(this, mData);
        viewpager.setAdapter(sliderAdapter);

        // The offscreen limit equals the list size, so with 5 reports all 5 pages stay created
        // while paging.
        viewpager.setOffscreenPageLimit(sliderAdapter.getCount());
        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 20);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);

        pagerIndicator.setViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_RECHARGE_STATUS && resultCode == RESULT_OK) {
            etAmount.setText("");
            etNumber.setText("");
        }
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
}
