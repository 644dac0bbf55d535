/*
 * Shows extra tasks fetched from the server for the type id in the launching intent, and reports a
 * chosen task to the server before opening its link. onCreate reads the intent's title and id,
 * binds the list backed by mTaskLists and calls getEarnAllListApi; the retry button calls it
 * again. The public showAppDetailDialog opens a task dialog whose button leads to
 * SubmitTaskCallBackApi, which opens the task url with an ACTION_VIEW intent once the server
 * answers status "1". Both calls are enqueued with Retrofit and share the loader, the dialog
 * helper and the stored preference values. When a VPN is detected, each call shows a dialog
 * instead of sending the request.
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

import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Adapter.ExtraTaskAllListAdapter;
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

public class ExtraTaskAllListActivity extends AppCompatActivity {
    ExtraTaskAllListAdapter mExtraTaskListAdapter;
    RecyclerView mRecyclerView;
    View noDataView;
    View noNetworkView, retryBtn;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    private String userId;
    /**
     * Backing list handed to the adapter once in onCreate; later loads clear and refill this same
     * instance instead of assigning a new list, so the adapter keeps seeing the current items.
     */
    List<TaskList> mTaskLists = new ArrayList<>();
    /**
     * Task type from the intent's "Id" extra: "1" (in any case) selects the app task endpoint and
     * any other value the survey task endpoint; it is also sent with every submit.
     */
    String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_task_all_list);
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before the first load below, which calls equalsIgnoreCase on it; if the
        // extra is absent, that call throws, and the load's outer catch shows the error dialog and
        // the empty view.
        typeId = getIntent().getStringExtra("Id");

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mExtraTaskListAdapter = new ExtraTaskAllListAdapter(this, mTaskLists);
        mRecyclerView.setAdapter(mExtraTaskListAdapter);

        // Loads once on creation; the retry button repeats the same request, which on success
        // clears and refills the list.
        getEarnAllListApi();

        retryBtn.setOnClickListener(view -> {
            getEarnAllListApi();
        });
    }

    void getEarnAllListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Code point 160 is the non-breaking space; it separates the four stored values
                // joined into the first request argument.
                String space = String.valueOf((char) 160);
                // Both branches send the same two arguments built from preferences; only the
                // endpoint depends on typeId. Example: typeId "1" or "1" in other case calls
                // GetAllAppTask, while "2" calls GetAllSurveyTask.
                Call<ExtraTaskAllListResponse> call = typeId.equalsIgnoreCase("1") ? apiService.GetAllAppTask(new NativeUtil().stringKey() + space +
                                mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password))) : apiService.GetAllSurveyTask(new NativeUtil().stringKey() + space +
                                mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)));
                call.enqueue(new Callback<ExtraTaskAllListResponse>() {
                    @Override
                    public void onResponse(Call<ExtraTaskAllListResponse> call, Response<ExtraTaskAllListResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    ExtraTaskAllListResponse result = response.body();
                                    // Dismissed before the status is checked, so the loader closes
                                    // on success and on a server-reported error alike.
                                    loader.dismiss();
                                    if (result.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // Non-empty result replaces the old items in place and
                                        // notifies the adapter; a null or empty list leaves
                                        // earlier items in the adapter and shows the empty view.
                                        if (result.getTaskList() != null && result.getTaskList().size() > 0) {
                                            mTaskLists.clear();
                                            mTaskLists.addAll(result.getTaskList());
                                            mExtraTaskListAdapter.notifyDataSetChanged();
                                        } else {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }

                            } catch (Exception e) {
                                // Any exception thrown while handling the body ends here; its
                                // message is logged and shown, and the empty view is displayed.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ExtraTaskAllListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            // A failure with no message shows the generic error; a message
                            // containing "No address associated with hostname" is treated as lost
                            // connectivity and shows the network error view; any other message is
                            // shown as it is, with the empty view.
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    noNetworkView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IllegalStateException e) {
                            // Only IllegalStateException is caught here; other exceptions from
                            // this handler are not handled in this method.
                            noNetworkView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while checking the VPN or building and
            // enqueuing the call; errors in the callbacks arrive later and never reach this block.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }

    //================= Api For Submit Callback for Extra Task ==================
    void SubmitTaskCallBackApi(String url, String id) {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf((char) 160);
                Call<BasicResponse> call = apiService.SubmitTaskCallBackRequest(new NativeUtil().stringKey() + space +
                                mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), id, typeId, "0");
                call.enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    BasicResponse result = response.body();
                                    loader.dismiss();
                                    if (result.getStatus().equalsIgnoreCase("1")) {
                                        // If no installed app can open the url, both attempts fail
                                        // and an error message is shown.
                                        try {
                                            // The first attempt sets the data on a bare intent and
                                            // the second passes it to the constructor; both build
                                            // an ACTION_VIEW intent for the same uri.
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException anf) {
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException ex) {
                                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                            }
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", result.getMessage(), "Ok", true);
                                    }
                                } else {
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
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
                            if (t.getMessage() == null || t.getMessage().isEmpty()) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } else {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Unlike the submit callbacks, this synchronous failure path also switches the screen
            // to the empty-data view.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }

    }


    /**
     * Opens the detail dialog for one task, passing typeId, userId and the stored device id; the
     * dialog's button callback hands back a url and an id that go straight to
     * SubmitTaskCallBackApi.
     */
    public void showAppDetailDialog(TaskList detail) {


        mCustomAlertDialog.showExtraTaskDialog(detail, typeId, userId, mAppPreferences.get(getString(R.string.deviceId)), new CustomAlertDialog.ExtraTaskDialogCallBack() {
            @Override
            public void onBtnClick(String url, String id) {
                SubmitTaskCallBackApi(url, id);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press; other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
