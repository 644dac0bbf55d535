/*
 * Lets the signed-in user request a withdrawal of an amount from one of two stored wallet
 * balances, chosen by a radio group. onCreate reads the user id and name from AppPreferences, then
 * findViews wires the views and shows the main or task wallet balance depending on the checked
 * radio. The submit button runs submitForm, which reads the chosen wallet from preferences again
 * and checks the amount before calling WithdrawlRequestApi. That method sends the request
 * asynchronously through Retrofit, and its callback shows a dialog whose Ok closes the screen on
 * success.
 */
package com.melvevia.rammy.king.WithdrawlManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.Utils.UtilsEditTextValidate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawlRequestActivity extends AppCompatActivity {

    UtilsEditTextValidate mUtilsEditTextValidate;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private String userId, userName;

    private AppCompatTextView name, register,ePinBalance;
    private AppCompatEditText totalAmount;

    RadioGroup radioGroup;
    RadioButton workingRadio,nonWorkingRadio;
    /**
     * Balances parsed once in findViews. They only feed the on-screen label; submitForm reads
     * preferences again rather than using these fields.
     */
    double mainWallet,taskWallet;
    private int selectedBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawl_request);

        setTitle("Withdrawl Request");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mUtilsEditTextValidate = new UtilsEditTextValidate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here, userId is then embedded in the credential string of every request this
        // screen sends.
        userId = mAppPreferences.get(getString(R.string.user_id));
        userName = mAppPreferences.get(getString(R.string.user_name));

        findViews();
    }

    private void findViews() {
        ePinBalance = findViewById(R.id.ePinBalance);
        name = findViewById(R.id.name);
        name.setText(userName);

        totalAmount = findViewById(R.id.totalAmount);

        register = findViewById(R.id.register);

        radioGroup = findViewById(R.id.radioGroup);
        workingRadio = findViewById(R.id.workingRadio);
        nonWorkingRadio = findViewById(R.id.nonWorkingRadio);
        // A non-numeric stored value is swallowed and leaves the field at its default 0.0, so the
        // label shows 0.0 instead of the screen failing.
        try {
            mainWallet = Double.parseDouble(mAppPreferences.get(getString(R.string.user_main_wallet)));
        } catch (NumberFormatException e) {
        }
        try {
            taskWallet = Double.parseDouble(mAppPreferences.get(getString(R.string.user_task_wallet)));
        } catch (NumberFormatException e) {
        }
        // The first label uses plain double concatenation (1500 shows as 1500.0), while the
        // listener below passes the value through formatedAmount.
        ePinBalance.setText(getString(R.string.rupees)+" "+mainWallet);
        // Each radio change replaces the label with the matching wallet's cached balance; ids
        // other than the two radios leave it unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.workingRadio){
                ePinBalance.setText(getString(R.string.rupees)+" "+new Utility().formatedAmount(""+mainWallet));
            }
            if (checkedId == R.id.nonWorkingRadio){
                ePinBalance.setText(getString(R.string.rupees)+" "+new Utility().formatedAmount(""+taskWallet));
            }
        });

        register.setOnClickListener(view -> submitForm());
    }

    /**
     * Checks run in a fixed order and the first failing one stops submission, so only one error is
     * shown per tap.
     */
    void submitForm(){
        double availableAmount=0;
        try {
            // The main wallet key is used only when workingRadio is checked; in every other case,
            // including neither checked, the task wallet is read. A non-numeric value leaves 0,
            // which leads to the insufficient-balance dialog.
            availableAmount=Double.parseDouble(mAppPreferences.get(getString(workingRadio.isChecked() ? R.string.user_main_wallet : R.string.user_task_wallet)));
        }
        catch (NumberFormatException e){}
        double enterAmount=0;
        try {
            enterAmount = Double.parseDouble(totalAmount.getText().toString());
        }
        catch (NumberFormatException e){ enterAmount = Double.NaN; }
        // validateName is applied to the amount field before any balance check; a false result
        // returns without further messages.
        if (! mUtilsEditTextValidate.validateName(this,totalAmount)){
            return;
        }
        // Balance is checked before the amount, so an empty wallet shows the dialog even when the
        // typed amount is invalid.
        if (availableAmount == 0) {
            mCustomAlertDialog.showOneBtnDialog("Sorry!", "Insufficient Balance", "Ok", true);
            return;
        }
        if (!(enterAmount > 0)) {
            totalAmount.setError("Enter a valid amount");
            totalAmount.requestFocus();
            return;
        }
        // With a balance of 500, entering 600 is rejected while exactly 500 passes.
        if (enterAmount > availableAmount) {
            totalAmount.setError("Amount can't be larger then balance");
            totalAmount.requestFocus();
            return;
        }
        WithdrawlRequestApi();
    }

    /**
     * Sends nothing when a VPN is detected; otherwise shows the loader, builds the call and
     * enqueues it.
     */
    void WithdrawlRequestApi(){
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // fields are separated by a non-breaking space
                String nbsp = String.valueOf('\u00a0');
                // Fields go in the order key, device id, user id, session id.
                String userDetails = new NativeUtil().stringKey() +                     // key
                        nbsp +
                        mAppPreferences.get(getString(R.string.deviceId)) +    // deviceId
                        nbsp +
                        userId +
                        nbsp +
                        mAppPreferences.get(getString(R.string.session_id));
                // The amount is sent as the raw field text rather than the parsed double; the
                // wallet type is "P" when workingRadio is checked and "U" otherwise.
                Call<BasicResponse> log = endPointInterface.
                        WithdrawlRequestAdd(
                                userDetails,
                                mAppPreferences.get(getString(R.string.user_password)),
                                totalAmount.getText().toString(),
                                workingRadio.isChecked()?"P":"U");
                // enqueue returns at once, so the surrounding try only covers building and queuing
                // the call; errors in the callbacks are handled inside them.
                log.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse withdrawlResponse = response.body();
                                    loader.dismiss();
                                    // Only a status of "1", compared case-insensitively, counts as
                                    // success; any other value shows the server message and keeps
                                    // the screen open for another try.
                                    if (withdrawlResponse.getStatus().equalsIgnoreCase("1")) {
                                        if (withdrawlResponse.getUserId() != null) {
                                            // The dialog's cancel flag is false here, unlike the
                                            // error dialogs, and its callback finishes the
                                            // activity; the user id from the response is appended
                                            // when present.
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", withdrawlResponse.getMessage() + "\nUserId : " + withdrawlResponse.getUserId(), "Ok", false, () -> {
                                                finish();
                                            });
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", withdrawlResponse.getMessage(), "Ok", false, () -> {
                                                finish();
                                            });
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", withdrawlResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // An empty body still dismisses the loader so the screen does
                                    // not stay blocked.
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Exceptions while reading the body, such as a null status, end
                                // here and are shown with their message.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable throwable) {
                        try {
                            loader.dismiss();
                            if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                                // A DNS lookup failure is detected by its message text and mapped
                                // to the app's internet-error message; other messages are shown as
                                // they are.
                                if (throwable.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", throwable.getMessage(), "Ok", true);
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
            // Covers failures while building or enqueuing the call, before any callback exists to
            // dismiss the loader.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
