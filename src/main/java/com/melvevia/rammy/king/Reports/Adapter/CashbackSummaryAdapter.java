/*
 * Lists installment records from GiftBalanceReport entries, showing plan name, installment number,
 * dates, status and amount. onCreateViewHolder inflates adapter_cashback_summary and MyViewHolder
 * looks up its views once. onBindViewHolder fills them and picks a colour scheme from the status
 * text. Dates go through Utility.formatedDate2, and the amount goes through Utility.formatedAmount
 * with the rupees string placed in front.
 */
package com.melvevia.rammy.king.Reports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.GiftBalanceReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class CashbackSummaryAdapter extends RecyclerView.Adapter<CashbackSummaryAdapter.MyViewHolder> {
    private List<GiftBalanceReport> mList;
    private Context mContext;
    private CashbackSummaryAdapter.ClickListner mClickListner;

    public CashbackSummaryAdapter(Context context, List<GiftBalanceReport> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CashbackSummaryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cashback_summary, viewGroup, false);
        CashbackSummaryAdapter.MyViewHolder myViewHolder = new CashbackSummaryAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CashbackSummaryAdapter.MyViewHolder holder, int position) {
        GiftBalanceReport data = mList.get(position);
        // The remarks field holds the installment number, converted to text by concatenation.
        holder.remarks.setText("" + data.getInstno());
        // The plan name is shown only when it is non-null and non-empty. Both branches set
        // visibility so that a recycled holder does not keep the previous row's state.
        if (data.getPlanName()!=null && !data.getPlanName().isEmpty()){
            holder.packageName.setText(""+data.getPlanName());
            holder.packageName.setVisibility(View.VISIBLE);
        }else holder.packageName.setVisibility(View.GONE);

        // The activation date fills activeDate and the installment date fills regDate.
        holder.activeDate.setText(new Utility().formatedDate2(data.getActivationdate()));
        holder.regDate.setText(new Utility().formatedDate2(data.getInstdate()));
        holder.status.setText(data.getStatus1());
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + data.getAmount()));


        // getStatus1 must be non-null here, because equalsIgnoreCase is called on it. "PAID" in
        // any case gives a green badge and bar, "UNPAID" gives red, and any other value, such as
        // "pending", gives grey. All three branches set both the badge background and the
        // statusColor bar, so recycled rows never keep an old colour.
        if (data.getStatus1().equalsIgnoreCase("PAID")) {
            holder.status.setBackgroundResource(R.drawable.rounded_green);
            holder.statusColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        } else if (data.getStatus1().equalsIgnoreCase("UNPAID")) {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
            holder.statusColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkRed));
        } else {
            holder.status.setBackgroundResource(R.drawable.rounded_grey);
            holder.statusColor.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout statusColor;
        private AppCompatTextView packageName;
        private LinearLayout narrationView;
        private AppCompatTextView instTitle;
        private AppCompatTextView remarks;
        private AppCompatTextView amount, status, regDate, activeDate;

        /**
         * Each view is looked up once per inflated row and reused on every later bind.
         */
        public MyViewHolder(View view) {
            super(view);
            statusColor = view.findViewById(R.id.statusColor);
            packageName = view.findViewById(R.id.packageName);
            narrationView = view.findViewById(R.id.narrationView);
            instTitle = view.findViewById(R.id.instTitle);
            remarks = view.findViewById(R.id.remarks);
            amount = view.findViewById(R.id.amount);
            status = view.findViewById(R.id.status);
            regDate = view.findViewById(R.id.regDate);
            activeDate = view.findViewById(R.id.activeDate);
        }
    }

    public void setOnSubListItemClickListener(CashbackSummaryAdapter.ClickListner clickListener) {
        mClickListner = clickListener;
    }

    public interface ClickListner {
        void onItemClick(int position, int mainPos, String name, View view);
    }
}
