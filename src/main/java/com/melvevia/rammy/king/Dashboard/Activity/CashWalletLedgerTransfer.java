/*
 * Shows a cash ledger for a date range: credited, debited and net totals above a list of entries.
 * onCreate wires the views, sets the default range to the last 30 days and makes the first
 * getLedgerApi call. The filter sheet and the retry button call it again, the filter sheet after
 * changing fromDate and toDate. Each call reads those two fields and the stored credentials. Its
 * callback refills mLedgerReports in place, which the adapter shares, and switches between the
 * list, the no-data view and the network-error view. Replies arrive asynchronously, so whichever
 * call answers last decides what the screen shows.
 */
package com.melvevia.rammy.king.Dashboard.Activity;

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

public class CashWalletLedgerTransfer extends AppCompatActivity {

    /**
     * Read from the "Type" intent extra, 0 when absent; getLedgerApi tests whether it equals 1.
     */
    int screenType;

    TextView creditedAmount, debitedAmount, netAmount;
    private RecyclerView recyclerView;
    EPinLedgerAdapter adapter;
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled, never replaced,
     * so the adapter keeps seeing the same list object.
     */
    ArrayList<EPinLedgerTransactionReport> mLedgerReports;

    View noDataView, noNetworkView, retryBtn;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;

    AppPreferences mAppPreferences;
    private String userId;
    /**
     * Range sent to the server, as English "dd MMM yyyy" text; empty until initialisingDate fills
     * them, later replaced by the filter sheet.
     */
    String fromDate, toDate;
    /**
     * Today as a yyyyMMdd number, so any later calendar day compares as a larger value; the date
     * pickers reject picks above it.
     */
    int todayDate;

    RelativeLayout adContainer;

    /**
     * The list is created before onCreate so the adapter built there and every callback find a
     * non-null list.
     */
    public CashWalletLedgerTransfer() {
        mLedgerReports = new ArrayList<>();
        fromDate = "";
        toDate = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_wallet_transfer);

        screenType = getIntent().getIntExtra("Type", 0);

        // findViews must run before any view is touched, and initialisingDate before getLedgerApi,
        // which reads fromDate and toDate.
        findViews();
        initialisingDate();

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here, so a later change to the stored user id is not seen by this screen.
        userId = mAppPreferences.get(getString(R.string.user_id));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EPinLedgerAdapter(this, mLedgerReports);
        recyclerView.setAdapter(adapter);

        // Retry repeats the request with the current range; onFailure shows the network-error view
        // that holds this button.
        retryBtn.setOnClickListener(v -> getLedgerApi());

        getLedgerApi();
    }


    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title comes from the caller's "Title" extra; getSupportActionBar is non-null here
        // only because setSupportActionBar ran just before.
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Cash Ledger transactions.");

        retryBtn = findViewById(R.id.retryBtn);
    }

    private void initialisingDate() {
        // If a step throws, the catch silently leaves the fields not yet set at their earlier
        // values, empty strings and 0.
        try {
            Date currDate = new Date();
            toDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(currDate);
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(currDate));

            Calendar cal = Calendar.getInstance();
            cal.setTime(currDate);
            // Calendar.add rolls across month and year ends, so fromDate is exactly 30 days before
            // today whatever the month length.
            cal.add(Calendar.DATE, -30);
            Date newDate = cal.getTime();
            fromDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(newDate);
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen through the back path; the filter item, inflated from
        // menu_filter, opens the range sheet.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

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
     * Builds a new bottom sheet on each call, with its date fields filled from the current range.
     * Only the Filter button copies them back and fetches again, so closing the sheet any other
     * way keeps the old range.
     */
    void showFilterDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);

        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCount = view.findViewById(R.id.topCountFilter);
        TextView incomeType = view.findViewById(R.id.incomeType);
        // The shared filter layout also holds income-type and count fields that this ledger never
        // sends, so they are hidden.
        incomeType.setVisibility(View.GONE);
        topCount.setVisibility(View.GONE);

        startDate.setText(fromDate);
        endDate.setText(toDate);

        Button filter = view.findViewById(R.id.filter);
        startDate.setOnClickListener(v ->
                new DatePickerFragment(CashWalletLedgerTransfer.this, new DateInterface() {
                    @Override
                    public void date(String date, int pos, CharSequence charSequence, String... position) {
                        // Keeps the pick only when pos is not above todayDate; otherwise the pick
                        // is dropped with no message and the field keeps its text.
                        if (pos <= todayDate) startDate.setText(date);
                    }
                }).show(getSupportFragmentManager(), startDate.getText().toString())
        );

        endDate.setOnClickListener(v ->
                new DatePickerFragment(CashWalletLedgerTransfer.this, new DateInterface() {
                    @Override
                    public void date(String date, int pos, CharSequence charSequence, String... position) {
                        if (pos <= todayDate) endDate.setText(date);
                    }
                }).show(getSupportFragmentManager(), endDate.getText().toString())
        );

        // Dismisses first, then copies the sheet's text into fromDate and toDate, which
        // getLedgerApi reads when it builds the request.
        filter.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            fromDate = startDate.getText().toString();
            toDate = endDate.getText().toString();

            getLedgerApi();
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }



    /**
     * Fetches the ledger for fromDate..toDate. Nothing is sent while a VPN is connected. A range
     * without rows empties the list and totals, a refused range the list; on any other failure,
     * the no-data view appears only if no rows were shown before; otherwise the earlier rows stay
     * visible under the error dialog.
     */
    void getLedgerApi() {
        try {
            if (new Utility().isVpnConnected(this))
                mCustomAlertDialog.showVpnEnableDialog();
            else {
                loader.show();

                EndPointInterface apiInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The four parts of the first request argument are joined by this U+00A0 no-break
                // space.
                String spacing = "\u00A0";

                Call<EPinLedgerResponse> ledgerCall;

                // Both arms pass identical arguments to GetCashLedgerReport, so the request is the
                // same for every screenType.
                ledgerCall = screenType == 1 ?
                        apiInterface.GetCashLedgerReport(
                                new NativeUtil().stringKey() + spacing + mAppPreferences.get(getString(R.string.deviceId)) + spacing + userId + spacing + mAppPreferences.get(getString(R.string.session_id)),
                                mAppPreferences.get(getString(R.string.user_password)),
                                fromDate, toDate)
                        :
                        apiInterface.GetCashLedgerReport(
                                new NativeUtil().stringKey() + spacing + mAppPreferences.get(getString(R.string.deviceId)) + spacing + userId + spacing + mAppPreferences.get(getString(R.string.session_id)),
                                mAppPreferences.get(getString(R.string.user_password)),
                                fromDate, toDate);

                // Returns at once; the loader stays up until one of the callbacks below dismisses
                // it.
                ledgerCall.enqueue(new Callback<EPinLedgerResponse>() {

                    @Override
                    public void onResponse(Call<EPinLedgerResponse> call, Response<EPinLedgerResponse> response) {
                        if (response != null) {

                            try {
                                // Retrofit leaves body null for non-2xx replies, putting them in
                                // errorBody, so those replies also take the else branch and keep
                                // any current rows.
                                if (response.body() != null) {
                                    EPinLedgerResponse mResponse = response.body();
                                    loader.dismiss();

                                    // Status is compared as text, ignoring case; a null status
                                    // throws here and is handled by the catch below.
                                    if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.GONE);

                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mResponse.getTotalcredit()));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mResponse.getTotaldebit()));
                                        // Net equals credit minus debit, computed exactly
                                        // from the formatted totals, then formatted like them.
                                        // Parsing throws NumberFormatException for any formatted
                                        // text that is not a plain number, which lands in the
                                        // catch below.
                                        netAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(new BigDecimal(new Utility().formatedAmount(mResponse.getTotalcredit())).subtract(
                                                new BigDecimal(new Utility().formatedAmount(mResponse.getTotaldebit()))).toPlainString()));

                                        // Cleared before refilling so a new range never appends to
                                        // the old rows.
                                        mLedgerReports.clear();
                                        if (mResponse.getEpinledgertransactionReport() != null
                                                && mResponse.getEpinledgertransactionReport().size() > 0) {
                                            mLedgerReports.addAll(mResponse.getEpinledgertransactionReport());
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            // The list was cleared just above, so it is empty here
                                            // and the no-data view shows with the server's message
                                            // every time.
                                            adapter.notifyDataSetChanged();
                                            if (mLedgerReports.size() == 0) {
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                            }

                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(),
                                                    "Ok", true);
                                        }
                                    } else {
                                        // A status other than 1 clears the rows but leaves the
                                        // three totals with their previous text.
                                        mLedgerReports.clear();
                                        adapter.notifyDataSetChanged();
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);

                                        mCustomAlertDialog.showOneBtnDialog("Error!", mResponse.getMessage(),
                                                "Ok", true);
                                    }

                                } else {
                                    loader.dismiss();

                                    if (mLedgerReports.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                            "Ok", true);
                                }
                            } catch (Exception e) {
                                // String.valueOf turns a null message into the text "null" for the
                                // log.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();

                                if (mLedgerReports.size() == 0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(),
                                        "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EPinLedgerResponse> call, Throwable t) {
                        try {
                            // Sets the default error state first; the hostname check just below
                            // may switch it to the network view.
                            if (mLedgerReports.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);
                            }
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // Only this exact text in the failure message brings up the
                                // network view with its retry button, and only when no rows are
                                // showing.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    if (mLedgerReports.size() == 0) {
                                        noDataView.setVisibility(View.GONE);
                                        noNetworkView.setVisibility(View.VISIBLE);
                                    }

                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(),
                                            "Ok", true);
                                }
                            } else {
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error),
                                        "Ok", true);
                            }

                        } catch (IllegalStateException illegalStateException) {

                            mCustomAlertDialog.showOneBtnDialog("Error!", illegalStateException.getMessage(),
                                    "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Reached when the VPN check or building or enqueueing the call throws synchronously;
            // existing rows stay visible under the dialog.
            loader.dismiss();
            if (mLedgerReports.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }

}
