/*
 * Shows a form for sending a wallet deposit request: the user picks one of the company's bank
 * accounts and a deposit mode, then enters a transaction id, an amount and a narration. onCreate
 * prefetches the bank list into mBankList. Tapping the bank field opens a chooser over that cached
 * list, or fetches the list again and reopens the chooser once it arrives. Picking a bank fills
 * the read-only detail fields and sets selectedBankId, which EPinWalletRequestApi sends along with
 * the typed fields once submitForm's checks pass. Both network calls build the same token from
 * stored preferences and report every outcome through CustomAlertDialog.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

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
import com.melvevia.rammy.king.Utils.CustomDialog.CallBacks.PositiveDialogCallBack;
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

public class EPinRequestAddActivity extends AppCompatActivity {
    /**
     * The title views are only looked up in findViews and are not touched again; register is the
     * submit button.
     */
    private AppCompatTextView register, planTitle, noEPinTitle, ePinAmountTitle, ePinBalance, ePinBalanceTitle, depositBankAcTitle, branchTitle, accountNoTitle, depositeBankTitle,
            ifscCodeTitle, depositModeTitle, transactionIdTitle, totalAmountTitle, narrationTitle, nameTitle;
    private RelativeLayout adContainer, adContainer1;
    private AppCompatImageView logoIv;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    private CustomAlertDialog mCustomAlertDialog;
    private String userId, userName;
    private AppCompatEditText plan, noEPin, ePinAmount, totalAmount, transactionId, narration;
    /**
     * Display fields filled by the bank chooser and the mode chooser; submitForm treats the text
     * of accountNo and depositMode as the record of what was picked.
     */
    AppCompatTextView depositBankAc, ifscCode, depositeBank, branch, accountNo, depositMode, name;
    /**
     * Holds BankAccount objects from the last successful bank list response, typed as Object; the
     * chooser callback casts each entry back to BankAccount.
     */
    ArrayList<Object> mBankList = new ArrayList<>();
    /**
     * Id of the chosen account, 0 until a bank is picked; submitForm cannot reach the request
     * until accountNo has text, and accountNo is only set in the same callback that sets this id.
     */
    int selectedBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_request_add);
        setTitle("E Wallet Request");
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and later goes into the token of both requests.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        // Must run after setContentView and after mAppPreferences is created, because findViews
        // reads the wallet balance from preferences.
        findViews();
        // Plain reference to the activity, passed as the owner of each chooser dialog opened by
        // the listeners below.
        EPinRequestAddActivity activity = this;

        depositBankAc.setOnClickListener(view -> {
            // With a loaded list the chooser opens at once; otherwise the list is fetched with
            // isFromClick true, and a successful fetch calls performClick, which runs this
            // listener again with a filled list.
            if (mBankList != null && mBankList.size() > 0) {
                mCustomAlertDialog.choosePlanDialog(activity, mBankList, "Choose Bank", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                    @Override
                    public void onPositiveClick(String name, int position) {
                        depositBankAc.setText(name);

                        // Position indexes mBankList, so position 2 fills all five fields and the
                        // id from the third BankAccount; the "" + concatenation turns each value
                        // into text, and a null value shows as "null".
                        accountNo.setText("" + ((BankAccount) mBankList.get(position)).getAccountNo());
                        depositeBank.setText("" + ((BankAccount) mBankList.get(position)).getBankName());
                        // Qualified with the activity because the callback parameter name hides
                        // the field of the same name.
                        EPinRequestAddActivity.this.name.setText("" + ((BankAccount) mBankList.get(position)).getAccountHolderName());
                        ifscCode.setText("" + ((BankAccount) mBankList.get(position)).getiFSCCode());
                        branch.setText("" + ((BankAccount) mBankList.get(position)).getBranchName());
                        selectedBankId=((BankAccount) mBankList.get(position)).getId();
                    }
                });
            } else {
                getCompBankListApi(true);
            }
        });

        // Mode options come from a string array resource, copied into a raw ArrayList so it can be
        // passed to the same choosePlanDialog used for banks.
        String[] strArray = getResources().getStringArray(R.array.bankModeArray);
        ArrayList arrayList = new ArrayList<>(Arrays.asList(strArray));

        depositMode.setOnClickListener(view -> {
            mCustomAlertDialog.choosePlanDialog(activity, arrayList, "Choose Mode", new CustomAlertDialog.DialogChoosePlanPinCallBack() {
                @Override
                public void onPositiveClick(String name, int position) {
                    // Only the chosen label is kept; submitForm checks this text and the request
                    // sends it as the mode.
                    depositMode.setText(name);
                }
            });
        });

        register.setOnClickListener(view -> {
            submitForm();
        });

        // Silent prefetch with isFromClick false: on success the list is cached without opening
        // the chooser, but failures still show a dialog.
        getCompBankListApi(false);

    }

    private void findViews() {
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        plan = findViewById(R.id.plan);
        planTitle = findViewById(R.id.planTitle);
        ePinAmount = findViewById(R.id.ePinAmount);
        ePinAmountTitle = findViewById(R.id.ePinAmountTitle);
        noEPin = findViewById(R.id.noEPin);
        noEPinTitle = findViewById(R.id.noEPinTitle);
        ePinBalance = findViewById(R.id.ePinBalance);
        // Balance is the rupees prefix string, a space and the stored wallet value, set once when
        // the view is found.
        ePinBalance.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        ePinBalanceTitle = findViewById(R.id.ePinBalanceTitle);
        depositBankAc = findViewById(R.id.depositBankAc);
        depositBankAcTitle = findViewById(R.id.depositBankTitle);
        accountNo = findViewById(R.id.accountNo);
        accountNoTitle = findViewById(R.id.accountNoTitle);
        depositeBank = findViewById(R.id.depositeBank);
        depositeBankTitle = findViewById(R.id.depositeBankTitle);
        name = findViewById(R.id.name);
        nameTitle = findViewById(R.id.nameTitle);
        ifscCode = findViewById(R.id.ifscCode);
        ifscCodeTitle = findViewById(R.id.ifscCodeTitle);
        branch = findViewById(R.id.branch);
        branchTitle = findViewById(R.id.branchTitle);
        depositMode = findViewById(R.id.depositMode);
        depositModeTitle = findViewById(R.id.depositModeTitle);
        transactionId = findViewById(R.id.transactionId);
        transactionIdTitle = findViewById(R.id.transactionIdTitle);
        totalAmount = findViewById(R.id.totalAmount);
        totalAmountTitle = findViewById(R.id.totalAmountTitle);
        narrationTitle = findViewById(R.id.narrationTitle);
        narration = findViewById(R.id.narration);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
    }

    /**
     * Checks run in order and stop at the first failure: bank, mode, then transactionId,
     * totalAmount and narration; only a form that passes all five reaches the network call.
     */
    void submitForm() {
        // accountNo is filled only by the bank chooser, so empty text means no bank has been
        // chosen yet.
        if (accountNo.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select bank first", "Ok", true);
            return;
        }
        if (depositMode.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select transaction mode first", "Ok", true);
            return;
        }

        // The same validateName check is applied to all three typed fields, the amount included;
        // no number parsing happens here, and the amount goes to the server as typed.
        if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, transactionId)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, totalAmount)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(EPinRequestAddActivity.this, narration)) {
            return;
        }

        EPinWalletRequestApi();
    }

    /**
     * Sends the deposit request; the loader stays up until one of the callback branches below
     * dismisses it.
     */
    void EPinWalletRequestApi() {
        try {
            Utility utils = new Utility();
            // When a VPN is detected, only the VPN dialog is shown and no request is made.
            if (utils.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();

                /*Create handle for the RetrofitInstance interface*/
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
                // Token made of four parts separated by char 160: the NativeUtil key, the stored
                // device id, the user id and the stored session id; the bank list call builds the
                // same string.
                String token = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                // The stored user password travels as its own argument, next to the chosen bank id
                // and the text of the mode, amount, transaction id and narration fields.
                service.EPInWalletRequest(token, mAppPreferences.get(getString(R.string.user_password)), selectedBankId, depositMode.getText().toString(), totalAmount.getText().toString(),
                        transactionId.getText().toString(), narration.getText().toString()).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mCommonRsp = response.body();
                                    loader.dismiss();

                                    // Status "1", compared ignoring case, counts as success; the
                                    // success dialog is passed false, and its Ok button finishes
                                    // the activity to return to the previous screen.
                                    if (mCommonRsp.getStatus().equalsIgnoreCase("1")) {
                                        // When the server also returns a user id, it is appended
                                        // to the message on a new line.
                                        if (mCommonRsp.getUserId() != null) {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mCommonRsp.getMessage() + "\nUserId : " + mCommonRsp.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mCommonRsp.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        // Any other status shows the server message in a dialog
                                        // passed true, and the activity stays open so the user can
                                        // correct the form.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mCommonRsp.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Also catches errors while reading the body, such as a null
                                // status making equalsIgnoreCase throw; the loader is still
                                // dismissed and the exception message is shown.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // A message containing the hostname lookup text is shown as a network
                            // issue with the internet error string; any other non-empty message is
                            // shown raw; a null or empty one gets the generic error string.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches the company bank accounts into mBankList; isFromClick decides whether the chooser
     * opens once they arrive.
     */
    void getCompBankListApi(boolean isFromClick) {
        try {
            Utility utils = new Utility();
            if (utils.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                /*Create handle for the RetrofitInstance interface*/
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
                // Same token layout as in EPinWalletRequestApi.
                String token = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));

                service.GetCompanyBankAccountList(token, mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<CompanyBankListResponse>() {
                    @Override
                    public void onResponse(Call<CompanyBankListResponse> call, Response<CompanyBankListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CompanyBankListResponse mCommonRsp = response.body();
                                    loader.dismiss();

                                    // A list is cached only when RESPONSESTATUS is "1" and the
                                    // account list is non-empty; clearing first keeps repeated
                                    // fetches from duplicating entries.
                                    if (mCommonRsp.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        if (mCommonRsp.getBankAccount() != null && mCommonRsp.getBankAccount().size() > 0) {
                                            mBankList.clear();
                                            mBankList.addAll(mCommonRsp.getBankAccount());

                                            if (isFromClick) {
                                                // Replays the tap on the bank field: for example, a
                                                // first tap with an empty cache fetches three
                                                // accounts, and this call then opens the chooser
                                                // with those three.
                                                depositBankAc.performClick();
                                            }
                                        } else {
                                            // Status "1" with an empty or missing list leaves
                                            // mBankList unchanged and shows the server message; if
                                            // the cache was empty, the next tap fetches again.
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mCommonRsp.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mCommonRsp.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyBankListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in onCreate and acts as the back button; any other
        // item goes to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
