/*
 * Shows a user's account ledger for two wallets, a main wallet (sent as "m") and a cashback wallet
 * (sent as "c"), each loaded page by page from the GetLedgerReport endpoint through Retrofit, plus
 * a horizontal level-wise summary grid for the main wallet from GetLedgerWiseReport. Each wallet
 * keeps its own date range, page index, loading flag, request id, row list and totals, so
 * switching tabs can redisplay cached results without a new request once a wallet has loaded.
 * Scroll listeners append a null footer row and ask for the next page, and each response either
 * removes that footer and appends rows or undoes the page step through the rollBack helpers. The
 * filter bottom sheet writes a new date range into the selected wallet's fields, resets its page
 * to 1 and sets its filter flag, so the next response replaces the list instead of extending it.
 * initialisingDate must run before the first request because every request sends the stored date
 * strings.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerCashBackAdapter;
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerMainWalletAdapter;
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerMainWalletGridAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.DatePickerFragment;
import com.melvevia.rammy.king.Utils.Interface.DateInterface;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLedgerActivity extends AppCompatActivity {
    RecyclerView recyclerViewMainWallet;
    RecyclerView recyclerViewCashBackWallet;
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    AccountLedgerMainWalletAdapter mAccountLedgerMainWalletAdapter;
    AccountLedgerCashBackAdapter mAccountLedgerCashBackAdapter;
    TextView creditedAmount, debitedAmount;
    RecyclerView gridView;
    AccountLedgerMainWalletGridAdapter mAccountLedgerMainWalletGridAdapter;
    /**
     * Backs the summary grid. The list object is never reassigned; getMainLedgerWiseApi clears and
     * refills it in place and then calls notifyDataSetChanged on the grid adapter built over it in
     * onCreate.
     */
    ArrayList<LevelList> mAccountLedgerGridLists = new ArrayList<>();
    /**
     * Rows of the main wallet ledger in server order, page after page. While a scroll load is
     * pending, its last element is a null footer, so code that reads rows must allow null.
     */
    ArrayList<AccountLedgerReport> mAccountLedgerMainWalletLists = new ArrayList<>();
    /**
     * Rows of the cashback ledger. The paging rules and the trailing null footer work the same way
     * as for the main wallet list.
     */
    ArrayList<AccountLedgerReport> mAccountLedgerCashBackLists = new ArrayList<>();
    TextView mainWalletTab, cashBackTab;
    View tabView;
    /**
     * One-based page numbers sent with each request. The scroll listener increments them before
     * calling the API, a filter resets them to 1, and the rollBack helpers decrement them but
     * never below 1.
     */
    int mainWalletPageIndex = 1, cashBackWalletPageIndex = 1;
    /**
     * Date range fields hold text in the "dd MMM yyyy" form. Spaces are replaced by hyphens when
     * sent, so the server receives "dd-MMM-yyyy". The filter sheet shows and edits them, and they
     * start equal to today.
     */
    private String startDateStrMainWallet = "";
    private String startDateStrCashBackWallet = "";
    private String endDateStrMainWallet = "";
    private String endDateStrCashBackWallet = "";
    private String incomeTypeStr = "";
    private String userId;
    /**
     * Labels for the hidden count selector, kept per wallet. For onListCountFilter to preselect a
     * choice, a label must match an entry of topCountStringArray exactly.
     */
    private String topListCountStrMainWallet = "Show 25 Reports";
    private String topListCountStrCashBackWallet = "Show 25 Reports";
    /**
     * Maps each count label to the count text it stands for, from "25" through "All". It is filled
     * in onCreate.
     */
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    /**
     * Choices offered by onListCountFilter. The index the user picks is used directly against this
     * array, so its order fixes what each dialog position means.
     */
    private String topCountStringArray[] = {"Show 25 Reports", "Show 50 Reports", "Show 100 Reports","Show 500 Reports","Show All Reports"};
    private int visibleThreshold = 10;
    /**
     * Set only when the user starts a touch drag. onScrolled uses it so that layout-driven scroll
     * callbacks cannot start a page load on their own.
     */
    private boolean userScrolledMainWallet;
    /**
     * When true, the next successful response clears the whole list before adding rows, and the
     * loader is shown even on a page index above 1.
     */
    private boolean isFilterApplyMainWallet;
    boolean isMainWalletSelected, isCashBackSelected;
    /**
     * Blocks a second page request for the same wallet while one is in flight. Every outcome path
     * of the request clears it, including VPN detection and failure.
     */
    private boolean isLoadingMainWallet;
    private boolean isLoadingCashBackWallet;
    // Identifies the latest request. Responses to older requests are ignored.
    private int mainWalletRequestId, cashBackWalletRequestId;
    /**
     * Scroll bookkeeping from the layout managers. It is refreshed on each onScrolled call and
     * compared to find when the last row becomes visible.
     */
    private int totalItemCountMainWallet, lastVisibleItemMainWallet;
    private int totalItemCountCashBackWallet, lastVisibleItemCashBackWallet;
    private boolean userScrolledCashBackWallet, isFilterApplyCashBackWallet;
    int visibleItemCountMainWallet, pastVisiblesItemsMainWallet;
    /**
     * Total row count reported by the server as getTotalRecord. Paging continues only while the
     * local list is shorter than this value.
     */
    long totalListSizeMainWallet;
    int visibleItemCountCashBackWallet, pastVisiblesItemsCashBackWallet;
    long totalListSizeCashBackWallet;
    View noDataView, retryBtn, noNetworkView;
    /**
     * Today as a yyyyMMdd integer, so numeric comparison follows calendar order. The date pickers
     * reject any date whose integer is greater than this.
     */
    int todayDate;
    /**
     * Totals from the last successful response of each wallet, kept as server strings so a tab
     * switch can redisplay them without a request. Both start at "0".
     */
    private String mainWalletCreaditedAmount = "0";
    private String mainWalletDebitedAmount = "0";
    private String cashBackWalletCreaditedAmount = "0";
    private String cashBackWalletDebitedAmount = "0";
    /**
     * Set after a wallet's first response with status "1". Tab switches then reuse cached data
     * instead of fetching again. A failed first load leaves the flag false, so the next visit
     * retries.
     */
    boolean isMainWalletApiCalled, isCashBackWalletApiCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ledger);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("Account Ledger");
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        // Read once here. The same value is embedded in the credential string of every request
        // this screen sends.
        userId = mAppPreferences.get(getString(R.string.user_id));
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);
        noDataView = findViewById(R.id.noDataView);
        tabView = findViewById(R.id.tabView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);
        // This must run before the first API call below, since the requests send the date strings
        // it sets. Without it they would send empty text.
        initialisingDate();
        listCountStatusMap.put("Show 25 Reports","25");
        listCountStatusMap.put("Show 50 Reports","50");
        listCountStatusMap.put("Show 100 Reports","100");
        listCountStatusMap.put("Show 500 Reports","500");
        listCountStatusMap.put("Show All Reports","All");
        mainWalletTab =  findViewById(R.id.mainWalletTab);
        cashBackTab = findViewById(R.id.cashBackTab);
        gridView =  findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);
        recyclerViewMainWallet = findViewById(R.id.recyclerViewMainWallet);
        recyclerViewMainWallet.setHasFixedSize(true);
        recyclerViewCashBackWallet = findViewById(R.id.recyclerViewCashBackWallet);
        recyclerViewCashBackWallet.setHasFixedSize(true);
        // The summary grid scrolls sideways. Both ledger lists use vertical managers, which the
        // scroll listeners read for their bottom-of-list check.
        gridView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final LinearLayoutManager linearLayoutManagerMainWallet = new LinearLayoutManager(this);
        recyclerViewMainWallet.setLayoutManager(linearLayoutManagerMainWallet);
        final LinearLayoutManager linearLayoutManagerCashBackWallet = new LinearLayoutManager(this);
        recyclerViewCashBackWallet.setLayoutManager(linearLayoutManagerCashBackWallet);
        // Each adapter is built once over its list field. Every later update changes that same
        // list and then notifies the adapter.
        mAccountLedgerMainWalletGridAdapter = new AccountLedgerMainWalletGridAdapter(this,mAccountLedgerGridLists);
        gridView.setAdapter(mAccountLedgerMainWalletGridAdapter);
        mAccountLedgerCashBackAdapter = new AccountLedgerCashBackAdapter(this,mAccountLedgerCashBackLists);
        recyclerViewCashBackWallet.setAdapter(mAccountLedgerCashBackAdapter);
        mAccountLedgerMainWalletAdapter = new AccountLedgerMainWalletAdapter(this,mAccountLedgerMainWalletLists);
        recyclerViewMainWallet.setAdapter(mAccountLedgerMainWalletAdapter);
        // The main wallet tab starts selected, matching the request sent at the end of onCreate.
        isMainWalletSelected = true;
        isCashBackSelected = false;
        // Switching to the main wallet does nothing if it is already selected. Otherwise it swaps
        // visible views and tab colours, then either fetches the first page or restores the cached
        // totals and the empty state from the existing list.
        mainWalletTab.setOnClickListener(v -> {
            if(!isMainWalletSelected) {
                isMainWalletSelected = true;
                isCashBackSelected = false;
                gridView.setVisibility(View.VISIBLE);
                recyclerViewMainWallet.setVisibility(View.VISIBLE);
                recyclerViewCashBackWallet.setVisibility(View.GONE);
                mainWalletTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cashBackTab.setBackgroundColor(Color.TRANSPARENT);
                // On a first visit the filter flag is cleared, so the response appends to the list
                // instead of first clearing it.
                if (!isMainWalletApiCalled) {
                    isFilterApplyMainWallet = false;
                    getMainLedgerApi();
                } else {
                    creditedAmount.setText("₹ " + mainWalletCreaditedAmount);
                    debitedAmount.setText("₹ " + mainWalletDebitedAmount);
                    if (mAccountLedgerMainWalletLists != null && mAccountLedgerMainWalletLists.size() != 0) {
                        noNetworkView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                    } else {
                        noNetworkView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The cashback tab shares cashBackClick with the Type extra path. Only this click path
        // checks whether the tab is already selected.
        cashBackTab.setOnClickListener(v -> {
            if(!isCashBackSelected) {
                cashBackClick();
            }
        });
        // Retry reloads only the visible wallet, at its current page index and with its stored
        // dates. For the main wallet the summary grid is requested as well.
        retryBtn.setOnClickListener(view -> {
            if(isCashBackSelected) {
                getCashbackLedgerApi();
            } else {
                getMainLedgerWiseApi();
                getMainLedgerApi();
            }
        });
        recyclerViewMainWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant and RecyclerView's dragging state both equal
                // 1, so this matches the start of a user drag.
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
                // The last item counts as visible when the visible child count plus the first
                // visible position equals the item count. For example, 8 visible children starting
                // at position 42 of 50 items gives 8 + 42 == 50, which triggers a load.
                if (userScrolledMainWallet && (visibleItemCountMainWallet + pastVisiblesItemsMainWallet == totalItemCountMainWallet)) {
                    // The flag is cleared at once, so a single drag can start at most one page
                    // request even though onScrolled keeps firing.
                    userScrolledMainWallet = false;
                    // A page is requested only when the server reported more rows than are held,
                    // no load is pending, and a network is available. Otherwise the drag is used
                    // up with no effect.
                    if (mAccountLedgerMainWalletLists.size() < totalListSizeMainWallet && !isLoadingMainWallet && new Utility().isNetworkAvaliable(AccountLedgerActivity.this)) {
                        isLoadingMainWallet = true;
                        // A null entry is appended as the loading footer row for the next page. It
                        // is removed in getMainLedgerApi when that page comes back, with or without
                        // rows, or fails, so the adapter must accept null items.
                        mAccountLedgerMainWalletLists.add(null);
                        mAccountLedgerMainWalletAdapter.notifyItemInserted(mAccountLedgerMainWalletLists.size() - 1);
                        // The page index advances before the request. If the page comes back empty
                        // or fails, rollBackMainWalletPage steps it back, so the same page is
                        // asked for on the next drag.
                        mainWalletPageIndex++;
                        isFilterApplyMainWallet = false;
                        getMainLedgerApi();
                    }
                }
            }
        });

        recyclerViewCashBackWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolledCashBackWallet = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The same bottom-of-list check as the main wallet, using the cashback layout
                // manager and fields.
                visibleItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getChildCount();
                totalItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getItemCount();
                pastVisiblesItemsCashBackWallet = linearLayoutManagerCashBackWallet.findFirstVisibleItemPosition();
                if (userScrolledCashBackWallet && (visibleItemCountCashBackWallet + pastVisiblesItemsCashBackWallet == totalItemCountCashBackWallet)) {
                    userScrolledCashBackWallet = false;
                    // Cashback paging has the same three conditions as the main wallet. The server
                    // total here comes from the last cashback response.
                    if (mAccountLedgerCashBackLists.size() < totalListSizeCashBackWallet && !isLoadingCashBackWallet && new Utility().isNetworkAvaliable(AccountLedgerActivity.this)) {
                        isLoadingCashBackWallet = true;
                        // A null entry serves as the loading footer. It is removed when that
                        // cashback page returns, with or without rows, or fails.
                        mAccountLedgerCashBackLists.add(null);
                        mAccountLedgerCashBackAdapter.notifyItemInserted(mAccountLedgerCashBackLists.size() - 1);
                        cashBackWalletPageIndex++;
                        isFilterApplyCashBackWallet = false;
                        getCashbackLedgerApi();
                    }
                }
            }
        });
        // The first main wallet page and its summary grid are requested together. Their responses
        // are independent and can arrive in either order.
        isFilterApplyMainWallet = false;
        getMainLedgerApi();
        getMainLedgerWiseApi();
        // An intent extra Type of 1 opens the screen on the cashback wallet with the tab bar
        // hidden. The main wallet requests above have already been sent and still complete in the
        // background.
        if(getIntent().getIntExtra("Type",0) == 1) {
            tabView.setVisibility(View.GONE);
            cashBackClick();
        }
    }

    /**
     * Makes the cashback wallet visible and fetches its first page on a first visit. On later
     * visits it redisplays the cached cashback totals and shows noDataView when the list is empty.
     * It does not check whether the tab is already selected.
     */
    void cashBackClick() {
        isMainWalletSelected = false;
        isCashBackSelected = true;
        gridView.setVisibility(View.GONE);
        recyclerViewMainWallet.setVisibility(View.GONE);
        recyclerViewCashBackWallet.setVisibility(View.VISIBLE);
        cashBackTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        mainWalletTab.setBackgroundColor(Color.TRANSPARENT);
        if (!isCashBackWalletApiCalled) {
            isFilterApplyCashBackWallet = false;
            getCashbackLedgerApi();
        } else {
            creditedAmount.setText("₹ " + cashBackWalletCreaditedAmount);
            debitedAmount.setText("₹ " + cashBackWalletDebitedAmount);
            if (mAccountLedgerCashBackLists != null && mAccountLedgerCashBackLists.size() != 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The page index steps back by one only when removeLoadingRow returns true and the index is
     * above 1. For example, a failed load of page 3 returns the index to 2, so the next drag asks
     * for page 3 again.
     */
    private void rollBackMainWalletPage() {
        if (new Utility().removeLoadingRow(mAccountLedgerMainWalletLists, mAccountLedgerMainWalletAdapter) && mainWalletPageIndex > 1) mainWalletPageIndex--;
    }

    /**
     * Cashback counterpart of rollBackMainWalletPage, with the same condition on the
     * removeLoadingRow result and the same floor of 1.
     */
    private void rollBackCashBackWalletPage() {
        if (new Utility().removeLoadingRow(mAccountLedgerCashBackLists, mAccountLedgerCashBackAdapter) && cashBackWalletPageIndex > 1) cashBackWalletPageIndex--;
    }

    private void initialisingDate() {
        try {
            Date d = new Date();
            // Formatting uses the English locale, so month abbreviations in the sent dates do not
            // depend on the device language.
            endDateStrCashBackWallet = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(d);
            endDateStrMainWallet = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(d);
            startDateStrCashBackWallet = endDateStrCashBackWallet;
            startDateStrMainWallet = endDateStrMainWallet;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Any exception is ignored, leaving the date fields at their empty defaults and
            // todayDate at 0.
            todayDate = Integer.parseInt(sdf.format(d));
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the level-wise summary for the main wallet's current date range and replaces the grid
     * contents. It has no request id check, so when calls overlap, the last response to arrive
     * fills the grid.
     */
    void getMainLedgerWiseApi() {
        try {
            if (new Utility().isVpnConnected(this)) {
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Character 160 is the Unicode no-break space. It separates the four parts of the
                // credential string: the native key, device id, user id and session id.
                String space = String.valueOf((char) 160);
                Call<AccountLedgerWiseResponse> call = apiService.GetLedgerWiseReport(new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStrMainWallet.replaceAll(" ", "-"), endDateStrMainWallet.replaceAll(" ", "-"));
                call.enqueue(new Callback<AccountLedgerWiseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountLedgerWiseResponse> call, @NonNull Response<AccountLedgerWiseResponse> response) {
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    AccountLedgerWiseResponse accountLedgerWiseResponse = response.body();
                                    loader.dismiss();
                                    // Only a status of "1", compared case-insensitively, counts as
                                    // success. Any other status shows the server message and
                                    // leaves the grid unchanged.
                                    if (accountLedgerWiseResponse.getStatus().equalsIgnoreCase("1")) {
                                        // The grid is replaced by the level list that arrives. An
                                        // empty or missing list empties the grid.
                                        mAccountLedgerGridLists.clear();
                                        if (accountLedgerWiseResponse.getLevelList() != null && accountLedgerWiseResponse.getLevelList().size() > 0) {
                                            mAccountLedgerGridLists.addAll(accountLedgerWiseResponse.getLevelList());
                                        }
                                        mAccountLedgerMainWalletGridAdapter.notifyDataSetChanged();
                                    } else {
                                        mCustomAlertDialog.showOneBtnDialog("Error!", accountLedgerWiseResponse.getMessage(), "Ok", true);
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
                    public void onFailure(@NonNull Call<AccountLedgerWiseResponse> call, @NonNull Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failure whose message contains this hostname-lookup text is
                                // shown as a network problem. Any other non-empty message is shown
                                // as it is.
                                if (t.getMessage().contains("No address associated with hostname")) {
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
            noNetworkView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Fetches one page of the main wallet ledger for the stored date range. Each call takes a new
     * request id, and the callbacks drop any result whose id is no longer the latest. For example,
     * if a filter sends request 4 while scroll request 3 is pending, request 3's result is ignored
     * when it arrives.
     */
    void getMainLedgerApi() {
        final int thisRequest = ++mainWalletRequestId;
        try {
            // While a VPN is detected no request is made. A pending scroll load is undone so that
            // paging can try again later.
            if (new Utility().isVpnConnected(this)) {
                isLoadingMainWallet = false;
                rollBackMainWalletPage();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // A full-screen loader appears for a first page or a filter. A scroll page relies
                // on the null footer row instead.
                if (mainWalletPageIndex == 1 || isFilterApplyMainWallet)
                    loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf((char) 160);
                // "m" selects the main wallet. The page index is sent as it stands, already
                // advanced by the scroll listener when paging.
                Call<AccountLedgerResponse> call = apiService.GetLedgerReport(new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStrMainWallet.replaceAll(" ", "-"), endDateStrMainWallet.replaceAll(" ", "-"), "m", mainWalletPageIndex);
                call.enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountLedgerResponse> call, @NonNull Response<AccountLedgerResponse> response) {
                        if (thisRequest != mainWalletRequestId) return;
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    // The loading flag clears as soon as a body arrives, before
                                    // the status is checked, so a later drag can request again.
                                    isLoadingMainWallet = false;
                                    AccountLedgerResponse accountLedgerResponse = response.body();
                                    loader.dismiss();
                                    if (accountLedgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        // Visible views change only while the main tab is shown. A
                                        // late main wallet response then cannot overwrite the
                                        // cashback totals on screen.
                                        if (isMainWalletSelected) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.GONE);
                                        }
                                        mainWalletCreaditedAmount = accountLedgerResponse.getTotalCredit();
                                        mainWalletDebitedAmount = accountLedgerResponse.getTotalDebit();
                                        // A total record that is not numeric throws here. The
                                        // catch below rolls the page back and shows an error.
                                        totalListSizeMainWallet = Long.parseLong(accountLedgerResponse.getTotalRecord());
                                        if (isMainWalletSelected) {
                                            creditedAmount.setText("₹ " + mainWalletCreaditedAmount);
                                            debitedAmount.setText("₹ " + mainWalletDebitedAmount);
                                        }
                                        isMainWalletApiCalled = true;
                                        // For a filter the whole list is cleared, footer included,
                                        // before new rows are added. The filter also reset the
                                        // page index to 1, so the footer removal below is skipped.
                                        if (isFilterApplyMainWallet) {
                                            mAccountLedgerMainWalletLists.clear();
                                        }
                                        if (accountLedgerResponse.getAccountLedgerReport() != null && accountLedgerResponse.getAccountLedgerReport().size() > 0) {
                                            if (mainWalletPageIndex != 1) {
                                                // This drops the null footer added by the scroll
                                                // listener. The removed index equals the new size,
                                                // so notifyItemRemoved gets the old last position.
                                                // This must run before the addAll, or a real row
                                                // would be removed instead.
                                                mAccountLedgerMainWalletLists.remove(mAccountLedgerMainWalletLists.size() - 1);
                                                mAccountLedgerMainWalletAdapter.notifyItemRemoved(mAccountLedgerMainWalletLists.size());
                                            }
                                            mAccountLedgerMainWalletLists.addAll(accountLedgerResponse.getAccountLedgerReport());
                                            // The full refresh after addAll redraws the appended
                                            // rows together with the position change from the
                                            // footer removal.
                                            mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                        } else {
                                            // A page with no rows undoes the scroll step. For
                                            // example, an empty page 4 removes the footer and sets
                                            // the index back to 3. The empty state shows only when
                                            // no rows remain.
                                            rollBackMainWalletPage();
                                            mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                            if (isMainWalletSelected && mAccountLedgerMainWalletLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // With a status other than success, a filter request
                                        // clears the rows from the previous range so they do not
                                        // sit under the new filter. A plain page failure keeps the
                                        // rows already shown.
                                        rollBackMainWalletPage();
                                        if (isFilterApplyMainWallet) {
                                            mAccountLedgerMainWalletLists.clear();
                                            mAccountLedgerMainWalletAdapter.notifyDataSetChanged();
                                        }
                                        if (mAccountLedgerMainWalletLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", accountLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A response without a body is handled like a failed page: the
                                    // loading flag clears, the page step is undone, and the empty
                                    // state shows only if nothing is listed.
                                    isLoadingMainWallet = false;
                                    rollBackMainWalletPage();
                                    loader.dismiss();
                                    if (mAccountLedgerMainWalletLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                isLoadingMainWallet = false;
                                rollBackMainWalletPage();
                                Log.e("exception", String.valueOf(e.getMessage()));
                                loader.dismiss();
                                if (mAccountLedgerMainWalletLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountLedgerResponse> call, @NonNull Throwable t) {
                        // Stale failures are dropped too, so a cancelled-out request cannot roll
                        // back a page index the newer request now owns.
                        if (thisRequest != mainWalletRequestId) return;
                        try {
                            isLoadingMainWallet = false;
                            rollBackMainWalletPage();
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A hostname-lookup failure with an empty list shows the network
                                // error view instead of the no-data view. Every other failure
                                // shows the no-data view when the list is empty.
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
                        } catch (IllegalStateException e) {
                            if (mAccountLedgerMainWalletLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The outer catch covers exceptions raised before enqueue. It restores the same state
            // as a failed response.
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
     * Cashback counterpart of getMainLedgerApi. It sends "c" with the cashback date range and page
     * index, and uses its own request id, loading flag, footer and totals, so the two wallets can
     * load at the same time.
     */
    void getCashbackLedgerApi() {
        final int thisRequest = ++cashBackWalletRequestId;
        try {
            if (new Utility().isVpnConnected(this)) {
                isLoadingCashBackWallet = false;
                rollBackCashBackWalletPage();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                if (cashBackWalletPageIndex == 1 || isFilterApplyCashBackWallet)
                    loader.show();
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                String space = String.valueOf((char) 160);
                Call<AccountLedgerResponse> call = apiService.GetLedgerReport(new NativeUtil().stringKey() + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), startDateStrCashBackWallet.replaceAll(" ", "-"), endDateStrCashBackWallet.replaceAll(" ", "-"), "c", cashBackWalletPageIndex);
                call.enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountLedgerResponse> call, @NonNull Response<AccountLedgerResponse> response) {
                        // Only the latest cashback request may change state. A superseded call
                        // returns without touching the loading flag or the footer.
                        if (thisRequest != cashBackWalletRequestId) return;
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoadingCashBackWallet = false;
                                    AccountLedgerResponse accountLedgerResponse = response.body();
                                    loader.dismiss();
                                    if (accountLedgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        cashBackWalletCreaditedAmount = accountLedgerResponse.getTotalCredit();
                                        cashBackWalletDebitedAmount = accountLedgerResponse.getTotalDebit();
                                        // As with the main wallet, a total record that is not
                                        // numeric throws. The catch below rolls back the page and
                                        // reports the error.
                                        totalListSizeCashBackWallet = Long.parseLong(accountLedgerResponse.getTotalRecord());
                                        creditedAmount.setText("₹ " + cashBackWalletCreaditedAmount);
                                        debitedAmount.setText("₹ " + cashBackWalletDebitedAmount);
                                        isCashBackWalletApiCalled = true;
                                        // A filter response clears all cashback rows, including
                                        // any footer, before the new first page is added.
                                        if (isFilterApplyCashBackWallet) {
                                            mAccountLedgerCashBackLists.clear();
                                        }
                                        if (accountLedgerResponse.getAccountLedgerReport() != null && accountLedgerResponse.getAccountLedgerReport().size() > 0) {
                                            if (cashBackWalletPageIndex != 1) {
                                                // This drops the null footer added by the cashback
                                                // scroll listener before the new rows are added.
                                                mAccountLedgerCashBackLists.remove(mAccountLedgerCashBackLists.size() - 1);
                                                mAccountLedgerCashBackAdapter.notifyItemRemoved(mAccountLedgerCashBackLists.size());
                                            }
                                            mAccountLedgerCashBackLists.addAll(accountLedgerResponse.getAccountLedgerReport());
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty cashback page removes the footer and steps
                                            // the page index back, so the next drag asks for the
                                            // same page again.
                                            rollBackCashBackWalletPage();
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                            if (mAccountLedgerCashBackLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // A failed status keeps the rows already shown unless a
                                        // filter is pending. In that case the old range's rows are
                                        // cleared first.
                                        rollBackCashBackWalletPage();
                                        if (isFilterApplyCashBackWallet) {
                                            mAccountLedgerCashBackLists.clear();
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        }
                                        if (mAccountLedgerCashBackLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", accountLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    isLoadingCashBackWallet = false;
                                    rollBackCashBackWalletPage();
                                    loader.dismiss();
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                isLoadingCashBackWallet = false;
                                rollBackCashBackWalletPage();
                                loader.dismiss();
                                if (mAccountLedgerCashBackLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountLedgerResponse> call, @NonNull Throwable t) {
                        // Superseded cashback failures are ignored, so they neither clear the
                        // loading flag nor undo a page step.
                        if (thisRequest != cashBackWalletRequestId) return;
                        try {
                            isLoadingCashBackWallet = false;
                            rollBackCashBackWalletPage();
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // The same hostname-lookup test picks the network error view over
                                // the no-data view when the cashback list is empty.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (mAccountLedgerCashBackLists.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            if (mAccountLedgerCashBackLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors raised before the cashback call is enqueued undo the pending page step and
            // clear the loading flag, just like a failed response.
            isLoadingCashBackWallet = false;
            rollBackCashBackWalletPage();
            loader.dismiss();
            if (mAccountLedgerCashBackLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter action opens the filter sheet for whichever wallet is selected. Home goes
        // back, and any other item goes to the superclass.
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
        // The filter menu supplies the action_filter item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Builds a new bottom sheet each time, prefilled from the selected wallet's stored range. The
     * pickers only change the sheet's text views, and nothing is stored until Filter is pressed,
     * so dismissing the sheet discards any edits.
     */
    void showFilterDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDateView = view.findViewById(R.id.startDate);
        final TextView endDateView = view.findViewById(R.id.endDate);
        final TextView topCountView = view.findViewById(R.id.topCountFilter);
        TextView incomeType = view.findViewById(R.id.incomeType);
        // The count selector is hidden. It is still filled from the stored label and copied back
        // on Filter, so the stored label keeps its value.
        topCountView.setVisibility(View.GONE);

        if (isCashBackSelected) {
            startDateView.setText(startDateStrCashBackWallet);
            endDateView.setText(endDateStrCashBackWallet);
            topCountView.setText(topListCountStrCashBackWallet);
        } else {
            startDateView.setText(startDateStrMainWallet);
            endDateView.setText(endDateStrMainWallet);
            topCountView.setText(topListCountStrMainWallet);
        }

        incomeType.setText(incomeTypeStr);
        final Button filter = view.findViewById(R.id.filter);
        final AccountLedgerActivity activity = this;
        startDateView.setOnClickListener(v -> {
            DatePickerFragment fragment = new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date, int intDate, CharSequence string, String... value) {
                    // Dates after today are ignored and the view keeps its previous text. The
                    // check compares integers in the same yyyyMMdd order as todayDate.
                    if (intDate <= todayDate) {
                        startDateView.setText(date);
                    }
                }
            });
            // The second argument to show is the fragment tag, set here to the date text currently
            // shown.
            fragment.show(activity.getSupportFragmentManager(), startDateView.getText().toString());
        });
        endDateView.setOnClickListener(v -> {
            DatePickerFragment fragment = new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date, int intDate, CharSequence string, String... value) {
                    if (intDate <= todayDate) {
                        endDateView.setText(date);
                    }
                }
            });
            // The end picker uses the same rule as the start picker: it accepts today or earlier
            // and ignores later dates.
            fragment.show(activity.getSupportFragmentManager(), endDateView.getText().toString());

        });
        topCountView.setOnClickListener(v -> onListCountFilter(topCountView));

        // Stores the sheet values for the wallet that is selected when Filter is pressed, resets
        // that wallet's page to 1 and sets its filter flag. The response then shows the loader and
        // replaces the list.
        filter.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (isCashBackSelected) {
                startDateStrCashBackWallet = startDateView.getText().toString();
                endDateStrCashBackWallet = endDateView.getText().toString();
                topListCountStrCashBackWallet = topCountView.getText().toString();
            } else {
                startDateStrMainWallet = startDateView.getText().toString();
                endDateStrMainWallet = endDateView.getText().toString();
                topListCountStrMainWallet = topCountView.getText().toString();
            }
            if (isCashBackSelected) {
                cashBackWalletPageIndex = 1;
                isFilterApplyCashBackWallet = true;
                getCashbackLedgerApi();
            } else {
                mainWalletPageIndex = 1;
                isFilterApplyMainWallet = true;
                // For the main wallet, the summary grid is refreshed with the same new range,
                // since both requests read the main wallet date fields.
                getMainLedgerApi();
                getMainLedgerWiseApi();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Opens a single-choice dialog for the count label. Empty text preselects index 0. Text that
     * matches no entry gives -1 from indexOf, and that value is passed to the dialog.
     */
    private void onListCountFilter(final TextView topFilterCountEditText) {
        int selectedItem;
        if ((topFilterCountEditText.getText().toString().length() == 0)) {
            selectedItem = 0;
        } else {
            List<String> strings = Arrays.asList(topCountStringArray);
            selectedItem = strings.indexOf(topFilterCountEditText.getText().toString());
        }
        // A new local dialog is created here, which hides the mCustomAlertDialog field inside this
        // method.
        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(this);
        mCustomAlertDialog.showSingleChoiceAlert(topCountStringArray, selectedItem, "Select number of list", "Please select count", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int position) {
                // A position of -1 leaves the text unchanged. Any other position is used as an
                // index into topCountStringArray, and the error mark on the field is cleared.
                if (position != -1) {
                    topFilterCountEditText.setText(topCountStringArray[position]);
                    topFilterCountEditText.setError(null);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }
}
