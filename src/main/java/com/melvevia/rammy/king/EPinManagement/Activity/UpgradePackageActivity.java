/*
 * Screen that upgrades a user id's package and pays for it from the stored E wallet balance. On
 * start it fetches the plan list into mPlansList. Typing a user id of four or more characters
 * looks up that user's name and current package, and picking a plan through PlanSelectListener
 * sets the amount and plan id. The selected amount, the current package amount and the
 * remaining-amount text are shared state, and the remaining amount is the plan amount minus the
 * current package. Register runs submitDetail, which validates the form before calling the upgrade
 * endpoint; on success it deducts the difference from the stored balance and closes when OK is
 * pressed.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.PlanListResponse;
import com.melvevia.rammy.king.Api.Response.UplineNameResponse;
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

public class UpgradePackageActivity extends AppCompatActivity {
    private RelativeLayout adContainer;
    private AppCompatImageView logoIv;
    private AppCompatTextView planTitle;
    AppCompatTextView planTv;
    private AppCompatImageView planDropIcon;
    private AppCompatTextView ePinTitle;
    AppCompatTextView ePinTv;
    private AppCompatImageView epindropIcon;
    AppCompatTextView amountTv;
    private AppCompatTextView amountTitle;
    private AppCompatEditText userIdEt;
    private AppCompatTextView userIdTitle;
    private AppCompatTextView userNameTitle;
    private AppCompatTextView userNameTv;
    private AppCompatTextView register;
    private RelativeLayout adContainer1;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private AppCompatTextView ePinBalanceTv;
    /**
     * Boxed, so it stays null until a plan is picked; the upgrade call sends it as text.
     */
    Integer selectedPlanId;
    private AppCompatTextView currentPackage;
    AppCompatTextView remainingAmount;
    private String userId;
    private String userName;
    /**
     * All three start at 0. selectedAmount is set by the plan picker and currentPackageAmount by
     * the user lookup, and their difference is the amount charged to the wallet.
     */
    int selectedEPinId, selectedAmount, currentPackageAmount;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    /**
     * Hold Plan and EPinReport objects typed as Object; the pickers cast the entry at the chosen
     * position, so list order must match what the dialog shows.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();
    ArrayList<Object> mEPinList = new ArrayList<>();
    CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_package);
        setTitle("Upgrade Package");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Logged-in user read once; userId goes into each request's auth value, while the id typed
        // in userIdEt names the account being upgraded.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        findViews();

        mCustomAlertDialog = new CustomAlertDialog(this);

        // Both pickers share one dialog method and differ only in list and callback; tapping the
        // plan field before the plan list arrives passes an empty list.
        planTv.setOnClickListener(v -> mCustomAlertDialog.choosePlanDialog(UpgradePackageActivity.this, mPlansList, "Choose your Plan", new PlanSelectListener(UpgradePackageActivity.this)));
        ePinTv.setOnClickListener(v -> mCustomAlertDialog.choosePlanDialog(UpgradePackageActivity.this, mEPinList, "Choose your Pin", new PinSelectListener(UpgradePackageActivity.this)));

        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fewer than four characters clears the looked-up name, which makes submitDetail
                // reject the form; each edit that leaves four or more characters calls
                // getUplineNameApi again.
                if (userIdEt.getText().length() < 4) {
                    userNameTv.setText("");
                } else {
                    getUplineNameApi();
                }
            }
        });

        register.setOnClickListener(v -> submitDetail());
        // Plans are fetched only here, once per activity creation, and the results are appended to
        // mPlansList.
        getPlanListApi();
    }

    void findViews() {
        ePinBalanceTv = findViewById(R.id.ePinBalance);
        // Shows the wallet balance stored in preferences, which UpgradeUserApi rewrites after a
        // successful upgrade.
        ePinBalanceTv.setText(getString(R.string.rupees) + " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        adContainer = findViewById(R.id.adContainer);
        logoIv = findViewById(R.id.logo);
        planTitle = findViewById(R.id.planTitle);
        planTv = findViewById(R.id.plan);
        planDropIcon = findViewById(R.id.planDropIcon);
        ePinTitle = findViewById(R.id.ePinTitle);
        ePinTv = findViewById(R.id.ePin);
        epindropIcon = findViewById(R.id.epindropIcon);
        amountTv = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);
        userIdEt = findViewById(R.id.userId);
        userIdTitle = findViewById(R.id.userIdTitle);
        userNameTitle = findViewById(R.id.userNameTitle);
        userNameTv = findViewById(R.id.userName);
        register = findViewById(R.id.register);
        adContainer1 = findViewById(R.id.adContainer1);
        currentPackage = findViewById(R.id.currentPackage);
        remainingAmount = findViewById(R.id.remainingAmount);
    }

    /**
     * Checks run in order and stop at the first failure: a plan must be chosen (the amount text is
     * set by the plan picker), the typed id must have resolved to a name, and, once a current
     * package is known, the stored wallet balance must cover the plan amount minus the current
     * package.
     */
    void submitDetail() {
        if (amountTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
        } else if (userNameTv.getText().toString().isEmpty()) {
            userIdEt.setError("Please Enter Valid User id");
            userIdEt.requestFocus();
        } else if (!remainingAmount.getText().toString().isEmpty() && Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) < (selectedAmount - currentPackageAmount)) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E Wallet balance", "Ok", true);
        } else {
            UpgradeUserApi();
        }
    }

    void getPlanListApi() {
        try {
            // When a VPN is detected, no request is sent and only the VPN dialog shows.
            if (new Utility().isVpnConnected(UpgradePackageActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Auth value: key, device id, user id and session id joined by no-break spaces
                apiService.GetListPlan(new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" + userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)))
                        .enqueue(new Callback<PlanListResponse>() {
                            @Override
                            public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            PlanListResponse body = response.body();
                                            loader.dismiss();
                                            // Status "1" with a non-empty plan list fills
                                            // mPlansList; status "1" with a null or empty list, or
                                            // any other status, shows the server's message
                                            // instead.
                                            if (body.getStatus().equalsIgnoreCase("1")) {
                                                if (body.getPlan() != null && body.getPlan().size() > 0) {
                                                    mPlansList.addAll(body.getPlan());
                                                } else
                                                    mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                            }
                                        } else {
                                            loader.dismiss();
                                            // A response with no body, as Retrofit gives for an
                                            // HTTP error status, shows the generic error text.
                                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the body, such as a null
                                        // status, ends up here and is shown as an error dialog.
                                        Log.e("exception", String.valueOf(e.getMessage()));
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<PlanListResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        // A host lookup failure is reported as a network problem
                                        // instead of showing the raw exception text.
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
            // Catches exceptions thrown while building or enqueuing the call, before any callback
            // runs.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);

        }
    }

    void getUplineNameApi() {
        try {
            if (new Utility().isVpnConnected(UpgradePackageActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                // Clearing the name, current package and remaining amount first means submitDetail
                // cannot pass on the results for a previously typed id while this lookup is
                // pending.
                userNameTv.setText("");
                currentPackage.setText("");
                remainingAmount.setText("");
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the typed id as the account to look up, together with the stored password.
                apiService.GetUplineDetail(new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" + userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString())
                        .enqueue(new Callback<UplineNameResponse>() {
                            @Override
                            public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            UplineNameResponse body = response.body();
                                            loader.dismiss();
                                            // Two status levels apply. RESPONSESTATUS says whether
                                            // the request succeeded, and Status plus a non-null
                                            // user name decide whether the id is active; an
                                            // inactive id is flagged on the input field and in a
                                            // dialog.
                                            if (body.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                                if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("1") && body.getUserName() != null) {
                                                    userNameTv.setError(null);
                                                    userNameTv.setText(body.getUserName());
                                                    currentPackage.setText(getString(R.string.rupees) + " " + body.getCurrentPackage());
                                                    // The current package must parse as an integer. If
                                                    // it does not, the NumberFormatException goes to the
                                                    // catch below, after the name and package text are
                                                    // already shown.
                                                    currentPackageAmount = Integer.parseInt(body.getCurrentPackage());
                                                    // Uses whatever plan amount is selected now, 0 if
                                                    // none, e.g. 0 - 2000 shows -2000;
                                                    // PlanSelectListener recomputes this when a plan is
                                                    // picked.
                                                    remainingAmount.setText(getString(R.string.rupees) + " " + (selectedAmount - currentPackageAmount));
                                                } else {
                                                    userIdEt.setError("Deactive User Id.");
                                                    userIdEt.requestFocus();
                                                    mCustomAlertDialog.showOneBtnDialog("Error!", "Deactive User Id.", "Ok", true);
                                                }
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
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
                            public void onFailure(Call<UplineNameResponse> call, Throwable t) {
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

    void UpgradeUserApi() {
        try {
            if (new Utility().isVpnConnected(UpgradePackageActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();

            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the typed id, the fixed value "E" and the plan id as text; submitDetail
                // calls this only after a plan is picked, so the plan id is set.
                apiService.UpgradeMOneyfyUser(new NativeUtil().stringKey() + "\u00a0" + mAppPreferences.get(getString(R.string.deviceId)) + "\u00a0" + userId + "\u00a0" + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString(), "E", selectedPlanId + "")
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            BasicResponse body = response.body();
                                            loader.dismiss();
                                            // Only status "1" counts as success; any other status
                                            // shows the server's message and keeps the form open.
                                            if (body.getStatus().equalsIgnoreCase("1")) {

                                                try {
                                                    double mEwalletBalance = Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)));
                                                    // Deducts locally the same difference that
                                                    // submitDetail checked; e.g. a balance of 4000, a
                                                    // plan of 5000 and a current package of 2000 leave
                                                    // 1000, which is shown and saved back to
                                                    // preferences.
                                                    double productAmount = selectedAmount - currentPackageAmount;
                                                    Double finalPrice = mEwalletBalance - productAmount;
                                                    ePinBalanceTv.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(String.valueOf(finalPrice)));
                                                    mAppPreferences.set(getString(R.string.user_epin_wallet), new Utility().formatedAmount(String.valueOf(finalPrice)));
                                                } catch (NumberFormatException e) {
                                                    // stored balance is not a number; leave it unchanged
                                                }

                                                if (body.getUserId() != null) {
                                                    // Either success dialog finishes the activity when
                                                    // OK is pressed; the UserId line appears only when
                                                    // the server returns one.
                                                    mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", body.getMessage() + "\nUserId : " + body.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                        @Override

                                                        public void onPositiveClick() {
                                                            finish();
                                                        }
                                                    });

                                                } else {
                                                    mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", body.getMessage(), "Ok", false, new PositiveDialogCallBack() {

                                                        @Override
                                                        public void onPositiveClick() {
                                                            finish();
                                                        }
                                                    });

                                                }
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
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
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like
            // the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
