package com.melvevia.rammy.king.Recharge.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Adapter.ViewPlanAdapter;

import org.json.JSONArray;

/**
 * One plan category tab of ViewPlanActivity. The plans arrive as the JSON array string
 * "ResponseData" in the arguments; a tapped plan goes back through ViewPlanActivity.ItemClick.
 */
public class PlanFragment extends Fragment {

    RecyclerView recycler_view;
    TextView noData;

    ViewPlanAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.list_fragment, container, false);

        try {
            recycler_view = view.findViewById(R.id.recycler_view);
            noData = view.findViewById(R.id.noData);

            // Missing arguments or data that is not a JSON array throw into the catch, leaving the
            // views as the layout defines them.
            JSONArray jsonArray = new JSONArray(getArguments().getString("ResponseData"));

            // ViewPlanAdapter casts its context to ViewPlanActivity, the activity holding this tab.
            if (jsonArray.length() > 0) {
                noData.setVisibility(View.GONE);
                mAdapter = new ViewPlanAdapter(jsonArray, getActivity());
                recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_view.setAdapter(mAdapter);
            } else {
                noData.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
