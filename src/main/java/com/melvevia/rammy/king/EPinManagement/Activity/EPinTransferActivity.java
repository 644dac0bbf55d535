/*
 * Lets the user send part of their stored E Wallet balance to another user id. Typing a receiver
 * id of four or more characters runs getUplineNameApi, which fills the name field from the server.
 * Tapping the register view runs submitDetail, which checks the fields and the stored balance
 * before TransferBalanceApi sends the transfer. Both requests build the same credential string
 * from preferences and show the shared loader until their callback dismisses it. After a
 * successful transfer the stored balance is lowered locally, and the activity finishes when the
 * success dialog is confirmed.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.rammy.king.Api.Response.BasicResponse;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EPinTransferActivity extends AppCompatActivity {

    private ImageView logoIv;
    private AppCompatTextView ePinBalanceTitle;
    private AppCompatTextView ePinBalance;
    private AppCompatEditText amount;
    private AppCompatTextView amountTitle;
    private AppCompatEditText userIdTv;
    private AppCompatTextView userIdTitle;
    private AppCompatTextView userNameTv;
    private AppCompatTextView userNameTitle;
    private AppCompatTextView register;

    /**
     * Logged-in user's id, read once in onCreate; it goes into the credential string of both
     * requests, while the receiver id always comes from userIdTv.
     */
    private String userId;
    private String userName;
    AppPreferences mAppPreferences;

    private UtilsEditTextValidate mUtilsEditTextValidate;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * One loader shared by both requests: shown before a call is queued and dismissed in the
     * callbacks or the outer catch.
     */
    CustomLoader loader;
    private RelativeLayout adContainer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_transfer);
        setTitle("E Wallet Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(EPinTransferActivity.this);
        // Preferences must exist before findViews runs, because findViews reads the stored balance
        // from them for the balance label.
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));
        findViews();
    }


    /**
     * Binds the views, shows the balance and wires the receiver id watcher and the submit click;
     * onCreate calls it after the fields it reads are set.
     */
    private void findViews() {
        logoIv = findViewById(R.id.logo);
        ePinBalance = findViewById(R.id.ePinBalance);
        // The stored balance is shown as saved; after a transfer it is replaced with the value
        // from formatedAmount.
        ePinBalance.setText(getString(R.string.rupees) +
                " " + mAppPreferences.get(getString(R.string.user_epin_wallet)));
        ePinBalanceTitle = findViewById(R.id.ePinBalanceTitle);
        amount = findViewById(R.id.amount);
        amountTitle = findViewById(R.id.amountTitle);
        userIdTv = findViewById(R.id.userId);
        userIdTitle = findViewById(R.id.userIdTitle);
        userNameTv = findViewById(R.id.userName);
        userNameTitle = findViewById(R.id.userNameTitle);
        register = findViewById(R.id.register);


        userIdTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit clears the looked-up name, so a stale name cannot pass the name check
                // in submitDetail. From 4 characters on, every edit starts a new lookup: typing a
                // 6-character id calls the server at lengths 4, 5 and 6.
                userNameTv.setText("");
                if (userIdTv.getText().length() >= 4) {
                    getUplineNameApi();
                }
            }
        });

        // Each tap re-runs every check, so nothing is sent until the fields and balance pass.
        register.setOnClickListener(v -> {
            submitDetail();
        });
    }

    /**
     * Checks stop at the first failure, and only when all pass is TransferBalanceApi called. The
     * name field is filled only by the lookup, so an empty name means the receiver id was not
     * found or not yet looked up, which is why its dialog asks for a valid receiver id.
     */
    void submitDetail() {

        // A failed amount or receiver id check returns without a dialog here, leaving any message
        // to the validator.
        if (!mUtilsEditTextValidate.validateName(EPinTransferActivity.this, amount)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(EPinTransferActivity.this, userIdTv)) {
            return;
        }
        if (!mUtilsEditTextValidate.validateName(EPinTransferActivity.this, userNameTv)) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please enter valid receiver user id", "Ok", true);
            return;
        }

        // Both values are parsed as doubles before the request is sent. For example, a stored
        // balance of 500 with an amount of 750 stops here. Values that cannot be parsed stop
        // here with an error dialog.
        try {
            if (Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet))) < Double.parseDouble(amount.getText().toString())) {

                mCustomAlertDialog.showOneBtnDialog("Error!", "Sorry, You have insufficient E Wallet balance", "Ok", true);
                return;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // A NullPointerException is caught too, so a null stored balance also ends with this
            // amount message.
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please enter valid amount", "Ok", true);
            return;
        }

        TransferBalanceApi();
    }

    /**
     * Looks up the name for the receiver id now in userIdTv. When a VPN is detected only the VPN
     * dialog is shown and nothing is sent. Otherwise the call is queued and the result arrives
     * later in the callback.
     */
    void getUplineNameApi() {
        try {
            if (new Utility().isVpnConnected(EPinTransferActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();

                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins four values with the same separator character, in this
                // order: the key from NativeUtil, the stored device id, the logged-in user id and
                // the session id. The stored password and the receiver id follow as separate
                // arguments. TransferBalanceApi builds the same first argument.
                Call<UplineNameResponse> callBack = apiInterface.GetUplineDetail(new NativeUtil().stringKey()
                        + String.valueOf((char) 160) + mAppPreferences.get(getString(R.string.deviceId))
                        + String.valueOf((char) 160) + userId
                        + String.valueOf((char) 160) + mAppPreferences.get(getString(R.string.session_id))
                        , mAppPreferences.get(getString(R.string.user_password))
                        , userIdTv.getText().toString()
                );
                callBack.enqueue(new Callback<UplineNameResponse>() {
                    @Override
                    public void onResponse(Call<UplineNameResponse> call, Response<UplineNameResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UplineNameResponse output = response.body();
                                    // Dismissed before branching, so every reply with a body
                                    // closes the loader whatever its status.
                                    loader.dismiss();
                                    if (output.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        // A success status without a name counts as an unknown
                                        // receiver: the field gets the server message as its error
                                        // and stays empty, so submitDetail's name check blocks the
                                        // transfer.
                                        if (output.getUserName() != null) {
                                            userNameTv.setError(null);
                                            userNameTv.setText(output.getUserName());
                                        } else {
                                            userNameTv.setError(output.getMessage());
                                            userNameTv.requestFocus();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", output.getMessage(), "Ok", true);
                                        }
                                    } else {

                                        mCustomAlertDialog.showOneBtnDialog("Error!", output.getMessage(), "Ok", true);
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
                            // An empty or missing message gets the generic text, a failed hostname
                            // lookup gets the network message, and any other failure shows its own
                            // message.
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }
                        } catch (IllegalStateException illegalStateException) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", illegalStateException.getMessage(), "Ok", true);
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
     * Sends the transfer of the entered amount to the receiver id, with the same VPN check and
     * credential string as the name lookup.
     */
    void TransferBalanceApi() {
        try {
            if (new Utility().isVpnConnected(EPinTransferActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();

                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Captured before queueing so the callback subtracts exactly what was sent, even
                // if the amount field changes while the request is pending.
                final String sentAmount = amount.getText().toString();
                Call<BasicResponse> callBack = apiInterface.EPinTransfer(new NativeUtil().stringKey()
                        + String.valueOf((char) 160) + mAppPreferences.get(getString(R.string.deviceId))
                        + String.valueOf((char) 160) + userId
                        + String.valueOf((char) 160) + mAppPreferences.get(getString(R.string.session_id))
                        , mAppPreferences.get(getString(R.string.user_password))
                        , userIdTv.getText().toString()
                        , sentAmount
                );
                callBack.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse output = response.body();
                                    loader.dismiss();
                                    if (output.getStatus().equalsIgnoreCase("1")) {
                                        try {
                                            // The new balance is worked out locally from the
                                            // stored balance, not taken from the reply: a stored
                                            // 500 minus a sent 120.5 gives 379.5, which is
                                            // formatted, shown and saved back.
                                            Double value  =  Double.parseDouble(mAppPreferences.get(getString(R.string.user_epin_wallet)))
                                                    - Double.parseDouble(sentAmount);
                                            ePinBalance.setText(getString(R.string.rupees) +
                                                    " " + new Utility().formatedAmount(String.valueOf(value)));
                                            mAppPreferences.set(getString(R.string.user_epin_wallet),new Utility().formatedAmount(String.valueOf(value)));

                                        } catch (NumberFormatException ex) {
                                        }
                                        // Both success dialogs finish the activity when Ok is
                                        // pressed; when the reply carries a user id it is added on
                                        // a new line.
                                        if (output.getUserId() == null) {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", output.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", output.getMessage() + "\nUserId : " + output.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        // A non-success status shows the server message, leaves
                                        // the balance alone and keeps the screen open for another
                                        // try.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", output.getMessage(), "Ok", true);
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

                    // Failures are mapped to messages the same way as in the name lookup.
                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else if (t.getMessage().contains("No address associated with hostname")) {
                                mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                            }
                        } catch (IllegalStateException illegalStateException) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", illegalStateException.getMessage(), "Ok", true);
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
     * The Up arrow enabled in onCreate behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
