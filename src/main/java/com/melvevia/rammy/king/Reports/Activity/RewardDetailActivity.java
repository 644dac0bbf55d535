/*
 * Shows the signed-in user's reward entries in a list fetched from the reward report endpoint.
 * onCreate wires the toolbar, loader, dialogs, the empty and network-error views and a
 * RecyclerView whose adapter holds the same mRewardList instance, then calls getRewardDetailApi;
 * the retry button calls that method again. getRewardDetailApi shows a VPN dialog instead of
 * calling when a VPN is detected; otherwise it sends the request asynchronously and its callback
 * either appends entries and notifies the adapter or shows an error dialog. Error paths change the
 * empty and network-error views only while the list is still empty, so rows already shown stay
 * visible after a later failure.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.RewardList;
import com.melvevia.rammy.king.Api.Response.RewardDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.RewardListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardDetailActivity extends AppCompatActivity {
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    View noNetworkView, noDataView, retryBtn;

    int todayDate;
    private String userId;
    /**
     * Shared by reference with mAdapter: entries added here become rows after
     * notifyDataSetChanged, and its size decides whether error paths switch to the empty or
     * network-error view.
     */
    ArrayList<RewardList> mRewardList = new ArrayList<>();
    RewardListAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Kept so showInfoDialog can tell whether a dialog from an earlier tap is still open.
     */
    private Dialog dialogInfo;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Reward Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here, so every later request and retry reuses this value, while device id,
        // session id and password are read from preferences again on each call.
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        mAdapter = new RewardListAdapter(this, mRewardList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Retry repeats the whole request; results are appended to mRewardList, which this class
        // never clears.
        retryBtn.setOnClickListener((v) -> getRewardDetailApi());
        // The first load starts only after the adapter, loader and views exist, because the
        // callback writes to all of them.
        getRewardDetailApi();
    }

    /**
     * Loads reward entries for userId. When a VPN is detected, only a dialog is shown: no loader
     * and no request. Otherwise it shows the loader and enqueues the call, so this method returns
     * before any data arrives and all results are handled in the callback.
     */
    void getRewardDetailApi() {
        try {
            if (new Utility().isVpnConnected(RewardDetailActivity.this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Joins four values into one argument in this order: key, device id, userId,
                // session id. For example, values k, d, 42 and s become four fields with three of
                // these characters between them.
                Character separator = (char) 160;
                Call<RewardDetailResponse> mCall = apiService.BonanzaReport(
                        new NativeUtil().stringKey() + separator
                                + mAppPreferences.get(getString(R.string.deviceId)) + separator
                                + userId + separator
                                + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                // Retrofit on Android runs enqueue callbacks on the main thread by default, so
                // views and the adapter are updated directly here.
                mCall.enqueue(new Callback<RewardDetailResponse>() {
                    @Override
                    public void onResponse(Call<RewardDetailResponse> call, Response<RewardDetailResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    RewardDetailResponse rewardResponse = response.body();
                                    // The loader is dismissed as soon as a body is present, before
                                    // the status branch, so success and error statuses both clear
                                    // it.
                                    loader.dismiss();
                                    // Only status 1 counts as success; any other value keeps the
                                    // existing rows and shows the server's message in a dialog.
                                    if (rewardResponse.getRESPONSESTATUS() == 1) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A success with a null or empty list shows the empty view
                                        // only if nothing was loaded by an earlier call.
                                        if (rewardResponse.getRewardlist() != null && rewardResponse.getRewardlist().size() > 0) {
                                            mRewardList.addAll(rewardResponse.getRewardlist());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (mRewardList.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (mRewardList.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", rewardResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // Retrofit leaves body() null for non-2xx responses, which
                                    // puts their content in errorBody, so those responses get the
                                    // generic error text here.
                                    loader.dismiss();
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // String.valueOf turns a null exception message into the text
                                // "null" for the log line; the dialog below receives the raw
                                // message.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mRewardList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RewardDetailResponse> call, Throwable t) {
                        // onFailure receives transport and conversion failures, where no HTTP
                        // response was produced.
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Only this host-lookup text switches to the network-error view.
                                // For example, a timeout message takes the else branch, showing
                                // the empty view and the raw message.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mRewardList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mRewardList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ise) {
                            if (mRewardList.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ise.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            if (mRewardList.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the Back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            // action_info comes from menu_info, inflated in onCreateOptionsMenu.
            case R.id.action_info: {
                showInfoDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    /**
     * Builds a new dialog on each call unless the previous one is still showing, so repeated taps
     * open at most one at a time.
     */
    void showInfoDialog() {
        if (dialogInfo != null && dialogInfo.isShowing()) {
            return;
        }
        // Inflated without a parent because the dialog becomes its container; as a result, layout
        // params on the XML root are not applied.
        View dialogInfoView = getLayoutInflater().inflate(R.layout.dialog_reward_info, null);
        View closeBtn = dialogInfoView.findViewById(R.id.closeBtn);

        dialogInfo = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        dialogInfo.setContentView(dialogInfoView);
        // A transparent window background lets the inflated layout's own background show instead
        // of the theme's dialog frame.
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At this point dialogInfo is the dialog this listener was attached to, because a
                // new dialog is created only when none is showing.
                dialogInfo.dismiss();
            }
        });
        dialogInfo.show();
    }
}
