/*
 * RecyclerView adapter that shows one card per EPinRequestReport. Bank account, payment mode,
 * narration, transaction id and requested amount rows appear only when their field is non-empty,
 * while the dates, status and amount are filled for every item. The status text also picks a
 * background drawable and a side stripe color. A ViewHolder looks up its child views once at
 * inflation, so binding only sets text, visibility and backgrounds.
 */
package com.melvevia.rammy.king.WithdrawlManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.EPinRequestReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class MyWithdrawlRequestAdapter extends RecyclerView.Adapter<MyWithdrawlRequestAdapter.MyViewHolder> {
    private Context mContext;
    private List<EPinRequestReport> mList;
    int subListVisiblePos = -1;

    /**
     * Stays null until setOnSubListItemClickListener is called.
     */
    private MyWithdrawlRequestAdapter.ClickListner mClickListner;

    /**
     * Caches the child views of adapter_withdrawl_request so that findViewById runs once per
     * inflated row rather than on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentView;
        private AppCompatTextView bankTitle, bank;
        private AppCompatTextView transactionIdTitle, transactionId;
        private AppCompatTextView remarksTitle;
        private LinearLayout narrationView,bankView,TxnIdView,modeView ,amountRequestedView;
        private AppCompatTextView remarks,activeDate;
        private AppCompatTextView amount, status, mode, regDate,amountRequested;
        View itemView,colorView;

        public MyViewHolder(View view) {
            super(view);
            // This class's own itemView field hides the inherited field of the same name; both
            // refer to the same row root.
            itemView = view;
            parentView = itemView.findViewById(R.id.parentView);

            bankTitle = itemView.findViewById(R.id.bankTitle);
            bank = itemView.findViewById(R.id.bank);

            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);

            remarksTitle = itemView.findViewById(R.id.remarksTitle);

            narrationView = itemView.findViewById(R.id.narrationView);
            bankView = itemView.findViewById(R.id.bankView);
            TxnIdView = itemView.findViewById(R.id.TxnIdView);
            modeView = itemView.findViewById(R.id.modeView);

            remarks = itemView.findViewById(R.id.remarks);

            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);

            mode = itemView.findViewById(R.id.mode);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);
            amountRequestedView = itemView.findViewById(R.id.amountRequestedView);
            amountRequested = itemView.findViewById(R.id.amountRequested);
            colorView = itemView.findViewById(R.id.colorView);

        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes are
     * what getItemCount and onBindViewHolder read.
     */
    public MyWithdrawlRequestAdapter(Context mContext, List<EPinRequestReport> listItems) {
        this.mList = listItems;
        this.mContext = mContext;
    }

    @Override
    public MyWithdrawlRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_withdrawl_request, parent, false);

        return new MyWithdrawlRequestAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyWithdrawlRequestAdapter.MyViewHolder holder, int position) {

        // Each optional row is set to either VISIBLE or GONE because holders are recycled and
        // would otherwise keep a previous item's visibility.
        final EPinRequestReport item = mList.get(position);

        // Account, payment mode and narration follow one pattern: null or empty hides the labelled
        // row, otherwise its text is set and the row is shown.
        if (item.getAccno2() != null && !item.getAccno2().isEmpty()) {
            holder.bank.setText(item.getAccno2());
            holder.bankView.setVisibility(View.VISIBLE);
        } else {
            holder.bankView.setVisibility(View.GONE);
        }
        if (item.getPaymentMode() != null && !item.getPaymentMode().isEmpty()) {
            holder.mode.setText(item.getPaymentMode());
            holder.modeView.setVisibility(View.VISIBLE);
        } else {
            holder.modeView.setVisibility(View.GONE);
        }
        if (item.getNarration() != null && !item.getNarration().isEmpty()) {
            holder.remarks.setText(item.getNarration());
            holder.narrationView.setVisibility(View.VISIBLE);
        } else {
            holder.narrationView.setVisibility(View.GONE);
        }

        // The approve date fills activeDate and the mention date fills regDate, both passed
        // through Utility.formatedDate.
        holder.activeDate.setText(new Utility().formatedDate(item.getApproveDate()));
        holder.regDate.setText(new Utility().formatedDate(item.getMentionDate()));
        holder.status.setText(item.getStatus());

        // Traced: with ids T1 and O9 the row shows O9, with T1 alone it shows T1, and with neither
        // it stays hidden.
        if (item.getTransactionId() != null && !item.getTransactionId().isEmpty()) {
            holder.transactionId.setText("" + item.getTransactionId());
            holder.TxnIdView.setVisibility(View.VISIBLE);
        } else {
            holder.TxnIdView.setVisibility(View.GONE);
        }
        // The online transaction id takes precedence; the row stays hidden only if neither id is present
        if (item.getOnlineTransactionId() != null && !item.getOnlineTransactionId().isEmpty()) {
            holder.transactionId.setText("" + item.getOnlineTransactionId());
            holder.TxnIdView.setVisibility(View.VISIBLE);
        } else if (item.getTransactionId() == null || item.getTransactionId().isEmpty()) {
            holder.TxnIdView.setVisibility(View.GONE);
        }
        if (item.getRequestedamount() != null && !item.getRequestedamount().isEmpty()) {
            holder.amountRequestedView.setVisibility(View.VISIBLE);
            // The text is the rupees string, a space, then the raw value with no number
            // formatting.
            holder.amountRequested.setText(mContext.getResources().getString(R.string.rupees) + " " + item.getRequestedamount());
        } else {
            holder.amountRequestedView.setVisibility(View.GONE);
        }

        // Unlike the requested amount, the main amount row is never hidden.
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " +item.getAmount());
        // Status matching ignores case: Pending is grey, Rejected is dark red, and any other
        // status text falls through to green.
        if (item.getStatus().equalsIgnoreCase("Pending")) {
            holder.status.setBackgroundResource(R.drawable.rounded_grey);
            holder.colorView.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        } else if (item.getStatus().equalsIgnoreCase("Rejected")) {
            holder.status.setBackgroundResource(R.drawable.rounded_red);
            holder.colorView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            holder.status.setBackgroundResource(R.drawable.rounded_green);
            holder.colorView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        }

    }


    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so an empty list shows no rows.
        return mList.size();
    }

    public interface ClickListner {
        public void onItemClick(int parentIndex, int actionId, String transactionId
                , View view);
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnSubListItemClickListener(MyWithdrawlRequestAdapter.ClickListner clicklistner) {
        mClickListner = clicklistner;
    }
}
