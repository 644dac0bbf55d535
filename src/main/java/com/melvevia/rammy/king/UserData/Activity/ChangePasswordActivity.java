/*
 * Lets the user change the account password. changePass checks the three fields locally, including
 * that the old password equals the one stored in AppPreferences, and only then calls
 * changePasswordApi. The request sends the stored password and the new one. On success the new
 * password replaces the stored value and the fields are cleared, so later requests that read
 * user_password, such as the bank detail update, send the new one.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    RelativeLayout adContainer, adContainer1;
    EditText oldPasswordEt, newPasswordEt, confiormPasswordEt;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    /**
     * Read once in onCreate and placed in the auth string of the request.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        adContainer = findViewById(R.id.adContainer);
        adContainer1 = findViewById(R.id.adContainer1);
        oldPasswordEt = findViewById(R.id.oldPassword);
        newPasswordEt = findViewById(R.id.newPassword);
        confiormPasswordEt = findViewById(R.id.confiormPassword);
        findViewById(R.id.changeBtn).setOnClickListener(v -> {
            changePass();
        });
    }

    /**
     * Clears earlier errors, then checks in order and flags and focuses only the first failing
     * field. Example: with the old field filled and the new field set to "abc12" (length 5), the
     * length check fails before the confirm field is examined.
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
        } else if (!confiormPasswordEt.getText().toString().equals(newPasswordEt.getText().toString())) {
            confiormPasswordEt.setError(getString(R.string.match_error));
            confiormPasswordEt.requestFocus();
        } else if (!oldPasswordEt.getText().toString().equals(mAppPreferences.get(getString(R.string.user_password)))) {
            oldPasswordEt.setError(getString(R.string.invalid_pass));
            oldPasswordEt.requestFocus();
        } else {
            changePasswordApi();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Blocks the request while a VPN is detected, as on the bank detail screen.
     */
    void changePasswordApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPoint = ApiClient.getClient().create(EndPointInterface.class);
                char Separator = (char) 160;
                // The first argument joins stringKey, the device id, userId and the session id
                // with char 160. The second is the stored password rather than the typed old one;
                // changePass has already required the two to be equal.
                mEndPoint.ChangePassword(new NativeUtil().stringKey() + Separator + mAppPreferences.get(getString(R.string.deviceId)) + Separator + userId + Separator + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        newPasswordEt.getText().toString())
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            BasicResponse mResponse = response.body();
                                            loader.dismiss();
                                            // A status of "1", ignoring case, means success;
                                            // otherwise the server's message is shown and the
                                            // typed values are kept.
                                            if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                                // Stores the new password before clearing the field
                                                // it is read from. Swapping these lines would store
                                                // an empty string.
                                                mAppPreferences.set(getString(R.string.user_password),newPasswordEt.getText().toString());
                                                newPasswordEt.setText("");
                                                oldPasswordEt.setText("");
                                                confiormPasswordEt.setText("");
                                                // The dialog leaves this screen open with empty
                                                // fields, unlike the bank screen, which finishes
                                                // after success.
                                                mCustomAlertDialog.showOneBtnDialog("Success", "Password change successfully", "Ok", true);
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
                                        // Matches text in the failure message to show the hostname
                                        // lookup failure as a network issue and other failures
                                        // with their own message.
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

}
