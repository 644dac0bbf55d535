/*
 * Fetches recharge plans for one operator and circle and shows each plan category as a tab backed
 * by its own PlanFragment. The operator (a Serializable "Operator" extra) and the "CircleZone"
 * extra come from the launching intent, and onCreate sends the request once. The Gson response is
 * turned into an org.json object, and each key under "records" becomes one fragment added to the
 * adapter before the adapter is attached to the ViewPager. Choosing a plan through ItemClick
 * returns its amount and description to the caller as an activity result.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.ApiHitUtils;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.ViewPagerAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.Fragment.PlanFragment;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPlanActivity extends AppCompatActivity {

    private ViewPagerAdapter adapter;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    private OperatorObject mOperatorObject;
    private CustomAlertDialog mCustomAlertDialog;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Sent as the last request parameter; it is null if the launching intent left out the extra.
     */
    private String circleZone;
    TextView tv_note;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The loader uses a full-screen translucent theme so it covers the whole screen while
        // loading.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The title and the request both read this operator without a null check, so callers must
        // supply the extra.
        mOperatorObject = (OperatorObject) getIntent().getSerializableExtra("Operator");
        circleZone = getIntent().getStringExtra("CircleZone");

        setTitle(mOperatorObject.getOPNAME() + " Plans");
        tabLayout = findViewById(R.id.tabs);
        tv_note = findViewById(R.id.tv_note);
        // Tabs and the note stay hidden until a successful response has built the pages.
        tabLayout.setVisibility(View.GONE);
        tv_note.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is filled by setupViewPager during the response and only attached to the
        // ViewPager after all fragments are added.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ViewPlan(this);
    }

    /**
     * Uses the same VPN check and no-break-space key string as the operator screen, adding the
     * stored password, the operator id as a string and the circle. Every outcome except the VPN
     * dialog ends with the loader dismissed and either tabs shown or an error reported through
     * ApiHitUtils.
     */
    public void ViewPlan(Activity context) {
        try {
            boolean vpnConnected = new Utility().isVpnConnected(context);
            if (vpnConnected) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);

                char space = '\u00A0';
                mEndPointInterface.ViewPlan(new NativeUtil().stringKey() + String.valueOf(space)
                                + mAppPreferences.get(context.getString(R.string.deviceId)) + String.valueOf(space)
                                + mAppPreferences.get(context.getString(R.string.user_id)) + String.valueOf(space)
                                + mAppPreferences.get(context.getString(R.string.session_id))
                        , mAppPreferences.get(context.getString(R.string.user_password))
                        , String.valueOf(mOperatorObject.getOPID()), circleZone).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    JsonObject mResponseBody = response.body();
                                    // Serialising and reparsing turns the Gson tree into an
                                    // org.json object, so has, optString, optJSONObject and keys
                                    // can be used below.
                                    JSONObject mResponseJson = new JSONObject(new Gson().toJson(mResponseBody));
                                    if (mResponseJson.has("RESPONSESTATUS")) {
                                        // A missing status key, any status other than "1", or a
                                        // missing "records" key all report that plans are not
                                        // available.
                                        if (mResponseJson.optString("RESPONSESTATUS").equalsIgnoreCase("1")) {
                                            if (mResponseJson.has("records")) {
                                                JSONObject mResponseData = mResponseJson.optJSONObject("records");

                                                Iterator iterator = mResponseData.keys();
                                                // Counts the categories, so every tab stays loaded
                                                // off screen; with three keys the limit is 3 and no
                                                // page is destroyed when switching tabs.
                                                int limit = 0;
                                                while (iterator.hasNext()) {
                                                    limit++;
                                                    String key = (String) iterator.next();
                                                    // The key is uppercased before it becomes the tab
                                                    // title and the fragment's "Type". If a value is not
                                                    // an array, optJSONArray returns null and
                                                    // setupViewPager throws, which is caught below.
                                                    setupViewPager(key.toUpperCase(), mResponseData.optJSONArray(key));

                                                }
                                                ViewPlanActivity.this.viewPager.setOffscreenPageLimit(limit);
                                                ViewPlanActivity.this.viewPager.setAdapter(ViewPlanActivity.this.adapter);
                                                tabLayout.setVisibility(View.VISIBLE);
                                                tv_note.setVisibility(View.VISIBLE);

                                                // Builds the tabs from the adapter's page titles, so
                                                // the adapter must be set first.
                                                ViewPlanActivity.this.tabLayout.setupWithViewPager(ViewPlanActivity.this.viewPager);
                                            } else {
                                                ApiHitUtils.INSTANCE.Error(context, getString(R.string.plans_not_available));
                                            }
                                        } else {
                                            ApiHitUtils.INSTANCE.Error(context, getString(R.string.plans_not_available));
                                        }
                                    } else {
                                        ApiHitUtils.INSTANCE.Error(context, getString(R.string.plans_not_available));
                                    }
                                    loader.dismiss();

                                } else {
                                    loader.dismiss();
                                    ApiHitUtils.INSTANCE.Error(context, getString(R.string.something_error));


                                }
                            } catch (Exception e) {
                                // Also reached when "records" is not a JSON object, because
                                // optJSONObject then returns null and keys() throws.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                ApiHitUtils.INSTANCE.Error(context, getString(R.string.plans_not_available));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A host lookup failure, matched by its message text, is reported
                                // as a network error rather than a general error.
                                if (t.getMessage().contains("No address associated with hostname")) {

                                    ApiHitUtils.INSTANCE.NetworkError(context, getString(R.string.internet_error_msg));
                                } else {
                                    ApiHitUtils.INSTANCE.Error(context, t.getMessage());
                                }
                            } else {
                                ApiHitUtils.INSTANCE.Error(context, getString(R.string.something_error));
                            }
                        } catch (IllegalStateException e) {
                            ApiHitUtils.INSTANCE.Error(context, e.getMessage());
                        }
                    }
                });
            }

        } catch (Exception e) {
            loader.dismiss();
            ApiHitUtils.INSTANCE.Error(context, e.getMessage());
        }
    }

    /**
     * Adds a plan fragment tab for the given plan category
     */

    private void setupViewPager(String key, JSONArray values) {

        PlanFragment planFragment = new PlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Type", key);
        // The plans travel to the fragment as JSON text under "ResponseData", not as a parsed
        // array.
        bundle.putString("ResponseData", values.toString());
        planFragment.setArguments(bundle);
        adapter.addFragment(planFragment, "" + key);
    }

    /**
     * Public so a plan list can report the chosen plan. It returns "Amount" and "Plan" with
     * RESULT_OK to the activity that started this screen for a result, then closes this screen.
     */
    public void ItemClick(String amount, String desc) {
        Intent intent = new Intent();
        intent.putExtra("Amount",amount);
        intent.putExtra("Plan",desc);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
