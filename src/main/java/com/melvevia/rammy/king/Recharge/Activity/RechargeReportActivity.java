/*
 * Shows the user's recharge history as a paged list fetched from the server, filtered by mobile
 * number and a date range that starts at the last 30 days. Scrolling to the bottom appends a
 * footer row, advances pageIndex and asks for the next page, while applying a filter resets to
 * page 1 and lets the response replace the list. Every request goes through getRechargeReportApi,
 * and requestId makes sure only the newest request's response or failure updates isLoading, the
 * loader, the footer and the page number. Repeat matches a row's operator against the cached
 * operator list to open the right screen.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.RechargeReportAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReport;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReportResponse;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recharge and bill history, page by page, filtered by mobile number and date range. A null entry
 * in the list is the loading footer while the next page is fetched. Repeat reopens the recharge
 * or bill payment screen for a row.
 */
public class RechargeReportActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<RechargeReport> mRechargeReports = new ArrayList<>();
    RechargeReportAdapter adapter;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    /**
     * Only mobileStr starts as an empty string; the two date strings are filled in by
     * initialisingDate before the first request.
     */
    private String userId, startDateStr, endDateStr, mobileStr = "";
    /**
     * Total row count reported by the server; paging stops once the list holds this many rows, and
     * 0 stops it at once.
     */
    long totalListSize;
    /**
     * True while a scroll-triggered page is being fetched, so a second one cannot start before the
     * first ends.
     */
    private boolean isLoading;
    /**
     * Set only by a touch drag, so scroll events from layout changes alone never trigger paging.
     */
    private boolean userScrolled;
    /**
     * pageIndex is the page sent to the server and starts at 1.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems, pageIndex = 1;
    /**
     * When true the next successful response replaces the list instead of adding to it, and the
     * full-screen loader is shown.
     */
    private boolean isFilterApply;
    // Identifies the latest request. Responses to older requests are ignored.
    private int requestId;
    /**
     * Today as a yyyyMMdd integer; because the digits run from year down to day, a later day is
     * always a larger number.
     */
    int todayDate;
    /**
     * These views are changed only while the list is empty.
     */
    View noNetworkView, noDataView, retryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Recharge Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the first request, which reads startDateStr and endDateStr.
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any recharge transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RechargeReportAdapter(mRechargeReports, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // The last row is on screen when the first visible position plus the visible count
                // equals the item count, for example 30 + 10 = 40 items.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    userScrolled = false;
                    // With totalListSize 45, a bottom reached at 40 rows starts a fetch; at 45
                    // rows nothing more is requested.
                    if (mRechargeReports.size() < totalListSize && !isLoading && new Utility().isNetworkAvaliable(RechargeReportActivity.this)) {
                        isLoading = true;
                        // The null entry is drawn by the adapter as the loading footer and is
                        // removed again before the response rows are added.
                        mRechargeReports.add(null);
                        adapter.notifyItemInserted(mRechargeReports.size() - 1);
                        pageIndex++;
                        // A page reached by scrolling is added to the list rather than replacing
                        // it, even if a filter was the last request.
                        isFilterApply = false;
                        getRechargeReportApi();
                    }
                }
            }
        });
        // The first load uses page 1 and the default 30-day range.
        isFilterApply = false;
        getRechargeReportApi();
        // Retry repeats the request with whatever page, filter and dates are current.
        retryBtn.setOnClickListener(view -> getRechargeReportApi());
    }

    private void initialisingDate() {
        try {
            // The display format is also the one sent to the server, after its spaces are turned
            // into dashes.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = new Date();
            endDateStr = displayFormat.format(date);
            // The pattern has no locale, but digits only are expected here, so the integer
            // compares directly with dateValue from the picker.
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The default start is 30 days before today, so the range covers about a month
            // including today.
            calendar.add(Calendar.DATE, -30);
            startDateStr = displayFormat.format(calendar.getTime());
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_recharge_report_filter, null);
        EditText mobile = view.findViewById(R.id.mobile);
        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        mobile.setText(mobileStr);
        startDate.setText(startDateStr);
        endDate.setText(endDateStr);
        Button filter = view.findViewById(R.id.filter);
        // Dates after today are ignored
        startDate.setOnClickListener(v -> new DatePickerFragment(this, (date, dateValue, day, params) -> {
            if (dateValue <= todayDate)
                startDate.setText(date);
        }).show(getSupportFragmentManager(), startDate.getText().toString()));
        endDate.setOnClickListener(v -> new DatePickerFragment(this, (date, dateValue, day, params) -> {
            if (dateValue <= todayDate)
                endDate.setText(date);
        }).show(getSupportFragmentManager(), endDate.getText().toString()));
        // A filter restarts at page 1 and replaces the list
        filter.setOnClickListener(v -> {
            dialog.dismiss();
            // Spaces around the mobile number are trimmed; an empty number sends no mobile filter
            // value beyond the empty string.
            mobileStr = mobile.getText().toString().trim();
            startDateStr = startDate.getText().toString();
            endDateStr = endDate.getText().toString();
            // The old rows stay on screen until the filtered response arrives and clears them.
            pageIndex = 1;
            isFilterApply = true;
            getRechargeReportApi();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Drops the loading footer added for a page after the first.
     */
    private void removeFooter() {
        // Called on every exit path of a request, so a footer added for a later page never stays
        // in the list.
        new Utility().removeLoadingRow(mRechargeReports, adapter);
    }

    /** A later page that brought no rows is asked for again on the next scroll. */
    private void stepBackPage() {
        // Filter requests are always on page 1, so only scroll-advanced pages are undone.
        if (pageIndex > 1 && !isFilterApply) pageIndex--;
    }

    private void showEmptyView(boolean isNetworkError) {
        // The error or empty views appear only when there is nothing in the list, so a failed
        // later page keeps the loaded rows visible.
        if (mRechargeReports.size() == 0) {
            noNetworkView.setVisibility(isNetworkError ? View.VISIBLE : View.GONE);
            noDataView.setVisibility(isNetworkError ? View.GONE : View.VISIBLE);
        }
    }

    void getRechargeReportApi() {
        // Each call takes a new id; if a filter (id 4) is applied while a scrolled page (id 3) is
        // pending, the answer to request 3 is dropped.
        final int thisRequest = ++requestId;
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                // With a VPN the request is never sent, so the page increment from scrolling is
                // undone and isLoading cleared so a later scroll can try again.
                stepBackPage();
                removeFooter();
                isLoading = false;
            } else {
                // The full-screen loader is used only for the first load or a filter; later pages
                // show the footer row instead.
                if (mRechargeReports.size() == 0 || isFilterApply) {
                    loader.show();
                }
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // The credential argument joins four values with one separator character built
                // from code 160; the stored user password goes as a separate argument.
                String div = String.valueOf((char) 160);
                Call<RechargeReportResponse> call = apiService.getRechargeReport(new NativeUtil().stringKey() + div + mAppPreferences.get(getString(R.string.deviceId)) + div + userId + div + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)), mobileStr, startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), pageIndex);
                call.enqueue(new Callback<RechargeReportResponse>() {
                    @Override
                    public void onResponse(Call<RechargeReportResponse> call, Response<RechargeReportResponse> response) {
                        // A response to an older request changes nothing, leaving the newest
                        // request in charge of the loader, footer and flags.
                        if (thisRequest != requestId) return;
                        isLoading = false;
                        loader.dismiss();
                        // The footer is removed before new rows are appended so it is not left in
                        // the middle of the list.
                        removeFooter();
                        try {
                            if (response.body() != null) {
                                RechargeReportResponse res = response.body();
                                if (res.getRESPONSESTATUS() != null && res.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.GONE);
                                    // The list is cleared only for a filter, so a scrolled page is
                                    // appended after the rows already shown.
                                    if (isFilterApply) {
                                        mRechargeReports.clear();
                                    }
                                    // A missing total gives 0, which stops paging; a total that is
                                    // not a number throws into the catch below.
                                    totalListSize = res.getTotalRecord() != null ? Long.parseLong(res.getTotalRecord()) : 0;
                                    if (res.getRechargeReport() != null) {
                                        mRechargeReports.addAll(res.getRechargeReport());
                                    }
                                    // An empty page undoes the increment, so the same page number
                                    // is asked for on the next scroll.
                                    if (res.getRechargeReport() == null || res.getRechargeReport().isEmpty()) stepBackPage();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView(false);
                                } else {
                                    // A rejected filter empties the list and zeroes the total, so
                                    // rows from the previous filter are not shown as if they
                                    // matched.
                                    if (isFilterApply) {
                                        mRechargeReports.clear();
                                        totalListSize = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                    showEmptyView(false);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", res.getMessage(), "Ok", true);
                                    // A failed later page is stepped back so the next scroll asks
                                    // for it again.
                                    stepBackPage();
                                }
                            } else {
                                showEmptyView(false);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                stepBackPage();
                            }
                        } catch (Exception ex) {
                            Log.e("exception", "" + ex.getMessage());
                            stepBackPage();
                            showEmptyView(false);
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeReportResponse> call, Throwable t) {
                        // A failure of an older request is ignored, just as its response would be.
                        if (thisRequest != requestId) return;
                        try {
                            isLoading = false;
                            loader.dismiss();
                            stepBackPage();
                            removeFooter();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed host lookup is treated as having no internet and brings
                                // up the network error view rather than the empty list view.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    showEmptyView(true);
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    showEmptyView(false);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                }
                            } else {
                                showEmptyView(false);
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            // Only the message of the exception is shown here; flags that were
                            // already reset stay reset.
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Errors thrown before the call is queued get the same cleanup as a failed response,
            // so the screen is not left loading.
            loader.dismiss();
            isLoading = false;
            stepBackPage();
            removeFooter();
            showEmptyView(false);
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

    /**
     * Reopens the recharge or bill payment screen for a report row. The operator is looked up by
     * id in the cached operator list, and the list it is found in gives the type, routed as in
     * SelectOperatorActivity.ItemClick.
     */
    public void Repeat(RechargeReport rechargeReport) {
        // The operator list comes from the cached JSON in preferences; when that yields no object,
        // the lookup is skipped and the error dialog shows.
        OperatorListResponse operators = new Gson().fromJson(mAppPreferences.get(getString(R.string.operator_list_data)), OperatorListResponse.class);
        if (operators != null && rechargeReport.getOperatorId() != null) {
            // The insertion order of the LinkedHashMap sets the search order, so an operator id
            // present in several lists resolves to the first list, Prepaid first.
            Map<String, List<OperatorObject>> operatorLists = new LinkedHashMap<>();
            operatorLists.put("Prepaid", operators.getPrepaidOperator());
            operatorLists.put("Postpaid", operators.getPostpaidOperator());
            operatorLists.put("DTH", operators.getDthOperator());
            operatorLists.put("Landline", operators.getLandlineOperator());
            operatorLists.put("Broadband", operators.getBroadbandOperator());
            operatorLists.put("Electricity", operators.getElectricityOperator());
            operatorLists.put("Gas", operators.getGasOperator());
            operatorLists.put("Water", operators.getWaterOperator());
            for (Map.Entry<String, List<OperatorObject>> entry : operatorLists.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                for (OperatorObject mObj : entry.getValue()) {
                    // Ids are compared as strings, with the row's id on the left, so an operator
                    // entry with a null OPID never matches.
                    if (rechargeReport.getOperatorId().equals(mObj.getOPID())) {
                        String type = entry.getKey();
                        // Prepaid, Postpaid and DTH open the recharge screen; every other type
                        // opens the bill payment screen.
                        boolean isRecharge = type.equals("Prepaid") || type.equals("Postpaid") || type.equals("DTH");
                        // The amount is passed as an int, so a fractional amount loses its
                        // fraction, for example 199.5 becomes 199, and a missing amount becomes 0.
                        startActivity(new Intent(this, isRecharge ? RechargeActivity.class : BillPaymentActivity.class)
                                .putExtra("Operator", mObj)
                                .putExtra("Type", type)
                                .putExtra("Number", rechargeReport.getRechargeMobile())
                                .putExtra("Amount", rechargeReport.getRechargeAmount() != null ? rechargeReport.getRechargeAmount().intValue() : 0)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        return;
                    }
                }
            }
        }
        // Reached when no list is cached, the row has no operator id, or no list holds a matching
        // operator.
        mCustomAlertDialog.showOneBtnDialog("Error!", "Operator not found.", "Ok", true);
    }
}
