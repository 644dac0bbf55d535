/*
 * Signs a user in and opens the dashboard. onResume keeps a device id in preferences, requesting
 * the phone-state permission first where needed. The login button runs submitLogin, which
 * validates the form, finds a push token from preferences or Firebase, and calls LoginApi.
 * LoginApi sends the credentials, device id and token in one request. On success it stores the
 * returned profile, wallets and session values in AppPreferences, which also holds the device id
 * ForgotPasswordActivity sends. The forgot-password link opens that screen, and the register link
 * is hidden.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melvevia.rammy.king.Api.Response.LoginResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DeviceId;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.RunTimePermissionCheck;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    CustomAlertDialog mCustomAlertDialog;
    EditText userIdEt, passwordEt;
    RunTimePermissionCheck mRunTimePermissionCheck;
    /**
     * Device id used both inside the request string and as its own request argument. It is set
     * from onResume or after the permission is granted. Until then it is null, and string
     * concatenation writes the text "null".
     */
    private String androidID;
    CustomLoader loader;
    /**
     * Read once in onCreate and reused as the first field of every login request.
     */
    private String appKey;
    AppPreferences mAppPreferences;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAppPreferences=new AppPreferences(this);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mRunTimePermissionCheck = new RunTimePermissionCheck();
        loader= new CustomLoader(this, R.style.TransparentTheme);
        // Made non-cancelable so the loader stays up until a LoginApi callback or its catch block
        // dismisses it.
        loader.setCancelable(false);
        appKey=new NativeUtil().stringKey();
        userIdEt = findViewById(R.id.userId);
        passwordEt = findViewById(R.id.password);
        TextView privacyTv=findViewById(R.id.term_and_privacy_txt);
        // Lets links inside the terms-and-privacy text respond to taps.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView registerTv= findViewById(R.id.register);
        // The register link is hidden, so the listener below only runs if this visibility is
        // changed.
        registerTv.setVisibility(View.GONE);
        registerTv.setOnClickListener((v)->{
            // FLAG_ACTIVITY_SINGLE_TOP stops a second copy from being created when the target is
            // already on top of the stack.
            startActivity(new Intent(this,CreateAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        TextView loginBtn=findViewById(R.id.login);
        loginBtn.setOnClickListener((v)->{
            submitLogin();
        });

        findViewById(R.id.forgotPass).setOnClickListener((v)->{
            startActivity(new Intent(this,ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mRunTimePermissionCheck.checkPhonePermission(this);
            } else {
                androidID = DeviceId.INSTANCE.getDeviceId(this);
                if (androidID != null && !androidID.isEmpty()) {
                    mAppPreferences.set(getString(R.string.deviceId),androidID);
                }
            }
        } else {
            androidID = DeviceId.INSTANCE.getDeviceId(this);
            if (androidID != null && !androidID.isEmpty()) {
                mAppPreferences.set(getString(R.string.deviceId),androidID);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRunTimePermissionCheck.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new RunTimePermissionCheck.RequestSucess() {
            @Override
            public void sucess(String androidId) {
                androidID = androidId;
                if (androidID != null && !androidID.isEmpty()) {
                    mAppPreferences.set(getString(R.string.deviceId),androidID);
                }
            }
        });
    }

    /**
     * Checks the email the same way and in the same order as ForgotPasswordActivity, then requires
     * a non-empty password; the first failing check marks its field and stops. When all checks
     * pass, old error marks are cleared, and each path below calls LoginApi exactly once.
     */
    void submitLogin(){
        if(userIdEt.getText().length()==0){
            userIdEt.setError(getString(R.string.field_empty));
            userIdEt.requestFocus();
        }else if(!userIdEt.getText().toString().contains("@")){
            userIdEt.setError("Enter valid email id");
            userIdEt.requestFocus();
        }else if(!userIdEt.getText().toString().contains(".")){
            userIdEt.setError("Enter valid email id");
            userIdEt.requestFocus();
        } else if(passwordEt.getText().length()==0){
            passwordEt.setError(getString(R.string.field_empty));
            passwordEt.requestFocus();
        }else{
            userIdEt.setError(null);
            passwordEt.setError(null);
            // A token saved by an earlier run is reused without asking Firebase again.
            String token=mAppPreferences.get(getString(R.string.notify_key));
            if(token!=null && !token.isEmpty()){
                LoginApi(token);
            }else {
                // Otherwise the token is fetched asynchronously, and a new non-empty token is
                // saved for next time. Both the empty-token branch and the failure listener still
                // log in, passing the earlier value, which here is null or empty, so a missing
                // token never blocks login.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String notifyToken = instanceIdResult.getToken();
                                if (notifyToken != null && !notifyToken.isEmpty()) {
                                    mAppPreferences.set(getString(R.string.notify_key), notifyToken);
                                    LoginApi(notifyToken);
                                } else {
                                    LoginApi(token);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                LoginApi(token);
                            }
                        });
            }
        }

    }

    /**
     * Follows the same flow as forgotPassApi: it refuses while a VPN is active, and otherwise
     * shows the loader and enqueues one request whose callbacks dismiss it.
     */
    void LoginApi(String token){
        try{
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // fields are separated by a non-breaking space
                char ch=160;
                String sp=String.valueOf(ch);
                // The first argument joins app key, device id and email with non-breaking spaces;
                // appending char ch to a String adds the character, not 160. The password, device
                // id and push token follow as separate arguments.
                Call<LoginResponse> call = epi.LoginApi(appKey+sp+androidID+ch+userIdEt.getText().toString(),passwordEt.getText().toString(),androidID,token);

                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    LoginResponse response1 = response.body();
                                    loader.dismiss();
                                    // Status "1", compared ignoring case, is a successful login;
                                    // any other value shows the server's message and leaves the
                                    // form in place for another try.
                                    if(response1.getRESPONSESTATUS().equalsIgnoreCase("1")){
                                        // Saves the session for other screens. The login flag is
                                        // passed as the int 1, and the rest are the values
                                        // returned by the server, plus the typed password.
                                        mAppPreferences.set(getString(R.string.is_login),1);
                                        mAppPreferences.set(getString(R.string.user_name),response1.getuName());
                                        mAppPreferences.set(getString(R.string.user_id),response1.getUserID());
                                        mAppPreferences.set(getString(R.string.user_password),passwordEt.getText().toString());
                                        mAppPreferences.set(getString(R.string.user_email),response1.getuMail());
                                        mAppPreferences.set(getString(R.string.user_mobile),response1.getuMobile());
                                        mAppPreferences.set(getString(R.string.user_role),response1.getRole());
                                        mAppPreferences.set(getString(R.string.user_main_wallet),response1.getMainwallet());
                                        mAppPreferences.set(getString(R.string.user_task_wallet),response1.getTaskwallet());
                                        mAppPreferences.set(getString(R.string.user_dmr_wallet),response1.getdMRwallet());
                                        // These six counters are reset to "0" here rather than
                                        // taken from the response.
                                        mAppPreferences.set(getString(R.string.user_recharge_commission),"0");
                                        mAppPreferences.set(getString(R.string.user_shopping_commission),"0");
                                        mAppPreferences.set(getString(R.string.user_task_commision),"0");
                                        mAppPreferences.set(getString(R.string.user_my_pool_level),"0");
                                        mAppPreferences.set(getString(R.string.user_current_pool_level),"0");
                                        mAppPreferences.set(getString(R.string.user_shopping_wallet),"0");
                                        mAppPreferences.set(getString(R.string.user_icon),response1.getIcon());
                                        mAppPreferences.set(getString(R.string.device_status),response1.getDeviceStatus());
                                        mAppPreferences.set(getString(R.string.support_email),response1.getSupportEmail());
                                        mAppPreferences.set(getString(R.string.support_number),response1.getSupportNumber());
                                        mAppPreferences.set(getString(R.string.session_id),response1.getSessionID());
                                        mAppPreferences.set(getString(R.string.key),response1.getKey());
                                        mAppPreferences.set(getString(R.string.is_exist),response1.getIsExist());
                                        //moving to dashboard activity
                                        finish();
                                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Login Failed",response1.getMessage(),"Ok",true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
                                }
                            } catch (Exception e) {
                                Log.e("exception",String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // A host lookup failure, as when offline, shows the internet error.
                            // Every other failure, with or without a message, shows the generic
                            // text, unlike ForgotPasswordActivity, which shows the raw message.
                            if(t.getMessage()!=null && !t.getMessage().isEmpty()){
                                if(t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.internet_error_msg),"Ok",true);
                                }else{
                                    mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
                                }
                            }
                            else{
                                mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
                            }
                        }catch (IllegalStateException ise){
                            mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
                        }
                    }
                });
            }

        }catch (Exception e){
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Login Failed",getString(R.string.something_error),"Ok",true);
        }

    }
}
