/*
 * Fetches the signed-in user's E Wallet request report for a date range and shows it in a list,
 * with the range defaulting to the last 30 days. onCreate wires the views, computes the default
 * range, builds the adapter over the shared mRequestReports list and makes the first request. The
 * filter menu opens a bottom sheet whose chosen dates overwrite fromDate and toDate and rerun the
 * same request, as the retry button does. The Retrofit callback refills the shared list in place,
 * toggles the no-data and network-error views, and reports problems through one-button dialogs.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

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
import com.melvevia.rammy.king.EPinManagement.Adapter.MyEPinRequestAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.Interface.DateInterface;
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

public class EPinRequestActivity extends AppCompatActivity {

    AppPreferences mAppPreferences;
    private String userId;

    private RecyclerView recyclerView;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * The adapter holds this exact instance, so it is only cleared and refilled, never reassigned;
     * replacing it would leave the adapter showing stale rows after notifyDataSetChanged.
     */
    ArrayList<EPinRequestReport> mRequestReports = new ArrayList<>();
    MyEPinRequestAdapter adapter;
    RelativeLayout adContainer;

    /**
     * At most one of noDataView and noNetworkView is made visible at a time by the request
     * callbacks; retryBtn reruns the same request with the current range.
     */
    View noDataView, noNetworkView, retryBtn;

    /**
     * Both hold dates as "dd MMM yyyy" with English month names and are sent to the server exactly
     * as stored; they stay empty until initialisingDate succeeds.
     */
    String fromDate = "",toDate = "";

    /**
     * Today's date as the digits yyyyMMdd parsed to an int, so a later calendar day always gives a
     * larger number; the date pickers compare against it to refuse future dates.
     */
    int todayDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_request);

        // Must run before the recycler view and retry button are used below, since it assigns
        // them.
        findViews();

        // Runs before the first request so the call carries a real range rather than empty
        // strings.
        initialisingDate();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);

        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the shared list, which getEPinRequestListApi later clears and
        // refills.
        adapter = new MyEPinRequestAdapter(this, mRequestReports);
        recyclerView.setAdapter(adapter);

        retryBtn.setOnClickListener(
                view -> getEPinRequestListApi()
        );

        // Initial load; later loads come only from the retry button or the filter dialog.
        getEPinRequestListApi();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("E Wallet Request Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any E Wallet request transactions.");
        retryBtn = findViewById(R.id.retryBtn);
    }


    /**
     * Sets toDate to today and fromDate to 30 days earlier, with Calendar.add handling month and
     * year rollover. Any exception is swallowed, leaving the fields at their previous values,
     * which are empty strings on the first call.
     */
    private void initialisingDate() {
        try {
            Date todayDate = new Date();
            toDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(todayDate);
            // This digits-only form exists purely for the integer comparison in the date pickers,
            // not for display or the request.
            this.todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(todayDate));

            Calendar c = Calendar.getInstance();
            c.setTime(todayDate);
            c.add(Calendar.DATE, -30);
            Date fromDate = c.getTime();
            this.fromDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(fromDate);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow, enabled in findViews, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            // action_filter comes from menu_filter, inflated in onCreateOptionsMenu.
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Reuses the income filter layout, hiding its income-type and top-count controls, and
     * pre-fills both dates from the current range. Picks change only the dialog's text views; the
     * activity's range changes only when the filter button is pressed, so dismissing the sheet any
     * other way keeps the old range.
     */
    void showFilterDialog() {
        final EPinRequestActivity activity = this;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDateTv = dialogView.findViewById(R.id.startDate);
        final TextView endDateTv = dialogView.findViewById(R.id.endDate);
        final TextView topCountFilterTv = dialogView.findViewById(R.id.topCountFilter);
        TextView incomeTypeTv = dialogView.findViewById(R.id.incomeType);
        incomeTypeTv.setVisibility(View.GONE);
        topCountFilterTv.setVisibility(View.GONE);

        startDateTv.setText(fromDate);
        endDateTv.setText(toDate);

        Button filtBtn = dialogView.findViewById(R.id.filter);

        startDateTv.setOnClickListener(v -> {
            new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String strDate, int date, CharSequence date1, String... dateType) {
                    // A pick later than todayDate is ignored without feedback, leaving the
                    // previous text in place.
                    if (date <= todayDate) {
                        startDateTv.setText(strDate);
                    }
                }
            }).show(activity.getSupportFragmentManager(), startDateTv.getText().toString());
        });

        endDateTv.setOnClickListener(v -> {
            new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String strDate, int date, CharSequence date1, String... dateType) {
                    // Same future-date rule as the start date.
                    if (date <= todayDate) {
                        endDateTv.setText(strDate);
                    }
                }
            }).show(activity.getSupportFragmentManager(), endDateTv.getText().toString());
        });

        filtBtn.setOnClickListener(v -> {
            dialog.dismiss();

            // The displayed text becomes the new range exactly as shown, so the picker's strDate
            // format is what gets sent to the server.
            activity.fromDate = startDateTv.getText().toString();
            activity.toDate = endDateTv.getText().toString();

            getEPinRequestListApi();
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * When a VPN is detected, only the VPN dialog is shown and no request is made. Otherwise the
     * loader is shown and the call is enqueued asynchronously, so the method returns before any
     * result; the loader is dismissed in the callbacks.
     */
    void getEPinRequestListApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first argument joins the native key, device id, user id and session id with
                // non-breaking spaces, followed by the stored password and the current range.
                apiInterface.EPinRequestReport(
                        new NativeUtil().stringKey() +
                                "\u00A0" + mAppPreferences.get(getString(R.string.deviceId)) +
                                "\u00A0" + userId +
                                "\u00A0" + mAppPreferences.get(getString(R.string.session_id)),
                        mAppPreferences.get(getString(R.string.user_password)),
                        fromDate,
                        toDate

                ).enqueue(new Callback<EPinRequestReportResponse>() {
                    @Override
                    public void onResponse(Call<EPinRequestReportResponse> call, Response<EPinRequestReportResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    EPinRequestReportResponse responseModel = response.body();
                                    loader.dismiss();

                                    // A status of "1" means success. A null status would throw
                                    // here and fall into the catch below, which keeps the existing
                                    // rows.
                                    if (responseModel.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);

                                        // The rows are replaced by the server's, so an empty
                                        // result empties the list and shows the server message.
                                        mRequestReports.clear();
                                        // Example: a successful reply with three rows replaces
                                        // whatever was shown with those three. A successful reply
                                        // with no rows leaves the list empty, shows the no-data
                                        // view and shows the server's message.
                                        if (responseModel.getePinRequestReport() != null && responseModel.getePinRequestReport().size() > 0) {
                                            mRequestReports.addAll(responseModel.getePinRequestReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                            if (mRequestReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", responseModel.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        // Any non-success status also empties the list, so rows
                                        // from an earlier range are not left on screen beside the
                                        // error.
                                        mRequestReports.clear();
                                        adapter.notifyDataSetChanged();
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", responseModel.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A missing body keeps the rows already shown; the no-data
                                    // view appears only if there were none to begin with.
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                // Errors raised while handling the reply keep existing rows and
                                // surface the exception message in the dialog.
                                Log.e("exception", String.valueOf(ex.getMessage()));
                                if (mRequestReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<EPinRequestReportResponse> call, Throwable e) {
                        try {
                            // No-data is shown first for an empty list and is swapped for the
                            // network view only when the message matches a host-lookup failure.
                            if (mRequestReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                                // This text is how a failed host name lookup is reported, so it is
                                // treated as having no internet connection rather than as a
                                // general error.
                                if (e.getMessage().contains("No address associated with hostname")) {
                                    if (mRequestReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                            "Ok", true);
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            // Only IllegalStateException is caught here; any other exception
                            // thrown inside this handler escapes it.
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers synchronous failures while building or enqueueing the call, such as the VPN
            // check or client creation throwing, so the loader is not left spinning.
            loader.dismiss();
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
            if (mRequestReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }
}
