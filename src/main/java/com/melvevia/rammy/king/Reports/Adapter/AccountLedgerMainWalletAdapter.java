/*
 * Binds main wallet ledger entries, one AccountLedgerReport per position, to RecyclerView rows.
 * The adapter holds the caller's list by reference, so the caller edits the list and then notifies
 * the adapter. A null element becomes a loading row: getItemViewType reports the loading type,
 * onCreateViewHolder inflates loader_view, and onBindViewHolder skips it because it fills only
 * MyViewHolder. Item rows show the current and old balances, remark, type, id and formatted date.
 * A row is red as a debit only when its credit amount is zero and its debit amount is nonzero;
 * otherwise it is green and shows the credit amount.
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

import com.melvevia.rammy.king.Api.Object.AccountLedgerReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class AccountLedgerMainWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder compares only against VIEW_TYPE_LOADING, so every other type code
     * inflates an item row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Not copied: the caller's list, where null elements stand for loading rows.
     */
    private List<AccountLedgerReport> mList;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;
    /**
     * Needed only for colour lookups in onBindViewHolder.
     */
    private Context mContext;


    public AccountLedgerMainWalletAdapter(Context mContext, List<AccountLedgerReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.loader_view, parent, false);
            viewHolder = new LoadingViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_ledger_list, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element at this position means a loading row; any non-null element is an item.
        if (mList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This is null for loading positions, which is harmless because the instanceof check below
        // skips LoadingViewHolder.
        final AccountLedgerReport mAccountLedgerReport = mList.get(position);

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).currentBal.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getCurrentBalance())));
            ((MyViewHolder) holder).oldBal.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getOldbalance())));
            ((MyViewHolder) holder).description.setText(mAccountLedgerReport.getRemark());
            ((MyViewHolder) holder).remarks.setText(mAccountLedgerReport.getTransactionType());
            ((MyViewHolder) holder).transactionId.setText(mAccountLedgerReport.getTransactionId());
            ((MyViewHolder) holder).dateTime.setText(new Utility().formatedDate(mAccountLedgerReport.getMentionDate()));

            // Debit needs credit exactly 0 and a nonzero debit. For example, cr 0 and dr 75 shows
            // Dr in red with 75, while cr 0, dr 0 and cr 30, dr 10 both show Cr in green with the
            // credit amount (0 and 30).
            if (mAccountLedgerReport.getCrAmount() == 0 && mAccountLedgerReport.getDrAmount() != 0) {
                ((MyViewHolder) holder).leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                ((MyViewHolder) holder).transactionType.setText("Dr");
                ((MyViewHolder) holder).creditDebitTitle.setText("Debit Bal.");
                ((MyViewHolder) holder).creditDebitBal.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                ((MyViewHolder) holder).creditDebitBal.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getDrAmount())));
                ((MyViewHolder) holder).creditDebitBal2.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                ((MyViewHolder) holder).creditDebitBal2.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getDrAmount())));
            } else {
                ((MyViewHolder) holder).leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                ((MyViewHolder) holder).transactionType.setText("Cr");
                ((MyViewHolder) holder).creditDebitTitle.setText("Credit Bal.");
                ((MyViewHolder) holder).creditDebitBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                ((MyViewHolder) holder).creditDebitBal.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getCrAmount())));
                ((MyViewHolder) holder).creditDebitBal2.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                ((MyViewHolder) holder).creditDebitBal2.setText("₹ " + mAccountLedgerReport.formatedAmount(String.valueOf(mAccountLedgerReport.getCrAmount())));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes null placeholder elements, so each loading marker takes up one row.
        return mList.size();
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    /**
     * The callback reports the outer row position, an inner position, an action name and the
     * clicked view.
     */
    public interface ClickListner {
        void onItemClick(int mainPos, int pos, String actionType, View view);
    }

    /**
     * Finds each child view once when the row layout is inflated, so each bind only assigns text
     * and colours.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout leftView, parentView;
        private AppCompatTextView description, transactionIdTitle, transactionId, remarksTitle, remarks, dateTime;
        private LinearLayout amountView;
        private AppCompatTextView transactionType, creditDebitBal, oldBal;
        private LinearLayout balanceView;
        private AppCompatTextView currentBal;
        private LinearLayout debitView;
        private AppCompatTextView creditDebitBal2, creditDebitTitle;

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
            // These visibilities are set once per holder and never by binding: the amount block
            // stays hidden and the debit block stays visible after recycling.
            amountView.setVisibility(View.GONE);
            transactionType = itemView.findViewById(R.id.transactionType);
            creditDebitBal = itemView.findViewById(R.id.creditDebitBal);
            oldBal = itemView.findViewById(R.id.oldBal);
            balanceView = itemView.findViewById(R.id.balanceView);
            currentBal = itemView.findViewById(R.id.currentBal);
            debitView = itemView.findViewById(R.id.debitView);
            debitView.setVisibility(View.VISIBLE);
            creditDebitBal2 = itemView.findViewById(R.id.creditDebitBal2);
            creditDebitTitle = itemView.findViewById(R.id.creditDebitTitle);

        }
    }

    /**
     * Holder for the loader_view layout; nothing is bound into it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
