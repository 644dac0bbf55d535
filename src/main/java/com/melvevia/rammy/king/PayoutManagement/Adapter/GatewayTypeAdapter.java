/*
 * Binds a list of payment modes to rows showing name, charges and icon, and passes a tapped row's
 * mode to AddFundActivity.paymentTypeClick. The list is held by reference, and the row count
 * follows its size.
 */
package com.melvevia.rammy.king.PayoutManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.PaymentModeList;
import com.melvevia.rammy.king.PayoutManagement.Activity.AddFundActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.ArrayList;

public class GatewayTypeAdapter extends RecyclerView.Adapter<GatewayTypeAdapter.MyViewHolder> {

    private ArrayList<PaymentModeList> paymentModeList;
    private Context mContext;

    public GatewayTypeAdapter(ArrayList<PaymentModeList> paymentModeList, Context mContext) {
        this.paymentModeList = paymentModeList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gateway_type, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PaymentModeList paymentMode = paymentModeList.get(position);

        holder.name.setText(paymentMode.getName());
        // Charges containing "Flat" are shown as the rupees string, a space, then the rest of the
        // text, so "Flat 10" becomes the rupees string followed by "  10"; any other value, such
        // as a percentage, is shown unchanged.
        String charges=paymentMode.getCharges().contains("Flat")?mContext.getResources().getString(R.string.rupees) +" "+paymentMode.getCharges().replace("Flat",""):paymentMode.getCharges();
        holder.charges.setText("Charges : "+charges);
        // Taps do nothing unless the adapter was built with an AddFundActivity as its context.
        holder.itemView.setOnClickListener(v -> {
            if (mContext instanceof AddFundActivity)
                ((AddFundActivity)mContext).paymentTypeClick(paymentMode);
        });

        // thumbnail(0.5f) shows a half-resolution copy while the full image loads;
        // MyApplication.optionsSquareImage supplies the request options.
        Glide.with(mContext).load(paymentMode.getIMG())
                .thumbnail(0.5f).apply(MyApplication.optionsSquareImage).into(holder.image);
    }


    @Override
    public int getItemCount() {
        return paymentModeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public TextView charges;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
            charges = view.findViewById(R.id.charges);
        }
    }
}
