/*
 * Fetches R-offers for the operator and mobile number given in the launching intent, lists them in
 * a RecyclerView, and returns the offer the user picks as an activity result. onCreate reads the
 * "Operator" and "Number" extras, sets the title and a vertical list, then calls ViewRoffer.
 * ViewRoffer checks for a VPN, sends the request asynchronously and, on success, fills the list
 * through ViewRofferAdapter. ItemClick hands the chosen amount and description back under "Amount"
 * and "Plan" and finishes. The request and error handling follow the DTH plan screen, with the
 * number in place of the circle zone.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.ViewRofferAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.ApiUtil.ROfferResponse;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ROfferActivity extends AppCompatActivity {

    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private OperatorObject mOperatorObject;
    TextView tv_note;
    private RecyclerView mRecyclerView;
    /**
     * The mobile number sent with the request; offers are looked up for it.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        number = getIntent().getStringExtra("Number");
        setTitle(mOperatorObject.getOPNAME() + " ROffer");
        mRecyclerView = findViewById(R.id.recyclerView);
        // A vertical list; no adapter is attached until offers arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_note=findViewById(R.id.tv_note);
        // The note stays hidden unless at least one offer is listed.
        tv_note.setVisibility(View.GONE);
        ViewRoffer(this);
    }



    /**
     * If a VPN is active, shows the VPN dialog and stops. Otherwise it shows the loader and
     * enqueues the offer request: the same packed credential string, the stored password, the
     * operator id as text and the number.
     */
    public void ViewRoffer(final Activity mActivity) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();
            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Request credentials are joined with a non-breaking space
            String sep = String.valueOf((char) 160);
            // Three separators join the key, device id, user id and session id into the first
            // argument.
            mEndPointInterface.ViewROffer(new NativeUtil().stringKey() + sep
                    + mAppPreferences.get(getString(R.string.deviceId)) + sep
                    + mAppPreferences.get(getString(R.string.user_id)) + sep
                    + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)), "" + mOperatorObject.getOPID(), number).enqueue(new Callback<ROfferResponse>() {
                @Override
                public void onResponse(@NonNull Call<ROfferResponse> call, @NonNull Response<ROfferResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                ROfferResponse mROfferResponse = response.body();
                                // Success needs status "1" and at least one record. The adapter
                                // receives this activity along with the records.
                                if (mROfferResponse.getRESPONSESTATUS() != null && mROfferResponse.getRESPONSESTATUS().equalsIgnoreCase("1")
                                        && mROfferResponse.getRecords() != null && mROfferResponse.getRecords().size() > 0) {
                                    ViewRofferAdapter adapter = new ViewRofferAdapter(mROfferResponse.getRecords(), ROfferActivity.this);
                                    mRecyclerView.setAdapter(adapter);
                                    tv_note.setVisibility(View.VISIBLE);
                                } else if (mROfferResponse.getRESPONSESTATUS() != null && !mROfferResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    if (mROfferResponse.getRecords() != null && mROfferResponse.getRecords().size() > 0 && mROfferResponse.getRecords().get(0).getMessage() != null) {
                                        ApiHitUtils.INSTANCE.Error(mActivity, mROfferResponse.getRecords().get(0).getMessage());
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(mActivity,"ROffer Not found");
                                    }
                                }
                                loader.dismiss();
                            } else {
                                loader.dismiss();
                                ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.something_error));
                            }
                        } catch (Exception e) {
                            // An exception while reading the reply is logged and reported with the
                            // plans-not-available string, the same text the DTH screen uses.
                            Log.e("exception", String.valueOf(e.getMessage()));
                            loader.dismiss();
                            ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ROfferResponse> call, @NonNull Throwable t) {
                    try {
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            // A failed hostname lookup means no connection and maps to the
                            // internet error. Other non-empty failure messages are shown
                            // unchanged, and an empty or null message gives the generic error.
                            if (t.getMessage().contains("No address associated with hostname")) {
                                ApiHitUtils.INSTANCE.NetworkError(mActivity, getString(R.string.internet_error_msg));
                            } else ApiHitUtils.INSTANCE.Error(mActivity, t.getMessage());
                        } else {
                            ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.something_error));
                        }
                    } catch (IllegalStateException e) {
                        ApiHitUtils.INSTANCE.Error(mActivity, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while building or enqueuing the request, before any
            // callback runs.
            loader.dismiss();
            ApiHitUtils.INSTANCE.Error(mActivity, e.getMessage());
        }
    }
    /**
     * Returns the chosen offer's amount and description to the caller as RESULT_OK, with the
     * extras "Amount" and "Plan", then closes this screen.
     */
    public void ItemClick(String amount, String desc) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Amount", amount);
        mIntent.putExtra("Plan", desc);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }
}
