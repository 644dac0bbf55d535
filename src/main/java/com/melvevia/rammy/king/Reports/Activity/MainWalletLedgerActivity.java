/*
 * Shows the main wallet ledger for a date range: a paged list of ledger entries, a horizontal
 * strip of per-level summaries, and credited and debited totals. onCreate wires both lists and a
 * scroll listener, then starts getMainLedgerApi and getMainLedgerWiseApi. Both requests send the
 * same joined credential body and the current start and end dates. Paging state is shared between
 * the scroll listener and getMainLedgerApi: mainWalletPageIndex, isLoadingMainWallet, a trailing
 * null row used as a loading placeholder, and requestId, which lets only the latest page request's
 * callbacks change the screen. The filter sheet stores new dates and resets paging before both
 * requests are sent again.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.rammy.king.Api.Object.AccountLedgerReport;
import com.melvevia.rammy.king.Api.Object.LevelList;
import com.melvevia.rammy.king.Api.Response.AccountLedgerResponse;
import com.melvevia.rammy.king.Api.Response.AccountLedgerWiseResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerMainWalletAdapter;
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerMainWalletGridAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainWalletLedgerActivity extends AppCompatActivity {

    TextView creditedAmount, debitedAmount;
    private String userId;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    View noDataView, noNetworkView, retryBtn;
    //Adapter
    RecyclerView gridView, recyclerViewMainWallet;
    AccountLedgerMainWalletAdapter mAccountLedgerMainWalletAdapter;
    AccountLedgerMainWalletGridAdapter mAccountLedgerMainWalletGridAdapter;

    /**
     * Rows of the horizontal summary strip. Each successful getMainLedgerWiseApi response replaces
     * them as a whole.
     */
    ArrayList<LevelList> mAccountLedgerGridLists = new ArrayList<>();

    //Total List
    ArrayList<AccountLedgerReport> mAccountLedgerMainWalletLists = new ArrayList<>();

    /**
     * One-based page that getMainLedgerApi asks for. The scroll listener raises it before a load,
     * and rollBackMainWalletPage lowers it again when that load adds nothing, so a later scroll
     * asks for the same page.
     */
    int mainWalletPageIndex = 1;
    /**
     * Dates are kept in the "dd MMM yyyy" display form, and requests send them with each space
     * turned into a hyphen. incomeTypeStr is only copied into the filter sheet's field.
     */
    private String startDateStrMainWallet = "", endDateStrMainWallet = "", incomeTypeStr = "";
    private String topListCountStrMainWallet = "Show 25 Reports";
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    /**
     * Labels offered by onListCountFilter. The preselected index is found by matching the field
     * text against this array.
     */
    private String[] topCountStringArray = {"Show 25 Reports", "Show 50 Reports", "Show 100 Reports", "Show 500 Reports", "Show All Reports"};
    /**
     * isFilterApplyMainWallet makes the next successful page response clear the list before
     * appending, and it also shows the full-screen loader. isLoadingMainWallet blocks a second
     * scroll load while one is pending.
     */
    private boolean isFilterApplyMainWallet, isLoadingMainWallet;
    // Identifies the latest request. Responses to older requests are ignored.
    private int requestId;
    private int lastVisibleItemMainWallet, totalItemCountMainWallet;
    /**
     * Refreshed from the layout manager on every scroll event to detect when the last row is on
     * screen.
     */
    int pastVisiblesItemsMainWallet, visibleItemCountMainWallet;
    private int visibleThreshold = 10;
    /**
     * Total record count reported by the server. Paging stops once the list holds at least this
     * many entries.
     */
    long totalListSizeMainWallet;
    /**
     * Set when a touch scroll starts and cleared when a bottom check uses it, so onScrolled calls
     * without a touch scroll never start a load.
     */
    private boolean userScrolledMainWallet;
    private String mainWalletCreaditedAmount = "0", mainWalletDebitedAmount = "0";
    boolean isMainWalletApiCalled;
    /**
     * Today as a yyyyMMdd integer. Because the fields run from year down to day, a later calendar
     * day always gives a larger number, which makes the date listeners' plain <= comparison valid.
     */
    int todayDate;

    /**
     * Builds the views and adapters, registers the retry and paging listeners, and starts the
     * first page load and the summary load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wallet_ledger);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Main Wallet Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(MainWalletLedgerActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(MainWalletLedgerActivity.this);
        mAppPreferences = new AppPreferences(this);
        // Read once here and reused in every request body.
        userId = mAppPreferences.get(getString(R.string.user_id));

        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        // Must run before either request, because both requests read the date fields it sets.
        initialisingDate();
        listCountStatusMap.put("Show 25 Reports", "25");
        listCountStatusMap.put("Show 50 Reports", "50");
        listCountStatusMap.put("Show 100 Reports", "100");
        listCountStatusMap.put("Show 500 Reports", "500");
        listCountStatusMap.put("Show All Reports", "All");

        gridView = findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);

        recyclerViewMainWallet = findViewById(R.id.recyclerViewMainWallet);
        recyclerViewMainWallet.setHasFixedSize(true);

        gridView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LinearLayoutManager linearLayoutManagerMainWallet = new LinearLayoutManager(MainWalletLedgerActivity.this);
        recyclerViewMainWallet.setLayoutManager(linearLayoutManagerMainWallet);

        mAccountLedgerMainWalletGridAdapter = new AccountLedgerMainWalletGridAdapter(MainWalletLedgerActivity.this, mAccountLedgerGridLists);
        gridView.setAdapter(mAccountLedgerMainWalletGridAdapter);
        mAccountLedgerMainWalletAdapter = new AccountLedgerMainWalletAdapter(MainWalletLedgerActivity.this, mAccountLedgerMainWalletLists);
        recyclerViewMainWallet.setAdapter(mAccountLedgerMainWalletAdapter);

        // Retry reruns both loads with the current dates, page index and filter flag. If the flag
        // is still set from a filter, the page response clears the list first.
        retryBtn.setOnClickListener(v -> {
            getMainLedgerWiseApi();
            getMainLedgerApi();
        });

        recyclerViewMainWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finger-driven scroll arms the bottom check; other state changes leave the
                // flag as it was.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolledMainWallet = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCountMainWallet = linearLayoutManagerMainWallet.getChildCount();
                totalItemCountMainWallet = linearLayoutManagerMainWallet.getItemCount();
                pastVisiblesItemsMainWallet = linearLayoutManagerMainWallet.findFirstVisibleItemPosition();

                // The last row is on screen when the first visible position plus the visible count
                // equals the item count. For example, first visible 18 plus 7 children shown, over
                // 25 items, gives 25.
                if (userScrolledMainWallet && (visibleItemCountMainWallet + pastVisiblesItemsMainWallet == totalItemCountMainWallet)) {
                    userScrolledMainWallet = false;
                    // No load starts once the list holds totalListSizeMainWallet entries, while a
                    // load is pending, or without a network. The scroll flag is already cleared,
                    // so the user has to scroll again.
                    if (mAccountLedgerMainWalletLists.size() >= totalListSizeMainWallet || isLoadingMainWallet || !new Utility().isNetworkAvaliable(MainWalletLedgerActivity.this))
                        return;
                    // Append a loading placeholder and request the next page
                    isLoadingMainWallet = true;
                    // On success, getMainLedgerApi removes this last entry before appending the
                    // new page. Failures go through rollBackMainWalletPage instead.
                    mAccountLedgerMainWalletLists.add(null);
                    mAccountLedgerMainWalletAdapter.notifyItemInserted(mAccountLedgerMainWalletLists.size() - 1);
                    mainWalletPageIndex++;
                    // A scroll load appends, so any clear-on-response flag left over from an
                    // earlier filter is turned off.
                    isFilterApplyMainWallet = false;
                    getMainLedgerApi();
                }
            }
        });

        // The list starts empty, so the first page is appended without clearing.
        isFilterApplyMainWallet = false;
        getMainLedgerApi();
        getMainLedgerWiseApi();
    }

    /**
     * Sets both dates to today, so the first load covers a single day, and stores todayDate for
     * the date listeners. An exception here is caught and ignored, leaving the fields as they were
     * declared.
     */
    private void initialisingDate() {
        try {
            Date today = new Date();
            endDateStrMainWallet = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(today);
            startDateStrMainWallet = endDateStrMainWallet;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // A second pattern gives a comparable integer rather than display text.
            todayDate = Integer.parseInt(sdf.format(today));
        } catch (Exception ex) {
        }
    }

    /**
     * Undoes the page step of a scroll load that added no rows. When Utility.removeLoadingRow
     * returns true and the index is above 1, it drops back one, e.g. from 3 to 2, so the next
     * scroll asks for page 3 again. The index never goes below 1.
     */
    private void rollBackMainWalletPage() {
        if (new Utility().removeLoadingRow(mAccountLedgerMainWalletLists, mAccountLedgerMainWalletAdapter) && mainWalletPageIndex > 1) mainWalletPageIndex--;
    }

    /**
     * Loads the per-level summary for the current dates into the horizontal strip, sharing the
     * loader with getMainLedgerApi. With a VPN connected, only a dialog is shown and nothing is
     * sent.
     */
    void getMainLedgerWiseApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            loader.show();
            EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
            String s160 = String.valueOf((char) 160);
            // The body joins the NativeUtil key, device id, user id and session id with the
            // character of code 160 between them. The password goes as a separate argument.
            String body = new NativeUtil().stringKey() + s160 + mAppPreferences.get(getString(R.string.deviceId)) + s160 + userId + s160 + mAppPreferences.get(getString(R.string.session_id));
            // Dates are sent with spaces replaced by hyphens, in the same form as getMainLedgerApi
            // uses.
            mApiInterface.GetLedgerWiseReport(body, mAppPreferences.get(getString(R.string.user_password)), startDateStrMainWallet.replaceAll(" ", "-"), endDateStrMainWallet.replaceAll(" ", "-")).
                    enqueue(new Callback<AccountLedgerWiseResponse>() {
                        @Override
                        public void onResponse(Call<AccountLedgerWiseResponse> call, Response<AccountLedgerWiseResponse> response) {
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        AccountLedgerWiseResponse mResponseBody = response.body();
                                        loader.dismiss();
                                        // Status "1" means success. Any other status shows the
                                        // server message and leaves the strip unchanged.
                                        if (mResponseBody.getStatus().equalsIgnoreCase("1")) {
                                            // Cleared even when the level list is null or empty,
                                            // so an empty result empties the strip.
                                            mAccountLedgerGridLists.clear();
                                            if (mResponseBody.getLevelList() != null && mResponseBody.getLevelList().size() > 0) {
                                                mAccountLedgerGridLists.addAll(mResponseBody.getLevelList());
                                            }
                                            // The whole list was replaced, so every row is
                                            // redrawn.
                                            mAccountLedgerMainWalletGridAdapter.notifyDataSetChanged();
                                        } else
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponseBody.getMessage(), "Ok", true);
                                    } else {
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception ex) {
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AccountLedgerWiseResponse> call, Throwable t) {
                            try {
                                loader.dismiss();
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    // This message text marks a failed host name lookup, which is
                                    // reported as a network issue rather than a raw error.
                                    if (t.getMessage().contains("No address associated with hostname"))
                                        mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    else
                                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                } else
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            } catch (IllegalStateException exception) {
                                mCustomAlertDialog.showOneBtnDialog("Error!", exception.getMessage(), "Ok", true);
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached if building or enqueuing the request throws; the empty-data view is shown in
            // place of the network view.
            loader.dismiss();
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Requests page mainWalletPageIndex of ledger entries for the current dates. A successful page
     * is appended, or replaces the list when isFilterApplyMainWallet is set. Failure paths clear
     * isLoadingMainWallet and roll the page back. The empty view appears only when the list ends
     * up with no entries.
     */
    void getMainLedgerApi() {
        // Taking a new id makes every earlier request's callbacks stale. For example, a filter
        // applied while request 5 is pending becomes request 6, and request 5's response is then
        // ignored.
        final int thisRequest = ++requestId;
        try {
            if (new Utility().isVpnConnected(this)) {
                // The VPN check aborts before sending, so the loading flag and page step set by
                // the scroll listener are undone here.
                isLoadingMainWallet = false;
                rollBackMainWalletPage();
                mCustomAlertDialog.showVpnEnableDialog();
                return;
            }
            // Scroll loads rely on the null placeholder row rather than the full-screen loader.
            if (mainWalletPageIndex == 1 || isFilterApplyMainWallet)
                loader.show();
            EndPointInterface mApiInterface = ApiClient.getClient().create(EndPointInterface.class);
            String s160 = String.valueOf((char) 160);
            String body = new NativeUtil().stringKey() + s160 + mAppPreferences.get(getString(R.string.deviceId)) + s160 + userId + s160 + mAppPreferences.get(getString(R.string.session_id));
            // The page index is the last argument; "m" is passed unchanged on every call.
            mApiInterface.GetLedgerReport(body, mAppPreferences.get(getString(R.string.user_password)), startDateStrMainWallet.replaceAll(" ", "-"), endDateStrMainWallet.replaceAll(" ", "-"), "m", mainWalletPageIndex).
                    enqueue(new Callback<AccountLedgerResponse>() {
                        @Override
                        public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                            if (thisRequest != requestId) return;
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        // Cleared as soon as a body arrives, so the next scroll
                                        // load is allowed whatever the status turns out to be.
                                        isLoadingMainWallet = false;
                                        AccountLedgerResponse mResponseBody = response.body();
                                        // Dismissed before the status check so both outcomes hide
                                        // the loader.
                                        loader.dismiss();
                                        if (mResponseBody.getStatus().equalsIgnoreCase("1")) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.GONE);
                                            mainWalletCreaditedAmount = mResponseBody.getTotalCredit();
                                            mainWalletDebitedAmount = mResponseBody.getTotalDebit();
                                            // This total bounds paging in the scroll listener. A
                                            // non-numeric value throws, and the catch below
                                            // handles it.
                                            totalListSizeMainWallet = Long.parseLong(mResponseBody.getTotalRecord());
                                            creditedAmount.setText("\u20b9 " + mainWalletCreaditedAmount);
                                            debitedAmount.setText("\u20b9 " + mainWalletDebitedAmount);
                                            isMainWalletApiCalled = true;
                                            // Filtering sets page 1, so there is no placeholder to
                                            // remove before the old rows are dropped.
                                            if (isFilterApplyMainWallet)
                                                mAccountLedgerMainWalletLists.clear();
                                            if (mResponseBody.getAccountLedgerReport() != null && mResponseBody.getAccountLedgerReport().size() > 0) {
                                                // From page 2 on, the last entry is the null
                                                // placeholder from the scroll listener. It is
                                                // removed before the new rows go in.
                                                if (mainWalletPageIndex != 1) {
                                                    mAccountLedgerMainWalletLists.remove(mAccountLedgerMainWalletLists.size() - 1);
                                                    mAccountLedgerMainWalletAdapter.notifyItemRemoved(mAccountLedgerMainWalletLists.size());
                                                }
                                                mAccountLedgerMainWalletLists.addAll(mResponseBody.getAccountLedgerReport());
                                                // Rows may have been removed, cleared and appended
                                                // in one pass, so the whole list is redrawn.
                                                mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page adds nothing, so the page step is
                                                // undone. The empty view shows only if no entries
                                                // remain from earlier pages.
                                                rollBackMainWalletPage();
                                                mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                                if (mAccountLedgerMainWalletLists.size() == 0) {
                                                    noNetworkView.setVisibility(View.GONE);
                                                    noDataView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            // A non-success status keeps earlier pages, unless a
                                            // filter was applied; then the old range's rows are
                                            // dropped as well.
                                            rollBackMainWalletPage();
                                            if (isFilterApplyMainWallet) {
                                                mAccountLedgerMainWalletLists.clear();
                                                mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                            }
                                            if (mAccountLedgerMainWalletLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                            mCustomAlertDialog.showOneBtnDialog("Error!", mResponseBody.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        isLoadingMainWallet = false;
                                        rollBackMainWalletPage();
                                        loader.dismiss();
                                        if (mAccountLedgerMainWalletLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (Exception ex) {
                                    // Errors inside the handler, such as an unparsable total, get
                                    // the same cleanup as a failed call.
                                    isLoadingMainWallet = false;
                                    rollBackMainWalletPage();
                                    Log.e("exception", String.valueOf(ex.getMessage()));
                                    loader.dismiss();
                                    if (mAccountLedgerMainWalletLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AccountLedgerResponse> call, Throwable t) {
                            // Stale failures are ignored like stale responses, so an old failure
                            // doesn't roll back paging that belongs to a newer load.
                            if (thisRequest != requestId) return;
                            try {
                                isLoadingMainWallet = false;
                                rollBackMainWalletPage();
                                loader.dismiss();
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    // A failed host lookup with no entries shows the network error
                                    // view instead of the empty view.
                                    if (t.getMessage().contains("No address associated with hostname")) {
                                        mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        if (mAccountLedgerMainWalletLists.size() == 0) {
                                            noNetworkView.setVisibility(View.VISIBLE);
                                            noDataView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        if (mAccountLedgerMainWalletLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (mAccountLedgerMainWalletLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (IllegalStateException exception) {
                                if (mAccountLedgerMainWalletLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", exception.getMessage(), "Ok", true);
                            }
                        }
                    });
        } catch (Exception e) {
            // A throw while building or enqueuing gets the same cleanup as a failed call.
            isLoadingMainWallet = false;
            rollBackMainWalletPage();
            loader.dismiss();
            if (mAccountLedgerMainWalletLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * The filter item opens the filter sheet; the up arrow acts like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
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

    /**
     * Builds the filter sheet prefilled with the current dates. Date picks only edit the sheet's
     * text fields. The activity's dates change only when the filter button is pressed, so closing
     * the sheet otherwise discards the edits.
     */
    void showFilterDialog() {
        BottomSheetDialog dialogFilter = new BottomSheetDialog(MainWalletLedgerActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        TextView startDate = view.findViewById(R.id.startDate);
        TextView endDate = view.findViewById(R.id.endDate);
        TextView topCount = view.findViewById(R.id.topCountFilter);
        topCount.setVisibility(View.GONE);
        startDate.setText(startDateStrMainWallet);
        endDate.setText(endDateStrMainWallet);
        topCount.setText(topListCountStrMainWallet);
        TextView incomeType = view.findViewById(R.id.incomeType);
        incomeType.setText(incomeTypeStr);
        Button filterButton = view.findViewById(R.id.filter);

        startDate.setOnClickListener(v -> {
            // The listener writes only picks up to today back into this field.
            DatePickerFragment date1 = new DatePickerFragment(MainWalletLedgerActivity.this, new StartDateListener(MainWalletLedgerActivity.this, startDate));
            date1.show(getSupportFragmentManager(), startDate.getText().toString());
        });

        endDate.setOnClickListener(v -> {
            DatePickerFragment date2 = new DatePickerFragment(MainWalletLedgerActivity.this, new EndDateListener(MainWalletLedgerActivity.this, endDate));
            date2.show(getSupportFragmentManager(), endDate.getText().toString());
        });
        topCount.setOnClickListener(v -> onListCountFilter(topCount));

        // Copies the sheet's values, restarts paging at page 1 with the clear flag set, and
        // reloads both requests.
        filterButton.setOnClickListener(v -> {
            dialogFilter.dismiss();
            startDateStrMainWallet = startDate.getText().toString();
            endDateStrMainWallet = endDate.getText().toString();
            topListCountStrMainWallet = topCount.getText().toString();
            mainWalletPageIndex = 1;
            isFilterApplyMainWallet = true;
            getMainLedgerApi();
            getMainLedgerWiseApi();
        });

        dialogFilter.setContentView(view);
        dialogFilter.show();
    }

    /**
     * Opens a single-choice list of count labels with the field's current label preselected. Empty
     * text selects index 0; a label not found in topCountStringArray gives indexOf's -1.
     */
    private void onListCountFilter(TextView topFilterCountEditText) {
        int position = topFilterCountEditText.getText().toString().length() == 0 ? 0 : Arrays.asList(topCountStringArray).indexOf(topFilterCountEditText.getText().toString());

        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(MainWalletLedgerActivity.this);
        mCustomAlertDialog.showSingleChoiceAlert(topCountStringArray, position, "Select number of list", "Please select count", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int pos) {
                // A pos equal to RecyclerView.NO_POSITION (-1) leaves the field unchanged. Any
                // other pos writes its label and clears the error mark.
                if (pos != RecyclerView.NO_POSITION) {
                    topFilterCountEditText.setText(topCountStringArray[pos]);
                    topFilterCountEditText.setError(null);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }
}
