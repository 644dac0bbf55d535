/*
 * Lets the user enter or edit bank account details and sends them to the server. onCreate loads
 * the bank list from cached JSON in AppPreferences, or fetches it, and prefills the form from the
 * cached user detail JSON. Tapping the bank field opens a chooser that sets the bank name and
 * selectedBankId. Tapping register runs the checks in submitDetail and then addBankApi. On success
 * the cached user detail is rewritten with the entered values, and the screen closes once the
 * dialog is confirmed. Both network calls first check for a VPN and build the same auth string,
 * joined with char 160.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Object.Banks;
import com.melvevia.rammy.king.Api.Response.BanksListResponse;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.UserDetailResponse;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetailActivity extends AppCompatActivity {

    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    UtilsEditTextValidate mUtilsEditTextValidate;
    AppCompatTextView bank;
    /**
     * Filled from the cached JSON in onCreate, or appended to by getBankListApi; the bank click
     * handler treats an empty list as the cue to fetch.
     */
    ArrayList<Banks> mBanksList = new ArrayList<>();
    /**
     * Id of the chosen bank, sent by addBankApi. It stays 0 until the chooser sets it or
     * submitDetail matches the bank text against mBanksList.
     */
    int selectedBankId;
    private AppCompatImageView logoIv;
    private AppCompatEditText name;
    private AppCompatTextView nameTitle;
    private AppCompatEditText number;
    private AppCompatTextView numberTitle;
    private AppCompatTextView bankTitle;
    private AppCompatEditText ifscCode;
    private AppCompatTextView ifscCodeTitle;
    private AppCompatTextView branchTitle;
    private AppCompatEditText branch;
    private AppCompatTextView register;
    private String userId;
    /**
     * Cached user detail read in onCreate. It prefills the form and, after a successful save, is
     * updated and written back to preferences.
     */
    private UserDetailResponse mUserDetailResponse;
    private RelativeLayout adContainer1;
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_detail);

        setTitle("Bank Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here and reused in the auth string of both requests on this screen.
        userId = mAppPreferences.get(getString(R.string.user_id));
        findViews();

        mCustomAlertDialog = new CustomAlertDialog(this);
        // Uses the cached bank list JSON when it is present and non-empty. Otherwise it fetches
        // with isClick false, so the chooser does not open by itself when the list arrives.
        if (mAppPreferences.get(getString(R.string.all_bank_list)) != null && !mAppPreferences.get(getString(R.string.all_bank_list)).isEmpty()) {
            mBanksList = new Gson().fromJson(mAppPreferences.get(getString(R.string.all_bank_list)), BanksListResponse.class).getBanks();
        } else {
            getBankListApi(false);
        }

        // When nothing is stored under this key, Gson returns null for the null string, and
        // setFieldData then leaves the form empty.
        mUserDetailResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class);

        // Must run after findViews, because it writes into the views looked up there.
        setFieldData();
    }

    private void findViews() {
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        nameTitle = findViewById(R.id.nameTitle);
        number = findViewById(R.id.number);
        numberTitle = findViewById(R.id.numberTitle);
        bank = findViewById(R.id.bank);
        bankTitle = findViewById(R.id.bankTitle);
        ifscCode = findViewById(R.id.ifscCode);
        ifscCodeTitle = findViewById(R.id.ifscCodeTitle);
        branchTitle = findViewById(R.id.branchTitle);
        branch = findViewById(R.id.branch);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
        // With banks loaded, opens the chooser using the current bank text. With none, it fetches
        // with isClick true, so the response calls performClick and this handler runs again with a
        // filled list.
        bank.setOnClickListener(v -> {
            if (mBanksList != null && mBanksList.size() > 0) {
                mCustomAlertDialog.chooseBankDialog(this, mBanksList, bank.getText().toString(), new CustomAlertDialog.DialogChooseAccounytCallBack() {
                    @Override
                    public void onPositiveClick(String bankName, int bankid, int viewId) {
                        // Keeps the shown name and the id in step, since the name is cached on
                        // success but the id is what the request sends.
                        bank.setText(bankName);
                        selectedBankId = bankid;
                    }
                });
            } else {
                getBankListApi(true);
            }
        });
        register.setOnClickListener(v -> {
            submitDetail();
        });
    }

    /**
     * Checks the fields in screen order and returns at the first failure, so at most one error
     * shows per tap. For the bank, it only checks that the text is non-empty.
     */
    void submitDetail() {
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, name)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, number)) {
            return;
        }
        if (bank.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Bank First", "Ok", true);
            return;
        }
        // Prefilled bank text comes from cached data rather than the chooser, so selectedBankId
        // can still be 0. This loop recovers the id by an exact name match: text "X" with a list
        // entry named "X" and id 7 sets 7. An id that is already nonzero is kept.
        for (Banks banks : mBanksList) {
            if (selectedBankId == 0 && bank.getText().toString().equals(banks.getBankName())) {
                selectedBankId = banks.getBankId();
            }
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, ifscCode)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(AddBankDetailActivity.this, branch)) {
            return;
        }
        addBankApi();
    }

    /**
     * Sends the form through UpdateUserBankDetail. If a VPN is detected, it only shows the VPN
     * dialog and makes no request.
     */
    void addBankApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPoint = ApiClient.getClient().create(EndPointInterface.class);
                // Char 160 joins the four parts of the first argument: NativeUtil's stringKey, the
                // device id, userId and the session id, in that order. getBankListApi and the
                // change-password request use the same layout.
                char Separator = (char) 160;
                mEndPoint.UpdateUserBankDetail(
                        new NativeUtil().stringKey() + Separator + mAppPreferences.get(getString(R.string.deviceId)) + Separator + userId + Separator + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        name.getText().toString(),
                        number.getText().toString(),
                        ifscCode.getText().toString(),
                        selectedBankId,
                        branch.getText().toString()
                ).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        // The loader is dismissed only inside the branches below, so each path
                        // that reads the body must dismiss it itself.
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse mResponse = response.body();
                                    loader.dismiss();
                                    // A status of "1", compared ignoring case, means success. Any
                                    // other value shows the server's message and keeps the screen
                                    // open for correction.
                                    if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                        // Creates a detail object when none was cached, so the
                                        // saved values are still stored.
                                        if (mUserDetailResponse == null) mUserDetailResponse = new UserDetailResponse();
                                        mUserDetailResponse.setAccountNo(number.getText().toString());
                                        mUserDetailResponse.setBankName(bank.getText().toString());
                                        mUserDetailResponse.setiFSCCode(ifscCode.getText().toString());
                                        mUserDetailResponse.setBranchName(branch.getText().toString());
                                        mUserDetailResponse.setAccountHolderName(name.getText().toString());
                                        // Writes the updated detail back under the same key that
                                        // onCreate reads, so reopening this screen prefills the
                                        // new values.
                                        mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));

                                        // Appends the returned user id to the message when the
                                        // server supplies one. Both branches close the activity
                                        // only after Ok is pressed.
                                        if (mResponse.getUserId() != null) {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage() + "\nUserId : " + mResponse.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", mResponse.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Matches text in the failure message to tell a hostname lookup
                                // failure, which is shown as a network issue, apart from other
                                // failures, which show their own message.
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
     * Copies the cached detail into the form. The name falls back to the user name when the
     * account holder name is null or empty.
     */
    void setFieldData() {
        if (mUserDetailResponse != null) {
            name.setText(mUserDetailResponse.getAccountHolderName() != null && !mUserDetailResponse.getAccountHolderName().isEmpty() ? mUserDetailResponse.getAccountHolderName() : mUserDetailResponse.getUserName());
            number.setText(mUserDetailResponse.getAccountNo());
            bank.setText(mUserDetailResponse.getBankName());
            ifscCode.setText(mUserDetailResponse.getiFSCCode());
            branch.setText(mUserDetailResponse.getBranchName());
        }
    }

    /**
     * Fetches the bank list. isClick true means a tap on the bank field started the fetch, so the
     * chooser opens once the list arrives.
     */
    void getBankListApi(boolean isClick) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface mEndPoint = ApiClient.getClient().create(EndPointInterface.class);
                char Separator = (char) 160;
                mEndPoint.GetBankList(
                        new NativeUtil().stringKey() + Separator + mAppPreferences.get(getString(R.string.deviceId)) + Separator + userId + Separator + mAppPreferences.get(getString(R.string.session_id))
                ).enqueue(new Callback<BanksListResponse>() {
                    @Override
                    public void onResponse(Call<BanksListResponse> call, Response<BanksListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BanksListResponse mResponse = response.body();

                                    loader.dismiss();
                                    // Same success rule as addBankApi: the status "1", ignoring
                                    // case.
                                    if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A successful reply with a null or empty list is treated
                                        // as an error and shows the server's message, so an empty
                                        // list is never cached.
                                        if (mResponse.getBanks() != null && mResponse.getBanks().size() > 0) {
                                            // Caches the whole response JSON under all_bank_list,
                                            // so onCreate can parse it next time instead of
                                            // calling this method.
                                            mAppPreferences.set(getString(R.string.all_bank_list), new Gson().toJson(mResponse));
                                            // Appends rather than replaces. Both callers only
                                            // fetch when the list is empty, so in normal flow this
                                            // fills an empty list.
                                            mBanksList.addAll(mResponse.getBanks());
                                            if (isClick) {
                                                // Runs the bank click handler again, which now finds
                                                // a non-empty list and opens the chooser.
                                                bank.performClick();
                                            }
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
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
                    public void onFailure(Call<BanksListResponse> call, Throwable t) {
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

    /**
     * The up arrow enabled in onCreate behaves like the back button; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
