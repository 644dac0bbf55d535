/*
 * Shows the DTH plans of a single recharge type. It reads a type string and a serialized plan
 * response from the fragment arguments, keeps only the plans whose recharge type matches that type
 * ignoring case, and lists them in a RecyclerView, or shows the no-data text when none match.
 */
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
import com.melvevia.rammy.king.Recharge.Adapter.DthPlanListAdapter;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlans;

import java.util.ArrayList;

public class DthPlanFragment extends Fragment {

    RecyclerView recycler_view;
    TextView noData;

    ArrayList<DthPlans> dthPlanList = new ArrayList<>();
    DthPlanListAdapter mAdapter;

    DthPlanResponse mDthPlanResponse;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.list_fragment, container, false);

        // Missing arguments, a null plan list or a plan with a null recharge type throw here. The
        // exception is printed and the inflated view is still returned, without changing the
        // visibility of any view.
        try {

            String type = getArguments().getString("type");
            mDthPlanResponse = (DthPlanResponse) getArguments().getSerializable("response");

            recycler_view = view.findViewById(R.id.recycler_view);
            noData = view.findViewById(R.id.noData);

            // The list is a field, so it is cleared first. If the view is recreated for the same
            // fragment, the matching plans would otherwise be added a second time.
            dthPlanList.clear();
            for (DthPlans plans : mDthPlanResponse.getResponse()) {
                if (plans.getRechargeType().equalsIgnoreCase(type)) {
                    dthPlanList.add(plans);
                }
            }
            // The list is created with the field and is never null, so the size alone decides
            // between the list and the no-data text.
            if (dthPlanList != null && dthPlanList.size() > 0) {
                noData.setVisibility(View.GONE);
                mAdapter = new DthPlanListAdapter(dthPlanList, getActivity());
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
