/*
 * Shows a summary report in a RecyclerView, choosing one of two server endpoints based on the
 * launching Intent. onCreate reads the Title, Type and DailyId extras, sets up the loader,
 * dialogs, preferences, empty-state views and adapter, then makes the first request. The retry
 * button repeats it. getCashbackSummaryApi sends either the daily binary summary request or the
 * cashback summary request. Both return CashbackSummaryResponse, whose rows are added to
 * mCashbackSummaryList, the list the adapter reads. While that list is empty, its size decides
 * which empty-state view is shown.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.GiftBalanceReport;
import com.melvevia.rammy.king.Api.Response.CashbackSummaryResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.CashbackSummaryAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashbackSummaryActivity extends AppCompatActivity {
    View noDataView, noNetworkView, retryBtn;
    /**
     * Handed to mAdapter in onCreate and filled only by the success callback, which then calls
     * notifyDataSetChanged.
     */
    ArrayList<GiftBalanceReport> mCashbackSummaryList = new ArrayList<>();
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    RecyclerView mRecyclerView;
    CashbackSummaryAdapter mAdapter;
    /**
     * dailyId is sent only when type is 1. For any other type it is read but not used.
     */
    private String userId, dailyId;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback_summary);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Adding "" turns a missing Title extra into the text "null" instead of passing null to
        // setTitle.
        setTitle(getIntent().getStringExtra("Title") + "");
        // Defaults to 0 when the extra is absent, which selects the cashback summary endpoint.
        type = getIntent().getIntExtra("Type", 0);
        // May be null if the extra is missing. It is passed to the request unchanged.
        dailyId = getIntent().getStringExtra("DailyId");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        // Shared empty-state text, shown through noDataView when no rows are available.
        errorMsg.setText("You don't have any transactions.");

        retryBtn = findViewById(R.id.retryBtn);

        mAdapter = new CashbackSummaryAdapter(this, mCashbackSummaryList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Retry keeps the type and dailyId read in onCreate and adds new rows after any already in
        // the list.
        retryBtn.setOnClickListener(view -> getCashbackSummaryApi());
        getCashbackSummaryApi();
    }

    /**
     * When a VPN is active, this shows a dialog and sends nothing. Otherwise it shows the loader,
     * picks the endpoint by type, builds the auth arguments from preferences and enqueues the
     * call.
     */
    void getCashbackSummaryApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Shown before the request is built. Each handled callback outcome and the outer
                // catch call loader.dismiss.
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // non-breaking space separates the parts of the auth key
                final char separator = 160;
                // Both endpoints take the same joined key: NativeUtil key, device id, userId and
                // session id, with the separator between each, followed by the stored password.
                Call<CashbackSummaryResponse> summaryCall;
                // Only the value 1 selects getBinarySummary, which also takes dailyId. For
                // example, type 0 or 2 both fall to getCashbackSummaryReport, which has no third
                // argument.
                if (type == 1) {
                    Log.e("Report", userId + "\n" + dailyId);
                    summaryCall = endPointInterface.getBinarySummary(new NativeUtil().stringKey() + separator + mAppPreferences.get(this.getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(this.getString(R.string.session_id)), mAppPreferences.get(this.getString(R.string.user_password)), dailyId);
                } else
                    summaryCall = endPointInterface.getCashbackSummaryReport(new NativeUtil().stringKey() + separator + mAppPreferences.get(this.getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(this.getString(R.string.session_id)), mAppPreferences.get(this.getString(R.string.user_password)));

                // Retrofit Response Call
                summaryCall.enqueue(new Callback<CashbackSummaryResponse>() {
                    // A non-success HTTP code gives a null body in Retrofit, which leads to the
                    // generic error branch below.
                    @Override
                    public void onResponse(Call<CashbackSummaryResponse> call, Response<CashbackSummaryResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    CashbackSummaryResponse result = response.body();
                                    loader.dismiss();
                                    // Success means the status string equals "1", ignoring case. A
                                    // null status throws and is handled by the catch below.
                                    if (result.getRESPONSESTATUS().equalsIgnoreCase("1")) {

                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A null or empty report list still counts as success. The
                                        // no-data view appears only if no earlier request loaded
                                        // rows.
                                        if (result.getGiftbalanceReport() != null && result.getGiftbalanceReport().size() > 0) {
                                            mCashbackSummaryList.addAll(result.getGiftbalanceReport());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (mCashbackSummaryList.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    } else {
                                        // A server error keeps existing rows visible and only
                                        // shows the message from the response.
                                        if (mCashbackSummaryList.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                    }

                                } else {
                                    loader.dismiss();
                                    if (mCashbackSummaryList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mCashbackSummaryList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }

                    }

                    // Runs when the request fails without an HTTP response, for example on DNS or
                    // connection errors.
                    @Override
                    public void onFailure(Call<CashbackSummaryResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A DNS failure is recognised by this text in the message and
                                // shows the network-error view. Any other non-empty message shows
                                // the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mCashbackSummaryList.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mCashbackSummaryList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mCashbackSummaryList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                            }
                        } catch (IllegalStateException exception) {
                            if (mCashbackSummaryList.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", exception.getMessage(), "Ok", true);

                        }
                    }
                });
            }
        } catch (Exception ex) {
            loader.dismiss();
            if (mCashbackSummaryList.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

        }
    }
}
