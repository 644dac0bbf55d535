/*
 * Shows the signed-in user's personal details and bank details in two panels that the user
 * switches between. The panels are filled first from a JSON snapshot cached in AppPreferences and
 * then from a fresh server fetch. onCreate binds the views, fills them from the cache, wires up
 * the tabs, edit and logout, and then calls getUserDetailApi. onRestart repeats that fetch. A
 * successful reply writes the name, email, mobile, photo and the whole JSON back into preferences,
 * so the next onCreate can show current data before the network answers. isPersonalTabSelected is
 * shared by the tab listeners and the edit button.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Response.UserDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.AddBankDetailActivity;
import com.melvevia.rammy.king.UserData.Activity.LoginActivity;
import com.melvevia.rammy.king.UserData.Activity.UpdateProfileActivity;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailActivity extends AppCompatActivity{

    FloatingActionButton editFab;
    private LinearLayout tabView,persnalDetailView,kycDetailView;
    private AppCompatTextView persnalDetailTab,kycDetailTab;
    private AppCompatTextView userIdTv,name,emailId,mobile,gender,
            address,pincode,area,city,state,country,
            aadhar,pan,nomineeName,nomineeRelation,
            accountName,number,bank,ifscCode,branch;
    boolean isPersonalTabSelected;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    private String userId;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        loader = new CustomLoader(this,R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // userId is read once here and reused by every fetch, including the ones from onRestart,
        // so a change to the stored id only takes effect in a new instance.
        userId = mAppPreferences.get(getString(R.string.user_id));
        findViews();
        // Gson returns null when the stored string is null, for example on first launch.
        // setFieldData then leaves the views untouched until the fetch answers.
        UserDetailResponse profileDetailsRes=new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)),UserDetailResponse.class);;
        setFieldData(profileDetailsRes);
        // The flag starts true, so the edit button opens the profile editor until the KYC tab is
        // tapped.
        isPersonalTabSelected=true;
        persnalDetailTab.setOnClickListener(view -> {
            isPersonalTabSelected=true;
            persnalDetailView.setVisibility(View.VISIBLE);
            kycDetailView.setVisibility(View.GONE);
            persnalDetailTab.setBackgroundResource(R.drawable.rounded_primary_dark);
            // A resource id of 0 removes the background, so only the active tab stays highlighted.
            kycDetailTab.setBackgroundResource(0);
        });

        kycDetailTab.setOnClickListener(view -> {
            isPersonalTabSelected=false;
            persnalDetailView.setVisibility(View.GONE);
            kycDetailView.setVisibility(View.VISIBLE);
            kycDetailTab.setBackgroundResource(R.drawable.rounded_primary_dark);
            persnalDetailTab.setBackgroundResource(0);
        });

        // The flag set by the last tab tap chooses the editor. Personal details go to
        // UpdateProfileActivity and KYC or bank details go to AddBankDetailActivity.
        editFab.setOnClickListener(view -> {
            if (isPersonalTabSelected){
                startActivity(new Intent(this, UpdateProfileActivity.class));
            }else {
                startActivity(new Intent(this, AddBankDetailActivity.class));
            }
        });

        // Preferences are cleared before LoginActivity starts, so no stored session, password or
        // cached profile survives. finishAffinity closes this task's activities, so back cannot
        // return to them.
        findViewById(R.id.logout).setOnClickListener(view -> {
            mCustomAlertDialog.showTwoBtnDialogWithCallBack("Logout!","Are you sure you want to logout?","Logout","Cancel",true, () -> {
                mAppPreferences.clearSharedPrefs();
                finishAffinity();
                startActivity(new Intent(UserDetailActivity.this, LoginActivity.class));
            });
        });
        getUserDetailApi();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from an editor or elsewhere, so the shown details are fetched again.
        getUserDetailApi();
    }

    private void findViews() {
        // The title and up arrow are set here, so findViews must run after setContentView and
        // before any view field is used.
        setTitle("User Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabView=findViewById(R.id.tabView);
        editFab=findViewById(R.id.editFab);
        persnalDetailTab=findViewById(R.id.persnalDetailTab);
        kycDetailTab=findViewById(R.id.kycDetailTab);

        persnalDetailView=findViewById(R.id.persnalDetailView);
        userIdTv=findViewById(R.id.userId);
        name=findViewById(R.id.name);
        emailId=findViewById(R.id.emailId);
        mobile=findViewById(R.id.mobile);
        gender=findViewById(R.id.gender);
        address=findViewById(R.id.address);
        pincode=findViewById(R.id.pincode);
        area=findViewById(R.id.area);
        city=findViewById(R.id.city);
        state=findViewById(R.id.state);
        country=findViewById(R.id.country);
        aadhar=findViewById(R.id.aadhar);
        pan=findViewById(R.id.pan);
        nomineeName=findViewById(R.id.nomineeName);
        nomineeRelation=findViewById(R.id.nomineeRelation);

        kycDetailView=findViewById(R.id.kycDetailView);
        accountName=findViewById(R.id.accountName);
        number=findViewById(R.id.number);
        bank=findViewById(R.id.bank);
        ifscCode=findViewById(R.id.ifscCode);
        branch=findViewById(R.id.branch);
        adContainer = findViewById(R.id.adContainer);
    }
    /**
     * A null response changes nothing. Each view is set directly from its getter, with no default
     * text.
     */
    void setFieldData(UserDetailResponse response){
        if (response!=null){
            userIdTv.setText(response.getUserId());
            name.setText(response.getUserName());
            emailId.setText(response.getEmail());
            // The dial code is joined to the number with no separator. For example, "+91" and
            // "9876543210" give "+919876543210". Without a dial code, only the number is shown.
            if (response.getDialcode()!=null){
                mobile.setText(response.getDialcode()+response.getMobile());
            }else {
                mobile.setText(response.getMobile());
            }
            gender.setText(response.getGender());
            address.setText(response.getAddress());
            pincode.setText(response.getPincode());
            area.setText(response.getAreaName());
            city.setText(response.getCity());
            state.setText(response.getStatenew());
            country.setText(response.getCountry());
            aadhar.setText(response.getAadharNo());
            pan.setText(response.getPanNumber());
            nomineeName.setText(response.getNomineeName());
            nomineeRelation.setText(response.getNomineeRelation());

            accountName.setText(response.getAccountHolderName());
            number.setText(response.getAccountNo());
            bank.setText(response.getBankName());
            ifscCode.setText(response.getiFSCCode());
            branch.setText(response.getBranchName());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    void getUserDetailApi(){
        try
        {
            // While a VPN is detected, only a dialog is shown. No request is made and the loader
            // is not shown.
            if (new Utility().isVpnConnected(UserDetailActivity.this))
            {
                mCustomAlertDialog.showVpnEnableDialog();
            }
            else
            {
                loader.show();
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                // The first request argument joins four values with the character whose code is
                // 160: the key from NativeUtil, the stored device id, userId and the stored
                // session id. The stored password is passed separately as the second argument.
                char ch = 160;
                String sp = String.valueOf(ch);
                Call<UserDetailResponse> mCall = epi.GetUserDetail(new NativeUtil().stringKey() + sp + mAppPreferences.get(getString(R.string.deviceId))+sp
                                +userId+sp+mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                mCall.enqueue(new Callback<UserDetailResponse>() {
                    @Override
                    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        if (response!=null) {
                            try {
                                // The loader is dismissed on both body branches before the status
                                // is examined, so an error dialog never appears over the loader.
                                if (response.body() != null) {
                                    UserDetailResponse userDetail = (UserDetailResponse) response.body();
                                    loader.dismiss();
                                    // Only a status of "1" counts as success. A null status
                                    // throws, which the catch below turns into an error dialog.
                                    if (userDetail.getStatus().equalsIgnoreCase("1")){
                                        mAppPreferences.set(getString(R.string.user_name),userDetail.getUserName());
                                        mAppPreferences.set(getString(R.string.user_email),userDetail.getEmail());
                                        mAppPreferences.set(getString(R.string.user_mobile),userDetail.getMobile());
                                        mAppPreferences.set(getString(R.string.user_icon),userDetail.getUserPhoto());
                                        // The full reply is saved as JSON in the same key onCreate
                                        // reads, so the next launch can show it immediately.
                                        mAppPreferences.set(getString(R.string.user_detail_response),new Gson().toJson(userDetail));
                                        setFieldData(userDetail);
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!",userDetail.getMessage(),"Ok",true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);
                                }
                            } catch (Exception e) {
                                // String.valueOf keeps the log call from failing when the
                                // exception has no message.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),"Ok",true);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<UserDetailResponse> call, Throwable t){
                        try {
                            loader.dismiss();
                            if (t.getMessage()!=null && !t.getMessage().isEmpty()){
                                // Host lookup failures are recognised by this message text and
                                // shown as the app's internet error. Any other non-empty message
                                // is shown as it is.
                                if (t.getMessage().contains("No address associated with hostname")){
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",getString(R.string.internet_error_msg),"Ok",true);
                                }else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!",t.getMessage(),"Ok",true);
                                }
                            }else {
                                mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);
                            }
                        }catch (IllegalStateException e){
                            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
                        }

                    }
                });
            }
        }
        catch (Exception e)
        {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
        }
    }
}
