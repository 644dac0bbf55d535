/*
 * Collects a new member's details, a plan and one of that plan's e-pins, then registers the member
 * under the logged-in user. Plans load at start. Picking a plan clears any chosen e-pin and
 * fetches that plan's e-pins, and the e-pin picker will not open until a plan is set. A
 * six-character pincode starts a lookup on a separate client that fills the area choices, city and
 * state. The country id comes back from CountryCodeActivity through onActivityResult. submitDetail
 * checks the fields in order before addUserApi sends them, and a successful reply closes the
 * screen.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.rammy.king.Api.Object.EPinReport;
import com.melvevia.rammy.king.Api.Object.Plan;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.EPinListResponse;
import com.melvevia.rammy.king.Api.Response.PincodeResponse;
import com.melvevia.rammy.king.Api.Response.PlanListResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.CountryCodeActivity;
import com.melvevia.rammy.king.Utils.AppPreferences;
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
 * Registers a new member under the user with a plan and one of that plan's e-pins. Area, city
 * and state come from the pincode lookup; the country from CountryCodeActivity, as on
 * UpdateProfileActivity. The standing position is sent as 1 for left and 2 for right.
 */
public class AddUserActivity extends AppCompatActivity {
    AppCompatTextView planTv, ePinTv, genderTv, areaTv, cityTv, stateTv, register;
    AppCompatEditText nameEt, mobileEt, emailIdEt, addressEt, pincodeEt, passwordEt;
    TextView countryCode;
    View countryCodeView;
    RadioButton leftRadio, rightRadio;
    /**
     * Area names from the last pincode lookup that still matched the field. They are cleared on
     * every pincode edit.
     */
    ArrayList<String> areaList = new ArrayList<>();
    /**
     * Plan objects from the plan list reply, and picker positions index straight into it.
     */
    ArrayList<Object> mPlansList = new ArrayList<>();
    /**
     * E-pins of the selected plan. It is cleared whenever the plan changes and refilled by
     * getEPinListApi.
     */
    ArrayList<Object> mEPinList = new ArrayList<>();
    /**
     * Both stay null until chosen. selectedEPinId goes back to null whenever a new plan is chosen,
     * so a stale e-pin is never sent with a different plan.
     */
    Integer selectedPlanId, selectedEPinId;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    private UtilsEditTextValidate mUtilsEditTextValidate;
    private String userId;
    /**
     * Request code for the country picker, and the country id sent on submit, which is 1 until a
     * country is returned.
     */
    private int INTENT_COUNTRY_CODE = 6798, country_id = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add User");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViews();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mAppPreferences = new AppPreferences(this);
        mUtilsEditTextValidate = new UtilsEditTextValidate();
        mCustomAlertDialog = new CustomAlertDialog(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        // A valid plan choice stores its id, drops the previous e-pin choice and list, and asks
        // for the e-pins of this plan.
        planTv.setOnClickListener(v -> mCustomAlertDialog.choosePlanDialog(this, mPlansList, "Choose your Plan", (value, position) -> {
            if (value != null && position >= 0 && position < mPlansList.size()) {
                planTv.setText(value);
                selectedPlanId = ((Plan) mPlansList.get(position)).getId();
                selectedEPinId = null;
                ePinTv.setText("");
                mEPinList.clear();
                getEPinListApi();
            }
        }));
        ePinTv.setOnClickListener(v -> {
            // E-pins are fetched per plan, so this picker needs a plan first.
            if (selectedPlanId == null) {
                mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
                return;
            }
            mCustomAlertDialog.choosePlanDialog(this, mEPinList, "Choose your Pin", (value, position) -> {
                // Same bounds check as the plan picker before the cast to EPinReport.
                if (value != null && position >= 0 && position < mEPinList.size()) {
                    ePinTv.setText(value);
                    selectedEPinId = ((EPinReport) mEPinList.get(position)).getId();
                }
            });
        });
        // The chosen country comes back in onActivityResult under this request code.
        countryCodeView.setOnClickListener(view -> startActivityForResult(new Intent(this,
                CountryCodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_COUNTRY_CODE));
        // The gender dialog gets the current text, and the chosen name becomes the text that
        // submitDetail checks.
        genderTv.setOnClickListener(view -> mCustomAlertDialog.chooseGenderDialog(this, genderTv.getText().toString(), (name, position) -> genderTv.setText(name)));
        // Lists areaList, which is empty until a pincode lookup succeeds.
        areaTv.setOnClickListener(view -> mCustomAlertDialog.chooseAreaDialog(this, areaList, areaTv.getText().toString(), (areaName, position, size) -> areaTv.setText(areaName)));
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
                // Every edit clears the area list, area, city and state, so they never belong to
                // an older pincode. Only a length of exactly 6 starts a lookup: typing the sixth
                // digit sends one, and deleting a digit clears the fields again.
                areaList.clear();
                areaTv.setText("");
                cityTv.setText("");
                stateTv.setText("");
                if (editable.length() == 6) {
                    pincodeDataApi(editable.toString());
                }
            }
        });
        register.setOnClickListener(v -> submitDetail());
        getPlanListApi();
    }

    private void findViews() {
        planTv = findViewById(R.id.plan);
        ePinTv = findViewById(R.id.ePin);
        nameEt = findViewById(R.id.nameEt);
        mobileEt = findViewById(R.id.mobileEt);
        countryCodeView = findViewById(R.id.countryCodeView);
        countryCode = findViewById(R.id.countryCode);
        emailIdEt = findViewById(R.id.emailIdEt);
        genderTv = findViewById(R.id.genderTv);
        addressEt = findViewById(R.id.addressEt);
        pincodeEt = findViewById(R.id.pincodeEt);
        areaTv = findViewById(R.id.areaTv);
        cityTv = findViewById(R.id.cityTv);
        stateTv = findViewById(R.id.stateTv);
        passwordEt = findViewById(R.id.passwordEt);
        leftRadio = findViewById(R.id.leftRadio);
        rightRadio = findViewById(R.id.rightRadio);
        register = findViewById(R.id.register);
    }

    /**
     * Stops at the first failed check, in this order: plan, e-pin, name, mobile, email, gender,
     * address, pincode, area, password, position. The request is sent only when every check
     * passes.
     */
    void submitDetail() {
        if (selectedPlanId == null) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Plan", "Ok", true);
            return;
        }
        if (selectedEPinId == null) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Please Select Pin", "Ok", true);
            return;
        }
        // Each validator call that returns false ends submission here. validateName is also used
        // for the address, pincode and password fields.
        if (!mUtilsEditTextValidate.validateName(this, nameEt)) return;
        if (!mUtilsEditTextValidate.validateMobile(this, mobileEt)) return;
        if (!mUtilsEditTextValidate.validateEmail(this, emailIdEt)) return;
        if (genderTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Gender First", "Ok", true);
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, addressEt)) return;
        if (!mUtilsEditTextValidate.validateName(this, pincodeEt)) return;
        // An area can only be picked from a successful lookup's list, so a non-empty area means
        // city and state were set by that lookup too.
        if (areaTv.getText().toString().isEmpty()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Area First", "Ok", true);
            return;
        }
        if (!mUtilsEditTextValidate.validateName(this, passwordEt)) return;
        // Neither radio is checked by this code, so the user must pick a side.
        if (!leftRadio.isChecked() && !rightRadio.isChecked()) {
            mCustomAlertDialog.showOneBtnDialog("Error!", "Select Position First", "Ok", true);
            return;
        }
        addUserApi();
    }

    /**
     * Auth string for every request: NativeUtil's key, the stored device id, the user id and the
     * stored session id, joined by the character with code 160.
     */
    String token() {
        String div = String.valueOf((char) 160);
        return new NativeUtil().stringKey() + div + mAppPreferences.get(getString(R.string.deviceId)) + div + userId + div + mAppPreferences.get(getString(R.string.session_id));
    }

    /**
     * Failure path for every request. It dismisses the loader and shows the network dialog for a
     * failed host lookup. Otherwise it shows the raw message, or the generic text when there is
     * none. If an IllegalStateException is raised while doing this, its message is shown instead.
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
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void getPlanListApi() {
        try {
            // With a VPN active only the dialog is shown, so the plan list stays empty and the
            // plan picker has nothing to offer.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                apiService.GetListPlan(token()).enqueue(new Callback<PlanListResponse>() {
                    @Override
                    public void onResponse(Call<PlanListResponse> call, Response<PlanListResponse> response) {
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                PlanListResponse body = response.body();
                                // Only status "1" with a non-empty plan list replaces mPlansList.
                                // Otherwise the server message is shown.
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

    void getEPinListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Asks for the e-pins of the selected plan, sending the plan id as a string along
                // with the stored password.
                apiService.GetEPinForReg(token(), mAppPreferences.get(getString(R.string.user_password)), selectedPlanId + "").enqueue(new Callback<EPinListResponse>() {
                    @Override
                    public void onResponse(Call<EPinListResponse> call, Response<EPinListResponse> response) {
                        loader.dismiss();
                        try {
                            if (response.body() != null) {
                                EPinListResponse body = response.body();
                                // On any other reply the server message is shown and mEPinList
                                // stays empty, since the plan choice already cleared it.
                                if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("1") && body.getePinReport() != null && body.getePinReport().size() > 0) {
                                    mEPinList.clear();
                                    mEPinList.addAll(body.getePinReport());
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
                    public void onFailure(Call<EPinListResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    void pincodeDataApi(String pincode) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Pincode details come from a different client than the other requests, and no
                // loader is shown for this lookup.
                EndPointInterface service = ApiClient.getConnectAzora().create(EndPointInterface.class);
                service.GetPincodeDetails(pincode).enqueue(new Callback<PincodeResponse>() {
                    @Override
                    public void onResponse(Call<PincodeResponse> call, Response<PincodeResponse> response) {
                        try {
                            PincodeResponse bean = response.body();
                            // Drops the reply if the field no longer holds the pincode it was sent
                            // for. For example, a slow reply for 123456 that arrives after the
                            // field changed to 123457 is ignored, so old areas never fill the
                            // form.
                            if (!pincode.equals(String.valueOf(pincodeEt.getText()))) return;
                            // On success the area list, city and state are filled, and the area
                            // itself stays empty until the user picks one. A missing area list
                            // counts as a failure.
                            if (bean != null && bean.getStatus() != null && bean.getStatus().equalsIgnoreCase("1") && bean.getArea() != null) {
                                areaList.clear();
                                areaList.addAll(bean.getArea());
                                cityTv.setText(bean.getCity());
                                stateTv.setText(bean.getState());
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (Exception e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PincodeResponse> call, Throwable t) {
                        showFailure(t);
                    }
                });
            }
        } catch (Exception e) {
            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
        }
    }

    void addUserApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Text fields are trimmed except the password, and gender, area, city and state go
                // as shown. The plan, e-pin and country ids go as strings, and the position is 1
                // when left is checked, else 2.
                apiService.MoneyfyUserAdd(token(), mAppPreferences.get(getString(R.string.user_password)), selectedPlanId + "", selectedEPinId + "",
                        nameEt.getText().toString().trim(), mobileEt.getText().toString().trim(), emailIdEt.getText().toString().trim(), genderTv.getText().toString(),
                        addressEt.getText().toString().trim(), pincodeEt.getText().toString().trim(), areaTv.getText().toString(), cityTv.getText().toString(),
                        stateTv.getText().toString(), country_id + "", passwordEt.getText().toString(), leftRadio.isChecked() ? 1 : 2)
                        .enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                loader.dismiss();
                                try {
                                    if (response.body() != null) {
                                        BasicResponse body = response.body();
                                        if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("1")) {
                                            // A returned user id is added to the message on its
                                            // own line.
                                            String message = body.getUserId() != null ? body.getMessage() + "\nUserId : " + body.getUserId() : body.getMessage();
                                            // The dialog's callback finishes the activity.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the country request is used, and a cancel keeps the previous
        // country.
        if (requestCode == INTENT_COUNTRY_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing COUNTRY_ID extra sets country_id to 0.
                country_id = data.getIntExtra("COUNTRY_ID", 0);
                countryCode.setText("" + data.getStringExtra("DIAL_CODE"));
            } else
                Toast.makeText(this, "Select valid country", Toast.LENGTH_SHORT).show();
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
