/*
 * Lists DTH plans with validity, rupee amount and details, and forwards a tapped plan's amount and
 * details to the hosting DthPlanActivity. The context passed in must be that activity, because the
 * click handler casts it. The same context also supplies the rupees string. Plans with no details
 * show "N/A".
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.DthPlanActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlans;

import java.util.List;

public class DthPlanListAdapter extends RecyclerView.Adapter<DthPlanListAdapter.MyViewHolder>
{

    private List<DthPlans> dthPlanList;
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


    public DthPlanListAdapter(List<DthPlans> dthPlanList, Context mContext) {
        this.dthPlanList = dthPlanList;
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
        // dthPlanList must be non-null with no null entries, because neither this method nor
        // getItemCount guards against null.
        final DthPlans dthPlanObject = dthPlanList.get(position);

        // Appending "" turns the validity into text, so a null validity shows as "null".
        holder.validity.setText(dthPlanObject.getRechargeValidity() + "");
        // The amount is prefixed with the rupees string and a space. For example, an amount of 299
        // becomes the rupees string, a space, then 299.
        holder.amount.setText(mContext.getResources().getString(R.string.rupees)+" "+dthPlanObject.getRechargeAmount());

        // Both values are passed as strings. A null details value arrives as "null", even though
        // the row itself shows "N/A".
        holder.itemView.setOnClickListener(view -> {
            ((DthPlanActivity)mContext).ItemClick(dthPlanObject.getRechargeAmount()+"",dthPlanObject.getDetails()+"");
        });

        // Null or empty details both fall through to "N/A".
        if (dthPlanObject.getDetails()!=null && dthPlanObject.getDetails().length()>0)
        {
            holder.description.setText(dthPlanObject.getDetails()+"");
        }
        else
        {
            holder.description.setText("N/A");
        }
    }

    @Override
    public int getItemCount() {
        return dthPlanList.size();
    }
}
