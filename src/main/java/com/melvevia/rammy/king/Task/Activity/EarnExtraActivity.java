/*
 * Shows the user's extra tasks in a list and submits a chosen task before opening its link.
 * onCreate reads the user id, wires the list, the empty-state view and the network-error view,
 * then calls getEarnExtraApi, which the retry button also calls. Both network methods first check
 * for an active VPN and, if one is found, only show a VPN dialog. Otherwise they show the loader
 * and send, through Retrofit, a key made of a native key, the device id, the user id and the
 * session id, plus the stored password. showAppDetailDialog opens a task dialog whose button calls
 * SubmitTaskCallBackApi, and only a status of "1" from that call opens the task's redirect URL.
 */
package com.melvevia.rammy.king.Task.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.ExtraTaskList;
import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.ExtraTaskResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Adapter.ExtraTaskListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnExtraActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    AppPreferences mAppPreferences;
    View noDataView, noNetworkView;
    View retryBtn;

    CustomAlertDialog mCustomAlertDialog;
    /**
     * The adapter is built on this same list instance, so new results are copied into it in place
     * and then announced with notifyDataSetChanged, never by assigning a new list.
     */
    List<ExtraTaskList> mExtraTaskLists = new ArrayList<>();
    ExtraTaskListAdapter mExtraTaskListAdapter;
    CustomLoader loader;
    /**
     * userId is read once in onCreate and reused for every request and for the task dialog.
     */
    private String appRedirectUrl, selectedAppCampaignId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_extra);
        setTitle("Earn Extra");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The loader must exist before any request, because both API methods show it and every
        // result path dismisses it.
        loader = new CustomLoader(this, R.style.TransparentTheme);

        mCustomAlertDialog = new CustomAlertDialog(EarnExtraActivity.this);
        mAppPreferences = new AppPreferences(EarnExtraActivity.this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any Extra Task.");
        retryBtn = findViewById(R.id.retryBtn);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mExtraTaskListAdapter = new ExtraTaskListAdapter(EarnExtraActivity.this, mExtraTaskLists);
        recyclerView.setAdapter(mExtraTaskListAdapter);

        // The first fetch runs right away; retry sends the same request again, and a successful
        // non-empty result replaces the list contents.
        getEarnExtraApi();
        retryBtn.setOnClickListener((view) -> {
            getEarnExtraApi();
        });
    }

    /**
     * Outcomes: status "1" with a non-empty list hides both state views and refills the list;
     * status "1" with a null or empty list shows the empty view; any other status shows the empty
     * view and the server's message; a null body or an exception shows the empty view and a
     * generic or exception message.
     */
    void getEarnExtraApi() {
        try {
            // While a VPN is active no request is sent and the loader is never shown, so nothing
            // needs dismissing.
            if (new Utility().isVpnConnected(EarnExtraActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // request key fields are joined with non-breaking spaces
                apiService.GetAllExtraTask(new NativeUtil().stringKey() + '\u00A0' +
                                mAppPreferences.get(getString(R.string.deviceId)) + '\u00A0' + userId + '\u00A0' +
                                mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))).enqueue(new Callback<ExtraTaskResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskResponse> call, Response<ExtraTaskResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ExtraTaskResponse mResponse = response.body();
                                    loader.dismiss();
                                    String status = mResponse.getStatus();
                                    // The status comparison ignores case, and a null status throws
                                    // inside this try and ends in the catch below, which shows the
                                    // empty view.
                                    if (status.equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        if (mResponse.getExtraTaskList() != null && mResponse.getExtraTaskList().size() > 0) {

                                            mExtraTaskLists.clear();
                                            mExtraTaskLists.addAll(mResponse.getExtraTaskList());
                                            mExtraTaskListAdapter.notifyDataSetChanged();
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                            "Ok", true);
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
                    public void onFailure(Call<ExtraTaskResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);

                            }
                        } catch (IllegalStateException e) {
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                    "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    /**
     * The dialog gets the task, its type id, the user id and the device id; its button returns a
     * redirect URL and task id, which are passed with typeId to SubmitTaskCallBackApi, so the link
     * opens only after the server accepts the submission.
     */
    public void showAppDetailDialog(final TaskList mAppDetail, String typeId) {
        mCustomAlertDialog.showExtraTaskDialog(mAppDetail, typeId, userId, mAppPreferences.get(getString(R.string.deviceId)), new CustomAlertDialog.ExtraTaskDialogCallBack() {
            @Override
            public void onBtnClick(String redirectUrl, String taskId) {
                SubmitTaskCallBackApi(redirectUrl, taskId, typeId);
            }
        });
    }

    /**
     * Sends the same composite key and password as the list request, then taskId, typeId and a
     * constant "0".
     */
    void SubmitTaskCallBackApi(String redirectUrl, String taskId, String typeId) {
        try {
            if (new Utility().isVpnConnected(EarnExtraActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                apiService.SubmitTaskCallBackRequest(
                                new NativeUtil().stringKey() + '\u00A0' + mAppPreferences.get(getString(R.string.deviceId)) +
                                        '\u00A0' + userId + '\u00A0' + mAppPreferences.get(getString(R.string.session_id)),
                                mAppPreferences.get(getString(R.string.user_password)),
                                taskId,
                                typeId,
                                "0").
                        enqueue(new Callback<BasicResponse>() {
                            @Override
                            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            BasicResponse mResponse = response.body();
                                            loader.dismiss();
                                            String status = mResponse.getStatus();
                                            // On status "1", redirectUrl is opened with
                                            // ACTION_VIEW. If no activity handles it, the same
                                            // intent is tried again through the two-argument
                                            // constructor, and a second ActivityNotFoundException
                                            // shows the generic error.
                                            if (status.equalsIgnoreCase("1")) {
                                                try {
                                                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                                    intent1.setData(Uri.parse(redirectUrl));
                                                    startActivity(intent1);
                                                } catch (ActivityNotFoundException e) {
                                                    try {
                                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                                                        startActivity(intent1);
                                                    } catch (ActivityNotFoundException e1) {
                                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                                                "Ok", true);
                                                    }
                                                }
                                            } else {
                                                // Any other status shows the server's message and
                                                // opens nothing.
                                                mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(), "Ok", true);
                                            }
                                        } else {
                                            loader.dismiss();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                                    "Ok", true);
                                        }
                                    } catch (Exception e) {
                                        Log.e("exception", String.valueOf(e.getMessage()));
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        // Failures are sorted as in the list request, but only
                                        // dialogs are shown and the state views are left
                                        // unchanged.
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                                    getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                                "Ok", true);

                                    }
                                } catch (IllegalStateException e) {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                            "Ok", true);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


    /**
     * The action-bar up arrow enabled in onCreate acts as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
