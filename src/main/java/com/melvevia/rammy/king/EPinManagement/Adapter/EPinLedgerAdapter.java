/*
 * Turns a list of EPinLedgerTransactionReport entries into RecyclerView rows: a null entry becomes
 * a loading row and every other entry becomes a ledger row. getItemViewType picks the row kind
 * from the entry, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * ledger rows, marking each one as debit or credit from its two amounts. The list is shared with
 * the caller by reference, so added entries or a trailing null placeholder appear once the caller
 * notifies the adapter.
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

import com.melvevia.rammy.king.Api.Object.EPinLedgerTransactionReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class EPinLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EPinLedgerTransactionReport> mList;
    private Context mContext;
    /**
     * These are the two view type codes returned by getItemViewType; onCreateViewHolder checks
     * them to choose loader_view or adapter_ledger_list.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    int subListVisiblePos = -1;
    private ClickListner mClickListner;

    public EPinLedgerAdapter(Context mContext, List<EPinLedgerTransactionReport> mList) {
        // Keeps the caller's list itself, not a copy, so getItemCount and binding reflect its
        // current contents.
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ledger_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final EPinLedgerTransactionReport dataItem = mList.get(position);
        // Loading rows are bound with a null dataItem, and this check stops that null from being
        // dereferenced because only MyViewHolder rows read it.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.description.setText(dataItem.getRemark());
            myViewHolder.remarks.setText(dataItem.getTransactionType());
            // Concatenating an empty string hands setText a String, so the id is shown as text.
            myViewHolder.transactionId.setText(dataItem.getTransactionID() + "");
            myViewHolder.dateTime.setText(new Utility().formatedDate(dataItem.getMentionDate()));

            // A row is a debit only when the credit is zero and the debit is not; every other
            // case, including both zero or both non-zero, is shown as a credit of getCrAmount. For
            // example, credit 0 and debit 500 gives a red Dr row with the debit amount, while
            // credit 0 and debit 0 gives a green Cr row showing zero.
            if (dataItem.getCrAmount() == 0 && dataItem.getDrAmount() != 0) {
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.transactionType.setText("Dr");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                // The amount passes through String.valueOf and Utility.formatedAmount before the
                // rupee sign is prefixed.
                myViewHolder.creditDebitBal.setText("₹ " + new Utility().formatedAmount(String.valueOf(dataItem.getDrAmount())));
            } else {
                // Both branches set the stripe colour, the label and the amount colour, so a
                // recycled holder never keeps the previous row's debit styling.
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                myViewHolder.transactionType.setText("Cr");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                myViewHolder.creditDebitBal.setText("₹ " + new Utility().formatedAmount(String.valueOf(dataItem.getCrAmount())));
            }
        }
    }

    @Override
    public int getItemCount() {
        // This count includes loading placeholders, because they are null entries in the same
        // list.
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        void onItemClick(int position, int type, String value, View view);
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout parentView;
        private AppCompatTextView description;

        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;

        private AppCompatTextView remarksTitle;
        private AppCompatTextView remarks;

        private AppCompatTextView dateTime;

        private LinearLayout amountView;
        private AppCompatTextView transactionType;
        private AppCompatTextView creditDebitBal;

        private AppCompatTextView oldBal;

        private LinearLayout balanceView;

        private AppCompatTextView currentBal;

        private LinearLayout leftView;

        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            leftView = itemView.findViewById(R.id.leftView);
            parentView = itemView.findViewById(R.id.parentView);
            description = itemView.findViewById(R.id.description);

            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);

            remarksTitle = itemView.findViewById(R.id.remarksTitle);
            remarks = itemView.findViewById(R.id.remarks);

            dateTime = itemView.findViewById(R.id.dateTime);

            amountView = itemView.findViewById(R.id.amountView);
            transactionType = itemView.findViewById(R.id.transactionType);
            creditDebitBal = itemView.findViewById(R.id.creditDebitBal);

            oldBal = itemView.findViewById(R.id.oldBal);

            balanceView = itemView.findViewById(R.id.balanceView);

            currentBal = itemView.findViewById(R.id.currentBal);

            // The bottom balance area is hidden when the holder is created, and onBindViewHolder
            // never touches it, so it stays hidden for every ledger row, including recycled ones.
            itemView.findViewById(R.id.bottomBalanceView).setVisibility(View.GONE);


        }
    }
}
