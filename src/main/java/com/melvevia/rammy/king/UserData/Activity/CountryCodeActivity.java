/*
 * Shows a searchable list of country dial codes and returns the chosen entry to the calling
 * activity. On start, a country list cached as JSON in preferences is shown at once if it holds
 * any countries, and the list is then always fetched again from the server. A reply with status 1
 * replaces both the cache and the shown list through setListData, which refills mCountryListData
 * in place and notifies the adapter. Text typed in the search box is passed to the adapter's
 * filter, and ItemClick ends the activity with the chosen dial code and country id as its result.
 */
package com.melvevia.rammy.king.UserData.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Object.CountriesCode;
import com.melvevia.rammy.king.Api.Response.CountryListResponse;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.Adapter.CountryListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryCodeActivity extends AppCompatActivity {

    CountryListAdapter mCountryListAdapter;
    RecyclerView recyclerView;
    View noDataView;
    View noNetworkView;
    CustomLoader loader;
    View retryBtn;
    EditText searchEt;
    ImageView clearBtn;
    View searchView;
    RelativeLayout adContainer;
    /**
     * setListData clears and refills this list, then tells the adapter it was given to redraw.
     */
    private ArrayList<CountriesCode> mCountryListData = new ArrayList<>();
    private AppPreferences mAppPreferences;
    private CustomAlertDialog mCustomAlertDialog;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setTitle("Country Code");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(CountryCodeActivity.this, R.style.TransparentTheme);
        mAppPreferences = new AppPreferences(CountryCodeActivity.this);
        mCustomAlertDialog=new CustomAlertDialog(CountryCodeActivity.this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        searchView=findViewById(R.id.searchView);
        searchEt=findViewById(R.id.searchEt);
        clearBtn=findViewById(R.id.clearBtn);
        TextView textView = findViewById(R.id.errorMsg);
        textView.setText("You don't have any operator.");
        retryBtn = findViewById(R.id.retryBtn);

        // Clearing the text triggers afterTextChanged, which hides this button and resets the
        // filter with empty text.
        clearBtn.setOnClickListener(view -> searchEt.setText(""));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the search box has text.
                if (editable.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
                // Runs on every change, including when the text becomes empty, so the filter
                // always matches the current search text.
                mCountryListAdapter.getFilter().filter(editable);
            }
        });

        // Retry shows the loader itself, because getCountryListApi only dismisses it.
        retryBtn.setOnClickListener(view -> {
            loader.show();
            getCountryListApi();
        });
        // The adapter is attached before the posted block below runs, so setListData always has an
        // adapter to notify.
        mCountryListAdapter = new CountryListAdapter(mCountryListData, CountryCodeActivity.this, R.layout.adapter_country_list);
        recyclerView.setAdapter(mCountryListAdapter);

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so it runs after onCreate returns; userId is read here,
        // before getCountryListApi puts it in the request header.
        handler.post(() -> {
            loader.show();
            userId = mAppPreferences.get(getString(R.string.user_id));
            // Gson returns null for a missing stored value, so a first launch skips the cache and
            // shows nothing until the server replies.
            CountryListResponse response = new Gson().fromJson(mAppPreferences.get(getString(R.string.country_list_data)), CountryListResponse.class);
            // The cache is used only when it holds at least one country; the loader is then
            // dismissed early, but the fetch below still runs and refreshes the list without
            // blocking.
            if (response!=null && response.getCountries()!=null && response.getCountries().size()>0){
                setListData(response);
                loader.dismiss();
            }
            getCountryListApi();

        });
    }
    /**
     * A null response shows the loader and fetches again; a response with no countries only
     * reveals the no-data view and keeps any rows already shown.
     */
    void setListData(CountryListResponse response){
        if (response!=null) {
            if (response.getCountries() != null && response.getCountries().size() > 0) {
                mCountryListData.clear();
                mCountryListData.addAll(response.getCountries());
                mCountryListAdapter.notifyDataSetChanged();
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }else {
            loader.show();
            getCountryListApi();
        }
    }

    void getCountryListApi() {
        try {
            // When a VPN is detected the loader is dismissed and no request is sent.
            if (new Utility().isVpnConnected(this)){
                loader.dismiss();
                mCustomAlertDialog.showVpnEnableDialog();
            }else {
                EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
                char AndCommand = (char) 160;
                String andCommand = String.valueOf(AndCommand);
                // The header joins the native key, device id, user id and session id with the
                // separator character built from the fixed code above.
                epi.GetCountryList(new NativeUtil().stringKey()+ andCommand + mAppPreferences.get(getString(R.string.deviceId))+ andCommand + userId+andCommand + mAppPreferences.get(getString(R.string.session_id))).
                        enqueue(new Callback<CountryListResponse>() {
                            @Override
                            public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            CountryListResponse response1 = response.body();
                                            loader.dismiss();
                                            // Any reply with a body first hides both error views,
                                            // and the branches below show one again if needed.
                                            noDataView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.GONE);
                                            // Only status 1 is cached, as JSON under the same
                                            // preference key read in onCreate, so the next launch
                                            // can show this list immediately.
                                            if (response1!=null && response1.getRESPONSESTATUS()==1) {
                                                mAppPreferences.set(getString(R.string.country_list_data),new Gson().toJson(response1));
                                                setListData(response1);
                                            } else {
                                                // A non-success status shows the no-data view and
                                                // the server's message.
                                                noDataView.setVisibility(View.VISIBLE);
                                                noNetworkView.setVisibility(View.GONE);
                                                mCustomAlertDialog.showOneBtnDialog("Error!", response1.getMessage(), "Ok", true);
                                            }

                                        } else {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                            loader.dismiss();
                                            mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                        }
                                    } catch (Exception e) {
                                        // Exceptions while handling the body are shown like server
                                        // errors, with the no-data view visible.
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        Log.e("exception", String.valueOf(e.getMessage()));
                                        loader.dismiss();
                                        mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                    }

                                }

                            }

                            @Override
                            public void onFailure(Call<CountryListResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        // A host-lookup failure shows the network-error view;
                                        // every other failure shows the no-data view, so exactly
                                        // one of the two is visible.
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            noDataView.setVisibility(View.GONE);
                                            noNetworkView.setVisibility(View.VISIBLE);
                                            mCustomAlertDialog.showOneBtnDialog("Network issue!", getString(R.string.internet_error_msg), "Ok", true);
                                        } else {
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);
                                            mCustomAlertDialog.showOneBtnDialog("Error!", t.getMessage(), "Ok", true);
                                        }
                                    } else {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);
                                        mCustomAlertDialog.showOneBtnDialog("Error!", getString(R.string.something_error), "Ok", true);
                                    }
                                } catch (IllegalStateException e) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);
                                    mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
                                }

                            }
                        });
            }
        } catch (Exception e) {
            // Covers exceptions thrown while building or queueing the request.
            loader.dismiss();
            noDataView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);
            mCustomAlertDialog.showOneBtnDialog("Error!", e.getMessage(), "Ok", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts the same as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns RESULT_OK with the chosen country's dial code under DIAL_CODE and its id under
     * COUNTRY_ID, then finishes; the caller must read these same keys.
     */
    public void ItemClick(CountriesCode mData) {
        Intent intent = new Intent();
        intent.putExtra("DIAL_CODE",mData.getDialcode());
        intent.putExtra("COUNTRY_ID", mData.getCountryId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
