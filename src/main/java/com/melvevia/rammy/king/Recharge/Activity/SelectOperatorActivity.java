/*
 * Shows a grid of operators for one service kind, named by the "Type" intent extra, and opens a
 * recharge or bill-payment screen for the operator the user picks. On the first onResume it reads
 * the whole operator list from AppPreferences as JSON. If nothing is stored, or parsing yields
 * null, it fetches the list through Retrofit, and a successful response is saved so later openings
 * can skip the network. setListData picks the category list that matches the type, along with its
 * column count and item layout, and the search box filters the adapter as the text changes.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.rammy.king.ApiHit.ApiClient;
import com.melvevia.rammy.king.ApiHit.EndPointInterface;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.OperatorListAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;
import com.melvevia.rammy.king.Utils.NativeUtil;
import com.melvevia.rammy.king.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectOperatorActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout adContainer;
    private AppPreferences mAppPreferences;
    CustomLoader loader;
    OperatorListAdapter mOperatorListAdapter;
    /**
     * Service kind from the "Type" extra, compared case-insensitively in setListData and
     * ItemClick; it is assigned in onResume, so both methods rely on onResume having run first.
     */
    private String type;
    private CustomAlertDialog mCustomAlertDialog;
    private String userId;
    View searchView;
    EditText searchEt;
    ImageView clearBtn;
    /**
     * Guards the one-time loading in onResume, so later resumes (for example returning from the
     * recharge screen) keep the current list and filter instead of rebuilding them.
     */
    private boolean isScreenOpen;
    /**
     * State views toggled by the API callbacks: noDataView for empty or error results,
     * noNetworkView for host lookup failures.
     */
    View noDataView,noNetworkView,retryBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Title comes from the launching intent; a missing extra passes null to setTitle.
        setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loader = new CustomLoader(this,R.style.TransparentTheme);
        mAppPreferences = new AppPreferences(this);
        mCustomAlertDialog = new CustomAlertDialog(this);

        recyclerView = findViewById(R.id.recyclerView);
        adContainer = findViewById(R.id.adContainer);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        searchView = findViewById(R.id.searchView);
        searchEt = findViewById(R.id.searchEt);
        clearBtn = findViewById(R.id.clearBtn);
        TextView tv_note = findViewById(R.id.errorMsg);
        // The shared error layout's message is fixed to this text for this screen.
        tv_note.setText("You don't have any operator.");
        retryBtn = findViewById(R.id.retryBtn);
        // Setting empty text fires afterTextChanged, which hides this button and resets the
        // adapter filter to show every operator.
        clearBtn.setOnClickListener(view -> {
            searchEt.setText("");
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while there is text to clear.
                if (editable.length()>0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
                // The adapter is null until setListData has run, so text typed before the list
                // loads filters nothing.
                if (mOperatorListAdapter != null){
                    mOperatorListAdapter.getFilter().filter(editable);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the screen; the flag limits the load below to the first
        // one.
        if (!isScreenOpen){
            isScreenOpen = true;

            // The type is read here rather than in onCreate, before any call that uses it.
            type = getIntent().getStringExtra("Type");

            // userId is read before the request because getOperatorListApi puts it into the
            // request's key string.
            userId = mAppPreferences.get(getString(R.string.user_id));
            // An absent or empty cached JSON string means the list has never been stored, so it is
            // fetched.
            if (mAppPreferences.get(getString(R.string.operator_list_data)) == null
                    || mAppPreferences.get(getString(R.string.operator_list_data)).isEmpty()){

                getOperatorListApi();
                // The retry button gets its listener only on this path, where no cached list
                // existed.
                retryBtn.setOnClickListener(view -> {
                    getOperatorListApi();

                });

            }else {
                // The cached text is the same JSON that getOperatorListApi stores after a
                // successful response.
                OperatorListResponse mResponse = new Gson().fromJson(mAppPreferences.get(getString(R.string.operator_list_data)),OperatorListResponse.class);
                if (mResponse != null){
                    setListData(mResponse);
                }else {
                    getOperatorListApi();
                }
            }
        }
    }

    /**
     * Tests the categories in fixed order, and the first one whose list is non-empty and whose
     * name matches type wins. For example, type "dth" with a filled DTH list skips Prepaid,
     * Postpaid, Landline and Broadband, then gets 3 columns and the small item layout. A null
     * response triggers a fresh fetch instead.
     */
    void setListData(OperatorListResponse mResponse){
        if (mResponse != null){
            if (mResponse.getPrepaidOperator() != null
                    && mResponse.getPrepaidOperator().size()>0 && type.equalsIgnoreCase("Prepaid")){

                // Telecom-style categories (Prepaid, Postpaid, Landline, DTH, Broadband) use a
                // 3-column grid with the small item layout.
                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getPrepaidOperator(),this,R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getPostpaidOperator() != null
                    && mResponse.getPostpaidOperator().size()>0 && type.equalsIgnoreCase("Postpaid")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getPostpaidOperator(),this,R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getLandlineOperator() != null
                    && mResponse.getLandlineOperator().size()>0 && type.equalsIgnoreCase("Landline")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getLandlineOperator(),this,R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getDthOperator() != null
                    && mResponse.getDthOperator().size()>0 && type.equalsIgnoreCase("DTH")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getDthOperator(),this,R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getBroadbandOperator() != null
                    && mResponse.getBroadbandOperator().size()>0 && type.equalsIgnoreCase("Broadband")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,3));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getBroadbandOperator(),this,R.layout.operator_list_small);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getElectricityOperator() != null
                    && mResponse.getElectricityOperator().size()>0 && type.equalsIgnoreCase("Electricity")){

                // Utility categories (Electricity, Gas, Water) use a 2-column grid with the large
                // item layout.
                recyclerView.setLayoutManager(new GridLayoutManager(this,2));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getElectricityOperator(),this,R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getGasOperator() != null
                    && mResponse.getGasOperator().size()>0 && type.equalsIgnoreCase("Gas")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,2));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getGasOperator(),this,R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else if (mResponse.getWaterOperator() != null
                    && mResponse.getWaterOperator().size()>0 && type.equalsIgnoreCase("Water")){

                recyclerView.setLayoutManager(new GridLayoutManager(this,2));
                mOperatorListAdapter = new OperatorListAdapter(mResponse.getWaterOperator(),this,R.layout.operator_list_large);
                recyclerView.setAdapter(mOperatorListAdapter);

            }else {
                // Reached when the matching list is null or empty or the type is not one of the
                // eight names, for example type "Water" with an empty water list.
                noDataView.setVisibility(View.VISIBLE);
            }

        }else {
            getOperatorListApi();
        }
    }

    /**
     * If a VPN is detected, it shows a dialog and sends no request. Otherwise it shows the loader
     * and sends one string made of the native key, device id, user id and session id, joined by
     * no-break spaces. Results land asynchronously in onResponse or onFailure, which dismiss the
     * loader and choose which state view to show.
     */
    void getOperatorListApi(){
        try {
            boolean vpnConnected = new Utility().isVpnConnected(this);
            if (vpnConnected){
                mCustomAlertDialog.showVpnEnableDialog();
            }else {

                loader.show();
                EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);

                // U+00A0 no-break space, not an ordinary space, separates the four parts of the
                // key string.
                char space = '\u00A0';
                mEndPointInterface.getOperator(new NativeUtil().stringKey()+String.valueOf(space)
                        +mAppPreferences.get(getString(R.string.deviceId))+String.valueOf(space)+userId+String.valueOf(space)
                        +mAppPreferences.get(getString(R.string.session_id))).enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        if (response != null){
                            try {
                                if (response.body() != null){
                                    OperatorListResponse mResponse = response.body();
                                    // Both state views are hidden first, so an error view left by
                                    // an earlier attempt disappears once a body arrives.
                                    loader.dismiss();
                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.GONE);

                                    if (mResponse != null){
                                        // Only a status of "1", ignoring case, counts as success.
                                        // The raw response is then cached as JSON before it is
                                        // displayed, so a new instance of this screen reads it in
                                        // onResume without a request.
                                        if (mResponse.getRESPONSESTATUS().equalsIgnoreCase("1")){
                                            mAppPreferences.set(getString(R.string.operator_list_data),new Gson().toJson(mResponse));
                                            setListData(mResponse);

                                        }else {
                                            // Any other status shows the no-data view along with
                                            // the server's own message.
                                            noDataView.setVisibility(View.VISIBLE);
                                            noNetworkView.setVisibility(View.GONE);

                                            mCustomAlertDialog.showOneBtnDialog("Error!",mResponse.getMessage(),"Ok",true);
                                        }
                                        
                                    }else {
                                        noDataView.setVisibility(View.VISIBLE);
                                        noNetworkView.setVisibility(View.GONE);

                                        mCustomAlertDialog.showOneBtnDialog("Error!",mResponse.getMessage(),"Ok",true);
                                        
                                    }
                                    
                                }else {
                                    // Retrofit leaves the body null for unsuccessful HTTP
                                    // responses, so this branch covers server errors as well as
                                    // empty replies.
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);

                                    loader.dismiss();
                                    mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);

                                }
                            }catch (Exception e){
                                // Catches failures while handling the body. For example, a null
                                // status string makes equalsIgnoreCase throw a
                                // NullPointerException, which ends up here.
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);

                                Log.e("exception",String.valueOf(e.getMessage()));
                                loader.dismiss();
                                mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()){
                                // A host lookup failure, recognised by its message text, is
                                // treated as lost connectivity and shows the network view instead
                                // of the no-data view.
                                if (t.getMessage().contains("No address associated with hostname")){

                                    noDataView.setVisibility(View.GONE);
                                    noNetworkView.setVisibility(View.VISIBLE);

                                    mCustomAlertDialog.showOneBtnDialog("Network issue!",getString(R.string.internet_error_msg)
                                            ,"Ok",true );
                                }else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    noNetworkView.setVisibility(View.GONE);

                                    mCustomAlertDialog.showOneBtnDialog("Error!",t.getMessage(),"Ok",true);
                                }
                            }else {
                                noDataView.setVisibility(View.VISIBLE);
                                noNetworkView.setVisibility(View.GONE);

                                mCustomAlertDialog.showOneBtnDialog("Error!",getString(R.string.something_error),"Ok",true);
                            }
                        }catch (IllegalStateException e){
                            noDataView.setVisibility(View.VISIBLE);
                            noNetworkView.setVisibility(View.GONE);

                            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
                        }
                    }
                });
            }
            
        }catch (Exception e){
            // Covers exceptions thrown while building or enqueuing the request, before any
            // callback runs.
            loader.dismiss();
            noDataView.setVisibility(View.VISIBLE);
            noNetworkView.setVisibility(View.GONE);

            mCustomAlertDialog.showOneBtnDialog("Error!",e.getMessage(),"Ok",true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public so the operator list can report a tap. Prepaid, Postpaid and DTH open
     * RechargeActivity; Landline, Broadband, Electricity, Gas and Water open BillPaymentActivity.
     * Both receive the operator and type as extras, and any other type does nothing.
     * FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already on top.
     */
    public void ItemClick(OperatorObject mObj) {
        if (type.equalsIgnoreCase("Prepaid")){
            startActivity(new Intent(this,RechargeActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Postpaid")){
            startActivity(new Intent(this,RechargeActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("DTH")){
            startActivity(new Intent(this,RechargeActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Landline")){
            startActivity(new Intent(this,BillPaymentActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Broadband")){
            startActivity(new Intent(this,BillPaymentActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Electricity")){
            startActivity(new Intent(this,BillPaymentActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Gas")){
            startActivity(new Intent(this,BillPaymentActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (type.equalsIgnoreCase("Water")){
            startActivity(new Intent(this,BillPaymentActivity.class)
                    .putExtra("Operator",mObj).putExtra("Type",type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
