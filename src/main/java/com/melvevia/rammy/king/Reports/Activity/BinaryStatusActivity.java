/*
 * Loads one user's binary status records from the server and lists them in a RecyclerView, with
 * separate views for no data and for network errors. onCreate sets up the loader, dialogs,
 * preferences, empty-state views and adapter, then makes the first request. The retry button runs
 * the same request again. getBinaryStatusApi enqueues a Retrofit call whose callbacks add rows to
 * mBinaryStatusList, which the adapter reads, and use that list's size to decide whether to change
 * the empty-state views.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.BinaryStatus;
import com.melvevia.rammy.king.Api.Response.BinaryStatusResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.BinaryStatusAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BinaryStatusActivity extends AppCompatActivity {
    View noDataView, noNetworkView, retryBtn;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    RecyclerView mRecyclerView;
    /**
     * Handed to mAdapter in onCreate. The callbacks add to it and then call notifyDataSetChanged.
     * While it is empty, failures switch the empty-state views; once it holds rows, they leave
     * them alone.
     */
    ArrayList<BinaryStatus> mBinaryStatusList = new ArrayList<>();
    private String userId;
    BinaryStatusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binary_status);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("Cashback Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read only once here, so the first request and any retries all send the same user id.
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        // Sets the text of the shared empty-state view that noDataView shows when no rows arrive.
        errorMsg.setText("You don't have any transactions.");

        retryBtn = findViewById(R.id.retryBtn);

        mAdapter = new BinaryStatusAdapter(this, mBinaryStatusList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Retry reuses getBinaryStatusApi without clearing mBinaryStatusList, so returned rows are
        // added after any rows already shown.
        retryBtn.setOnClickListener(view-> getBinaryStatusApi());

        getBinaryStatusApi();
    }

    /**
     * When a VPN is active, this shows a dialog and sends nothing. Otherwise it shows the loader,
     * builds the request from stored preferences and enqueues it. All later UI work happens in the
     * callbacks on the Retrofit callback thread.
     */
    void getBinaryStatusApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // Shown before the request is built. Each handled outcome below calls
                // loader.dismiss.
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // non-breaking space separates the parts of the auth key
                final char separator = 160;
                Log.e("BinarySummary", "userid : " + userId);
                // The first argument joins four parts with the separator: the NativeUtil key, the
                // stored device id, userId and the stored session id. For example, parts A, B, C
                // and D become A, separator, B, separator, C, separator, D. The stored password
                // goes in the second argument.
                Call<BinaryStatusResponse> binaryStatusCall = endPointInterface.getBinaryStatus(new NativeUtil().stringKey() + separator + mAppPreferences.get(this.getString(R.string.deviceId)) + separator + userId + separator + mAppPreferences.get(this.getString(R.string.session_id)), mAppPreferences.get(this.getString(R.string.user_password)));

                // Retrofit Response Call
                binaryStatusCall.enqueue(new Callback<BinaryStatusResponse>() {
                    // Retrofit gives a null body for non-success HTTP codes, so that case takes
                    // the generic error branch instead of the status check.
                    @Override
                    public void onResponse(Call<BinaryStatusResponse> call, Response<BinaryStatusResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BinaryStatusResponse result = response.body();
                                    loader.dismiss();
                                    // The status is compared as a string without regard to case.
                                    // If it is null, the resulting NullPointerException is caught
                                    // below and its message is shown in the error dialog.
                                    if (result.getRESPONSESTATUS().equalsIgnoreCase("1")) {

                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // An empty or null list counts as success with no rows.
                                        // The no-data view appears only if nothing was loaded
                                        // before.
                                        if (result.getBinarystatus() != null && result.getBinarystatus().size() > 0) {
                                            mBinaryStatusList.addAll(result.getBinarystatus());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (mBinaryStatusList.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    } else {
                                        // A server-side failure keeps any rows already shown and
                                        // only shows the server's message.
                                        if (mBinaryStatusList.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                    }

                                } else {
                                    loader.dismiss();
                                    if (mBinaryStatusList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mBinaryStatusList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }

                    }

                    // Called for transport failures such as DNS, timeout or connection errors.
                    @Override
                    public void onFailure(Call<BinaryStatusResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A DNS lookup failure is recognised only by this text in the
                                // message. It shows the network-error view; every other message
                                // shows the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mBinaryStatusList.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mBinaryStatusList.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mBinaryStatusList.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);

                            }
                        } catch (IllegalStateException exception) {
                            if (mBinaryStatusList.size() == 0) {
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
            if (mBinaryStatusList.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);

        }
    }
}
