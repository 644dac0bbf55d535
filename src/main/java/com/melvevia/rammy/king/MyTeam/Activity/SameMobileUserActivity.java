/*
 * Shows the accounts the server reports as sharing the current user's mobile number, as a list
 * with no-data and network-error states. onCreate wires the toolbar, the empty-state views and the
 * adapter, then calls getSameMobileUserApi; the retry button calls that same method again. The
 * method builds a request from stored preferences and runs it asynchronously. Its callbacks
 * dismiss the loader, choose which of the two empty-state views to show, and either refill the
 * shared report list in place or show an error dialog.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.ReportSameMobileUser;
import com.melvevia.rammy.king.Api.Response.SameMobileUserResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.MyTeam.Adapter.SameMobileUserAdapter;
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

public class SameMobileUserActivity extends AppCompatActivity {

    /**
     * Shows the VPN warning and every error message in the fetch flow.
     */
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Shown just before the request is queued and dismissed from the callbacks and the outer
     * catch.
     */
    CustomLoader loader;
    AppPreferences mAppPreferences;
    private String userId;
    RecyclerView recyclerView;
    SameMobileUserAdapter adapter;
    /**
     * This same list instance is handed to the adapter in onCreate. Responses clear and refill it
     * rather than assigning a new list, and then notify the adapter so the new rows appear.
     */
    ArrayList<ReportSameMobileUser> mSameMobileUserReport = new ArrayList<>();
    /**
     * noDataView and noNetworkView are switched as a pair: each branch below makes at most one of
     * them visible.
     */
    View noDataView, noNetworkView, retryBtn;
    RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_mobile_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Same Mobile User");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The user id is read once here and later becomes one field of the request key.
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        retryBtn = findViewById(R.id.retryBtn);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The shared empty-state layout gets a message specific to this screen.
        errorMsg.setText("You don't have any same mobile user.");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the first fetch, because the success branch calls
        // notifyDataSetChanged on it.
        adapter = new SameMobileUserAdapter(this, mSameMobileUserReport);
        recyclerView.setAdapter(adapter);

        // Retry repeats the whole flow, including the VPN check and the loader.
        retryBtn.setOnClickListener(view -> getSameMobileUserApi());
        getSameMobileUserApi();

    }

    void getSameMobileUserApi() {
        try {
            Utility mUtility = new Utility();
            // When a VPN is detected, only the dialog appears: no request is sent, no loader is
            // shown and neither empty-state view changes.
            if (mUtility.isVpnConnected(SameMobileUserActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                NativeUtil mNativeUtil = new NativeUtil();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // Request key: fields joined by non-breaking spaces
                String value = mNativeUtil.stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                // The stored password is sent as a separate argument next to the joined key.
                String password = mAppPreferences.get(getString(R.string.user_password));
                Call<SameMobileUserResponse> mRequest = endPointInterface.GetsamemobileReport(value, password);
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so the callbacks can touch views directly.
                mRequest.enqueue(new Callback<SameMobileUserResponse>() {
                    @Override
                    public void onResponse(Call<SameMobileUserResponse> call, Response<SameMobileUserResponse> response) {
                        if (response != null) {
                            try {

                                if (response.body() != null) {
                                    SameMobileUserResponse mResponse = response.body();
                                    // In this branch the loader is dismissed before the status is
                                    // read, so it goes away even if getStatus throws and the catch
                                    // below runs.
                                    loader.dismiss();
                                    // Only a status equal to "1", ignoring case, counts as
                                    // success; any other value shows the server's message together
                                    // with the no-data view.
                                    if (mResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A null or empty report shows the no-data view instead of
                                        // updating the list.
                                        if (mResponse.getReport() != null && mResponse.getReport().size() > 0) {
                                            // Clearing and then adding keeps the instance the
                                            // adapter holds. For example, 3 old rows followed by a
                                            // report of 5 leaves exactly 5.
                                            mSameMobileUserReport.clear();
                                            mSameMobileUserReport.addAll(mResponse.getReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(),
                                                "Ok", true);
                                    }
                                } else {
                                    // A response without a parsed body gets the generic error
                                    // string, since there is no server message to show.
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                            "Ok", true);
                                }
                            } catch (Exception e) {
                                // Catches failures while reading the body, such as a null status,
                                // and shows the exception message.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                        "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SameMobileUserResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // The wording of the failure message decides the view. A message
                            // containing "No address associated with hostname" comes from failed
                            // hostname resolution, so the network view is shown; any other message
                            // is shown as is, with the no-data view.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg),
                                            "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A failure with a null or empty message falls back to the generic
                                // error string.
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            // Only IllegalStateException is handled here, for example one raised
                            // while showing a dialog.
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                    "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers exceptions thrown before or while queueing the request, such as while
            // building the client or reading preferences.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                    "Ok", true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
