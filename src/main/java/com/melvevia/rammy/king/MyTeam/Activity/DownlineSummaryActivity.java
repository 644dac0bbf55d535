/*
 * Shows the user's downline summary as a paged list that loads more rows as the user scrolls.
 * onCreate wires the views, the adapter over a shared list and a scroll listener, then requests
 * page 1 through getDownlineSummaryApi. When a touch scroll reaches the end and the server's
 * record count says more rows exist, the listener appends a placeholder row, advances pageIndex
 * and requests the next page. Each response either swaps the placeholder for the new rows or calls
 * cancelPendingPage. That method clears isLoading and, when a loading row was removed, steps
 * pageIndex back so the same page is asked for again.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.DownlineSummaryReport;
import com.melvevia.rammy.king.Api.Response.DownlineSummaryResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.MyTeam.Adapter.DownlineSummaryAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownlineSummaryActivity extends AppCompatActivity {

    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    ArrayList<DownlineSummaryReport> mDownlineReports = new ArrayList<>();
    View noDataView;
    View noNetworkView;
    View retryBtn;

    private RelativeLayout adContainer;
    private RecyclerView recyclerView;
    private String userId;
    private ImageView searchIcon;
    private RelativeLayout searchBar;
    private AppCompatEditText search;
    private AppCompatImageView clearBtn;

    private int totalItemCount;
    private int pastVisiblesItems;
    private int visibleItemCount;
    /**
     * Server's record count from the last successful response. It stays 0 until then, so the size
     * check in onScrolled cannot pass and no extra page is requested before page 1 arrives.
     */
    private long totalListSize;
    /**
     * Set when a next-page request starts and cleared when it ends in success or in a handled
     * error, so a second end-of-list scroll does not queue a duplicate page while one is pending.
     */
    private boolean isLoading;
    /**
     * One-based page number sent to the server as text. It is raised before each next-page request
     * and lowered again by cancelPendingPage when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Set only by a finger drag, so reaching the end through layout changes alone does not trigger
     * a load. It is reset as soon as the end is seen.
     */
    private boolean userScrolled;

    DownlineSummaryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_summary);

        // Must run before the layout manager and adapter are attached, since it assigns
        // recyclerView.
        findViews();

        loader = new CustomLoader(DownlineSummaryActivity.this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(DownlineSummaryActivity.this);
        mAppPreferences = new AppPreferences(DownlineSummaryActivity.this);

        userId = mAppPreferences.get(DownlineSummaryActivity.this.getString(R.string.user_id));

        LinearLayoutManager layoutManager = new LinearLayoutManager(DownlineSummaryActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownlineSummaryAdapter(DownlineSummaryActivity.this, mDownlineReports);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_TOUCH_SCROLL has the value 1, the same as RecyclerView's dragging
                // state, so this marks a drag started by the user.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // The last row is visible when the first visible position plus the visible count
                // equals the item count. For example, first visible 16 plus 4 visible children
                // equals 20 items.
                if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    userScrolled = false;

                    // More rows are fetched only while the list holds fewer than the server's
                    // record count, no request is pending and a network is available. For example,
                    // 20 rows against a count of 45 loads page 2.
                    if (mDownlineReports.size() < totalListSize && !isLoading && new Utility().isNetworkAvaliable(DownlineSummaryActivity.this)) {
                        isLoading = true;
                        // A null entry is appended as a placeholder row. It stays the last element
                        // until the request for that page ends.
                        mDownlineReports.add(null);
                        adapter.notifyItemInserted(mDownlineReports.size() - 1);
                        // Raised before the call so the request below asks for the next page.
                        pageIndex++;
                        getDownlineSummaryApi();
                    }
                }
            }
        });

        getDownlineSummaryApi();
    }

    private void findViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("Downline Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchIcon = findViewById(R.id.searchIcon);
        searchBar = findViewById(R.id.searchBar);
        search = findViewById(R.id.search);
        clearBtn = findViewById(R.id.clearBtn);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);

        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any Downline Summary Data.");

        retryBtn = findViewById(R.id.retryBtn);
        // Retry sends the current pageIndex without adding a placeholder row.
        retryBtn.setOnClickListener(v -> getDownlineSummaryApi());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    void getDownlineSummaryApi() {
        try {
            boolean isVpnConnected = new Utility().isVpnConnected(DownlineSummaryActivity.this);
            if (isVpnConnected) {
                // The VPN case also cancels a pending page, so a page started by the scroll
                // listener does not stay advanced.
                cancelPendingPage();
                mCustomAlertDialog.showVpnEnableDialog();
            } else {

                // The full-screen loader appears only for an empty list; later pages show the
                // placeholder row instead.
                if (mDownlineReports.size() == 0) {
                    loader.show();
                }

                EndPointInterface endPointInterface = ApiClient.getClient().create(EndPointInterface.class);

                String s = String.valueOf('\u00a0');
                String encryptedText = new NativeUtil().stringKey() +
                        s + mAppPreferences.get(this.getString(R.string.deviceId)) +
                        s + userId +
                        s + mAppPreferences.get(this.getString(R.string.session_id));

                Call<DownlineSummaryResponse> call = endPointInterface.GetDownlineSummary(encryptedText,
                        mAppPreferences.get(DownlineSummaryActivity.this.getString(R.string.user_password)),
                        String.valueOf(pageIndex));
                call.enqueue(new Callback<DownlineSummaryResponse>() {
                    @Override
                    public void onResponse(Call<DownlineSummaryResponse> call, Response<DownlineSummaryResponse> response) {
                        if (null != response) {
                            try {
                                if (response.body() != null) {
                                    // Cleared here only when a body arrived; other outcomes clear
                                    // it through cancelPendingPage.
                                    isLoading = false;
                                    DownlineSummaryResponse downlineSummaryResponse = response.body();
                                    loader.dismiss();
                                    if (downlineSummaryResponse.getStatus().equalsIgnoreCase("1")) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                        // A record count that is null or not a whole number throws
                                        // here. The catch below handles it and cancels the pending
                                        // page.
                                        totalListSize = Long.parseLong(downlineSummaryResponse.getRecordCount());

                                        if (downlineSummaryResponse.getDownlineSummaryReport() != null && downlineSummaryResponse.getDownlineSummaryReport().size() > 0) {

                                            // From page 2 on, the last element is taken to be the
                                            // placeholder added by the scroll listener. After
                                            // removal the old index equals the new size: 21
                                            // entries with the placeholder at 20 leave 20, and
                                            // index 20 is notified.
                                            if (pageIndex != 1) {
                                                mDownlineReports.remove(mDownlineReports.size() - 1);
                                                adapter.notifyItemRemoved(mDownlineReports.size());
                                            }
                                            mDownlineReports.addAll(downlineSummaryResponse.getDownlineSummaryReport());

                                            // A full refresh follows the append, so all the new
                                            // rows are drawn together.
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page stops paging for now. The placeholder
                                            // is dropped and pageIndex is stepped back, so the
                                            // next scroll to the end asks for the same page again.
                                            cancelPendingPage();
                                            // The no-data view appears only when nothing is shown;
                                            // existing rows stay visible after a later page fails.
                                            if (mDownlineReports.size() == 0) {
                                                noNetworkView.setVisibility(View.GONE);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        cancelPendingPage();
                                        if (mDownlineReports.size() == 0) {
                                            noNetworkView.setVisibility(View.GONE);
                                            noDataView.setVisibility(View.VISIBLE);
                                        }
                                        // A status other than 1 shows the server message in a
                                        // dialog, even when rows are already shown.
                                        mCustomAlertDialog.showOneBtnDialog("Error!", downlineSummaryResponse.getMessage(), "Ok", true);
                                    }

                                } else {
                                    cancelPendingPage();
                                    loader.dismiss();
                                    if (mDownlineReports.size() == 0) {
                                        noNetworkView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                    // Retrofit gives a null body for non-2xx responses, so HTTP
                                    // errors land here.
                                    mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                }
                            } catch (Exception e) {
                                Log.e("exception", String.valueOf(e.getMessage()));
                                cancelPendingPage();
                                loader.dismiss();
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DownlineSummaryResponse> call, Throwable t) {
                        try {
                            // The pending page is cancelled first, before any step here that could
                            // throw.
                            cancelPendingPage();
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // The host name could not be resolved, which is treated as no
                                // network. The network-error view is used only when the list is
                                // empty.
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",
                                            getString(R.string.internet_error_msg), "Ok", true);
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
                                if (mDownlineReports.size() == 0) {
                                    noNetworkView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                            }
                        } catch (IllegalStateException e) {
                            cancelPendingPage();
                            if (mDownlineReports.size() == 0) {
                                noNetworkView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Reached only by failures while building or queuing the request. Callback exceptions
            // happen later, outside this try.
            loader.dismiss();
            cancelPendingPage();
            if (mDownlineReports.size() == 0) {
                noNetworkView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    /**
     * Undoes a next-page attempt by clearing isLoading. Only when removeLoadingRow reports true is
     * pageIndex lowered by one. For example, a failed page 3 leaves pageIndex at 2, so the next
     * end-of-list scroll raises it back to 3.
     */
    private void cancelPendingPage() {
        isLoading = false;
        if (new Utility().removeLoadingRow(mDownlineReports, adapter)) {
            pageIndex--;
        }
    }
}
