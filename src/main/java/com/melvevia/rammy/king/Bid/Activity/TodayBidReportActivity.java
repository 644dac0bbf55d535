/*
 * Shows a list of bid records fetched from the server for the user id kept in AppPreferences.
 * onCreate connects the RecyclerView to the mBidDetails list through TodayBidReportAdapter and
 * starts getReportApi. The retry button calls getReportApi again. getReportApi does nothing but
 * show a dialog when a VPN is detected. Otherwise it shows the loader and enqueues one Retrofit
 * call whose callback appends rows or switches between the no-data and network-error views. The
 * call is kept in mReportCall so onDestroy can cancel it, and onFailure ignores that cancellation.
 */
package com.melvevia.rammy.king.Bid.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.TodayUserBidDetail;
import com.melvevia.rammy.king.Api.Response.TodayUserBidDetailResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.Bid.Adapter.TodayBidReportAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayBidReportActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged is how
     * rows appear. Every error path checks whether it is still empty before showing the no-data
     * view, so rows already loaded stay on screen after a later failure.
     */
    ArrayList<TodayUserBidDetail> mBidDetails = new ArrayList<>();
    TodayBidReportAdapter mAdapter;
    RelativeLayout adContainer;
    View noDataView,retryBtn, noNetworkView;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private String userId;
    RecyclerView mRecyclerView;
    /**
     * Each getReportApi run replaces this with its newest call, and onDestroy cancels only that
     * one.
     */
    private Call<TodayUserBidDetailResponse> mReportCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_bid_report);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("Today Bid Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences=new AppPreferences(this);
        // Read once here and reused by every request, including retries, as one part of the
        // request key.
        userId=mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView mErrorMsg = findViewById(R.id.errorMsg);
        // The empty-state layout is shared, so its message is overwritten with this screen's text.
        mErrorMsg.setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        mAdapter = new TodayBidReportAdapter(this, mBidDetails);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A retry runs the same path as the first load, including the VPN check and the loader.
        retryBtn.setOnClickListener(view -> getReportApi());
        getReportApi();

    }
    void getReportApi() {
        try {
            Utility mUtility = new Utility();
            // When a VPN is detected, no request is sent and the loader is never shown, so there
            // is nothing to dismiss.
            if (mUtility.isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                    // The first request argument combines the NativeUtil key, the stored device
                    // id, the user id and the stored session id, and the second is the stored
                    // password. The call is assigned to mReportCall before enqueue, so onDestroy
                    // can cancel it while it is in flight.
                    EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Request key parts are joined with a non-breaking space
                (mReportCall = apiService.TodayUserBidDetail("" + new NativeUtil().stringKey() + '\u00a0' + mAppPreferences.get(getString(R.string.deviceId)) + '\u00a0' + userId + '\u00a0' + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)))).enqueue(new Callback<TodayUserBidDetailResponse>() {
                    @Override
                    public void onResponse(Call<TodayUserBidDetailResponse> call, Response<TodayUserBidDetailResponse> response) {
                        if (response != null) {
                            try {
                                // Retrofit leaves the body null for non-2xx responses and for
                                // empty bodies, which fall to the generic error branch below.
                                if (response.body() != null) {
                                    TodayUserBidDetailResponse mResponse = response.body();
                                    // The loader is dismissed before the status is checked, so
                                    // every outcome of a parsed body hides it.
                                    loader.dismiss();
                                    // Only a status of 1 counts as success, and any other value
                                    // shows the server's message in a dialog.
                                    if (mResponse.getRESPONSESTATUS() == 1) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A successful reply with no report rows shows the no-data
                                        // view only if nothing was loaded earlier.
                                        if (mResponse.getReport() != null && mResponse.getReport().size() > 0) {
                                            mBidDetails.addAll(mResponse.getReport());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (mBidDetails.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (mBidDetails.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", "" + mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    if (mBidDetails.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mBidDetails.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<TodayUserBidDetailResponse> call, Throwable e) {
                        // onDestroy's cancel() leads here, and returning at once keeps the dialogs
                        // and views of a finishing activity untouched.
                        if (call.isCanceled()) return;
                        try {
                            loader.dismiss();
                            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                                // A failed hostname lookup is detected from its message text and
                                // shown as the network-error view rather than as no-data.
                                if (e.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mBidDetails.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                    if (mBidDetails.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else {
                                if (mBidDetails.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException mE) {
                            if (mBidDetails.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", mE.getMessage(), "Ok", true);
                        }

                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            if (mBidDetails.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit report the call through onFailure with isCanceled() true,
        // which that method checks first.
        if (mReportCall != null) mReportCall.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {

        switch (mMenuItem.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, acts like the back button, and every
            // other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(mMenuItem);
        }
        return true;
    }
}
