/*
 * Bottom sheet that lists circles read from a JSON response cached in AppPreferences. onCreateView
 * parses the string stored under the circle_list_data key into a CircleResponse with Gson and
 * fills the adapter with its circle list. Tapping a row passes the circle id and name to the
 * callback set through setCallBack, then closes the sheet.
 */
package com.melvevia.rammy.king.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.CircleListAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleData;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleResponse;

import java.util.ArrayList;
import java.util.List;

public class CircleBottomSheet extends BottomSheetDialogFragment {

    ButtonCallBack mButtonCallBack;
    AppPreferences mAppPreferences;

    /**
     * Call this before a row is tapped; with no callback, a tap only dismisses the sheet.
     */
    public void setCallBack(ButtonCallBack mButtonCallBack) {
        this.mButtonCallBack = mButtonCallBack;
    }

    List<CircleData> mListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_circle, container, false);

        mAppPreferences = new AppPreferences(getActivity());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The key name is itself a string resource, so this reads whatever was last saved with set
        // under that same resource key.
        CircleResponse response = new Gson().fromJson(mAppPreferences.get(getActivity().getResources().getString(R.string.circle_list_data)), CircleResponse.class);

        // The initial empty list is kept when the parse gives null or the response has no circle
        // list, so the adapter never receives null.
        if (response != null && response.getCircle() != null) {
            mListData = response.getCircle();
        }

        CircleListAdapter mAdapter = new CircleListAdapter(mListData, getActivity(), (id, title) -> {

            if (mButtonCallBack != null) {
                mButtonCallBack.onProcceed(id, title);
            }
            // Dismissal happens after the callback whether or not a callback was set.
            this.dismiss();

        });
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    public interface ButtonCallBack {

        void onProcceed(Integer circleId, String circleName);

    }
}
