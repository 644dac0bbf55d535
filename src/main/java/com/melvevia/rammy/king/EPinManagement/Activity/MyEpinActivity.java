/*
 * Shows the user's E Wallet entries in a vertical RecyclerView driven by MyEPinAdapter. onCreate
 * sets up the toolbar, preferences, loader and dialog, binds the list, network error and no-data
 * views, and hands the adapter mDownlineReports, which starts empty.
 */
package com.melvevia.rammy.king.EPinManagement.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.DownlineReport;
import com.melvevia.rammy.king.EPinManagement.Adapter.MyEPinAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;

import java.util.ArrayList;

public class MyEpinActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private View networkErrorView;
    private View noDataView;
    private String userId;
    AppPreferences mAppPreferences;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    MyEPinAdapter adapter;
    /**
     * The list handed to the adapter in onCreate as its row source.
     */
    ArrayList<DownlineReport> mDownlineReports = new ArrayList<>();
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_epin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("My E Wallet");
        // Needs setSupportActionBar above first, so the toolbar is the action bar that shows the
        // Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));


        recyclerView = findViewById(R.id.recyclerView);
        networkErrorView = findViewById(R.id.networkErrorView);
        // Their visibility is not changed in onCreate, so they keep what the layout sets.
        noDataView = findViewById(R.id.noDataView);


        // LinearLayoutManager with only a context lays rows out vertically.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        adapter = new MyEPinAdapter(this, mDownlineReports);
        recyclerView.setAdapter(adapter);


    }


    /**
     * The Up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
