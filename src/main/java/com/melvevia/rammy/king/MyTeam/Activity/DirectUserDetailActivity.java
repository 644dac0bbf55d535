/*
 * Shows the signed-in user's direct sponsor members in a list fetched from the server in one
 * request. onCreate reads the user id from preferences, wires the views and adapter in init, then
 * calls getSponseTeamApi, which the retry button also calls. The request runs asynchronously
 * through Retrofit. Its callbacks refill the list and switch between the list, the no-data view
 * and the network-error view, with a dialog for each error. A connected VPN stops the request
 * before it starts and shows a dialog instead.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.SponserReport;
import com.melvevia.rammy.king.Api.Response.SponserReportResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.MyTeam.Adapter.DirectUserDetailAdapter;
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

public class DirectUserDetailActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DirectUserDetailAdapter adapter;
    /**
     * Handed to the adapter in init and later refilled in place with clear and addAll before
     * notifyDataSetChanged, rather than replaced.
     */
    ArrayList<SponserReport> mDownlineReports = new ArrayList<>();
    CustomLoader loader;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    View noDataView;
    View noNetworkView;
    View retryBtn;
    RelativeLayout adContainer;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_user_detail);

        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("Direct User Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here; every later request, including retries, reuses this value.
        userId = mAppPreferences.get(getString(R.string.user_id));

        init();
        getSponseTeamApi();

        // Must come after init, which assigns retryBtn. Retry repeats the whole request with the
        // same stored credentials.
        retryBtn.setOnClickListener(v -> getSponseTeamApi());
    }

    private void init() {
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Direct Sponser Member.");

        retryBtn = findViewById(R.id.retryBtn);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the empty list, so rows appear only after a successful
        // response.
        adapter = new DirectUserDetailAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    void getSponseTeamApi() {
        try {
            // The VPN check runs on every attempt, so a retry made after the VPN is switched off
            // goes through.
            boolean isVpnConnected = new Utility().isVpnConnected(this);
            if (isVpnConnected) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

                // Parts are joined with a non-breaking space (U+00A0): the key from NativeUtil,
                // the device id, the user id and the session id, giving four fields and three
                // separators. The value is built by plain string concatenation, so a null
                // preference value becomes the text null.
                String s = String.valueOf('\u00a0');
                String encryptedText = new NativeUtil().stringKey() +
                        s + mAppPreferences.get(this.getString(R.string.deviceId)) +
                        s + userId +
                        s + mAppPreferences.get(this.getString(R.string.session_id));

                // The stored password goes as a second, separate argument next to the joined
                // value.
                Call<SponserReportResponse> call = endPointInterface.GetsponserReport(encryptedText,
                        mAppPreferences.get(this.getString(R.string.user_password)));
                call.enqueue(new Callback<SponserReportResponse>() {
                    @Override
                    public void onResponse(Call<SponserReportResponse> call, Response<SponserReportResponse> response) {
                        // The loader is dismissed only inside this block, on each of its three
                        // paths.
                        if (null != response) {
                            try {
                                if (response.body() != null) {
                                    SponserReportResponse sponseTeamResponse = response.body();
                                    loader.dismiss();
                                    // Status is compared as the text 1, ignoring case. A null
                                    // status throws here and lands in the catch below, which shows
                                    // the exception message.
                                    if (sponseTeamResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);

                                        // Rows are replaced only when the report has entries. An
                                        // empty or null report leaves the list as it was and shows
                                        // the no-data view.
                                        if (sponseTeamResponse.getReport() != null && sponseTeamResponse.getReport().size() > 0) {
                                            mDownlineReports.clear();
                                            mDownlineReports.addAll(sponseTeamResponse.getReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A status other than 1 shows the server's message in a
                                        // dialog over the no-data view.
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", sponseTeamResponse.getMessage(), "Ok", true);
                                    }

                                } else {
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    // Retrofit gives a null body for non-2xx responses, so HTTP
                                    // errors end here with the generic error text.
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SponserReportResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // The host name could not be resolved, which is treated as having
                                // no network. Only this case shows the network-error view instead
                                // of the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A failure without a message falls back to the generic error
                                // text.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Catches only failures while building and queuing the request. The callbacks run
            // later, so their exceptions never reach this block.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }
}
