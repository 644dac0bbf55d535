/*
 * Shows an editable profile form, fills it from a profile cached as JSON in preferences, refreshes
 * it from the server, and sends edits back. onCreate wires views and listeners, fills the form
 * from the cache and starts getUserDetailApi, whose success rewrites the cache and fills the form
 * again. A six-character pincode triggers pincodeDataApi, which fills areaList, city and state;
 * areaList is what the area dialog offers. The update button runs submitDetail, which validates
 * and then calls addUserDetailApi. The country picker returns country_id and dial_code through
 * onActivityResult.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.PincodeResponse;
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

/**
 * Form state is shared between UI listeners and network callbacks: country_id, dial_code, areaList
 * and mUserDetailResponse are each read and written from both sides.
 */
public class UpdateProfileActivity extends AppCompatActivity {
    private  AppCompatImageView logoIv;
    private  AppCompatEditText nameEt, emailIdEt,mobileEt,country, addressEt,pincodeEt,aadharEt,panEt,nomineeNameEt,nomineeRelationEt;
    private  AppCompatTextView nameTitle,emailIdTitle,genderTitle, stateTv,stateTitle,countryTitle,addressTitle,pincodeTitle,aadharTitle,panTitle,
            cityTitle, cityTv,areaTitle,nomineeNameTitle,nomineeRelationTitle;
    TextView countryCode;
    View countryCodeView;
    /**
     * Package-private so AreaChooseListener and GenderChooseListener can set the chosen text
     * directly.
     */
    AppCompatTextView genderTv,areaTv;
    /**
     * Area names for the current pincode. It is empty until pincodeDataApi succeeds, is refilled
     * in place on each successful lookup, and is passed to chooseAreaDialog as the choices.
     */
    ArrayList<String> areaList=new ArrayList<>();

    AppPreferences mAppPreferences;
    CustomLoader loader;
    private String userId;
    /**
     * INTENT_COUNTRY_CODE is the request code matched in onActivityResult. country_id starts at 1
     * and is sent with the update until the stored profile or the country picker replaces it.
     */
    private int INTENT_COUNTRY_CODE=6798,country_id=1;
    private AppCompatTextView updateTv;
    /**
     * One dialog helper serves every error, VPN and success message, and also the area and gender
     * pickers.
     */
    CustomAlertDialog mCustomAlertDialog;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    /**
     * Profile cache: parsed from preferences JSON in onCreate, replaced by the server copy in
     * getUserDetailApi, and patched in memory after a successful update.
     */
    private UserDetailResponse mUserDetailResponse;
    /**
     * Shown beside the mobile field; it stays +91 until setFieldData or the picker result replaces
     * it.
     */
    private String dial_code="+91";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        setTitle("Update Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before any listener is attached or setFieldData runs, because those steps use
        // the view fields it assigns.
        findViews();
        loader=new CustomLoader(this,R.style.TransparentTheme);
        mAppPreferences=new AppPreferences(this);
        mUtilsEditTextValidate=new UtilsEditTextValidate();
        mCustomAlertDialog = new CustomAlertDialog(this);
        userId=mAppPreferences.get(getString(R.string.user_id));
        // The picker's choice comes back in onActivityResult under INTENT_COUNTRY_CODE. SINGLE_TOP
        // avoids a new picker instance if one is already at the top of the stack.
        countryCodeView.setOnClickListener(view -> startActivityForResult(new Intent(this,
                CountryCodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_COUNTRY_CODE));

        // The current area text is passed as the preselected value; until a pincode lookup
        // succeeds, the areaList handed over is still empty.
        areaTv.setOnClickListener(view -> mCustomAlertDialog.chooseAreaDialog(this, areaList, areaTv.getText().toString(), new AreaChooseListener(UpdateProfileActivity.this)));
        genderTv.setOnClickListener(view -> mCustomAlertDialog.chooseGenderDialog(UpdateProfileActivity.this, genderTv.getText().toString(), new GenderChooseListener(UpdateProfileActivity.this)));
        // A full pincode fills the area list, city and state
        pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an exact length of 6 fires a lookup: typing 56000 does nothing, the sixth
                // digit (560001) sends one request, and a seventh character sends none. Every edit
                // that leaves six characters sends a fresh request, so pincodeDataApi discards
                // replies for text that is no longer there.
                if (editable.length() == 6) {
                    pincodeDataApi(editable.toString());
                }
            }
        });
        // A null result leaves the form blank, because setFieldData checks for it.
        mUserDetailResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.user_detail_response)), UserDetailResponse.class);
        // Runs after the TextWatcher is attached, so setting a six-character cached pincode here
        // already starts pincodeDataApi, which then replaces city, state and the area list with
        // what it finds.
        setFieldData();
        // The cache fills the form at once; the server copy refills it when its reply arrives.
        getUserDetailApi();


    }
    /**
     * Copies every cached profile field into the form and also adopts the stored country id and
     * dial code, replacing any earlier picker choice. It is called from onCreate and again after
     * each successful server fetch.
     */
    void setFieldData(){
        if (mUserDetailResponse!=null){
            nameEt.setText(mUserDetailResponse.getUserName());
            emailIdEt.setText(mUserDetailResponse.getEmail());
            mobileEt.setText(mUserDetailResponse.getMobile());
            genderTv.setText(mUserDetailResponse.getGender());
            addressEt.setText(mUserDetailResponse.getAddress());
            pincodeEt.setText(mUserDetailResponse.getPincode());
            areaTv.setText(mUserDetailResponse.getAreaName());
            cityTv.setText(mUserDetailResponse.getCity());
            stateTv.setText(mUserDetailResponse.getStatenew());
            country.setText(mUserDetailResponse.getCountry());
            aadharEt.setText(mUserDetailResponse.getAadharNo());
            panEt.setText(mUserDetailResponse.getPanNumber());
            nomineeNameEt.setText(mUserDetailResponse.getNomineeName());
            nomineeRelationEt.setText(mUserDetailResponse.getNomineeRelation());
            country_id=mUserDetailResponse.getCountryid();
            dial_code=mUserDetailResponse.getDialcode();
            countryCode.setText(""+dial_code);
        }
    }

    /**
     * Besides binding the layout views, this wires the update button to submitDetail.
     */
    private void findViews() {
        logoIv = findViewById(R.id.logo);
        nameEt =  findViewById(R.id.nameTv);
        nameTitle =  findViewById(R.id.nameTitle);
        emailIdEt =  findViewById(R.id.emailIdTv);
        mobileEt =  findViewById(R.id.mobileTv);
        countryCodeView =  findViewById(R.id.countryCodeView);
        countryCode =  findViewById(R.id.countryCode);
        emailIdTitle =  findViewById(R.id.emailIdTitle);
        genderTv =  findViewById(R.id.genderTv);
        genderTitle =  findViewById(R.id.genderTitle);
        addressTitle =  findViewById(R.id.addressTitle);
        addressEt = findViewById(R.id.addressEt);
        pincodeEt = findViewById(R.id.pincodeEt);
        pincodeTitle = findViewById(R.id.pincodeTitle);
        areaTv = findViewById(R.id.areaTv);
        areaTitle =  findViewById(R.id.areaTitle);
        cityTv = findViewById(R.id.cityTv);
        cityTitle =  findViewById(R.id.cityTitle);
        stateTv =  findViewById(R.id.stateTv);
        stateTitle = findViewById(R.id.stateTitle);
        country = findViewById(R.id.country);
        countryTitle =  findViewById(R.id.countryTitle);
        aadharEt = findViewById(R.id.aadharEt);
        aadharTitle =  findViewById(R.id.aadharTitle);
        panEt = findViewById(R.id.panEt);
        panTitle =  findViewById(R.id.panTitle);
        nomineeNameEt = findViewById(R.id.nomineeNameEt);
        nomineeNameTitle =  findViewById(R.id.nomineeNameTitle);
        nomineeRelationEt = findViewById(R.id.nomineeRelationEt);
        nomineeRelationTitle =  findViewById(R.id.nomineeRelationTitle);
        updateTv =  findViewById(R.id.updateTv);
        updateTv.setOnClickListener(view -> submitDetail());

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Checks run in order and the first failure stops the submit: name, email, mobile, a non-empty
     * gender, then the address through the same validator as the name. Only when every check
     * passes is the update sent.
     */
    void submitDetail(){
        if (!mUtilsEditTextValidate.validateName(this,nameEt))return;
        if (!mUtilsEditTextValidate.validateEmail(this,emailIdEt))return;
        if (!mUtilsEditTextValidate.validateMobile(this,mobileEt))return;
        if (genderTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Gender First", "Ok", true);
            return;
        }
      if (!mUtilsEditTextValidate.validateName(this,addressEt))return;
        addUserDetailApi();
    }
    /**
     * Fetches the server profile, or shows the VPN dialog instead when a VPN is active. On status
     * 1 it replaces mUserDetailResponse, stores name, email, mobile, photo and the whole JSON in
     * preferences, and refills the form.
     */
    void getUserDetailApi() {
        try {
            boolean st = new Utility().isVpnConnected(this);
            if (st) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
                // Character 160 (U+00A0, no-break space) separates the key, device id, user id and
                // session id in the first argument; the stored password goes as a separate
                // argument. addUserDetailApi builds the same string.
                char sp = (char) 160;
                Call<UserDetailResponse> call = service.GetUserDetail(new NativeUtil().stringKey() + sp +
                         mAppPreferences.get(getString(R.string.deviceId)) + sp + userId + sp + mAppPreferences.get(getString(R.string.session_id)),
                         mAppPreferences.get(getString(R.string.user_password)));
                // enqueue returns at once and the callback runs later, so anything typed before
                // the reply arrives is overwritten by setFieldData.
                call.enqueue(new Callback<UserDetailResponse>() {
                    @Override
                    public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    UserDetailResponse bean = response.body();
                                    loader.dismiss();
                                    // Status is compared with "1" ignoring case; any other value
                                    // shows the server message and leaves cache and form
                                    // unchanged. A null status throws here and is handled by the
                                    // catch below.
                                    if (bean.getStatus().equalsIgnoreCase("1")) {
                                        mUserDetailResponse=bean;
                                        mAppPreferences.set(getString(R.string.user_name), mUserDetailResponse.getUserName());
                                        mAppPreferences.set(getString(R.string.user_email), mUserDetailResponse.getEmail());
                                        mAppPreferences.set(getString(R.string.user_mobile), mUserDetailResponse.getMobile());
                                        mAppPreferences.set(getString(R.string.user_icon), mUserDetailResponse.getUserPhoto());
                                        // This JSON is what onCreate parses on the next opening,
                                        // so the form then starts from this copy.
                                        mAppPreferences.set(getString(R.string.user_detail_response), new Gson().toJson(mUserDetailResponse));
                                        setFieldData();
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", bean.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception",String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // The failure text picks the dialog: a hostname lookup failure is
                            // shown as a network problem, any other non-empty message is shown as
                            // is, and a null or empty one falls back to the generic error.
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
        }
        catch ( Exception e){
            // Catches exceptions raised while checking the VPN, reading preferences or building
            // and enqueueing the call, and shows their message.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
    /**
     * Sends the edited form after the same VPN check, with the loader shown until a reply or
     * failure arrives. The country goes as the decimal text of country_id (1 becomes "1"), and the
     * argument after the pincode is an empty string.
     */
    void addUserDetailApi(){
        try {
            boolean st = new Utility().isVpnConnected(this);
            if (st) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
                char sp = (char) 160;
                Call<BasicResponse> call = service.UpdateUserDetail(new NativeUtil().stringKey() + sp + mAppPreferences.get(getString(R.string.deviceId)) + sp + userId + sp + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)),nameEt.getText().toString(),
                        mobileEt.getText().toString(),emailIdEt.getText().toString(),genderTv.getText().toString(),addressEt.getText().toString(),cityTv.getText().toString(),
                        stateTv.getText().toString(), country_id+"",areaTv.getText().toString(),pincodeEt.getText().toString(), "",nomineeNameEt.getText().toString(), nomineeRelationEt.getText().toString());
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse bean = response.body();
                                    loader.dismiss();
                                    if (bean.getStatus().equalsIgnoreCase("1")) {
                                        // The cache is created if absent and patched in memory
                                        // with the gender, address, pincode, area, city, state and
                                        // nominee fields from the form; preferences are not
                                        // rewritten here.
                                        if (mUserDetailResponse == null) mUserDetailResponse = new UserDetailResponse();
                                        mUserDetailResponse.setGender(genderTv.getText().toString());
                                        mUserDetailResponse.setAddress(addressEt.getText().toString());
                                        mUserDetailResponse.setPincode(pincodeEt.getText().toString());
                                        mUserDetailResponse.setAreaName(areaTv.getText().toString());
                                        mUserDetailResponse.setCity(cityTv.getText().toString());
                                        mUserDetailResponse.setStatenew(stateTv.getText().toString());
                                        mUserDetailResponse.setNomineeName(nomineeNameEt.getText().toString());
                                        mUserDetailResponse.setNomineeRelation(nomineeRelationEt.getText().toString());
                                        // A returned user id is appended on a new line of the
                                        // success message; in both branches, tapping Ok closes the
                                        // activity.
                                        if (bean.getUserId()!=null){
                                            mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", bean.getMessage()+"\nUserId : "+bean.getUserId(), "Ok", false, new PositiveDialogCallBack() {
                                                @Override
                                                public void onPositiveClick() {
                                                     finish();
                                                }
                                            });
                                        } else
                                        mCustomAlertDialog.showOneBtnDialogWithCallback("Success!", bean.getMessage(), "Ok", false, new PositiveDialogCallBack() {
                                            @Override
                                            public void onPositiveClick() {
                                                 finish();
                                            }
                                        });
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", bean.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception",String.valueOf(e.getMessage()));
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
        }
        catch ( Exception e){
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Looks up area names, city and state for a pincode through the getConnectAzora client,
     * without the auth string or the loader, after the same VPN check.
     */
    public  void  pincodeDataApi(String pincodeData){
        try {
            boolean st = new Utility().isVpnConnected(this);
             if (st) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                EndPointInterface service = ApiClient.getConnectAzora().create(EndPointInterface.class);
                Call<PincodeResponse> call = service.GetPincodeDetails(pincodeData);
                call.enqueue(new Callback<PincodeResponse>() {
                    @Override
                    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                        if (response != null) {
                            try {
                                PincodeResponse bean = response.body();
                                // Drops the reply if the pincode field no longer holds the text
                                // this request was sent for. If 560001 was sent and the field now
                                // reads 560002, only the later request's reply is applied. This
                                // check runs before the null check, so a stale empty reply is also
                                // dropped silently.
                                if (!pincodeData.equals(String.valueOf(pincodeEt.getText()))) return;
                                if (bean != null) {
                                    if (bean.getStatus().equalsIgnoreCase("1")) {

                                        // areaList is cleared and refilled in place, so the same
                                        // list object reaches later area dialogs; city and state
                                        // take the server values.
                                        areaList.clear();
                                        areaList.addAll(bean.getArea());
                                        cityTv.setText(bean.getCity());
                                        stateTv.setText(bean.getState());
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                                }
                            } catch (Exception e) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PincodeResponse> call, Throwable t) {
                        try {
                            // The message is chosen the same way as for the other requests, except
                            // that an IllegalStateException here shows the generic text instead of
                            // its own message.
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
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        }
                    }
                });
            }
        }
        catch ( Exception e){
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's result is handled; other request codes and results other than
        // RESULT_OK are ignored.
        if (requestCode == INTENT_COUNTRY_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A missing COUNTRY_ID extra gives 0. The new id and dial code are used by the
                    // next addUserDetailApi call, unless a later server refresh restores the
                    // stored ones through setFieldData.
                    country_id = data.getIntExtra("COUNTRY_ID", 0);
                    dial_code = data.getStringExtra("DIAL_CODE");
                    countryCode.setText("" + dial_code);
                } else
                    Toast.makeText(this, "Select valid country", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
