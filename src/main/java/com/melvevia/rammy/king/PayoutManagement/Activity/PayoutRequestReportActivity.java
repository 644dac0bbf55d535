/*
 * Shows the signed-in user's payout requests for a date range in a list. It loads them from the
 * server on start, on retry and after a filter is applied. onCreate wires the views, sets a
 * default range ending today and binds mRequestReports to a MyPayoutRequestAdapter.
 * getPayoutRequestListApi then refills that same list in place and notifies the adapter. The
 * filter bottom sheet edits fromDate and toDate, which every request reads, so the chosen range
 * persists between calls. Empty, error and host-lookup outcomes toggle noDataView and
 * noNetworkView and show a one-button dialog, while a loader covers each request in flight.
 */
package com.melvevia.rammy.king.PayoutManagement.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.melvevia.rammy.king.PayoutManagement.Adapter.MyPayoutRequestAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutRequestReportActivity extends AppCompatActivity {
    CustomLoader loader;
    /**
     * Shared by reference with the adapter created in onCreate, so responses must clear and refill
     * this list in place and then call notifyDataSetChanged; assigning a new list here would leave
     * the adapter showing the old one.
     */
    ArrayList<EPinRequestReport> mRequestReports = new ArrayList<>();
    View noDataView;
    View noNetworkView;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    private String userId;
    private RecyclerView recyclerView;
    RelativeLayout adContainer;
    MyPayoutRequestAdapter adapter;
    /**
     * Range bounds as "dd MMM yyyy" text, the same form shown in the filter dialog and sent
     * unchanged to the API; initialisingDate sets them and the Filter button replaces them.
     */
    String fromDate = "", toDate = "";
    View retryBtn;
    /**
     * Today as a yyyyMMdd integer, so a later day is always a larger number; the date pickers in
     * the filter use it as the upper bound.
     */
    private int todayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_request_report);
        // findViews must run first, because recyclerView and retryBtn are used further down and
        // are null until it assigns them.
        findViews();
        // Dates are set before the first request so that it carries the default 30-day range
        // rather than the field initialisers.
        initialisingDate();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // The user id is read once here and reused in every request key, so a later change in
        // preferences is only picked up when the screen is recreated.
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPayoutRequestAdapter(this, mRequestReports);
        recyclerView.setAdapter(adapter);
        // Retry re-sends with whatever range is stored at that moment, including one picked
        // earlier in the filter.
        retryBtn.setOnClickListener(view -> getPayoutRequestListApi());
        getPayoutRequestListApi();
    }


    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payout Request Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any payout request transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }

    private void initialisingDate() {
        try {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            toDate = dateFormat.format(date);
            // This second pattern yields digits only, year then month then day run together, which
            // parseInt turns into todayDate.
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            String toDate1 = dateFormat.format(date);
            todayDate = Integer.parseInt(toDate1);

            // Default range: the last 30 days
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add rolls back across month and year boundaries, so a date early in a month
            // lands in the previous month or year.
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            date = calendar.getTime();
            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            fromDate = dateFormat.format(date);
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            // This item comes from menu_filter, which onCreateOptionsMenu inflates.
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_filter, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Builds a fresh bottom sheet on each call from the income-filter layout, hiding its top-count
     * and income-type fields. Picked dates only change the sheet's text views. fromDate and toDate
     * change only when Filter is pressed, so dismissing the sheet keeps the previous range.
     */
    void showFilterDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = dialogView.findViewById(R.id.startDate);
        TextView endDate = dialogView.findViewById(R.id.endDate);
        TextView topCount = dialogView.findViewById(R.id.topCountFilter);
        TextView incomeType = dialogView.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);
        topCount.setVisibility(View.GONE);
        startDate.setText(fromDate);
        endDate.setText(toDate);
        Button filterBtn = dialogView.findViewById(R.id.filter);

        // Dates after today are ignored
        startDate.setOnClickListener(view -> new DatePickerFragment(PayoutRequestReportActivity.this, (date, dateValue, displayDate, rawDate) -> {
            // A pick whose dateValue is above todayDate leaves the text unchanged; the current
            // text is passed as the fragment tag.
            if (dateValue <= todayDate)
                startDate.setText(date);
        }).show(getSupportFragmentManager(), startDate.getText().toString()));
        endDate.setOnClickListener(view -> new DatePickerFragment(PayoutRequestReportActivity.this, (date, dateValue, displayDate, rawDate) -> {
            if (dateValue <= todayDate) {
                endDate.setText(date);
            }
        }).show(getSupportFragmentManager(), endDate.getText().toString()));

        // Dismisses the sheet, then copies both texts back into the fields before requesting, so
        // the request and later retries use the new range.
        filterBtn.setOnClickListener((l) -> {
            bottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();
            getPayoutRequestListApi();
        });

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }


    /**
     * Sends the stored range to PayoutRequestReport asynchronously and updates the list and
     * empty-state views in the callback. The VPN check runs first; when it detects a VPN, no
     * loader is shown and no request is sent.
     */
    void getPayoutRequestListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Fields of the request key are separated by a non-breaking space
                String ds = String.valueOf((char) 160);
                // The arguments are the composite key (string key, device id, user id, session
                // id), the stored password, then fromDate and toDate in display format.
                Call<EPinRequestReportResponse> call = apiService.PayoutRequestReport(new NativeUtil().stringKey() + ds + mAppPreferences.get(getString(R.string.deviceId)) + ds + userId + ds + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                call.enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(Call<EPinRequestReportResponse> call, Response<EPinRequestReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    EPinRequestReportResponse successResponse = response.body();
                                    // The loader is dismissed before branching, so every outcome
                                    // that has a body closes it.
                                    loader.dismiss();
                                    // Status "1" means success; the list is cleared first so a new
                                    // response replaces earlier rows instead of appending to them.
                                    if (successResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mRequestReports.clear();
                                        if (successResponse.getePinRequestReport() != null && successResponse.getePinRequestReport().size() > 0) {
                                            mRequestReports.addAll(successResponse.getePinRequestReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                            if (mRequestReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", successResponse.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // Any other status also empties the list, shows noDataView
                                        // and displays the server message.
                                        mRequestReports.clear();
                                        adapter.notifyDataSetChanged();
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", successResponse.getMessage(), "Ok", true);

                                    }
                                } else {
                                    // A null body, which Retrofit gives for non-2xx replies, keeps
                                    // any rows already shown and shows the no-data view only when
                                    // nothing is listed.
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Also reached when the body lacks a status, since
                                // equalsIgnoreCase on a null status throws.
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
                    public void onFailure(Call<EPinRequestReportResponse> call, Throwable t) {
                        try {
                            // On a transport failure earlier rows stay visible; the no-data view
                            // appears only if the list is empty.
                            if (mRequestReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // This message marks an unresolved host and is treated as lost
                                // connectivity, so the network-error view replaces the no-data
                                // view when the list is empty.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            // Only IllegalStateException is caught here; other exceptions thrown
                            // inside this handler propagate.
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers exceptions thrown before or during enqueueing, such as from the VPN check or
            // client creation; the loader may already be showing, so it is dismissed here.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if (mRequestReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }

}
