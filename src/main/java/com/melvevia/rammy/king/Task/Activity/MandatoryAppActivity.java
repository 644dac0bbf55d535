/*
 * Lists mandatory apps received as the serializable "AppList" intent extra and, on every resume,
 * removes each entry whose package isPackageExit reports as present. onCreate binds the list to
 * the adapter; onResume prunes it in place and, once it is empty, finishes and opens
 * EarnExtraActivity with FLAG_ACTIVITY_SINGLE_TOP.
 */
package com.melvevia.rammy.king.Task.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Adapter.MandatoryAppListAdapter;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.CustomDialog.CustomAlertDialog;
import com.melvevia.rammy.king.Utils.CustomLoader;

import java.util.ArrayList;
import java.util.List;

public class MandatoryAppActivity extends AppCompatActivity {

    MandatoryAppListAdapter mAppListAdapter;
    RecyclerView mRecyclerView;
    View noDataView;
    View noNetworkView, retryBtn;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    AppPreferences mAppPreferences;
    private String userId;
    /**
     * The initial empty list is replaced in onCreate by the intent's list; the adapter and
     * onResume share that instance, so removals made here appear in the adapter after the notify.
     */
    List<TaskList> mTaskLists = new ArrayList<>();
    String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatory_app);
        setTitle("Mandatory App");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomAlertDialog = new CustomAlertDialog(this);
        mAppPreferences = new AppPreferences(this);
        userId = mAppPreferences.get(getString(R.string.user_id));

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.networkErrorView);
        ((TextView)findViewById(R.id.errorMsg)).setText("You don't have any Task.");
        retryBtn = findViewById(R.id.retryBtn);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTaskLists = (List<TaskList>) getIntent().getSerializableExtra("AppList");
        mAppListAdapter = new MandatoryAppListAdapter(this, mTaskLists);
        mRecyclerView.setAdapter(mAppListAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Drop apps that are already installed
        boolean isRemove = false;
        for (int i = 0; i < mTaskLists.size(); i++) {
            if (mCustomAlertDialog.isPackageExit(mTaskLists.get(i).getPackageName())) {
                mTaskLists.remove(i);
                // After remove(i) the next item shifts into index i, so stepping back makes the
                // loop check it. Example: with [A, B] and A installed, A is removed at i=0, B
                // moves to 0, i becomes -1 and then 0 again, so B is still checked.
                i--;
                isRemove = true;
            }
        }

        // A single notify after the loop covers any number of removals.
        if (isRemove) {
            mAppListAdapter.notifyDataSetChanged();
        }

        // Also runs on the first resume, so an intent carrying an empty list closes this screen at
        // once.
        if (mTaskLists.size() == 0) {
            finish();
            startActivity(new Intent(this, EarnExtraActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
