/*
 * Shows a paged list of downline team members for a date range, fetched from one of two report
 * endpoints chosen by the "Type" intent extra. onCreate sets up the list and asks for page 1 of
 * the last 30 days. Scrolling to the bottom appends a null loading row and asks for the next page,
 * while the filter bottom sheet resets to page 1 with new dates. getDownlineTeamApi is the single
 * request path, and its callbacks share mDownlineReports, pageIndex, isLoading and isFilterApply
 * with the scroll listener and filter dialog. When the list is empty, the error paths switch
 * between the no-data and no-network views.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.rammy.king.Api.Object.DownlineReport;
import com.melvevia.rammy.king.Api.Response.DownlineReportResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.MyTeam.Adapter.DownlineTeamAdapter;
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

public class DownlineTeamActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; while a next page is being fetched its last entry is
     * null, which serves as the loading row.
     */
    ArrayList<DownlineReport> mDownlineReports = new ArrayList<>();
    DownlineTeamAdapter adapter;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    RelativeLayout adContainer;
    private String userId,startDateStr, endDateStr;
    /**
     * Total row count reported by the server; the scroll listener stops asking for pages once the
     * list holds this many entries.
     */
    long totalListSize;
    /**
     * Set when a next-page request starts and cleared on every callback path, so further scrolling
     * cannot start a second page request meanwhile.
     */
    private boolean isLoading;
    /**
     * Armed only by a finger drag and cleared once the bottom is reached, so each drag triggers at
     * most one page request.
     */
    private boolean userScrolled;
    /**
     * pageIndex is 1-based and sent as-is to the server; the first three fields are scratch values
     * refreshed on each scroll event.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems, pageIndex = 1;
    /**
     * True when the request came from the filter button; its response then replaces the list
     * instead of appending, and the full-screen loader is shown.
     */
    private boolean isFilterApply;
    // Identifies the latest request. Responses to older requests are ignored.
    private int requestId;
    /**
     * Today as a yyyyMMdd integer, so picked dates can be compared with it numerically in calendar
     * order.
     */
    int todayDate;
    View noNetworkView, noDataView,retryBtn;
    /**
     * "DT" (any case) selects GetDownlineReport; any other value selects
     * GetDownlinesponserwiseReport.
     */
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_team);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("Title"));
        type=getIntent().getStringExtra("Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the first request, because it fills startDateStr and endDateStr, which
        // the call sends.
        initialisingDate();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Downline Member.");
        retryBtn=findViewById(R.id.retryBtn);
        recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DownlineTeamAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a touch drag arms paging; onScrolled also fires on layout and data changes,
                // which must not fetch pages by themselves.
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
                // The bottom is reached when the first visible position plus the visible child
                // count equals the item count, e.g. 10 items with position 6 first and 4 children
                // shown gives 6 + 4 = 10.
                if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                    userScrolled = false;
                    if (mDownlineReports.size() < totalListSize && !isLoading && new Utility().isNetworkAvaliable(DownlineTeamActivity.this)) {
                        isLoading = true;
                        // The null entry is the loading row; a non-empty page removes it before
                        // appending, and removeLoadingFooter takes it out otherwise.
                        mDownlineReports.add(null);
                        adapter.notifyItemInserted(mDownlineReports.size() - 1);
                        pageIndex++;
                        // Page requests always append, even after an earlier filter.
                        isFilterApply = false;
                        getDownlineTeamApi();
                    }
                }
            }
        });
        // Initial load of page 1 for the default 30-day range.
        isFilterApply = false;
        getDownlineTeamApi();
        // Retry repeats the request with the current pageIndex, dates and isFilterApply.
        retryBtn.setOnClickListener(view -> {
            getDownlineTeamApi();
        });
    }
    private void initialisingDate() {
        try {
            // Day, three-letter English month and year separated by spaces; the request later
            // turns the spaces into hyphens.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = new Date();
            endDateStr = displayFormat.format(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // yyyyMMdd digits form an integer whose order matches calendar order.
            todayDate = Integer.parseInt(formatter.format(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The default range starts 30 days before today and ends today.
            calendar.add(Calendar.DATE, -30);
            date = calendar.getTime();
            startDateStr = displayFormat.format(date);
        } catch (Exception ex) {
        }
    }
    /**
     * Takes out a loading footer left by a page request that brought no rows, and steps pageIndex
     * back so the same page is asked for again.
     */
    private void removeLoadingFooter() {
        if (new Utility().removeLoadingRow(mDownlineReports, adapter) && pageIndex > 1) {
            pageIndex--;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter icon opens the date sheet; the toolbar up arrow behaves like the back button.
        switch (id) {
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
    /**
     * Reuses the income filter layout with its income-type and top-count controls hidden. The date
     * pickers only accept days up to today. The filter button copies both labels back into the
     * activity and restarts from page 1 as a filter request.
     */
    void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DownlineTeamActivity activity = this;
        final View view = getLayoutInflater().inflate(R.layout.dialog_income_list_filter, null);
        final TextView startDate = view.findViewById(R.id.startDate);
        final TextView endDate = view.findViewById(R.id.endDate);
        final TextView topCountFilter = view.findViewById(R.id.topCountFilter);
        final TextView incomeType = view.findViewById(R.id.incomeType);
        incomeType.setVisibility(View.GONE);
        topCountFilter.setVisibility(View.GONE);
        startDate.setText(startDateStr);
        endDate.setText(endDateStr);
        final Button filter = view.findViewById(R.id.filter);
        startDate.setOnClickListener(view1 -> {
            DatePickerFragment datePickerFragment1 = new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date1, int mDate, CharSequence formattedDate, String... otherReportType) {
                    // A picked day after today is ignored, so the label keeps its previous text.
                    if (mDate <= todayDate) {
                        startDate.setText(date1);
                    }
                }
            });
            // The label's current text is passed as the fragment tag.
            datePickerFragment1.show(activity.getSupportFragmentManager(), startDate.getText().toString());
        });
        endDate.setOnClickListener(view1 -> {
            DatePickerFragment datePickerFragment1 = new DatePickerFragment(activity, new DateInterface() {
                @Override
                public void date(String date1, int mDate, CharSequence formattedDate, String... otherReportType) {
                    if (mDate <= todayDate) {
                        endDate.setText(date1);
                    }
                }
            });
            datePickerFragment1.show(activity.getSupportFragmentManager(), endDate.getText().toString());
        });
        filter.setOnClickListener(view1 -> {
            dialog.dismiss();
            activity.startDateStr = startDate.getText().toString();
            activity.endDateStr = endDate.getText().toString();
            // Reset to page 1 so the filtered result replaces the list from the top.
            activity.pageIndex = 1;
            activity.isFilterApply = true;
            getDownlineTeamApi();
        });
        dialog.setContentView(view);
        dialog.show();
    }
    void getDownlineTeamApi() {
        Call<DownlineReportResponse> call = null;
        // Each call takes a new number, and both callbacks drop replies whose number is no longer
        // current, e.g. a late page reply arriving after a filter request has started.
        final int thisRequest = ++requestId;
        try {
            // With a VPN active, no request is sent; loading state and any loading row are undone
            // before the dialog is shown.
            if (new Utility().isVpnConnected(this)) {
                isLoading = false;
                removeLoadingFooter();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {
                // The full-screen loader is only for a first load or a filter; page requests rely
                // on the loading row instead.
                if (mDownlineReports.size() == 0 || isFilterApply) {
                    loader.show();
                }
                EndPointInterface mInterface = ApiClient.getClient().create(EndPointInterface.class);
                // The first request argument joins the native key, device id, user id and session
                // id with non-breaking spaces (U+00A0).
                String space = String.valueOf('\u00A0');
                String strKey = new NativeUtil().stringKey();
                if(type.equalsIgnoreCase("DT")){
                    // Dates are sent with hyphens in place of spaces, in the display format set by
                    // initialisingDate.
                    call = mInterface.GetDownlineReport(strKey + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), String.valueOf(pageIndex), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"));
                }
                else {
                    call = mInterface.GetDownlinesponserwiseReport(strKey + space + mAppPreferences.get(getString(R.string.deviceId)) + space + userId + space + mAppPreferences.get(getString(R.string.session_id)), mAppPreferences.get(getString(R.string.user_password)), String.valueOf(pageIndex), startDateStr.replaceAll(" ", "-"), endDateStr.replaceAll(" ", "-"));
                }
                // Retrofit runs the call in the background and, on Android, delivers these
                // callbacks on the main thread, so they can touch the views and list directly.
                call.enqueue(new Callback<DownlineReportResponse>() {
                    @Override
                    public void onResponse(Call<DownlineReportResponse> call, Response<DownlineReportResponse> response) {
                        if (thisRequest != requestId) {
                            return;
                        }
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    isLoading = false;
                                    DownlineReportResponse res = response.body();
                                    loader.dismiss();
                                    // A status of "1" means success; any other status shows the
                                    // server's message.
                                    if (res.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // parseLong throws on a missing or non-numeric count,
                                        // which lands in the catch below.
                                        totalListSize = Long.parseLong(res.getDownlineCount());
                                        if (res.getDownlineReport() != null && res.getDownlineReport().size() > 0) {
                                            // On a later page the last entry is the null loading
                                            // row, removed before the new rows are appended.
                                            if (pageIndex != 1) {
                                                mDownlineReports.remove(mDownlineReports.size() - 1);
                                                adapter.notifyItemRemoved(mDownlineReports.size());
                                            }
                                            // A filter request always runs with pageIndex 1, so no
                                            // loading row needs removing before the clear.
                                            if (isFilterApply) {
                                                mDownlineReports.clear();
                                            }
                                            mDownlineReports.addAll(res.getDownlineReport());
                                            adapter.notifyDataSetChanged();
                                        } else if (isFilterApply || mDownlineReports.size() == 0) {
                                            mDownlineReports.clear();
                                            adapter.notifyDataSetChanged();
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        } else {
                                            // An empty later page removes the loading row and
                                            // steps pageIndex back, so the next scroll asks for
                                            // the same page again.
                                            removeLoadingFooter();
                                        }
                                    } else {
                                        // On a failed status a filter wipes the list; otherwise
                                        // the rows already shown stay.
                                        removeLoadingFooter();
                                        if (isFilterApply) {
                                            mDownlineReports.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (mDownlineReports.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        mCustomAlertDialog.showOneBtnDialog("Error!", res.getMessage(), "Ok", true);
                                    }
                                } else {
                                    // No body, e.g. an HTTP error status: same cleanup, with a
                                    // generic message.
                                    isLoading = false;
                                    loader.dismiss();
                                    removeLoadingFooter();
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception ex) {
                                // Any exception while handling the body, including a bad count,
                                // gets the same cleanup and shows the exception message.
                                Log.e("exception", String.valueOf(ex.getMessage()));
                                isLoading = false;
                                loader.dismiss();
                                removeLoadingFooter();
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<DownlineReportResponse> call, Throwable t) {
                        if (thisRequest != requestId) {
                            return;
                        }
                        try {
                            // Cleanup comes first so the loader and loading row are gone whatever
                            // message follows.
                            isLoading = false;
                            loader.dismiss();
                            removeLoadingFooter();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A host lookup failure is reported as a network problem; the
                                // no-network view appears only when no rows are shown.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // A throwable with no message falls back to the generic error
                                // text.
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException ex) {
                            // This path repeats the cleanup except for dismissing the loader.
                            isLoading = false;
                            removeLoadingFooter();
                            if (mDownlineReports.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Exceptions while building or enqueuing the call, such as a null Type extra reaching
            // equalsIgnoreCase, get the same cleanup as a failed response.
            loader.dismiss();
            isLoading = false;
            removeLoadingFooter();
            if (mDownlineReports.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", ex.getMessage(), "Ok", true);
        }
    }
}
