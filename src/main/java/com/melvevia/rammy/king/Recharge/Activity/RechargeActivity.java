/*
 * Runs one recharge or bill payment for a single operator passed in the launching Intent, from
 * account-number entry through payment. On the first resume it reads the operator's input rules,
 * length limits and allowed first characters, and shapes the form from them. The main button has
 * two modes, tracked by isFetchBill. For operators that support bill viewing it first fetches the
 * bill, which fills the bill card and the amount, then switches to payment. Payment validates the
 * number and amount, asks the server how to split the amount across wallets and the payment
 * gateway, shows that split in a bottom sheet, places the recharge and opens the status screen.
 * Plan, offer and status screens return their results through onActivityResult, which writes back
 * into the amount and notice fields.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.Api.Response.RechargeRespone;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.ContactNumber;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthInfoResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReport;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReportResponse;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CircleBottomSheet;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.CustomViewPager;
import com.melvevia.rammy.king.Utils.DotPagerUtils.RechargeReportPagerAdapter;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.PaymentTypesBottomSheet;
import com.melvevia.rammy.king.Utils.Utility;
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
 * The launching Intent must carry a serialized "Operator" and a "Type" string ("Prepaid",
 * "Postpaid" or "DTH" drive the branches below). setUiData and the button handlers dereference
 * both without null checks.
 */
public class RechargeActivity extends AppCompatActivity {
    private AppPreferences mAppPreferences;
    UtilsEditTextValidate mUtilsEditTextValidate;
    private CustomLoader loader;
    /**
     * Set on the first onResume so that setUiData runs once per instance. Returning from a plan or
     * status screen does not re-apply the Intent's Amount and Number over values the user entered
     * or received since.
     */
    boolean isScreenOpen;
    /**
     * Operator read from the Intent in setUiData. Its length, first-character, BBPS, bill-view and
     * partial-pay fields drive validation and layout, and its OPID is sent with every server call.
     */
    OperatorObject mOperatorObject;

    /**
     * Request codes that onActivityResult compares to tell which launched screen is answering.
     */
    int INTENT_ROFFER_REQUEST = 413;
    int INTENT_VIEW_PLAN_REQUEST = 543;
    int INTENT_RECHARGE_HISTORY_VIEWALL=120;
    /**
     * True while the main button means "Fetch Bill" and not payment. changeSubmitBtn and
     * setBillInfoDetail are the only places that change it, and the recharge button's listener
     * reads it on each click.
     */
    boolean isFetchBill=false;
    /**
     * Fallback operator type sent to the amount calculation when the operator has no OPTYPE.
     * submitRecharge sets it from the screen type.
     */
    String apiType="0";

    CardView billInfoView;
    private AppCompatTextView billCustName;
    private AppCompatTextView customerIdTitle;
    private AppCompatTextView customerId;
    private AppCompatTextView dueAmt;
    private LinearLayout billDateView;
    private AppCompatTextView billDate;
    private LinearLayout billPeriodView;
    private AppCompatTextView billPeriod;
    private AppCompatTextView dueDate;
    private AppCompatImageView bbpsLogo;
    private AppCompatImageView opImage;
    private AppCompatTextView opTitle;
    private CardView customerInfoView;
    private AppCompatTextView custName;
    private AppCompatTextView custStatus;
    private AppCompatTextView custPlan;
    private AppCompatTextView custBalance;
    private AppCompatTextView custMonthlyRecharge;
    private AppCompatTextView custNextRecharge;
    private RelativeLayout rlAmount;
    private RelativeLayout rlAmountDummy;
    private AppCompatTextView tvAmountBillDummy;
    private ImageView mobileIcon;
    private View viewMobileLine;
    private AppCompatAutoCompleteTextView etNumber;
    private AppCompatTextView tvNumberError;
    private RelativeLayout rlPrepaidNumber;
    private AppCompatImageView rupeesIcon;
    private View viewRupeesLine;
    private AppCompatEditText etAmount;
    private AppCompatTextView tvAmountError;
    private AppCompatTextView tvNotice;
    private AppCompatTextView tvDisplayNote;
    private LinearLayout llOffer;
    private AppCompatButton btnBrowsePlan;
    private AppCompatButton btnRoffer;
    private AppCompatButton btnRecharge;
    private RelativeLayout recentMainView;
    private RelativeLayout recentView;
    private TextView tvRecentRecharge;
    private TextView tvSeeMore;
    private RelativeLayout pagerView;
    private CustomViewPager viewpager;
    private SpringDotsIndicator pagerIndicator;
    String type;
    private MKLoader mkLoader;

    ArrayList<ContactNumber> mContactNumbersList = new ArrayList<>();
    ArrayList<String> duplicateCheckArray = new ArrayList<>();
    /**
     * Characters an account number may begin with, split from the operator's comma-separated
     * StartsWith value. An empty list means any first character is accepted.
     */
    ArrayList<String> startWithArray = new ArrayList<>();

    private int RECHARGE_INTENT_REQUEST=632;
    private int INTENT_RECHARGE_STATUS=724;

    /**
     * Only inflates the layout, sets up the toolbar with an up arrow, and creates helpers and view
     * references. Anything that needs the Intent's operator waits for onResume so it runs after
     * the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when a launched screen returns, so this guard
        // keeps its results from being overwritten.
        if(!isScreenOpen) {
            isScreenOpen=true;
            setUiData();
        }
    }

    /**
     * Binds every view once and wires the button listeners. The listeners read type and
     * mOperatorObject only at click time, so it is enough that setUiData has run before any click.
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
        bbpsLogo = findViewById(R.id.bbpsLogo);
        opImage = findViewById(R.id.opImage);
        opTitle = findViewById(R.id.op_title);
        customerInfoView = findViewById(R.id.customerInfoView);
        custName = findViewById(R.id.custName);
        custStatus = findViewById(R.id.custStatus);
        custPlan = findViewById(R.id.custPlan);
        custBalance = findViewById(R.id.custBalance);
        custMonthlyRecharge = findViewById(R.id.custMonthlyRecharge);
        custNextRecharge = findViewById(R.id.custNextRecharge);
        rlAmount = findViewById(R.id.rl_amount);
        rlAmountDummy = findViewById(R.id.rl_amountDummy);
        tvAmountBillDummy = findViewById(R.id.tv_amountDummy);
        mobileIcon = findViewById(R.id.mobileIcon);
        viewMobileLine = findViewById(R.id.viewMobileLine);
        etNumber = findViewById(R.id.et_number);
        tvNumberError = findViewById(R.id.tv_numberError);
        rlPrepaidNumber = findViewById(R.id.rl_prepaid_number);
        rupeesIcon = findViewById(R.id.rupeesIcon);
        viewRupeesLine = findViewById(R.id.viewRupeesLine);
        etAmount = findViewById(R.id.et_amount);
        tvAmountError = findViewById(R.id.tv_amountError);
        tvNotice = findViewById(R.id.tv_notice);
        tvDisplayNote = findViewById(R.id.tv_displayNote);
        llOffer = findViewById(R.id.ll_offer);
        btnBrowsePlan = findViewById(R.id.btn_browsePlan);
        btnRoffer = findViewById(R.id.btn_roffer);
        btnRecharge = findViewById(R.id.btn_recharge);
        recentMainView = findViewById(R.id.recentMainView);
        // The recent-recharges strip stays hidden until setReportData gets a successful answer.
        recentMainView.setVisibility(View.GONE);
        recentView = findViewById(R.id.recentView);
        tvRecentRecharge = findViewById(R.id.tv_recent_recharge);
        tvSeeMore = findViewById(R.id.tv_seeMore);
        pagerView = findViewById(R.id.pagerView);
        viewpager = findViewById(R.id.viewpager);
        pagerIndicator = findViewById(R.id.indicator);
        mkLoader = findViewById(R.id.mkLoader);

        // One button serves both modes. It fetches the bill while isFetchBill is true and
        // otherwise starts payment.
        btnRecharge.setOnClickListener(view ->{
            if(isFetchBill)
                submitFetchBill();
            else
                submitRecharge();
        });

        btnBrowsePlan.setOnClickListener(view -> {
            // DTH plans are listed with a fixed circle zone of "1". Other types first ask for a
            // circle in a bottom sheet and pass the chosen id as a string, e.g. id 5 becomes "5".
            if(type.equalsIgnoreCase("DTH")){
                startActivityForResult(new Intent(RechargeActivity.this, DthPlanActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("Operator",mOperatorObject).putExtra("CircleZone","1"),INTENT_VIEW_PLAN_REQUEST);
            }
            else {
                CircleBottomSheet sheet = new CircleBottomSheet();
                sheet.show(getSupportFragmentManager(), "");
                sheet.setCallBack(new CircleBottomSheet.ButtonCallBack() {
                    @Override
                    public void onProcceed(Integer id, String name) {
                        startActivityForResult(new Intent(RechargeActivity.this, ViewPlanActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("Operator", mOperatorObject).putExtra("CircleZone", id + ""), INTENT_VIEW_PLAN_REQUEST);
                    }
                });
            }
        });

        btnRoffer.setOnClickListener(view -> {
            // The emptiness check must run first: numberValidation reads the first character with
            // substring(0,1), which throws on empty text.
            if(etNumber.getText().length()==0){
                etNumber.setError(getString(R.string.fieldEmpty));
                etNumber.requestFocus();
                return;
            }

            if(!numberValidation())
                return;

            // For DTH this button does not open a screen. It fetches subscriber details and shows
            // them in the customer card on this page.
            if(type.equalsIgnoreCase("DTH")){
                DTHinfo();
            }
            else {
                // The offer screen is started with INTENT_VIEW_PLAN_REQUEST, so its result is
                // handled by that branch of onActivityResult.
                startActivityForResult(new Intent(RechargeActivity.this, ROfferActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("Operator", mOperatorObject).putExtra("Number", etNumber.getText().toString()), INTENT_VIEW_PLAN_REQUEST);
            }
        });

        tvSeeMore.setOnClickListener(view -> {
            startActivity(new Intent(RechargeActivity.this, RechargeReportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    /**
     * Reads the operator, type and optional prefilled Amount and Number from the Intent, then
     * adapts the number field and the page to the operator. Input type 1 gives a numeric keyboard
     * and 2 a text keyboard. Other values leave the layout's default.
     */
    void setUiData(){
        mOperatorObject=(OperatorObject) getIntent().getSerializableExtra("Operator");

        if(mOperatorObject!=null && mOperatorObject.getAccountInputType()!=null
                && mOperatorObject.getAccountInputType()==1){
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else if(mOperatorObject!=null && mOperatorObject.getAccountInputType()!=null
                && mOperatorObject.getAccountInputType()==2){
            etNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // A positive MaxLength caps typing through a LengthFilter. numberValidation still checks
        // the lower bound and the exact-length cases at submit time.
        if(mOperatorObject!=null && mOperatorObject.getMaxLength()>0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mOperatorObject.getMaxLength());
            etNumber.setFilters(FilterArray);
        }

        // A StartsWith of "6,7,8,9" gives the list [6, 7, 8, 9]. A null, empty or "0" value leaves
        // the list empty, which disables the first-character check.
        if(mOperatorObject!=null && mOperatorObject.getStartsWith()!=null
                && !mOperatorObject.getStartsWith().isEmpty() && !mOperatorObject.getStartsWith().equalsIgnoreCase("0")){

            startWithArray = new ArrayList<String>(Arrays.asList(mOperatorObject.getStartsWith().split(",")));;

        }
        else if(mOperatorObject!=null && mOperatorObject.getStartsWith()!=null
                && !mOperatorObject.getStartsWith().isEmpty() && !mOperatorObject.getStartsWith().equalsIgnoreCase("0")){
            startWithArray.add(mOperatorObject.getStartsWith());
        }

        type=getIntent().getStringExtra("Type");
        // getIntExtra returns 0 when the extra is absent, so only a non-zero prefilled amount is
        // shown.
        Integer amount=getIntent().getIntExtra("Amount",0);
        if(amount!=null && amount!=0){
            etAmount.setText(amount+"");
        }
        String number=getIntent().getStringExtra("Number");
        if(number!=null && !number.isEmpty()){
            etNumber.setText(number);
        }

        // From here the operator is used without null checks. A missing "Operator" extra would
        // fail at this line.
        opTitle.setText(mOperatorObject.getOPNAME()+"");
        Glide.with(RechargeActivity.this).load(mOperatorObject.getOperatorimage()).apply(MyApplication.optionsCircleImage).into(opImage);

        // Postpaid hides the plan and offer buttons, since a bill has no plans. DTH keeps them but
        // relabels them and changes the icon.
        if(type.equalsIgnoreCase("Postpaid")){
            setTitle(type+" Bill Payment");
            llOffer.setVisibility(View.GONE);
        }
        else{
            setTitle(type+" Recharge");
            if(type.equalsIgnoreCase("DTH")){
                mobileIcon.setImageResource(R.drawable.ic_dth_black);
                btnBrowsePlan.setText("DTH Plan");
                btnRoffer.setText("DTH Info");
            }
        }

        if(mOperatorObject.getBBPS_Status()!=null && mOperatorObject.getBBPS_Status()==1){
            bbpsLogo.setVisibility(View.VISIBLE);
        }
        // Operators with bill viewing start in fetch mode, which hides the amount row until a bill
        // arrives.
        if(mOperatorObject.getViewBill_Status()!=null && mOperatorObject.getViewBill_Status()==1){
            changeSubmitBtn(true);
        }
        if(mOperatorObject.getAccountDisplay()!=null && !mOperatorObject.getAccountDisplay().isEmpty()){
            etNumber.setHint(mOperatorObject.getAccountDisplay());
        }
        if(mOperatorObject.getDisplaynote()!=null && !mOperatorObject.getDisplaynote().isEmpty()){
            tvDisplayNote.setVisibility(View.VISIBLE);
            tvDisplayNote.setText(mOperatorObject.getDisplaynote());
        }
    }

    /**
     * Loads the last recharges into the pager and shows the strip only on success. On error the
     * strip stays hidden and nothing is reported.
     */
    void setReportData(){
        ApiHitUtils.INSTANCE.LastRechargeReport(RechargeActivity.this, mkLoader, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                List<RechargeReport> mResponse=((RechargeReportResponse)object).getRechargeReport();
                recentMainView.setVisibility(View.VISIBLE);
                setupViewPager(mResponse);
            }

            @Override
            public void onError(String message) {}
        });
    }

    /**
     * Sends the operator id and the typed number to the DTH customer-info endpoint. The first
     * argument joins a native key, device id, user id and session id from preferences with a
     * non-breaking-space separator. Every callback path dismisses the loader. A "1" status fills
     * the customer card, and any other status shows the server's message.
     */
    public void DTHinfo() {
        try {
            loader.show();
            EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
            char c='\u00A0';
            String delimiter = String.valueOf(c);
            Call<DthInfoResponse> call = apiService.GetDTHCustomerInfo(new NativeUtil().stringKey() + delimiter + mAppPreferences.get(getString(R.string.deviceId)) + delimiter + mAppPreferences.get(getString(R.string.user_id))+delimiter + mAppPreferences.get(getString(R.string.session_id)),mAppPreferences.get(getString(R.string.user_password)),mOperatorObject.getOPID()+"",etNumber.getText().toString());
            call.enqueue(new Callback<DthInfoResponse>() {
                @Override
                public void onResponse(Call<DthInfoResponse> call, Response<DthInfoResponse> response) {
                    try {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        if(response.body()!=null && response.body().getRESPONSESTATUS()!=null) {
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setCustomerInfoDetail(response.body());
                            } else {
                                ApiHitUtils.INSTANCE.Error(RechargeActivity.this, response.body().getMessage() + "");
                            }
                        }
                        else {
                            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, getString(R.string.something_error));
                        }
                    } catch (Exception e) {
                        // A failure while handling the response only closes the loader and shows
                        // no error.
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DthInfoResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();

                    ApiHitUtils.INSTANCE.Error(RechargeActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the server's strings straight into the DTH customer card and reveals it. The values
     * are shown unformatted.
     */
    void setCustomerInfoDetail(DthInfoResponse dthInfoResponse) {
        customerInfoView.setVisibility(View.VISIBLE);
        custName.setText(dthInfoResponse.getCustomerName());
        custStatus.setText(dthInfoResponse.getStatus());
        custPlan.setText(dthInfoResponse.getPlanname());
        custBalance.setText(dthInfoResponse.getBalance());
        custMonthlyRecharge.setText(dthInfoResponse.getMonthlyRecharge());
        custNextRecharge.setText(dthInfoResponse.getNextRechargeDate());
    }

    /**
     * Applies the same empty and format checks as payment before requesting the bill.
     */
    void submitFetchBill() {

        if (etNumber.getText().length() == 0) {
            etNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        }

        if (!numberValidation())
            return;

        FetchBill();

    }

    /**
     * Calls the fetch-bill endpoint with the same joined key argument as DTHinfo, the typed number
     * and the operator id. The four trailing empty strings fill optional parameters. On any
     * failure, whether a bad status, a missing body, an exception or a network error, the screen
     * drops back to payment mode, so the amount row reappears and the user can still pay by hand.
     */
    public void FetchBill() {
        try {
            loader.show();
            EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
            char c='\u00A0';
            String delimiter = String.valueOf(c);
            Call<FetchBillResponse> call = apiService.FetchBill(new NativeUtil().stringKey() + delimiter + mAppPreferences.get(getString(R.string.deviceId)) + delimiter + mAppPreferences.get(getString(R.string.user_id))+delimiter + mAppPreferences.get(getString(R.string.session_id)),mAppPreferences.get(getString(R.string.user_password)),etNumber.getText().toString(),mOperatorObject.getOPID()+"","","","","");
            call.enqueue(new Callback<FetchBillResponse>() {
                @Override
                public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {
                    try {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        if(response.body()!=null && response.body().getRESPONSESTATUS()!=null) {
                            if (response.body().getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                setBillInfoDetail(response.body());
                            } else {
                                changeSubmitBtn(false);
                                ApiHitUtils.INSTANCE.Error(RechargeActivity.this, response.body().getMSG() + "");
                            }
                        }
                        else {
                            changeSubmitBtn(false);
                            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, getString(R.string.something_error));
                        }
                    } catch (Exception e) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        changeSubmitBtn(false);
                        ApiHitUtils.INSTANCE.Error(RechargeActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    changeSubmitBtn(false);
                    ApiHitUtils.INSTANCE.Error(RechargeActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            changeSubmitBtn(false);
            ApiHitUtils.INSTANCE.Error(RechargeActivity.this, e.getMessage());
        }
    }

    /**
     * Both modes set the button label, isFetchBill and the amount row's visibility together. false
     * gives payment mode with the amount field shown. true gives fetch mode with the amount field
     * hidden.
     */
    void changeSubmitBtn(boolean isFetch) {
        if (!isFetch) {
            btnRecharge.setText("Bill Payment");
            isFetchBill=false;
            rlAmount.setVisibility(View.VISIBLE);
        } else {
            btnRecharge.setText("Fetch Bill");
            isFetchBill=true;
            rlAmount.setVisibility(View.GONE);
        }
    }

    //Billpayment bill info update
    void setBillInfoDetail(FetchBillResponse billResponse) {
        billInfoView.setVisibility(View.VISIBLE);
        billCustName.setText(billResponse.getCustomerName());
        customerId.setText(billResponse.getMOBILE());
        if(billResponse.getBillPeriod()!=null && !billResponse.getBillPeriod().isEmpty() &&
                !billResponse.getBillPeriod().equalsIgnoreCase("NA")) {
            billPeriodView.setVisibility(View.VISIBLE);
            billPeriod.setText(billResponse.getBillPeriod());
        }
        else {
            billPeriodView.setVisibility(View.GONE);
        }
        if(billResponse.getBillDate()!=null && !billResponse.getBillDate().isEmpty() &&
                !billResponse.getBillDate().equalsIgnoreCase("0001-01-01")) {
            billDateView.setVisibility(View.VISIBLE);
            billDate.setText(billResponse.getBillDate());
        }
        else {
            billDateView.setVisibility(View.GONE);
        }
        dueAmt.setText(billResponse.getDueAmt());
        dueDate.setText(billResponse.getDueDate());

        etAmount.setText(billResponse.getDueAmt());
        tvAmountBillDummy.setText(billResponse.getDueAmt());

        btnRecharge.setText("Bill Payment");
        isFetchBill=false;

        // When bill viewing is on and PartialPay is "0", the user must pay the fetched amount
        // exactly, so only the read-only copy is shown. In every other case the editable amount
        // field stays visible.
        if(mOperatorObject.getViewBill_Status()!=null && mOperatorObject.getViewBill_Status()==1
            && mOperatorObject.getPartialPay()!=null && mOperatorObject.getPartialPay().equalsIgnoreCase("0")){
            rlAmount.setVisibility(View.GONE);
            rlAmountDummy.setVisibility(View.VISIBLE);
        }
        else {
            rlAmount.setVisibility(View.VISIBLE);
            rlAmountDummy.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the recent-recharge carousel. Setting the offscreen limit to the page count keeps
     * every page alive. A page margin of 25 px, side padding of 25 px and disabled clipping let
     * neighbouring cards show at the edges.
     */
    void setupViewPager(List<RechargeReport> mList) {
        RechargeReportPagerAdapter mAdapter = new RechargeReportPagerAdapter(this, mList);
        viewpager.setAdapter(mAdapter);
        viewpager.setOffscreenPageLimit(mAdapter.getCount());

        viewpager.setPageMargin(25);
        viewpager.setPadding(25, 20, 25, 20);
        viewpager.setClipToPadding(false);
        viewpager.setClipChildren(false);

        pagerIndicator.setViewPager(viewpager);
    }

    /**
     * Plan and offer screens return "Amount" and "Plan" extras. amount.trim() requires the Amount
     * extra to be present. The view-plan branch renders the plan text as HTML, and the offer
     * branch shows it as plain text. A successful status screen clears both fields for the next
     * recharge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_ROFFER_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String amount=data.getStringExtra("Amount");
                String plan=data.getStringExtra("Plan");
                etAmount.setText(amount.trim());
                tvNotice.setText(plan);
                tvNotice.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == INTENT_VIEW_PLAN_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String amount=data.getStringExtra("Amount");
                String plan=data.getStringExtra("Plan");
                etAmount.setText(amount.trim());
                new Utility().setTextViewHTML(this,tvNotice,plan);
                tvNotice.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode ==INTENT_RECHARGE_STATUS && resultCode == Activity.RESULT_OK) {
            etAmount.setText("");
            etNumber.setText("");
        }
    }


    /**
     * Strips formatting from a phone number: "+91 (987) 654-3210" becomes "9876543210". The "+91"
     * prefix is removed anywhere in the string, not only at the start.
     */
    public String SetNumber(String number) {
        String mMobile=number.replace("+91", "");
        mMobile=mMobile.replace("(","");
        mMobile=mMobile.replace(")","");
        mMobile=mMobile.replace(" ","");
        mMobile=mMobile.replace("-","");
        mMobile=mMobile.replace("_","");
        mMobile=mMobile.replaceAll(" ", "");
        mMobile=mMobile.trim();
        return mMobile;
    }

    /**
     * Returns false and puts an error on the number field at the first rule broken. The caller
     * must already have rejected empty input. The first character is checked against
     * startWithArray, then the length against the operator's limits, where 0 means "no limit
     * given".
     */
    boolean numberValidation(){
        if(startWithArray!=null && startWithArray.size()>0
                && !startWithArray.contains(etNumber.getText().toString().substring(0,1))){
            etNumber.setError(mOperatorObject.getAccountDisplay() + " should start with "+mOperatorObject.getStartsWith());
            etNumber.requestFocus();
            return false;
        }

        // The length cases work like this. With min 6 and max 12, any length from 6 to 12 passes.
        // With min 10 and max 10, exactly 10 is required. With only min 8, exactly 8 is required.
        // With only max 10, exactly 10 is required. With both at 0, the length is not checked.
        if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0 && mOperatorObject.getMinLength() != mOperatorObject.getMaxLength()) {
            if (etNumber.getText().length() < mOperatorObject.getMinLength()){
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
            else if(etNumber.getText().length() > mOperatorObject.getMaxLength()){
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength() + " to " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
            else{
                return true;
            }
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() != 0 && mOperatorObject.getMinLength() == mOperatorObject.getMaxLength()) {
            if (etNumber.getText().length() != mOperatorObject.getMaxLength()) {
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
        } else if (mOperatorObject.getMinLength() != 0 && mOperatorObject.getMaxLength() == 0) {
            if (etNumber.getText().length() != mOperatorObject.getMinLength()) {
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMinLength());
                etNumber.requestFocus();
                return false;
            }
        } else if (mOperatorObject.getMinLength() == 0 && mOperatorObject.getMaxLength() != 0) {
            if (etNumber.getText().length() != mOperatorObject.getMaxLength()) {
                etNumber.setError(mOperatorObject.getAccountDisplay() + " should be length of " + mOperatorObject.getMaxLength());
                etNumber.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the number and amount, then runs a chain of server calls. The amount calculation
     * returns a split across wallets and the gateway. The payment sheet shows that split. Choosing
     * to proceed places the recharge, and success opens the status screen. Errors at either server
     * step are left to ApiHitUtils, and this screen keeps its fields.
     */
    void submitRecharge(){
        if(etNumber.getText().length()==0){
            etNumber.setError(getString(R.string.fieldEmpty));
            etNumber.requestFocus();
            return;
        }

        if(!numberValidation())
            return;

        if(!mUtilsEditTextValidate.validateName(this,etAmount))
            return;

        // An operator OPTYPE that is present and non-zero takes precedence over these. For
        // example, OPTYPE 5 sends "5", while a null OPTYPE on a Prepaid screen sends "1". An
        // unrecognised type keeps the previous value, initially "0".
        if(type.equalsIgnoreCase("Postpaid")){
            apiType="6";
        }
        else if(type.equalsIgnoreCase("Prepaid")){
            apiType="1";
        }
        else if(type.equalsIgnoreCase("DTH")){
            apiType="2";
        }

        ApiHitUtils.INSTANCE.CalculateRechargeAmount(RechargeActivity.this, etAmount.getText().toString().trim(),
                mOperatorObject.getOPTYPE()!=null && mOperatorObject.getOPTYPE()!=0 ? mOperatorObject.getOPTYPE()+"":apiType, new ApiHitUtils.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                CalculateRechargeAmountResponse mResponse = (CalculateRechargeAmountResponse)object;
                PaymentTypesBottomSheet sheet = new PaymentTypesBottomSheet();
                sheet.show(getSupportFragmentManager(), etAmount.getText().toString());
                sheet.setAmountData(mOperatorObject.getOperatorimage(), mOperatorObject.getOPNAME(),
                        etNumber.getText().toString(),
                        etAmount.getText().toString(),
                        mResponse.getData().getAmountFromMoneyFyWallet(),
                        mResponse.getData().getAmountFromDMRWallet(),
                        mResponse.getData().getAmountFromepinwallet(),
                        mResponse.getData().getAmountFromPaymentGateway());
                sheet.setCallBack(new PaymentTypesBottomSheet.ButtonCallBack() {
                    @Override
                    public void onProcceed() {
                        // The number and amount are read again from the fields at this point, so
                        // they are whatever the fields hold when the user proceeds. The wallet
                        // split comes from the earlier calculation response.
                        ApiHitUtils.INSTANCE.Recharge(RechargeActivity.this, etNumber.getText().toString(),
                                etAmount.getText().toString(),type,
                                mOperatorObject.getOPID()+"",
                                "", "", "", "",
                                mResponse.getData().getAmountFromMoneyFyWallet(),
                                mResponse.getData().getAmountFromDMRWallet(),
                                mResponse.getData().getAmountFromPaymentGateway(),
                                mResponse.getData().getAmountFromepinwallet(),
                                new ApiHitUtils.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object object) {

                                        // The status screen gets the full context (response,
                                        // operator, split, type, number, amount). Its RESULT_OK
                                        // clears the form in onActivityResult.
                                        startActivityForResult(new Intent(RechargeActivity.this, RechargeStatusActivity.class)
                                                .putExtra("Response",(RechargeRespone)object)
                                                .putExtra("Operator",mOperatorObject)
                                                .putExtra("WalletAmountData",mResponse)
                                                .putExtra("Type",type)
                                                .putExtra("Number",etNumber.getText().toString())
                                                .putExtra("Amount",etAmount.getText().toString()), INTENT_RECHARGE_STATUS);
                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * The toolbar's up arrow behaves like the back button.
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
