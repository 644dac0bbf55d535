/*
 * Shows plans straight from a JSON array, reading the "validity", "rs" and "desc" keys of each
 * object. A tapped plan's amount and description go to ViewPlanActivity, so the context must be
 * that activity. A missing or empty validity or description shows "N/A", while a missing amount
 * gets no such fallback.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.ViewPlanActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.MyViewHolder> {

    private JSONArray planList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView validity, amount,description;
        View itemView;

        public MyViewHolder(View view)
        {
            super(view);

            this.itemView= view;
            validity = view.findViewById(R.id.validity);
            amount = view.findViewById(R.id.amount);
            description= view.findViewById(R.id.description);
        }
    }


    public ViewPlanAdapter(JSONArray planList, Context mContext) {
        this.planList = planList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recharge_plan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // optJSONObject returns null for an index that is out of range or does not hold an object,
        // so such rows are left unbound.
        final JSONObject plan = planList.optJSONObject(position);
        if (plan!=null)
        {
            // optString with a "" default turns a missing key into an empty string, which then
            // falls through to "N/A".
            if (!plan.optString("validity","").isEmpty())
            {
                holder.validity.setText(plan.optString("validity",""));
            }
            else
            {
                holder.validity.setText("N/A");
            }
            // A missing "rs" shows only the rupees string and a space.
            holder.amount.setText(mContext.getResources().getString(R.string.rupees)+" "+plan.optString("rs",""));

            // The click sends the raw values, so a missing description arrives as an empty string
            // rather than "N/A".
            holder.itemView.setOnClickListener(view -> {
                ((ViewPlanActivity)mContext).ItemClick(plan.optString("rs","")+"",plan.optString("desc","")+"");
            });

            if (!plan.optString("desc","").isEmpty())
            {
                holder.description.setText(plan.optString("desc",""));
            }
            else
            {
                holder.description.setText("N/A");
            }

        }
    }

    @Override
    public int getItemCount() {
        // planList must be non-null.
        return planList.length();
    }
}
