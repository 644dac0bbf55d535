/*
 * Shows a ledger of credited and debited transactions for a date range fetched from the server.
 * onCreate reads the screen type and title from the launching intent, sets the range to the last
 * 30 days, binds the shared mLedgerReports list to the adapter and fires the first request.
 * getLedgerApi picks the top-up or E-Pin endpoint by screenType, and its callback fills the three
 * totals, refills the shared list and switches between the list, the no-data view and the
 * network-error view. The filter sheet and the retry button both rerun getLedgerApi with the
 * current fromDate and toDate.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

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
import com.melvevia.rammy.king.Api.Object.EPinLedgerTransactionReport;
import com.melvevia.rammy.king.Api.Response.EPinLedgerResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.EPinManagement.Adapter.EPinLedgerAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.Interface.DateInterface;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EPinLedgerActivity extends AppCompatActivity {

    private String userId;
    /**
     * todayDate holds today as an eight-digit yyyyMMdd integer, so a later day is a larger number
     * and date picks can be compared numerically; screenType 1 selects the top-up ledger, any
     * other value the E-Pin ledger.
     */
    int todayDate, screenType;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    TextView creditedAmount, debitedAmount, netAmount;
    /**
     * The same list object is passed to the adapter and is cleared and refilled in place before
     * each notifyDataSetChanged; its size also decides whether empty-state views are shown after
     * errors.
     */
    ArrayList<EPinLedgerTransactionReport> mLedgerReports = new ArrayList<>();
    EPinLedgerAdapter adapter;
    /**
     * Set to a 30-day range ending today by initialisingDate, then replaced by the filter sheet's
     * field text; both are sent unchanged as the last two request arguments.
     */
    String fromDate = "", toDate = "";

    View noDataView, noNetworkView, retryBtn;
    RelativeLayout adContainer;
    private  RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epin_ledger);
        // A missing Type extra yields 0, which makes getLedgerApi call the E-Pin endpoint.
        screenType = getIntent().getIntExtra("Type", 0);
        findViews();
        initialisingDate();
        // The loader, dialog and preferences must exist before getLedgerApi runs at the end of
        // onCreate, since it uses all three immediately.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);


        // userId is read once here and reused by every later request, including retries and filter
        // runs.
        userId = mAppPreferences.get(getString(R.string.user_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EPinLedgerAdapter(this, mLedgerReports);
        recyclerView.setAdapter(adapter);

        // Retry reruns the request with the current date range and does not reset it.
        retryBtn.setOnClickListener(view -> getLedgerApi());

        getLedgerApi();


    }

    /*
    find view by ID
     */
    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title comes from the Title intent extra, so one activity serves both ledger
        // screens.
        setTitle(getIntent().getStringExtra("Title"));

        // The support action bar is non-null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        // The shared empty-state layout gets ledger-specific text so the no-data view reads
        // correctly for this screen.
        errorMsg.setText("You don't have any E Wallet transactions.");
        retryBtn = findViewById(R.id.retryBtn);


    }

    private void initialisingDate() {
        try {
            Date _today = new Date();
            toDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(_today);
            // This numeric form lets the date pickers accept a day only when its own yyyyMMdd
            // value is not greater than today's.
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(_today));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(_today);
            // Calendar subtracts 30 days with rollover, so the start date correctly falls in the
            // previous month or year when needed.
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            Date _30dayBefore = calendar.getTime();
            fromDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(_30dayBefore);


        } catch (Exception e) {

        }
    }

    /*
    call every time when any of menu item of toolbar clicked
    @params item menu icon
    @specific handle on click of filter icon
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in findViews goes back instead of opening anything.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
   call every time when toolbar is create
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /*
   show bottom sheet filter user can filter data
     */
    void showFilterDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        // The sheet reuses the income filter layout; only its two date fields and the Filter
        // button are used here.
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);


        TextView startDate = sheetView.findViewById(R.id.startDate);
        TextView endDate = sheetView.findViewById(R.id.endDate);
        TextView topCountFilter = sheetView.findViewById(R.id.topCountFilter);
        TextView incomeType = sheetView.findViewById(R.id.incomeType);
        // The income type and top-count controls are hidden because the ledger request takes only
        // a date range.
        incomeType.setVisibility(View.GONE);
        topCountFilter.setVisibility(View.GONE);

        // The fields start from the range last sent, so reopening the sheet shows the active
        // filter.
        startDate.setText(fromDate);
        endDate.setText(toDate);


        Button filterBtn = sheetView.findViewById(R.id.filter);
        EPinLedgerActivity activity = this;
        startDate.setOnClickListener(v -> {
            new DatePickerFragment(EPinLedgerActivity.this, new DateInterface() {
                @SuppressLint("SetTextI18n")
                @Override
                public void date(String mSelectedDate, int tDate, CharSequence key, String... strings) {
                    // Only days up to today are accepted; a later pick is ignored and the field
                    // keeps its previous text.
                    if (tDate <= todayDate) {
                        startDate.setText(mSelectedDate);
                    }
                }
            }).show(activity.getSupportFragmentManager(), startDate.getText().toString());
        });


        endDate.setOnClickListener(v -> {
            new DatePickerFragment(EPinLedgerActivity.this, new DateInterface() {
                @SuppressLint("SetTextI18n")
                @Override
                public void date(String mSelectedDate, int tDate, CharSequence key, String... strings) {
                    // Same today-or-earlier rule as the start field; the two fields are not
                    // checked against each other.
                    if (tDate <= todayDate) {
                        endDate.setText(mSelectedDate);
                    }
                }
            }).show(activity.getSupportFragmentManager(), endDate.getText().toString());
        });

        // fromDate and toDate change only when Filter is pressed; closing the sheet any other way
        // keeps the previous range.
        filterBtn.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();

            getLedgerApi();

        });

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }


    /*
    get E Pin or topup ledger report from server and show the data
     */
    void getLedgerApi() {
        try {
            // With a VPN active, only the dialog appears: no loader and no request, and the list
            // keeps its current rows.
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                Call<EPinLedgerResponse> call;
                // s is the separator placed between the four parts of the first request argument:
                // the NativeUtil key, device id, user id and session id.
                String s = String.valueOf((char) 160);
                // Both endpoints take identical arguments and return the same response type, so
                // only the method called differs.
                if (screenType == 1) {
                    call = apiService.GetTopupLedgerReport(new NativeUtil().stringKey() + s + mAppPreferences.get(getString(R.string.deviceId)) + s
                            + userId + s + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                } else {
                    call = apiService.GetEpinLedgerReport(new NativeUtil().stringKey() + s + mAppPreferences.get(getString(R.string.deviceId)) + s
                            + userId + s + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), fromDate, toDate);
                }
                // enqueue runs the request asynchronously; Retrofit on Android delivers these
                // callbacks on the main thread, so views can be updated directly.
                call.enqueue(new Callback<EPinLedgerResponse>() {
                    @Override
                    public void onResponse(Call<EPinLedgerResponse> call, Response<EPinLedgerResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    EPinLedgerResponse mObject = response.body();
                                    loader.dismiss();

                                    // Only the exact status "1", ignoring case, takes the success
                                    // path; any other value is treated as an error with the
                                    // server's message.
                                    if (mObject.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);
                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mObject.getTotalcredit()));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mObject.getTotaldebit()));

                                        // The net figure is computed with BigDecimal to avoid
                                        // floating-point drift: credit "150.50" minus debit
                                        // "20.25" gives "130.25". A non-numeric total throws here
                                        // and ends in the catch below.
                                        netAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(new BigDecimal(mObject.getTotalcredit()).subtract(
                                                new BigDecimal(mObject.getTotaldebit())).toPlainString()));

                                        // Clearing first makes a new range replace the old rows
                                        // instead of appending to them.
                                        mLedgerReports.clear();
                                        if (mObject.getEpinledgertransactionReport() != null && mObject.getEpinledgertransactionReport().size() > 0) {
                                            mLedgerReports.addAll(mObject.getEpinledgertransactionReport());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.notifyDataSetChanged();
                                            if (mLedgerReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mObject.getMessage(), "Ok", true);
                                        }

                                    } else {
                                        // On a non-success status the old rows are dropped, so the
                                        // screen never shows results from a previous range beside
                                        // the error.
                                        mLedgerReports.clear();
                                        adapter.notifyDataSetChanged();
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mObject.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response without a body keeps any rows already shown and
                                    // only shows the generic error.
                                    loader.dismiss();
                                    if (mLedgerReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));

                                loader.dismiss();
                                if (mLedgerReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EPinLedgerResponse> call, Throwable t) {
                        try {
                            if (mLedgerReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A host lookup failure with an empty list swaps the no-data view
                                // for the network-error view, whose retry button calls
                                // getLedgerApi again.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mLedgerReports.size() == 0) {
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
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }

                    }
                });

            }
        } catch (Exception e) {
            loader.dismiss();
            if (mLedgerReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


}
