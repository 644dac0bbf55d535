/*
 * Shows a paginated payout wallet ledger for the stored user, with credit and debit totals, an
 * empty-list view and a network-error view. onCreate wires the list, a scroll listener and a retry
 * button, then makes the first fetch. getCashbackLedgerApi sends one page request, and its
 * callbacks merge each reply into the shared list and the adapter. Page index, loading flag,
 * filter flag and request counter are shared across the scroll listener, the filter dialog and the
 * callbacks. The filter dialog resets paging to page 1 and sets the filter flag, so the next reply
 * replaces the list instead of appending to it.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Adapter.AccountLedgerCashBackAdapter;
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
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutLadgerActivity extends AppCompatActivity
{


    TextView creditedAmount, debitedAmount;
    /**
     * Set to true once a reply with status "1" has been handled.
     */
    boolean isCashBackWalletApiCalled;
    RecyclerView recyclerViewCashBackWallet;
    View noDataView, noNetworkView, retryBtn;
    AccountLedgerCashBackAdapter mAccountLedgerCashBackAdapter;
    ArrayList<LevelList> mAccountLedgerGridLists = new ArrayList<>();
    /**
     * Backing list owned by the adapter; while a further page loads it ends with a null entry that
     * the adapter shows as a progress row.
     */
    ArrayList<AccountLedgerReport> mAccountLedgerCashBackLists = new ArrayList<>();
    /**
     * Refreshed on every scroll event from the layout manager, and used only to detect that the
     * last row is on screen.
     */
    int visibleItemCountCashBackWallet, pastVisiblesItemsCashBackWallet;
    private int totalItemCountCashBackWallet;
    /**
     * One-based page number sent with each request; it is raised before a next-page request and
     * stepped back when that page brings no rows.
     */
    int cashBackWalletPageIndex = 1;
    private boolean userScrolledCashBackWallet;
    /**
     * When true, the next request shows the loader and a successful reply clears the list before
     * adding rows.
     */
    private boolean isFilterApplyCashBackWallet;
    /**
     * Total record count reported by the server; more pages are requested only while the list
     * holds fewer rows than this.
     */
    long totalListSizeCashBackWallet;
    /**
     * Start and end dates are kept in "dd MMM yyyy" form, the same text the filter dialog shows.
     */
    private String startDateStrCashBackWallet = "", endDateStrCashBackWallet = "", incomeTypeStr = "",
            topListCountStrCashBackWallet = "Show 25 Reports", userId;
    /**
     * Maps each chooser label to its count text, with "All" for the last label.
     */
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    /**
     * Label order matters, since the chooser works by index into this array.
     */
    private String[] topCountStringArray = new String[]{"Show 25 Reports", "Show 50 Reports", "Show 100 Reports", "Show 500 Reports", "Show All Reports"};
    private int visibleThreshold = 10;
    /**
     * Server totals kept as strings and shown after a rupee sign.
     */
    private String cashBackWalletCreaditedAmount = "0", cashBackWalletDebitedAmount = "0";
    AppPreferences mAppPreferences;
    CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;
    /**
     * Blocks a second next-page request while one is still pending.
     */
    private boolean isLoadingCashBackWallet;
    // Identifies the latest request. Responses to older requests are ignored.
    private int requestId;
    /**
     * Today as a yyyyMMdd integer, so a later calendar day always gives a larger number and dates
     * compare as plain ints.
     */
    int todayDate;

    /**
     * Builds the screen, then fetches page 1 for today's date range; initialisingDate must run
     * before the fetch so the request carries dates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_ledger);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payout Wallet Ledger");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(PayoutLadgerActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(PayoutLadgerActivity.this);
        mAppPreferences = new AppPreferences(PayoutLadgerActivity.this);
        // Read once here and reused in every request token.
        userId = mAppPreferences.get(getString(R.string.user_id));
        creditedAmount = findViewById(R.id.creditedAmount);
        debitedAmount = findViewById(R.id.debitedAmount);


        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView) findViewById(R.id.errorMsg)).setText("You don't have any transactions.");
        retryBtn = findViewById(R.id.retryBtn);

        initialisingDate();

        listCountStatusMap.put("Show 25 Reports", "25");
        listCountStatusMap.put("Show 50 Reports", "50");
        listCountStatusMap.put("Show 100 Reports", "100");
        listCountStatusMap.put("Show 500 Reports", "500");
        listCountStatusMap.put("Show All Reports", "All");

        recyclerViewCashBackWallet = findViewById(R.id.recyclerViewCashBackWallet);
        recyclerViewCashBackWallet.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManagerCashBackWallet = new LinearLayoutManager(PayoutLadgerActivity.this);
        recyclerViewCashBackWallet.setLayoutManager(linearLayoutManagerCashBackWallet);

        mAccountLedgerCashBackAdapter = new AccountLedgerCashBackAdapter(PayoutLadgerActivity.this, mAccountLedgerCashBackLists);
        recyclerViewCashBackWallet.setAdapter(mAccountLedgerCashBackAdapter);

        // Retry repeats the request with the current page index and filter flag unchanged.
        retryBtn.setOnClickListener((v) -> {
            getCashbackLedgerApi();
        });


        recyclerViewCashBackWallet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the user has started dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolledCashBackWallet = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, 8 visible rows starting at position 17 in a list of 25 gives 8 + 17
                // = 25, meaning the last row is on screen.
                visibleItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getChildCount();
                totalItemCountCashBackWallet = linearLayoutManagerCashBackWallet.getItemCount();
                pastVisiblesItemsCashBackWallet = linearLayoutManagerCashBackWallet.findFirstVisibleItemPosition();
                if (userScrolledCashBackWallet
                        && (visibleItemCountCashBackWallet + pastVisiblesItemsCashBackWallet) == totalItemCountCashBackWallet) {
                    // Disarmed at once, so further scroll events at the bottom do not fire repeat
                    // requests until the user drags again.
                    userScrolledCashBackWallet = false;

                    // Loads more only while rows remain on the server, no page is pending and the
                    // device reports a network.
                    if (mAccountLedgerCashBackLists.size() < totalListSizeCashBackWallet && !isLoadingCashBackWallet && new Utility().isNetworkAvaliable(PayoutLadgerActivity.this)) {
                        isLoadingCashBackWallet = true;
                        //add null , so the adapter will check view_type and show progress bar at bottom
                        mAccountLedgerCashBackLists.add(null);
                        mAccountLedgerCashBackAdapter.notifyItemInserted(mAccountLedgerCashBackLists.size() - 1);

                        cashBackWalletPageIndex++;
                        // Cleared so the reply is appended to the rows already shown instead of
                        // replacing them.
                        isFilterApplyCashBackWallet = false;
                        getCashbackLedgerApi();
                    }
                }
            }
        });

        isFilterApplyCashBackWallet = false;

        getCashbackLedgerApi();
    }

    /**
     * Sets both ends of the range to today, so the first fetch covers one day.
     */
    private void initialisingDate() {
        try {
            Date mDate = new Date();
            endDateStrCashBackWallet = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(mDate);
            startDateStrCashBackWallet = endDateStrCashBackWallet;
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(mDate));
        } catch (Exception e) {

        }
    }


    // Clears the loading flag and drops the trailing progress row, if any, stepping the page
    // index back because that page was not added.
    private void removeLoadingRow() {
        isLoadingCashBackWallet = false;
        if (new Utility().removeLoadingRow(mAccountLedgerCashBackLists, mAccountLedgerCashBackAdapter) && cashBackWalletPageIndex > 1) cashBackWalletPageIndex--;
    }

    // fetch the payout wallet ledger page
    void getCashbackLedgerApi() {
        // Each call takes a new number; if the user filters while a page request is pending, the
        // older callback sees a mismatch and returns without touching the list.
        final int thisRequest = ++requestId;
        try {
            // With a VPN connected, no request is made; the dialog is shown and any progress row
            // is removed.
            if (new Utility().isVpnConnected(PayoutLadgerActivity.this)) {
                mCustomAlertDialog.showVpnEnableDialog();
                removeLoadingRow();
            } else {
                // The full-screen loader covers only first-page and filter loads; later pages rely
                // on the progress row at the list end.
                if (cashBackWalletPageIndex == 1 || isFilterApplyCashBackWallet) {
                    loader.show();
                }
                EndPointInterface apiService = ApiClient.getClient().create(EndPointInterface.class);
                // Token made of the key string, device id, user id and session id, each separated
                // by character 160.
                String token = new NativeUtil().stringKey() + (char) 160 + mAppPreferences.get(getString(R.string.deviceId)) + (char) 160 + userId + (char) 160 + mAppPreferences.get(getString(R.string.session_id));
                // Spaces in the dates become hyphens, so "dd MMM yyyy" text is sent as
                // "dd-MMM-yyyy".
                Call<AccountLedgerResponse> call = apiService.GetLedgerReport(token
                        , mAppPreferences.get(getString(R.string.user_password)), startDateStrCashBackWallet.replaceAll(" ", "-"),
                        endDateStrCashBackWallet.replaceAll(" ", "-"), "c", cashBackWalletPageIndex);
                call.enqueue(new Callback<AccountLedgerResponse>() {
                    @Override
                    public void onResponse(Call<AccountLedgerResponse> call, Response<AccountLedgerResponse> response) {
                        // Ignores replies to superseded requests.
                        if (thisRequest != requestId) return;
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoadingCashBackWallet = false;
                                    AccountLedgerResponse mAccountLedgerResponse = response.body();

                                    loader.dismiss();
                                    // Status "1" marks success; any other status shows the server
                                    // message in an error dialog.
                                    if (mAccountLedgerResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        cashBackWalletCreaditedAmount = mAccountLedgerResponse.getTotalCredit();
                                        cashBackWalletDebitedAmount = mAccountLedgerResponse.getTotalDebit();
                                        // A total that does not parse as a number throws, and the
                                        // catch below handles it like any other bad reply.
                                        totalListSizeCashBackWallet = Long.parseLong(mAccountLedgerResponse.getTotalRecord());

                                        creditedAmount.setText("\u20B9 " + cashBackWalletCreaditedAmount);
                                        debitedAmount.setText("\u20B9 " + cashBackWalletDebitedAmount);
                                        isCashBackWalletApiCalled = true;
                                        // Clearing before the merge is what turns a filter reply
                                        // into a replacement; a filter always resets the page to
                                        // 1, so no progress row is removed afterwards.
                                        if (isFilterApplyCashBackWallet) mAccountLedgerCashBackLists.clear();
                                        if (mAccountLedgerResponse.getAccountLedgerReport() != null && mAccountLedgerResponse.getAccountLedgerReport().size() > 0) {
                                            // Pages after the first were requested with a null
                                            // progress row appended, so the last entry is dropped
                                            // before the new rows go in.
                                            if (cashBackWalletPageIndex != 1) {
                                                //remove loading item before adding next data set
                                                mAccountLedgerCashBackLists.remove(mAccountLedgerCashBackLists.size() - 1);
                                                mAccountLedgerCashBackAdapter.notifyItemRemoved(mAccountLedgerCashBackLists.size());
                                            }
                                            mAccountLedgerCashBackLists.addAll(mAccountLedgerResponse.getAccountLedgerReport());
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page is not kept: the progress row is
                                            // dropped and the page index steps back, so the next
                                            // scroll asks for the same page again.
                                            removeLoadingRow();
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                            // The empty view appears only when nothing has been
                                            // loaded at all, so earlier pages stay visible.
                                            if (mAccountLedgerCashBackLists.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // On a failure status any progress row goes; on a filter
                                        // the old rows are cleared, since they belong to the
                                        // previous range.
                                        removeLoadingRow();
                                        if (isFilterApplyCashBackWallet) {
                                            mAccountLedgerCashBackLists.clear();
                                            mAccountLedgerCashBackAdapter.notifyDataSetChanged();
                                        }
                                        if (mAccountLedgerCashBackLists.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", mAccountLedgerResponse.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // A null body is handled like a failed reply: the loader is
                                    // hidden, and the empty view shows only when the list is
                                    // empty.
                                    removeLoadingRow();
                                    loader.dismiss();
                                    if (mAccountLedgerCashBackLists.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                removeLoadingRow();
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
                    public void onFailure(Call<AccountLedgerResponse> call, Throwable t) {
                        // Stale failures are ignored too, so they cannot remove the progress row
                        // of a newer request.
                        if (thisRequest != requestId) return;
                        removeLoadingRow();
                        try {
                            loader.dismiss();
                            // Failure messages containing the lookup text "No address associated
                            // with hostname" get the network dialog and the no-network view; other
                            // messages are shown as they are.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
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
                        } catch (IllegalStateException stateException) {
                            if (mAccountLedgerCashBackLists.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", stateException.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            removeLoadingRow();
            loader.dismiss();
            if (mAccountLedgerCashBackLists.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);

        }

    }

    /**
     * The filter action opens the date range sheet; the toolbar home arrow behaves like the back
     * button.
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
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Adds the filter action from the menu resource to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }


    /**
     * Opens a bottom sheet filled in with the current range; the range changes only when the
     * filter button is pressed, and dismissing the sheet leaves it unchanged.
     */
    void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDate = dialogLayout.findViewById(R.id.startDate);
        final TextView endDate = dialogLayout.findViewById(R.id.endDate);
        final TextView topCountFilter = dialogLayout.findViewById(R.id.topCountFilter);
        topCountFilter.setVisibility(View.GONE);

        startDate.setText(startDateStrCashBackWallet);
        endDate.setText(endDateStrCashBackWallet);
        topCountFilter.setText(topListCountStrCashBackWallet);
        ((TextView) dialogLayout.findViewById(R.id.incomeType)).setText(incomeTypeStr);
        Button filterBtn = dialogLayout.findViewById(R.id.filter);
        final PayoutLadgerActivity activity = this;
        startDate.setOnClickListener((v) -> {
            new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date, int selectedDate, CharSequence day, String... args) {
                    // Picked dates after today are ignored by comparing yyyyMMdd integers, and the
                    // field keeps its old text.
                    if (selectedDate <= todayDate)
                        startDate.setText(date);
                }
            }).show(activity.getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener((v) -> {
            new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date, int selectedDate, CharSequence day, String... args) {
                    if (selectedDate <= todayDate)
                        endDate.setText(date);
                }
            }).show(activity.getSupportFragmentManager(), endDate.getText().toString());
        });


        topCountFilter.setOnClickListener((v) -> onListCountFilter(topCountFilter));
        // Copies the sheet's texts into the activity fields, then resets to page 1 and sets the
        // filter flag, so the reply replaces the list.
        filterBtn.setOnClickListener((v) -> {
            dialog.dismiss();
            activity.startDateStrCashBackWallet = startDate.getText().toString();
            activity.endDateStrCashBackWallet = endDate.getText().toString();
            activity.topListCountStrCashBackWallet = topCountFilter.getText().toString();
            activity.cashBackWalletPageIndex = 1;


            activity.isFilterApplyCashBackWallet = true;
            getCashbackLedgerApi();

        });

        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    // top count option selection dialog
    private void onListCountFilter(final TextView topFilterCountEditText) {
        // Empty text preselects the first label; text not found in the array gives indexOf's -1.
        int index = topFilterCountEditText.getText().toString().length() == 0 ? 0 : Arrays.asList(topCountStringArray).indexOf(topFilterCountEditText.getText().toString());
        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(this);
        mCustomAlertDialog.showSingleChoiceAlert(topCountStringArray, index, "Select number of list", "Please select count", new CustomAlertDialog.SingleChoiceDialogCallBack() {
            @Override
            public void onPositiveClick(int position) {
                // A position of -1 means nothing was chosen, so the field keeps its text.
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
