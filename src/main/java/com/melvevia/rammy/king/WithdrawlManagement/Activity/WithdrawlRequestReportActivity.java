/*
 * Lists the user's withdrawal requests for a date range, which by default covers the 30 days up to
 * today. onCreate wires the views, sets the default dates, builds the adapter over mRequestReports
 * and loads once. The retry button and the filter bottom sheet both call
 * getWithdrawlRequestListApi again. That method posts the date range with a credential string,
 * refills mRequestReports in place, notifies the adapter and toggles the no-data and no-network
 * views. The sheet writes its picks back to fromDate and toDate only when its filter button is
 * pressed.
 */
package com.melvevia.rammy.king.WithdrawlManagement.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.rammy.king.Api.Object.EPinRequestReport;
import com.melvevia.rammy.king.Api.Response.EPinRequestReportResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;
import com.melvevia.rammy.king.WithdrawlManagement.Adapter.MyWithdrawlRequestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawlRequestReportActivity extends AppCompatActivity{
    RelativeLayout adContainer;

    /**
     * Shared by the adapter and the request callback; it is updated through clear and addAll
     * followed by notifyDataSetChanged rather than being replaced.
     */
    ArrayList<EPinRequestReport> mRequestReports=new ArrayList<>();
    /**
     * Today as a yyyyMMdd number, so calendar dates compare as plain integers, with a later day
     * always giving a larger number.
     */
    private int todayDate;
    private RecyclerView recyclerView;
    View noNetworkView,noDataView;
    View retryBtn;
    /**
     * Held as "dd MMM yyyy" text and sent to the server exactly as displayed; they stay empty only
     * if initialisingDate fails.
     */
    String fromDate = "", toDate = "";
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    MyWithdrawlRequestAdapter adapter;
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_request_report);
        findViews();
        // Must run before the first load below, since that request sends fromDate and toDate.
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyWithdrawlRequestAdapter(this,mRequestReports);
        recyclerView.setAdapter(adapter);
        // Retry repeats the same query with whatever range is current.
        retryBtn.setOnClickListener(view -> {
            getWithdrawlRequestListApi();
        });
        getWithdrawlRequestListApi();
    }
    private void findViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Withdrawl Request Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView=findViewById(R.id.noDataView);
        noNetworkView=findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // Replaces the shared empty-state text with one specific to this report.
        errorMsg.setText("You don't have any withdrawl request transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }
    /**
     * Computes toDate and todayDate from the current time and sets fromDate 30 days earlier.
     * Calendar.add handles month and year boundaries. Any exception is swallowed, leaving the
     * previous values in place.
     */
    private void initialisingDate() {
        try {
            Date date=new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = simpleDateFormat.format(date);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            todayDate = Integer.parseInt(simpleDateFormat1.format(date));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, -30);
            Date resultdate = new Date(c.getTimeInMillis());
            fromDate = simpleDateFormat.format(resultdate);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // This item comes from menu_filter, inflated in onCreateOptionsMenu.
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }
    /**
     * Builds a fresh sheet on each call from the income filter layout, hiding its count and type
     * controls, and pre-fills both labels with the current range.
     */
    void showFilterDialog(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCount =  view.findViewById(R.id.topCountFilter);
        TextView incomeType= view.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);
        topCount.setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filterBtn = view.findViewById(R.id.filter);
        // dates after today are ignored
        startDate.setOnClickListener(view1 -> {
            DatePickerFragment newFragment = new DatePickerFragment(this, (selectedDate, dateValue, month, dayOfMonth) -> {
                if (dateValue <= todayDate){
                    startDate.setText(selectedDate);
                }
            });
            // The current label text is passed as the fragment tag.
            newFragment.show(getSupportFragmentManager(), startDate.getText().toString());
        });

        endDate.setOnClickListener(view1 -> {
            DatePickerFragment newFragment = new DatePickerFragment(this, (selectedDate, dateValue, month, dayOfMonth) -> {
                if (dateValue <= todayDate){
                    endDate.setText(selectedDate);
                }
            });
            newFragment.show(getSupportFragmentManager(), endDate.getText().toString());
        });
        // The range is copied from the labels only here; dismissing the sheet any other way
        // discards the picked dates.
        filterBtn.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getWithdrawlRequestListApi();
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }
    /**
     * Uses the same VPN guard, loader and credential layout as the withdrawal submit screen, but
     * sends the date range instead of an amount.
     */
    void getWithdrawlRequestListApi(){
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);
                // fields are separated by a non-breaking space
                String nbsp = String.valueOf('\u00a0');
                // Fields go in the order key, device id, user id, session id.
                String userDetails = new NativeUtil().stringKey() +                     // key
                        nbsp +
                        mAppPreferences.get(getString(R.string.deviceId)) +    // deviceId
                        nbsp +
                        userId +
                        nbsp +
                        mAppPreferences.get(getString(R.string.session_id));
                Call<EPinRequestReportResponse> log = endPointInterface.
                        WithdrawlRequestReport(
                                userDetails,
                                mAppPreferences.get(getString(R.string.user_password)),
                                fromDate,
                                toDate);
                log.enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(Call<EPinRequestReportResponse> call, Response<EPinRequestReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    EPinRequestReportResponse requestListResponse = response.body();
                                    loader.dismiss();
                                    String status = requestListResponse.getRESPONSESTATUS();
                                    // A status of "1" means the query ran; the list is cleared
                                    // before adding so a new range replaces the old rows instead
                                    // of appending to them.
                                    if (status.equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mRequestReports.clear();
                                        if (requestListResponse.getWithdrwlRequestList() != null && requestListResponse.getWithdrwlRequestList().size() > 0) {
                                            mRequestReports.addAll(requestListResponse.getWithdrwlRequestList());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                            if (mRequestReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", requestListResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // Any status other than "1" also empties the list and
                                        // shows the no-data view.
                                        mRequestReports.clear();
                                        adapter.notifyDataSetChanged();
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", requestListResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // With an empty body, rows from an earlier load are kept, and
                                    // the no-data view appears only if there were none.
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Errors while reading the body keep any rows already shown, the
                                // same way as the empty-body case.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                if (mRequestReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<EPinRequestReportResponse> call, Throwable throwable) {
                        try {
                            // The no-data view is set first, and a DNS failure then swaps it for
                            // the network error view, which holds the retry button. Both changes
                            // apply only when the list is empty.
                            if (mRequestReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                                if (throwable.getMessage().contains("No address associated with hostname")) {
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", throwable.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers failures while building or enqueuing the call; the loader is dismissed and
            // the empty state is restored when there are no rows.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if (mRequestReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }
}
