/*
 * Lets the user change the transaction password in two server steps tied to an SMS one-time code.
 * changePass checks the three fields locally, then changePasswordApi sends the old and new
 * passwords; a status "1" reply stores a reference id in otpRefId and, on the first send,
 * registers an SMS receiver, starts the SMS Retriever and opens the verify dialog. The code is
 * then sent through TransactionPasswordVerify, either from the dialog's positive button or
 * automatically from onOtpReceived, together with otpRefId and the current field values. The
 * receiver is unregistered when the dialog closes or the activity is destroyed.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.Dashboard.CallBacks.OtpReceivedInterface;
import com.melvevia.rammy.king.Dashboard.Receiver.SMSBroadcastReceiver;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OtpReceivedInterface so the SMSBroadcastReceiver registered in registerSmsReceiver
 * can pass a received code or a timeout back to this activity.
 */
public class ChangeTransactionPasswordActivity extends AppCompatActivity implements OtpReceivedInterface {
    EditText oldPasswordEt;
    EditText newPasswordEt;
    EditText confiormPasswordEt;
    TextView submitBtn;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Read once in onCreate and placed in the request header string of both server calls.
     */
    private String userId;
    /**
     * Non-null only between registerSmsReceiver and unRegisterSmsReceiver; clearing it after
     * unregistering lets the dialog close and onDestroy both call unRegisterSmsReceiver without
     * unregistering twice.
     */
    SMSBroadcastReceiver mSmsBroadcastReceiver;
    /**
     * This and the two TextViews below are views inside the verify dialog, handed over in
     * onInitDialog; they stay null until that dialog has been opened.
     */
    private EditText otpEditText;
    /**
     * Set from each successful first-step reply, so a resend overwrites it and the verify call
     * always sends the latest reference.
     */
    private String otpRefId;
    private TextView otpResendBtnTextView;
    private TextView otpTimerTextView;
    /**
     * Set when the dialog is built and again on each positive click; onOtpReceived auto-submits
     * only when it is non-null.
     */
    private AlertDialog mOtpAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_transaction_password);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read here because every request built later needs the user id in its header.
        userId = mAppPreferences.get(getString(R.string.user_id));

        setTitle("Change Transaction Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldPasswordEt = findViewById(R.id.oldPassword);
        newPasswordEt = findViewById(R.id.newPassword);
        confiormPasswordEt = findViewById(R.id.confiormPassword);
        submitBtn = findViewById(R.id.submit);
        // Submitting only runs local validation; nothing reaches the server unless every check in
        // changePass passes.
        submitBtn.setOnClickListener(view -> changePass());

    }

    /**
     * Clears old errors, then checks the fields in a fixed order and stops at the first failure,
     * which gets an error and focus. Example: old "x", new "abc", confirm "" fails at the
     * new-password length check, so the confirm field shows no error yet.
     */
    void changePass() {
        oldPasswordEt.setError(null);
        newPasswordEt.setError(null);
        confiormPasswordEt.setError(null);
        if (oldPasswordEt.getText().length() == 0) {
            oldPasswordEt.setError(getString(R.string.field_empty));
            oldPasswordEt.requestFocus();
        } else if (newPasswordEt.getText().length() == 0) {
            newPasswordEt.setError(getString(R.string.field_empty));
            newPasswordEt.requestFocus();
        } else if (newPasswordEt.getText().length() < 6) {
            newPasswordEt.setError(getString(R.string.length_error));
            newPasswordEt.requestFocus();
        } else if (confiormPasswordEt.getText().length() == 0) {
            confiormPasswordEt.setError(getString(R.string.field_empty));
            confiormPasswordEt.requestFocus();
        } else if (confiormPasswordEt.getText().length() < 6) {
            confiormPasswordEt.setError(getString(R.string.length_error));
            confiormPasswordEt.requestFocus();
        } else if (!confiormPasswordEt.getText().toString()
                .equals(newPasswordEt.getText().toString())) {
            // The comparison is exact and case sensitive, so "Abc123" and "abc123" count as a
            // mismatch.
            confiormPasswordEt.setError(getString(R.string.match_error));
            confiormPasswordEt.requestFocus();
        } else {
            // false marks a first send, which registers the SMS receiver and opens the verify
            // dialog once the server accepts the request.
            changePasswordApi(false);
        }

    }

    /**
     * Sends the old and new passwords to ask for an OTP; isFromResend is true only when the
     * dialog's resend button calls it, and in that case just the reference id is refreshed.
     */
    void changePasswordApi(boolean isFromResend) {
        try {
            // When a VPN is detected only the VPN dialog is shown and no request is sent.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // The character built from this code separates the four header fields, always in
                // this order: the native key, device id, user id and session id.
                char AndCommand = (char) 160;
                String andCommand = String.valueOf(AndCommand);
                // Arguments in order: the joined header, the stored user password, then the old
                // and new passwords as typed.
                epi.ChangeTransactionPassword
                        (new NativeUtil().stringKey()+ andCommand + mAppPreferences.get(getString(R.string.deviceId))+ andCommand + userId
                                +andCommand + mAppPreferences.get(getString(R.string.session_id))
                                , mAppPreferences.get(getString(R.string.user_password)),
                                oldPasswordEt.getText().toString(),
                                newPasswordEt.getText().toString())
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            BasicResponse response1 = response.body();
                                            loader.dismiss();
                                            // Only a status equal to "1", ignoring case, counts as
                                            // success; any other value shows the server's message.
                                            if (response1.getStatus().equalsIgnoreCase("1")) {
                                                Toast.makeText(ChangeTransactionPasswordActivity.this, "OTP Send successfuly", Toast.LENGTH_LONG).show();
                                                otpRefId=response1.getRefid();
                                                // On a resend the dialog is already open and the
                                                // receiver already registered, so only otpRefId is
                                                // updated.
                                                if (!isFromResend) {
                                                    // The receiver is registered before the retriever
                                                    // starts so that it is already in place when the
                                                    // retrieved-SMS broadcast arrives.
                                                    registerSmsReceiver();
                                                    startSMSListener();
                                                    mCustomAlertDialog.openMobileVerifyDialog(ChangeTransactionPasswordActivity.this,
                                                            mAppPreferences.get(getString(R.string.user_mobile)),
                                                            new CustomAlertDialog.DialogVerifyMobileCallBack() {
                                                                @Override
                                                                public void onInitDialog(EditText editText, TextView resendOtpBtn, TextView otpTimerTxt, AlertDialog dialog) {
                                                                    // Keeps the dialog's views so that onOtpReceived can
                                                                    // fill in the code and onOtpTimeout can swap the
                                                                    // timer for the resend button.
                                                                    otpEditText = editText;
                                                                    otpResendBtnTextView = resendOtpBtn;
                                                                    otpTimerTextView = otpTimerTxt;
                                                                    mOtpAlertDialog = dialog;
                                                                }

                                                                @Override
                                                                public void onPositiveClick(String otp, AlertDialog dialog) {
                                                                    mOtpAlertDialog = dialog;
                                                                    // A manual entry goes through the same verify call
                                                                    // as an automatically received code.
                                                                    TransactionPasswordVerify(otp, dialog);
                                                                }

                                                                @Override
                                                                public void onResendClick() {
                                                                    // Resend repeats the first step with true, so a new
                                                                    // OTP and reference id are requested without opening
                                                                    // a second dialog.
                                                                    changePasswordApi(true);
                                                                }

                                                                @Override
                                                                public void onClose() {
                                                                    // Closing the dialog stops listening for SMS codes.
                                                                    unRegisterSmsReceiver();
                                                                }
                                                            });
                                                }
                                            } else {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                            }
                                        } else {
                                            loader.dismiss();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                        }
                                    } catch (Exception e) {
                                        // Catches failures while reading the body; for example, a
                                        // null status makes equalsIgnoreCase throw, and that
                                        // error's message is shown.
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
                                    // A message containing the host-lookup text is shown as a
                                    // network problem, any other message is shown as it is, and a
                                    // null or empty message falls back to the generic error
                                    // string.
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
            // Covers exceptions thrown while building or queueing the request, before any callback
            // runs.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts the same as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered on the application context, which outlives this activity, so
        // it is removed here before the activity goes away.
        unRegisterSmsReceiver();
        super.onDestroy();
    }

    @Override
    public void onOtpReceived(String otp) {
        // Shows the received code in the dialog's field before submitting it.
        otpEditText.setText(otp);
        // Auto-submission only happens once a dialog reference exists; otherwise the code just
        // stays in the field.
        if (mOtpAlertDialog != null) {
            TransactionPasswordVerify(otp, mOtpAlertDialog);
        }
    }
    @Override
    public void onOtpTimeout() {
        // When the receiver reports a timeout, the countdown is hidden and the resend button
        // appears.
        otpResendBtnTextView.setVisibility(View.VISIBLE);
        otpTimerTextView.setVisibility(View.GONE);
    }
    public void startSMSListener() {
        // Starts the Play services SMS Retriever, which delivers a matching message as an
        // SMS_RETRIEVED_ACTION broadcast; both listeners are empty, so the outcome of starting has
        // no effect here.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    void registerSmsReceiver() {
        mSmsBroadcastReceiver = new SMSBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        // set google play service for autofill OTP
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context, which is why unRegisterSmsReceiver also
        // unregisters through getApplicationContext().
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
    }

    void unRegisterSmsReceiver() {
        if (mSmsBroadcastReceiver != null) {
            // Unregistering must use the same context the receiver was registered on.
            getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
            mSmsBroadcastReceiver = null;
        }
    }

    /**
     * Second step: sends the OTP with otpRefId and the same password fields; the old and new
     * values are read again from the fields at this moment, not from the first request.
     */
    void TransactionPasswordVerify(String otp, AlertDialog mAlertDialog){
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Unlike the first step, the loader can be cancelled by the user while
                // verification runs.
                loader.setCancelable(true);
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                char AndCommand = (char) 160;
                String andCommand = String.valueOf(AndCommand);
                // Arguments in order: header, stored user password, old password, new password,
                // the reference id from the first step, and the OTP.
                epi.TransactionPasswordVerify
                        (new NativeUtil().stringKey()+ andCommand + mAppPreferences.get(getString(R.string.deviceId))+ andCommand + userId
                                +andCommand + mAppPreferences.get(getString(R.string.session_id)),
                                mAppPreferences.get(getString(R.string.user_password)),
                                oldPasswordEt.getText().toString(),
                                newPasswordEt.getText().toString(),
                                otpRefId,
                                otp)
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            BasicResponse response1 = response.body();
                                            // On success the dialog closes and all three fields
                                            // are cleared, so another change has to start again
                                            // from changePass.
                                            if (response1.getStatus().equalsIgnoreCase("1")) {
                                                mAlertDialog.dismiss();
                                                newPasswordEt.setText("");
                                                oldPasswordEt.setText("");
                                                confiormPasswordEt.setText("");
                                                mCustomAlertDialog.showOneBtnDialog("Success", response1.getMessage(), "Ok", true);
                                            } else {
                                                // Falls back to the generic error text when the
                                                // server sends a failure status without a message.
                                                mCustomAlertDialog.showOneBtnDialog("Error!", (response1.getMessage() != null ? response1.getMessage() : getString(R.string.something_error)), "Ok", true);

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
                                // Any network failure shows the throwable's message as it is, with
                                // no host-lookup special case as in the first step.
                                mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                loader.dismiss();
                            }
                        });
            }
        }catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
