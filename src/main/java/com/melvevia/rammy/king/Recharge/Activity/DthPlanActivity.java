/*
 * Fetches DTH plans for the operator and circle given in the launching intent, shows them as one
 * tab per recharge type, and returns the plan the user picks to the caller as an activity result.
 * onCreate reads the intent extras, hides the tabs and note, then calls ViewPlan, which sends the
 * request asynchronously. On a successful, non-empty reply, dataParse collects the distinct
 * recharge types and setupViewPager builds one DthPlanFragment per type. ItemClick takes the
 * chosen amount and description, puts them in the result intent and closes the screen.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.ViewPagerAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlans;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.Fragment.DthPlanFragment;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthPlanActivity extends AppCompatActivity {

    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;
    private OperatorObject mOperatorObject;
    private String circleZone;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Holds the distinct recharge types in the order they first appear in the response; each entry
     * becomes one tab, so this order is the tab order.
     */
    ArrayList<String> rechargeType = new ArrayList<>();
    TextView tv_note;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_plan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The caller must pass "Operator" as a serialized OperatorObject: its name builds the
        // title and its id is sent with the plan request, together with the "CircleZone" string.
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        circleZone = getIntent().getStringExtra("CircleZone");
        setTitle(mOperatorObject.getOPNAME() + " Plans");
        tabLayout = findViewById(R.id.tabs);
        tv_note=findViewById(R.id.tv_note);
        // Tabs and note stay hidden until a successful reply with at least one plan arrives, so an
        // error or an empty result leaves them hidden behind the error shown.
        tabLayout.setVisibility(View.GONE);
        tv_note.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        ViewPlan(this);
    }


    /**
     * If a VPN is up, shows the VPN dialog and sends nothing. Otherwise it shows the loader and
     * enqueues the plan request: one string packing a key with the device, user and session ids,
     * then the stored password, the operator id as text and the circle zone. The callbacks report
     * problems through ApiHitUtils.
     */
    public void ViewPlan(final Activity mActivity) {
        try {
            if (new Utility().isVpnConnected(mActivity)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();
            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            // Request credentials are joined with a non-breaking space
            String sep = String.valueOf((char) 160);
            // Four values are joined by three separators, so key K, device D, user U and session S
            // give K, sep, D, sep, U, sep, S as one argument.
            mEndPointInterface.ViewDTHPlan(new NativeUtil().stringKey() + sep
                    + mAppPreferences.get(getString(R.string.deviceId)) + sep
                    + mAppPreferences.get(getString(R.string.user_id)) + sep
                    + mAppPreferences.get(getString(R.string.session_id)),
                    mAppPreferences.get(getString(R.string.user_password)), "" + mOperatorObject.getOPID(), circleZone).enqueue(new Callback<DthPlanResponse>() {
                @Override
                public void onResponse(@NonNull Call<DthPlanResponse> call, @NonNull Response<DthPlanResponse> response) {
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                DthPlanResponse mPlanResponse = response.body();
                                // Success needs status "1" and at least one plan. A status of "0",
                                // a missing status or an empty plan list all fall through to the
                                // plans-not-available message.
                                if (mPlanResponse.getRESPONSESTATUS() != null && mPlanResponse.getRESPONSESTATUS().equalsIgnoreCase("1") && mPlanResponse.getResponse() != null && mPlanResponse.getResponse().size() > 0) {
                                    tv_note.setVisibility(View.VISIBLE);
                                    dataParse(mPlanResponse);
                                } else {
                                    ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));
                                }
                                // Dismissed only after dataParse has run, so the loader stays up
                                // while the tabs are built.
                                loader.dismiss();
                            } else {
                                loader.dismiss();
                                ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.something_error));
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply or building tabs is logged and
                            // reported as plans not available, not as a generic error.
                            Log.e("exception", String.valueOf(e.getMessage()));
                            loader.dismiss();
                            ApiHitUtils.INSTANCE.Error(mActivity, getString(R.string.plans_not_available));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DthPlanResponse> call, @NonNull Throwable t) {
                    try {
                        loader.dismiss();
                        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                            // A failed hostname lookup, as happens when the device has no
                            // connection, is shown as the internet error. Any other non-empty
                            // failure message is shown as it is.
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
            // Handles exceptions thrown while building or enqueuing the request itself, before any
            // callback runs.
            loader.dismiss();
            ApiHitUtils.INSTANCE.Error(mActivity, e.getMessage());
        }
    }

    /**
     * A contains check on the list removes duplicates, so plans of types A, B, A, C give tabs A,
     * B, C. The tabs are bound only after the pager has its adapter, because setupWithViewPager
     * creates the tabs from that adapter's pages and titles.
     */
    private void dataParse(DthPlanResponse mPlanResponse) {
        if (mPlanResponse != null && mPlanResponse.getResponse() != null && mPlanResponse.getResponse().size() > 0) {
            for (DthPlans plans : mPlanResponse.getResponse()) {
                String rType = plans.getRechargeType();
                if (!rechargeType.contains(rType)) {
                    rechargeType.add(rType);
                }
            }
        }
        setupViewPager(mPlanResponse);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(DthPlanResponse mPlanResponse) {
        // Builds a fresh local adapter. Each fragment receives the whole response plus its own
        // type string, not only the plans of that type.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < rechargeType.size(); i++) {
            DthPlanFragment fragment = new DthPlanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", rechargeType.get(i));
            bundle.putSerializable("response", mPlanResponse);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "" + rechargeType.get(i));
        }
        // Keeps every tab's fragment alive, so switching between types does not recreate them;
        // with three types the limit is 3.
        viewPager.setOffscreenPageLimit(rechargeType.size());
        viewPager.setAdapter(adapter);
    }


    /**
     * Returns the chosen plan's amount and description to the launching activity as RESULT_OK,
     * with the extras "Amount" and "Plan", then finishes.
     */
    public void ItemClick(String amount, String desc) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Amount", amount);
        mIntent.putExtra("Plan", desc);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
