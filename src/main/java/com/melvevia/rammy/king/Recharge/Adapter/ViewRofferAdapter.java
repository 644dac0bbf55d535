/*
 * Lists offers as a rupee amount and a description, and passes a tapped offer's amount and
 * description as strings to ROfferActivity, which the context must be. Unlike the plan adapters it
 * has no validity field, and it uses its own adapter_roffer layout.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.ROfferActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.PlanType;

import java.util.List;

public class ViewRofferAdapter extends RecyclerView.Adapter<ViewRofferAdapter.MyViewHolder> {

    private List<PlanType> offerList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView amount,description;
        View itemView;

        public MyViewHolder(View view)
        {
            super(view);

            this.itemView= view;
            amount = view.findViewById(R.id.amount);
            description= view.findViewById(R.id.description);
        }
    }


    public ViewRofferAdapter(List<PlanType> offerList, Context mContext) {
        this.offerList = offerList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_roffer, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // offerList must be non-null. Null entries leave their row unbound.
        final PlanType offer = offerList.get(position);
        if (offer!=null)
        {
            // The amount is the rupees string, a space, then getRs converted to text.
            holder.amount.setText(mContext.getResources().getString(R.string.rupees)+" "+offer.getRs()+"");
            // The description is passed exactly as stored, even when the row shows "N/A" for it.
            holder.itemView.setOnClickListener(view -> {
                ((ROfferActivity)mContext).ItemClick(offer.getRs()+"",offer.getDesc()+"");
            });

            // getDesc must be non-null. Only an empty description shows "N/A".
            if (!offer.getDesc().isEmpty())
            {
                holder.description.setText(offer.getDesc());
            }
            else
            {
                holder.description.setText("N/A");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Gives one row per list entry, null entries included.
        return offerList.size();
    }
}
