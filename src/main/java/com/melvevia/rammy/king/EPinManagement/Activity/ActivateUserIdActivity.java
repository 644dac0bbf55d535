/*
 * Lets the user activate another member's id by paying a plan's amount from one of two wallets.
 * The plan list loads at start, and each edit of the id field of four or more characters looks up
 * that member's name. Choosing a plan sets selectedAmount and the amount label, and the lookup
 * fills the name label. submitDetail reads both labels before it sends the activation. Each of the
 * three requests first checks for an active VPN, shows the loader and sends failures to
 * showFailure. A successful activation lowers the stored balance of the paying wallet by the
 * amount and closes the screen from the success dialog.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.rammy.king.Api.Object.Plan;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.PlanListResponse;
import com.melvevia.rammy.king.Api.Response.UplineNameResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activates another member's user id by paying the chosen plan's amount from the E-pin wallet
 * ("E") or the payout wallet ("P"). The "Type" extra picks the wallet checked at start: 1 the
 * payout wallet, otherwise the E-pin wallet.
 */
public class ActivateUserIdActivity extends AppCompatActivity {
    AppCompatTextView planTv, amountTv, userNameTv, register;
    AppCompatEditText userIdEt;
    RadioButton eWalletRadio, payoutWalletRadio;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Logged-in user's id, read once in onCreate and used only inside token().
     */
    private String userId;
    /**
     * Amount of the chosen plan in whole units. It stays 0 until a plan is picked, or when the
     * plan has no amount. It is sent as a string and subtracted from the stored wallet balance
     * after a successful activation.
     */
    int selectedAmount;
    /**
     * Holds the Plan objects from the last successful plan list reply, and the picker's position
     * indexes straight into it. It stays empty if that request fails.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_user_id);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A missing or empty Title extra falls back to the default title.
        String title = getIntent().getStringExtra("Title");
        setTitle(title == null || title.isEmpty() ? "Activate User Id" : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        findViews();
        // An absent Type extra reads as 0, so the E-pin wallet is checked unless the caller passes
        // 1.
        if (getIntent().getIntExtra("Type", 0) == 1) {
            payoutWalletRadio.setChecked(true);
        } else {
            eWalletRadio.setChecked(true);
        }

        // The picker reports the chosen label and its index. The index is bounds-checked against
        // mPlansList before the cast to Plan, and a null amount becomes 0. Example: a plan with
        // amount 1000 sets selectedAmount to 1000 and the label to the rupees string, a space and
        // 1000.
        planTv.setOnClickListener(v -> mCustomAlertDialog.choosePlanDialog(ActivateUserIdActivity.this, mPlansList, "Choose your Plan", (value, position) -> {
            if (value != null && position >= 0 && position < mPlansList.size()) {
                Plan plan = (Plan) mPlansList.get(position);
                planTv.setText(value);
                selectedAmount = plan.getPlanAmount() != null ? plan.getPlanAmount() : 0;
                amountTv.setText(getString(R.string.rupees) + " " + selectedAmount);
            }
        }));

        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Under four characters the shown name is cleared, so submitDetail will refuse.
                // From four characters on, each edit starts a fresh lookup: typing a six-character
                // id sends lookups at the fourth, fifth and sixth characters.
                if (userIdEt.getText().length() < 4) {
                    userNameTv.setText("");
                } else {
                    getUplineNameApi();
                }
            }
        });

        register.setOnClickListener(v -> submitDetail());
        getPlanListApi();
    }

    void findViews() {
        planTv = findViewById(R.id.plan);
        amountTv = findViewById(R.id.amount);
        userIdEt = findViewById(R.id.userId);
        userNameTv = findViewById(R.id.userName);
        eWalletRadio = findViewById(R.id.eWalletRadio);
        payoutWalletRadio = findViewById(R.id.payoutWalletRadio);
        register = findViewById(R.id.register);
    }

    /**
     * Checks in order and stops at the first gap. In this class only a plan choice fills the
     * amount label, and only a lookup with status "1" fills the name label. Only when both hold is
     * the activation sent.
     */
    void submitDetail() {
        if (amountTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
        } else if (userNameTv.getText().toString().isEmpty()) {
            userIdEt.setError("Please Enter Valid User id");
            userIdEt.requestFocus();
        } else {
            activateUserApi();
        }
    }

    /**
     * Builds the auth string sent with every request: NativeUtil's key, the stored device id, the
     * user id and the stored session id, joined by the character with code 160.
     */
    String token() {
        String div = String.valueOf((char) 160);
        return new NativeUtil().stringKey() + div + mAppPreferences.get(getString(R.string.deviceId)) + div + userId + div + mAppPreferences.get(getString(R.string.session_id));
    }

    /**
     * Shared failure path for all three requests. It dismisses the loader and shows the network
     * dialog when the message reports a failed host lookup. Any other non-empty message is shown
     * as it is, and a null or empty message gets the generic error text.
     */
    void showFailure(Throwable t) {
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
            // If dismissing or showing throws IllegalStateException, that exception's message is
            // shown instead.
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void getPlanListApi() {
        try {
            // With a VPN active only the dialog is shown and no request is made, so the plan list
            // stays empty.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                apiService.GetListPlan(token()).enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        // The loader is dismissed before the body is read, so every reply path
                        // ends it.
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                PlanListResponse body = response.body();
                                // Only a status of "1" (any case) with at least one plan replaces
                                // the list. Any other reply shows the server's message and leaves
                                // the list as it was.
                                if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("1") && body.getPlan() != null && body.getPlan().size() > 0) {
                                    mPlansList.clear();
                                    mPlansList.addAll(body.getPlan());
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            Log.e("exception", "" + e.getMessage());
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PlanListResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Shows the name of the typed user id. The id to activate is not yet active, so the reply's
     * active status is not checked here.
     */
    void getUplineNameApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Clearing the name first keeps submitDetail blocked while this lookup is pending
                // or if it fails.
                userNameTv.setText("");
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Sends the token, the stored password and the id as typed at this moment.
                apiService.GetUplineDetail(token(), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString())
                        .enqueue(new Callback<UplineNameResponse>() {
                            @Override
                            public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                                loader.dismiss();
                                try {
                                    if (response.body() != null) {
                                        UplineNameResponse body = response.body();
                                        // A name is shown only when the status is "1" and a name
                                        // is present. Otherwise the field is flagged and the
                                        // server message shown, and the name stays empty.
                                        if (body.getRESPONSESTATUS() != null && body.getRESPONSESTATUS().equalsIgnoreCase("1") && body.getUserName() != null) {
                                            userIdEt.setError(null);
                                            userNameTv.setText(body.getUserName());
                                        } else {
                                            userIdEt.setError("Please Enter Valid User id");
                                            mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception e) {
                                    Log.e("exception", "" + e.getMessage());
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<UplineNameResponse> call, Throwable t) {
                                showFailure(t);
                            }
                        });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void activateUserApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The wallet code is "E" when the E-pin radio is checked and "P" otherwise. The
                // amount goes as a string, so 500 becomes "500".
                apiService.ActivateMOneyfyUser(token(), mAppPreferences.get(getString(R.string.user_password)), userIdEt.getText().toString(),
                        eWalletRadio.isChecked() ? "E" : "P", selectedAmount + "")
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                try {
                                    if (response.body() != null) {
                                        BasicResponse body = response.body();
                                        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("1")) {
                                            // Picks the preference key of the wallet that paid:
                                            // the E-pin wallet key, or the dmr wallet key when the
                                            // payout wallet was used.
                                            String wallet = getString(eWalletRadio.isChecked() ? R.string.user_epin_wallet : R.string.user_dmr_wallet);
                                            try {
                                                // Subtracts the amount from the stored balance and
                                                // stores the formatted result. For example, a stored
                                                // "1500" with 500 selected gives 1000.0 before
                                                // formatting. A stored value that is not a number
                                                // throws NumberFormatException, which is caught
                                                // here, so the balance stays as it was while the
                                                // success dialog still shows.
                                                mAppPreferences.set(wallet, new Utility().formatedAmount(String.valueOf(Double.parseDouble(mAppPreferences.get(wallet)) - selectedAmount)));
                                            } catch (NumberFormatException e) {
                                            }
                                            // When the reply carries a user id, it is added after
                                            // the message on its own line.
                                            String message = body.getUserId() != null ? body.getMessage() + "\nUserId : " + body.getUserId() : body.getMessage();
                                            // The dialog's callback finishes the activity, so the
                                            // screen closes once that callback runs.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", message, "Ok", false, () -> finish());
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", body.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception e) {
                                    Log.e("exception", "" + e.getMessage());
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                showFailure(t);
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
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
