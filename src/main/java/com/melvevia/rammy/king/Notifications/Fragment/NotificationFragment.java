/*
 * Shows the stored notifications in a bottom sheet. onCreateView inflates the layout, builds an
 * AppPreferences and calls GetID, which wires the views and calls setListData. setListData reads a
 * JSON string saved in preferences, parses it with Gson and appends its entries to the list field,
 * which is then handed to a NotificationListAdapter. A null or empty result leaves the list empty
 * and shows the no-data view instead.
 */
package com.melvevia.rammy.king.Notifications.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Api.Response.NotificationListResponse;
import com.melvevia.rammy.king.Notifications.Adapter.NotificationListAdapter;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    TextView tv_header_name;
    View noDataView;
    ImageView imgCancel;
    RecyclerView recycler_view;
    NotificationListAdapter mAdapter;
    NotificationFragment.NotificationClickCallBack notificationClickCallBack;
    public AppPreferences preferencesService;
    Context context;
    /**
     * The adapter receives this same list object, so setListData must fill it before the adapter
     * binds rows.
     */
    ArrayList<NotificationList> list = new ArrayList<>();

    public NotificationFragment() {

    }

    public interface NotificationClickCallBack {
        void clickCallBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must be created before GetID runs, because setListData reads the stored JSON through it.
        preferencesService = new AppPreferences(getActivity());
        GetID(mView);
        return mView;
    }

    private void GetID(View mView) {
        tv_header_name = mView.findViewById(R.id.tv_header_name);
        noDataView = mView.findViewById(R.id.noDataView);
        TextView errorMsg = mView.findViewById(R.id.errorMsg);
        errorMsg.setText("You don't have any notification.");
        imgCancel = mView.findViewById(R.id.img_close);
        recycler_view = mView.findViewById(R.id.recycler_view);
        tv_header_name.setText("Notifications");
        imgCancel.setOnClickListener(this);
        recycler_view.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        // Runs after noDataView is looked up above, because it sets that view's visibility; the
        // adapter is built afterwards, so its first layout already sees the filled list.
        setListData();
        // getActivity() becomes the adapter's context, so row taps reach DashboardActivity only
        // when that activity hosts this sheet.
        mAdapter = new NotificationListAdapter(getActivity(), list);
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


    }

    void setListData() {
        NotificationListResponse mObject = new Gson()
                .fromJson(preferencesService.get(getActivity().getResources().getString(R.string.notification_data)), NotificationListResponse.class);
        List<NotificationList> notificationLists = new ArrayList<>();
        if (mObject != null && mObject.getNotificationList() != null && mObject.getNotificationList().size() > 0) {
            notificationLists.addAll(mObject.getNotificationList());
        }
        // Example: a stored response with 3 entries appends 3 items and hides the no-data view; a
        // null response, a null list or zero entries show it.
        if (notificationLists.size() > 0) {
            list.addAll(notificationLists);
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Compared by reference, so clicks on any other view do nothing; an exception thrown
            // by dismiss is caught and dropped.
            if (v == imgCancel) {
                dismiss();
            }
        } catch (Exception e) {

        }
    }
}
