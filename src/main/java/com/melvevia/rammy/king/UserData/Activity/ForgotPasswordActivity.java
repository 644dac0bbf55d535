/*
 * Requests a password reset by email. The submit button runs forgotPass, which checks the address
 * locally and only then calls forgotPassApi. That method sends one request through ApiClient and
 * shows the server's reply in a one-button dialog. The device id it sends is read from the
 * preferences key that LoginActivity writes.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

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

public class ForgotPasswordActivity extends AppCompatActivity {
    EditText userIdEt;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userIdEt=findViewById(R.id.userId);
        findViewById(R.id.submitBtn).setOnClickListener((v)->{
            forgotPass();
        });
    }

    void forgotPass(){
        if(userIdEt.getText().toString().isEmpty()){
            userIdEt.setError(getString(R.string.field_empty));
            userIdEt.requestFocus();
        }else if(!userIdEt.getText().toString().contains("@")){
            userIdEt.setError("Enter valid email id");
            userIdEt.requestFocus();
        }else if(!userIdEt.getText().toString().contains(".")){
            userIdEt.setError("Enter valid email id");
            userIdEt.requestFocus();
        }else {
            forgotPassApi();
        }
    }

    /**
     * While a VPN is active only a dialog is shown. Otherwise the loader appears and the request
     * is enqueued, so the outcome arrives later in onResponse or onFailure, and each of those
     * closes the loader.
     */
    void forgotPassApi(){
        try{
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // fields are separated by a non-breaking space
                char ch=160;
                String sp= String.valueOf(ch);
                // Joins the app key, the stored device id and the typed email into one string.
                // Appending char ch to a String adds the character, not the number 160, so both
                // separators are the same.
                Call<BasicResponse> call = epi.SendForgotPassword(new NativeUtil().stringKey()+sp+mAppPreferences.get(getString(R.string.deviceId))+ch+userIdEt.getText().toString());

                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse response1 = response.body();
                                    loader.dismiss();
                                    // Status "1", compared ignoring case, means the reset was
                                    // accepted; any other status shows the server's message as an
                                    // error.
                                    if(response1.getStatus().equalsIgnoreCase("1")){
                                        mCustomAlertDialog.showOneBtnDialog("Success",response1.getMessage(),"Ok",true);
                                    }else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!",response1.getMessage(),"Ok",true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);
                                }
                            } catch (Exception e) {
                                // Reading the body can throw, for example on a null status; the
                                // loader is still closed and the exception's message is shown.
                                Log.e("exception",String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if(t.getMessage()!=null && !t.getMessage().isEmpty()){
                                // This text comes from a failed host name lookup, as with no
                                // connection, so it gets the internet error. Other messages are
                                // shown as they are, and an empty one falls back to the generic
                                // text.
                                if(t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",getString(R.string.internet_error_msg),"Ok",true);
                                }else{
                                    mCustomAlertDialog.showOneBtnDialog("Error!",t.getMessage(),"Ok",true);
                                }
                            }
                            else{
                                mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);
                            }
                        }catch (IllegalStateException ise){
                            mCustomAlertDialog.showOneBtnDialog("Error!",ise.getMessage(),"Ok",true);
                        }
                    }
                });
            }
        }catch (Exception e){
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
        }

    }
}
