/*
 * Lets the logged-in user send a payout request against one of the company's bank accounts.
 * onCreate reads the user id from preferences, wires the click listeners and starts a background
 * fetch that fills mBankList. Picking a bank copies its details into the text views and stores
 * selectedBankId. submitForm then checks the bank, the mode and three text fields in order before
 * PayoutWalletRequestApi posts them. Both network calls are skipped with a dialog when a VPN is
 * detected, results appear through CustomAlertDialog, and a successful payout closes the screen
 * once its dialog is confirmed.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.rammy.king.Api.Object.BankAccount;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.CompanyBankListResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.Utils.UtilsEditTextValidate;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutRequestActivity extends AppCompatActivity {
    private AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private String userId;
    private String userName;
    private AppCompatImageView logoIv;
    private AppCompatEditText plan;
    private AppCompatTextView planTitle;
    private AppCompatEditText ePinAmount;
    private AppCompatTextView ePinAmountTitle;
    private AppCompatEditText noEPin;
    private AppCompatTextView noEPinTitle;
    private AppCompatTextView ePinBalance;
    private AppCompatTextView ePinBalanceTitle;

    private AppCompatTextView accountNo;
    private AppCompatTextView accountNoTitle;
    private AppCompatTextView depositeBank;
    private AppCompatTextView depositeBankTitle;
    private AppCompatTextView name;
    private AppCompatTextView nameTitle;
    private AppCompatTextView ifscCode;
    private AppCompatTextView ifscCodeTitle;
    private AppCompatTextView branch;
    private AppCompatTextView branchTitle;

    private RelativeLayout adContainer,adContainer1;
    /**
     * Holds BankAccount objects typed as Object so the list can be handed straight to
     * choosePlanDialog, which also receives the mode list as ArrayList<Object>. Entries are cast
     * back to BankAccount in the picker callback. It stays empty until a bank list response
     * succeeds with at least one account.
     */
    ArrayList<Object> mBankList = new ArrayList<>();
    private AppCompatTextView depositMode;
    private AppCompatTextView depositModeTitle;
    private AppCompatEditText totalAmount;
    private AppCompatTextView totalAmountTitle;
    private AppCompatEditText transactionId;
    private AppCompatTextView transactionIdTitle;
    private AppCompatTextView depositBankAc;
    private AppCompatTextView depositBankAcTitle;
    private AppCompatTextView register;
    private AppCompatTextView narrationTitle;
    private AppCompatEditText narration;

    private UtilsEditTextValidate mUtilsEditTextValidate;

    /**
     * Stays 0 until a bank is picked; it is set in the same callback that fills accountNo, so a
     * non-empty accountNo means this id was chosen.
     */
    private int selectedBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_request);
        setTitle("Payout Request");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(PayoutRequestActivity.this);
        mAppPreferences = new AppPreferences(PayoutRequestActivity.this);
        // Read once here and reused in the auth header of both network calls.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        final PayoutRequestActivity context = PayoutRequestActivity.this;

        findViews();
        // With an empty list the click starts a fetch with isFromClick true instead of opening the
        // picker, and a successful response clicks this view again to show the choices.
        depositBankAc.setOnClickListener(view -> {
            if (mBankList != null && mBankList.size() > 0) {
                mCustomAlertDialog.choosePlanDialog(context, mBankList, "Choose Bank", (String title, int pos) -> {

                    depositBankAc.setText(title);
                    // Prefixing "" turns each getter's value into a String for setText, so a null
                    // field is shown as the text "null" rather than failing.
                    accountNo.setText("" + ((BankAccount) mBankList.get(pos)).getAccountNo());
                    depositeBank.setText("" + ((BankAccount) mBankList.get(pos)).getBankName());
                    name.setText("" + ((BankAccount) mBankList.get(pos)).getAccountHolderName());
                    ifscCode.setText("" + ((BankAccount) mBankList.get(pos)).getiFSCCode());
                    branch.setText("" + ((BankAccount) mBankList.get(pos)).getBranchName());
                    // The picker's pos indexes the same mBankList that was passed to the dialog,
                    // so the id matches the row whose details were just displayed.
                    selectedBankId = ((BankAccount) mBankList.get(pos)).getId();
                });
            } else
                getCompBankListApi(true);
        });
        // The mode choices come from a resource array and are wrapped in ArrayList<Object> only to
        // fit choosePlanDialog's parameter type; the picked title becomes the depositMode text
        // that is sent as the mode.
        String[]ModeArr = getResources().getStringArray(R.array.bankModeArray);
        ArrayList<Object> arrFilterType = new ArrayList<>(Arrays.asList(ModeArr));
        depositMode.setOnClickListener(view -> {
            mCustomAlertDialog.choosePlanDialog(context, arrFilterType, "Choose Mode", (String title, int pos) -> {
                depositMode.setText(title);
            });
        });
        register.setOnClickListener(v -> {
            submitForm();
        });
        // Initial fetch with isFromClick false, so a successful response only fills mBankList and
        // does not open the picker.
        getCompBankListApi(false);
    }

    /**
     * Must run after setContentView and before any listener is set, because the listeners and
     * submitForm use these fields. It also reads mAppPreferences, which onCreate creates before
     * calling it.
     */
    private void findViews() {
        adContainer = (findViewById(R.id.adContainer));
        logoIv = (findViewById(R.id.logo));
        plan = (findViewById(R.id.plan));
        planTitle = (findViewById(R.id.planTitle));
        ePinAmount = (findViewById(R.id.ePinAmount));
        ePinAmountTitle = (findViewById(R.id.ePinAmountTitle));
        noEPin = (findViewById(R.id.noEPin));
        noEPinTitle = (findViewById(R.id.noEPinTitle));
        ePinBalance = (findViewById(R.id.ePinBalance));
        // Shows the rupees string, a space and the stored wallet value as text; the value is not
        // parsed, so whatever string is stored appears as is.
        ePinBalance.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_dmr_wallet)));
        ePinBalanceTitle = (findViewById(R.id.ePinBalanceTitle));

        depositBankAc = (findViewById(R.id.depositBankAc));
        depositBankAcTitle = (findViewById(R.id.depositBankTitle));
        accountNo = (findViewById(R.id.accountNo));
        accountNoTitle = (findViewById(R.id.accountNoTitle));
        depositeBank = (findViewById(R.id.depositeBank));
        depositeBankTitle = (findViewById(R.id.depositeBankTitle));
        name = (findViewById(R.id.name));
        nameTitle = (findViewById(R.id.nameTitle));
        ifscCode = (findViewById(R.id.ifscCode));
        ifscCodeTitle = (findViewById(R.id.ifscCodeTitle));
        branch = (findViewById(R.id.branch));
        branchTitle = (findViewById(R.id.branchTitle));

        depositMode = (findViewById(R.id.depositMode));
        depositModeTitle = (findViewById(R.id.depositModeTitle));
        transactionId = (findViewById(R.id.transactionId));
        transactionIdTitle = findViewById(R.id.transactionIdTitle);
        totalAmount = (findViewById(R.id.totalAmount));
        totalAmountTitle = (findViewById(R.id.totalAmountTitle));
        narrationTitle = (findViewById(R.id.narrationTitle));
        narration = (findViewById(R.id.narration));
        register = (findViewById(R.id.register));
        adContainer1 = (findViewById(R.id.adContainer1));
    }

    /**
     * Checks run in order and stop at the first failure. The bank and mode checks show their own
     * dialog, but nothing is shown here when one of the three validateName calls returns false.
     * The amount is sent as raw text and is never parsed as a number here.
     */
    void submitForm() {
        // accountNo is filled only by the bank picker, so empty text means no bank has been chosen
        // yet.
        if (accountNo.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select bank first", "Ok", true);
        } else if (depositMode.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select transaction mode first", "Ok", true);
        } else if (!mUtilsEditTextValidate.validateName(PayoutRequestActivity.this, transactionId)) {
        } else if (!mUtilsEditTextValidate.validateName(PayoutRequestActivity.this, totalAmount)) {
        } else if (!mUtilsEditTextValidate.validateName(PayoutRequestActivity.this, narration)) {

        } else {
            PayoutWalletRequestApi();
        }
    }


    /**
     * Builds and enqueues the payout call from the current field values. The answer arrives later
     * in the callback, which decides between the success dialog, which closes the screen, and an
     * error dialog, which keeps it open.
     */
    void PayoutWalletRequestApi() {
        try {
            // The VPN check runs before the loader appears, so a blocked request leaves no spinner
            // on screen.
            if (new Utility().isVpnConnected(PayoutRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Dismissed again in the failure callback, in the response callback when a
                // response is present, and in the outer catch.
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Auth header parts are joined with a non-breaking space
                Call<BasicResponse> call = apiService.PayoutWalletRequest(
                        new NativeUtil().stringKey() + "\u00a0" +
                                mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.deviceId)) + "\u00a0"
                                + userId + "\u00a0" +
                                mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.session_id)),
                        mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.user_password)),
                        selectedBankId,
                        depositMode.getText().toString(),
                        totalAmount.getText().toString(),
                        transactionId.getText().toString(),
                        narration.getText().toString()
                );
                // enqueue returns at once and Retrofit runs the request in the background; on
                // Android the callbacks come back on the main thread, which is why they can touch
                // views and dialogs directly.
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mBasicResponse = response.body();
                                    loader.dismiss();
                                    // Only the status string "1", compared ignoring case, counts
                                    // as success. A null status throws here, and the catch below
                                    // shows that exception's message as an error.
                                    if (mBasicResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (mBasicResponse.getUserId() != null) {
                                            // When the server returns a user id, it is added on a
                                            // second line after the message; in both branches
                                            // pressing Ok calls finish and leaves the screen.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage() + "\nUserId : " + mBasicResponse.getUserId(), "Ok", false, () -> {
                                                finish();
                                            });
                                        }else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mBasicResponse.getMessage(), "Ok", false, () -> {
                                                finish();
                                            });
                                        }
                                    } else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mBasicResponse.getMessage(), "Ok", true);
                                } else {
                                    // Retrofit gives a null body for non-success HTTP codes, so
                                    // those cases get the generic error text.
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception er) {
                                // The message is wrapped in String.valueOf so that a null message
                                // is logged as "null" instead of failing in Log.e.
                                Log.e("exception", String.valueOf(er.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", er.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // A transport failure whose message contains the DNS lookup text is
                            // shown as a network problem; a null or empty message falls back to
                            // the generic error string.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException ex) {
                            // Only IllegalStateException thrown while showing the failure dialog
                            // is caught, and its message is shown in a second dialog.
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Covers exceptions thrown while the request is being built or enqueued, before any
            // callback can run.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches the company's bank accounts into mBankList. isFromClick says whether the fetch came
     * from a tap on the bank field, in which case the picker is reopened after a successful load.
     */
    void getCompBankListApi(boolean isFromClick) {
        try {
            if (new Utility().isVpnConnected(PayoutRequestActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Unlike the payout call, this method never calls loader.show, but its callbacks
                // still call loader.dismiss on the same paths.
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                Call<CompanyBankListResponse> call = apiService.GetCompanyBankAccountList(
                        new NativeUtil().stringKey() + "\u00a0" +
                                mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.deviceId)) + "\u00a0"
                                + userId + "\u00a0" +
                                mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.session_id)),
                        mAppPreferences.get(PayoutRequestActivity.this.getString(R.string.user_password))
                );
                call.enqueue(new Callback<CompanyBankListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CompanyBankListResponse> call, @NonNull Response<CompanyBankListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CompanyBankListResponse mCompanyBankListResponse = response.body();
                                    loader.dismiss();
                                    // As with the payout status, only "1" counts as success; any
                                    // other value shows the server's message and leaves mBankList
                                    // unchanged.
                                    if (mCompanyBankListResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A null or empty account list is treated as an error with
                                        // the server message, so mBankList keeps its earlier
                                        // contents.
                                        if (mCompanyBankListResponse.getBankAccount() != null && mCompanyBankListResponse.getBankAccount().size() > 0) {
                                            // Clearing before addAll keeps repeated fetches, one
                                            // at start and one from each tap on an empty list,
                                            // from doubling the entries.
                                            mBankList.clear();
                                            mBankList.addAll(mCompanyBankListResponse.getBankAccount());
                                            // performClick runs the bank field's listener again;
                                            // since the list is now non-empty, it opens the picker
                                            // instead of fetching once more.
                                            if (isFromClick) depositBankAc.performClick();
                                        } else
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mCompanyBankListResponse.getMessage(), "Ok", true);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mCompanyBankListResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception er) {
                                Log.e("exception", String.valueOf(er.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", er.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyBankListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Uses the same failure mapping as the payout call: DNS lookup
                                // text gives the internet message, other text is shown as is, and
                                // an empty message gives the generic error.
                                if (t.getMessage().contains("No address associated with hostname"))
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            } else
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, acts like the back button, and every
        // other item is left to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
