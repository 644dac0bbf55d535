/*
 * Shows a paged ledger report chosen by the "Type" intent extra. "TLR" and "MWLR" call their own
 * endpoints, and any other type calls the general income endpoint with the type passed along. Each
 * request carries a key made of a native string, device id, user id and session id joined by
 * non-breaking spaces, plus the stored password, a date range (by default the last 30 days) and a
 * page index. Scrolling to the end appends a null loading row and asks for the next page, while
 * the filter sheet resets to page 1 and replaces the rows. The scroll listener, the callbacks and
 * removeLoadingRow all share isLoading, pageIndex and that trailing null row.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.rammy.king.Api.Object.AccountLedgerReport;
import com.melvevia.rammy.king.Api.Response.AccountLedgerResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.AllIncomeAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.Interface.DateInterface;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllIncomeActivity extends AppCompatActivity {

    RelativeLayout adContainer;
    CustomLoader loader;
    AppPreferences mAppPreferences;
    RecyclerView mRecyclerView;
    View noDataView, noNetworkView, retryBtn, balanceTopView;
    TextView creditedAmount, debitedAmount, netAmount;

    AllIncomeAdapter mAdapter;
    /**
     * Backs the adapter. While a later page loads, its last element is a null placeholder rather
     * than a report.
     */
    ArrayList<AccountLedgerReport> mTotalIncomeLists = new ArrayList<>();

    CustomAlertDialog mCustomAlertDialog;
    String type;

    /**
     * Set when a next-page request starts and cleared on every response path, so a second page
     * request cannot start while one is pending.
     */
    private boolean isLoading;
    // Identifies the latest request. Responses to older requests are ignored.
    private int requestId;
    private int lastVisibleItem;
    private int totalItemCount;
    int visibleItemCount, pastVisiblesItems;
    /**
     * Set only when the user drags the list, so onScrolled calls caused by layout or data changes
     * cannot start paging on their own.
     */
    private boolean userScrolled;
    /**
     * Total record count reported by the server. Paging stops once the list holds that many
     * entries.
     */
    long totalListSize;
    /**
     * One-based page number. It is incremented before a next-page request and stepped back by
     * removeLoadingRow when that page yields nothing.
     */
    int pageIndex = 1;
    private String userId;

    /**
     * Both range strings use the "dd MMM yyyy" pattern. Their spaces become hyphens when sent.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    private String incomeTypeStr = "";
    /**
     * The current day as a yyyyMMdd integer, so a later day always compares as a larger number.
     * The date pickers use it to reject future days.
     */
    int todayDate;
    /**
     * True only for a filter-started request. It tells the success handler to drop existing rows
     * before adding the new ones.
     */
    private boolean isFilterApply;
    boolean isApiCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_income);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle(getIntent().getStringExtra("Title"));
        // Must be present: the comparison below throws on a null type.
        type = getIntent().getStringExtra("Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Must run before the first getIncomeApi call, because that call sends the start and end
        // strings it fills.
        initialisingDate();

        loader = new CustomLoader(AllIncomeActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        balanceTopView = findViewById(R.id.balanceTopView);

        // The credit, debit and net summary is shown only for MWLR, although every successful
        // response fills those fields.
        if (type.equalsIgnoreCase("MWLR")) {
            balanceTopView.setVisibility(View.VISIBLE);
        } else {
            balanceTopView.setVisibility(View.GONE);
        }

        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        netAmount = findViewById(R.id.netAmount);


        mAdapter = new AllIncomeAdapter(AllIncomeActivity.this, mTotalIncomeLists, type);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this detects a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // The last row is on screen when the first visible position plus the visible count
                // equals the total. For example, 10 rows visible from position 40 with 50 items
                // triggers a load.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    // Reset at once so that one drag can trigger at most one page request.
                    userScrolled = false;
                    // Load the next page when the end of the list is reached
                    if (mTotalIncomeLists.size() < totalListSize) {
                        if (!isLoading) {
                            // With no network nothing changes, so a later drag can try again.
                            if (new Utility().isNetworkAvaliable(AllIncomeActivity.this)) {
                                isLoading = true;
                                // The null entry is the loading row. The success handler removes
                                // it before appending, and removeLoadingRow removes it on failure.
                                mTotalIncomeLists.add(null);
                                mAdapter.notifyItemInserted(mTotalIncomeLists.size() - 1);

                                pageIndex++;
                                // Rows of the next page are appended, not swapped in.
                                isFilterApply = false;
                                getIncomeApi();
                            }
                        }
                    }
                }
            }
        });


        // Retries with the current page, range and filter flag.
        retryBtn.setOnClickListener(view -> {
            getIncomeApi();
        });

        isFilterApply = false;
        getIncomeApi();
    }


    /**
     * Sets the range to run from 30 days before now through now, both formatted in English. An
     * exception leaves the range strings empty.
     */
    private void initialisingDate() {
        try {
            Date currentTime = new Date();
            DateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            DateFormat df2 = new SimpleDateFormat("yyyyMMdd");
            endDateStr = df.format(currentTime);
            todayDate = Integer.parseInt(df2.format(currentTime));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            calendar.add(Calendar.DATE, -30);
            Date last = calendar.getTime();
            startDateStr = df.format(last);

        } catch (Exception e) {

        }
    }

    /**
     * When the Utility call returns true and a later page was being fetched, pageIndex steps back,
     * so the next scroll asks for the same page again.
     */
    private void removeLoadingRow() {
        if (new Utility().removeLoadingRow(mTotalIncomeLists, mAdapter) && pageIndex > 1) pageIndex--;
    }

    void getIncomeApi() {
        // Each call takes a new id, and both callbacks compare against it.
        final int thisRequest = ++requestId;
        try {
            // With a VPN active no request is sent. Paging state is reset, and only the dialog is
            // shown.
            if (new Utility().isVpnConnected(AllIncomeActivity.this)) {
                isLoading = false;
                removeLoadingRow();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The full-screen loader is shown only for the first page. Later pages rely on the
                // loading row instead.
                if (pageIndex == 1)
                    loader.show();
                EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);

                // Non-breaking space separates the parts of the request key
                char c = (char) 160;
                Call<AccountLedgerResponse> mCall = null;
                if(type.equalsIgnoreCase("TLR")){
                    // Dates are sent with hyphens in place of spaces, matching the dd-MMM-yyyy
                    // pattern.
                    mCall = api.getTaskLedgerReport(new NativeUtil().stringKey() + c + mAppPreferences.get(getString(R.string.deviceId)) + c + userId + c + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), pageIndex);

                } else if(type.equalsIgnoreCase("MWLR")){
                    mCall = api.getMoneyfyWalletLedgerReport(new NativeUtil().stringKey() + c + mAppPreferences.get(getString(R.string.deviceId)) + c + userId + c + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), pageIndex);

                } else {
                    // Only this general endpoint also receives the report type.
                    mCall = api.getAllIncomeReport(new NativeUtil().stringKey() + c + mAppPreferences.get(getString(R.string.deviceId)) + c + userId + c + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"), type, pageIndex);

                }
                mCall.enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                        if (thisRequest != requestId) return;
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    AccountLedgerResponse mAccountLedgerResponse = response.body();
                                    loader.dismiss();
                                    // Only the status "1" counts as success.
                                    if (mAccountLedgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);

                                        creditedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAccountLedgerResponse.getTotalCredit()));
                                        debitedAmount.setText(getString(R.string.rupees) + " " + new Utility().formatedAmount(mAccountLedgerResponse.getTotalDebit()));
                                        // The net amount is credit minus debit, rounded to two
                                        // decimals. For example, 150.50 and 20.25 give 130.25 ×
                                        // 100 = 13025, and dividing by 100.0 gives 130.25. Both
                                        // formatted strings must parse as doubles, or the
                                        // exception handler below runs.
                                        netAmount.setText(getString(R.string.rupees) + " " + Math.round((Double.parseDouble(new Utility().formatedAmount(mAccountLedgerResponse.getTotalCredit())) - Double.parseDouble(new Utility().formatedAmount(mAccountLedgerResponse.getTotalDebit()))) * 100) / 100.0);

                                        // A missing or non-numeric total throws into the catch
                                        // below.
                                        totalListSize = Long.parseLong(mAccountLedgerResponse.getTotalRecord());
                                        isApiCalled = true;
                                        // A filter request starts on page 1, so clearing here also
                                        // drops any old rows and loading row, and the page-removal
                                        // step below is skipped.
                                        if (isFilterApply) {
                                            mTotalIncomeLists.clear();
                                        }
                                        if (mAccountLedgerResponse.getAccountLedgerReport() != null && mAccountLedgerResponse.getAccountLedgerReport().size() > 0) {
                                            // On later pages the last element is the null loading
                                            // row. The size left after removal is the index of the
                                            // removed row, which is passed to notifyItemRemoved.
                                            if (pageIndex != 1) {
                                                mTotalIncomeLists.remove(mTotalIncomeLists.size() - 1);
                                                mAdapter.notifyItemRemoved(mTotalIncomeLists.size());
                                            }
                                            mTotalIncomeLists.addAll(mAccountLedgerResponse.getAccountLedgerReport());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // Drops the loading row and rolls pageIndex back.
                                            removeLoadingRow();
                                            mAdapter.notifyDataSetChanged();
                                            // An empty page shows the no-data view only when
                                            // nothing has been loaded yet. Rows of earlier pages
                                            // are kept.
                                            if (mTotalIncomeLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // A non-"1" status keeps rows already loaded for this range
                                        // and reports the server message in a dialog.
                                        removeLoadingRow();
                                        // A failed filter request empties the list, so rows from
                                        // the old range are not shown under the new one.
                                        if (isFilterApply) {
                                            mTotalIncomeLists.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        if (mTotalIncomeLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mAccountLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // An empty body is handled like an error. Loaded rows stay,
                                    // and the no-data view appears only when the list is empty.
                                    isLoading = false;
                                    removeLoadingRow();
                                    loader.dismiss();
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                // Catches parse errors and any other failure while handling the
                                // body, with the same cleanup as the error paths above.
                                Log.e("exception", String.valueOf(e.getMessage()));
                                isLoading = false;
                                removeLoadingRow();
                                loader.dismiss();
                                if (mTotalIncomeLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountLedgerResponse> call, Throwable t) {
                        if (thisRequest != requestId) return;
                        try {
                            // Each failure path dismisses the loader, allows paging again and
                            // removes any loading row.
                            loader.dismiss();
                            isLoading = false;
                            removeLoadingRow();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A host name lookup failure is treated as no connection: the
                                // network-error view appears instead of the no-data view when
                                // there are no rows.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mTotalIncomeLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mTotalIncomeLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            if (mTotalIncomeLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Handles exceptions thrown while building or sending the request. An example is a
            // null type, which throws on the type comparison.
            loader.dismiss();
            isLoading = false;
            removeLoadingRow();
            if (mTotalIncomeLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }


    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(AllIncomeActivity.this);
        // The sheet is filled from the current range. The top-count control is hidden for this
        // screen.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);

        TextView startDate = dialogView.findViewById(R.id.startDate);
        startDate.setText(startDateStr);
        TextView endDate = dialogView.findViewById(R.id.endDate);
        endDate.setText(endDateStr);
        TextView topCountFilter = dialogView.findViewById(R.id.topCountFilter);
        topCountFilter.setVisibility(View.GONE);
        TextView incomeType = dialogView.findViewById(R.id.incomeType);
        incomeType.setText(incomeTypeStr);

        Button filter = dialogView.findViewById(R.id.filter);

        startDate.setOnClickListener(view -> {
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(AllIncomeActivity.this, new DateInterface() {
                @Override
                public void date(String date, int tempDate, CharSequence str, String... extras) {
                    // Picks later than today are ignored, and the text keeps its previous value.
                    if (tempDate <= todayDate) {
                        startDate.setText(date);
                    }
                }
            });
            mDatePickerFragment.show(getSupportFragmentManager(), startDate.getText().toString());
        });

        endDate.setOnClickListener(view -> {
            DatePickerFragment mDatePickerFragment = new DatePickerFragment(AllIncomeActivity.this, new DateInterface() {
                @Override
                public void date(String date, int tempDate, CharSequence str, String... extras) {
                    if (tempDate <= todayDate) {
                        endDate.setText(date);
                    }
                }
            });
            mDatePickerFragment.show(getSupportFragmentManager(), endDate.getText().toString());
        });

        // Applying the filter restarts at page 1 with isFilterApply set, so the response replaces
        // the rows. Any page request still pending is superseded through requestId.
        filter.setOnClickListener(view -> {
            dialog.dismiss();
            startDateStr = startDate.getText().toString();
            endDateStr = endDate.getText().toString();
            pageIndex = 1;
            isFilterApply = true;
            getIncomeApi();
        });


        dialog.setContentView(dialogView);
        dialog.show();
    }
}
