/*
 * Binds recharge history into report cards, with a spinner row for placeholder entries.
 * getItemViewType picks the type for each position, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills each report card. A card shows the amounts,
 * status, operator, number, transaction and live IDs, user name, formatted date and operator logo.
 * The status text decides the card's border and text color. The context must be
 * RechargeReportActivity, which receives the whole record when a card's repeat button is tapped.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.RechargeReportActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReport;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

/**
 * Recharge history list. A null entry in rechargeReportList is a loading placeholder drawn with
 * loader_view. Every other entry is a report row.
 */
public class RechargeReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<RechargeReport> rechargeReportList;
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Any value
     * other than VIEW_TYPE_LOADING yields a report card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int resourceId = 0;

    /**
     * Holds every view of one report card, looked up once at creation so that binding does not
     * search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {

        private AppCompatTextView amount, status, balAmount;

        private AppCompatImageView opImage;

        private AppCompatTextView operatorName;
        private AppCompatTextView rechargeNo;
        private AppCompatTextView repeatTop;
        private LinearLayout transactionIdView;
        private AppCompatTextView transactionIdLabel;
        private AppCompatTextView transactonId;
        private LinearLayout liveIdView;
        private AppCompatTextView liveIdLabel;
        private AppCompatTextView liveId;
        private LinearLayout mainView;
        private LinearLayout userNameView;
        private AppCompatTextView userNameLabel;
        private AppCompatTextView userName;
        private AppCompatTextView date;
        private AppCompatTextView repeatBottom;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            balAmount = itemView.findViewById(R.id.balAmount);

            opImage = itemView.findViewById(R.id.opImage);

            operatorName = itemView.findViewById(R.id.operatorName);
            rechargeNo = itemView.findViewById(R.id.rechargeNo);
            repeatTop = itemView.findViewById(R.id.repeatTop);
            // The repeat button is made visible once, when the holder is created, not on each
            // bind.
            repeatTop.setVisibility(View.VISIBLE);
            transactionIdView = itemView.findViewById(R.id.transactionIdView);
            transactionIdLabel = itemView.findViewById(R.id.transactionIdLabel);
            transactonId = itemView.findViewById(R.id.transactonId);
            liveIdView = itemView.findViewById(R.id.liveIdView);
            liveIdLabel = itemView.findViewById(R.id.liveIdLabel);
            liveId = itemView.findViewById(R.id.liveId);
            mainView = itemView.findViewById(R.id.mainView);
            userNameView = itemView.findViewById(R.id.userNameView);
            userNameLabel = itemView.findViewById(R.id.userNameLabel);
            userName = itemView.findViewById(R.id.userName);

            date = itemView.findViewById(R.id.date);
            repeatBottom = itemView.findViewById(R.id.repeatBottom);
        }
    }

    public RechargeReportAdapter(List<RechargeReport> rechargeReportList, Context mContext)
    {
        this.rechargeReportList = rechargeReportList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only the loading type gets the loader layout; every other type falls through to the
        // report layout.
        if (viewType== VIEW_TYPE_LOADING)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recharge_report, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position)
    {
        final RechargeReport rechargeReport = rechargeReportList.get(position);
        // A null entry skips all binding, so the loader row stays as it was inflated.
        if (rechargeReport!=null)
        {
            if (holder1 instanceof MyViewHolder)
            {
                MyViewHolder holder =(MyViewHolder)holder1;
                // Both amounts show as the rupees string, a space, then the value.
                holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + rechargeReport.getRechargeAmount());
                holder.balAmount.setText(mContext.getResources().getString(R.string.rupees) + " " + rechargeReport.getBalanceamount());
                // Status matching ignores case, so "SUCCESS", "Success" and "success" all pick the
                // green border. The status must be non-null.
                if (rechargeReport.getStatus().toLowerCase().equalsIgnoreCase("success"))
                {
                    holder.mainView.setBackgroundResource(R.drawable.rounded_green_border);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                }
                else if (rechargeReport.getStatus().toLowerCase().equalsIgnoreCase("failed"))
                {
                    holder.mainView.setBackgroundResource(R.drawable.rounded_red_border);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
                }
                else if (rechargeReport.getStatus().toLowerCase().equalsIgnoreCase("pending"))
                {
                    holder.mainView.setBackgroundResource(R.drawable.rounded_orange_border);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.colorOrangeDark));
                }
                else
                {
                    // Any status other than the three named ones, including an empty string, gets
                    // the blue border and color.
                    holder.mainView.setBackgroundResource(R.drawable.rounded_blue_border);
                    holder.status.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                }
                // The status text is shown exactly as received, in its original case.
                holder.status.setText(rechargeReport.getStatus());
                holder.operatorName.setText(rechargeReport.getOperator());
                holder.rechargeNo.setText(rechargeReport.getRechargeMobile());
                holder.transactonId.setText(rechargeReport.getTransactionId());
                holder.liveId.setText(rechargeReport.getLiveID());
                holder.userName.setText(rechargeReport.getUsername());
                // A new Utility is created on each bind to format the entry date.
                holder.date.setText(new Utility().formatedDate(rechargeReport.getEntrydate()));

                // Glide first shows a thumbnail at half size, then the full image, styled by the
                // shared MyApplication.optionsRectangleImage settings.
                Glide.with(mContext).load(rechargeReport.getOperatorLogo())
                        .thumbnail(0.5f)
                        .apply(MyApplication.optionsRectangleImage).into(holder.opImage);

            }
            ((MyViewHolder) holder1).repeatTop.setOnClickListener(view -> ((RechargeReportActivity)mContext).Repeat(rechargeReport));
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // rechargeReportList must be non-null here even though getItemCount tolerates null. A null entry
        // selects the loader.
        return (rechargeReportList.get(position)==null? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    @Override
    public int getItemCount() {
        return (rechargeReportList!=null? rechargeReportList.size() : 0);
    }


    /**
     * Holder for the loading row. It keeps no view references, because nothing is bound to it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder
    {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
