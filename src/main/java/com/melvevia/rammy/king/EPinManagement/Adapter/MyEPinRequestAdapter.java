/*
 * Renders EPinRequestReport entries as request rows showing bank, payment mode, narration, dates,
 * transaction id, amount and status. onBindViewHolder reads one report per position and shows or
 * hides the optional fields depending on whether their strings are non-empty. It also colours the
 * status badge and the left stripe by the status text. Each optional field sets its visibility in
 * both branches, because RecyclerView reuses holders and a field hidden for one request would
 * otherwise stay hidden for the next.
 */
package com.melvevia.rammy.king.EPinManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.EPinRequestReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class MyEPinRequestAdapter extends RecyclerView.Adapter<MyEPinRequestAdapter.MyViewHolder> {

    private List<EPinRequestReport> mList;
    private Context mContext;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;

    public MyEPinRequestAdapter(Context mContext, List<EPinRequestReport> mList) {
        // Keeps the caller's list itself, not a copy, so later changes show up after the caller
        // notifies the adapter.
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_epin_request, parent, false);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout parentView;
        private AppCompatTextView bankTitle;
        private AppCompatTextView bank;

        private LinearLayout leftView;

        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;
        private LinearLayout narrationView;
        private AppCompatTextView remarksTitle;
        private AppCompatTextView remarks;

        private AppCompatTextView mode;

        private AppCompatTextView amount;
        private AppCompatTextView status;
        private AppCompatTextView regDate;
        private AppCompatTextView activeDate;

        /**
         * Child views are found once here and reused on every bind of this holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            parentView = itemView.findViewById(R.id.parentView);
            bankTitle = itemView.findViewById(R.id.bankTitle);
            bank = itemView.findViewById(R.id.bank);

            leftView = itemView.findViewById(R.id.leftView);

            narrationView = itemView.findViewById(R.id.narrationView);
            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);

            remarksTitle = itemView.findViewById(R.id.remarksTitle);
            remarks = itemView.findViewById(R.id.remarks);

            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            mode = itemView.findViewById(R.id.mode);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    @Override
    public int getItemCount() {
        // Gives one row per report; there is no loading placeholder type in this adapter.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final EPinRequestReport dataItem = mList.get(position);

        // A null or empty account number hides only the bank value view; bankTitle is left as the
        // layout defines it.
        if (dataItem.getAccno2() != null && !dataItem.getAccno2().isEmpty()) {
            holder.bank.setText(dataItem.getAccno2());
            holder.bank.setVisibility(View.VISIBLE);
        } else {
            holder.bank.setVisibility(View.GONE);
        }

        holder.mode.setText(dataItem.getPaymentMode());

        // Unlike the bank field, a missing narration hides the whole narrationView container
        // rather than just the remarks text.
        if (dataItem.getNarration() != null && !dataItem.getNarration().isEmpty()) {
            holder.remarks.setText(dataItem.getNarration());
            holder.narrationView.setVisibility(View.VISIBLE);
        } else {
            holder.narrationView.setVisibility(View.GONE);
        }

        // The approval and mention dates both go through Utility.formatedDate before display.
        holder.activeDate.setText(new Utility().formatedDate(dataItem.getApproveDate()));
        holder.regDate.setText(new Utility().formatedDate(dataItem.getMentionDate()));

        holder.status.setText(dataItem.getStatus());

        // The plain transaction id is set first and may be replaced by the online id below.
        if (dataItem.getTransactionId() != null && !dataItem.getTransactionId().isEmpty()) {
            holder.transactionId.setText(dataItem.getTransactionId() + "");
            holder.transactionId.setVisibility(View.VISIBLE);
        } else {
            holder.transactionId.setVisibility(View.GONE);
        }

        // The online transaction id takes precedence; otherwise keep the plain transaction id
        if (dataItem.getOnlineTransactionId() != null && !dataItem.getOnlineTransactionId().isEmpty()) {
            holder.transactionId.setText(dataItem.getOnlineTransactionId() + "");
            holder.transactionId.setVisibility(View.VISIBLE);
        } else if (dataItem.getTransactionId() == null || dataItem.getTransactionId().isEmpty()) {
            holder.transactionId.setVisibility(View.GONE);
        }

        // getAmount is appended as is, after the rupees string resource and a space, without
        // Utility formatting.
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + dataItem.getAmount());

        // Status matching ignores case, so "pending" and "PENDING" both get the orange badge and
        // stripe; any text other than pending or rejected falls to the green branch.
        if (dataItem.getStatus().equalsIgnoreCase("Pending")) {
            holder.status.setBackgroundResource(R.drawable.rounded_orange);

            holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
        } else if (dataItem.getStatus().equalsIgnoreCase("Rejected")) {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            holder.status.setBackgroundResource(R.drawable.rounded_green);
        }

    }

    public interface ClickListner {

        void onItemClick(int position, int type, String value, View view);
    }
}
