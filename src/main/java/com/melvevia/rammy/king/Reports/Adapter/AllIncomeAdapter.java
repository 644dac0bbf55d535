/*
 * Renders account ledger entries as transaction cards, and shows a loading row for each null
 * element in the list. getItemViewType marks null positions as loading, onCreateViewHolder
 * inflates loader_view or adapter_ledger_list to match, and onBindViewHolder fills only the card
 * rows. The type string from the constructor is read by each MyViewHolder when it is created to
 * choose which balance layout the card uses. Each card is coloured and labelled as debit or credit
 * from the entry's credit and debit amounts.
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

public class AllIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AccountLedgerReport> mList;
    private Context mContext;
    /**
     * View type returned by getItemViewType for a real entry and checked in onCreateViewHolder;
     * VIEW_TYPE_LOADING below does the same for null elements.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;
    /**
     * Compared case-insensitively with "TLR" in the MyViewHolder constructor, so it must be
     * non-null before any holder is created.
     */
    String type;

    public AllIncomeAdapter(Context context, List<AccountLedgerReport> mList, String type) {
        this.mList = mList;
        this.mContext = context;
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loader_view, viewGroup, false);
            LoadingViewHolder myViewHolder = new LoadingViewHolder(view);
            return myViewHolder;
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ledger_list, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a loading row data is null, but it is only dereferenced inside the MyViewHolder
        // branch, so null elements bind without error.
        AccountLedgerReport data = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.currentBal.setText("₹ " + data.formatedAmount(String.valueOf(data.getCurrentBalance())));
            myViewHolder.oldBal.setText("₹ " + data.formatedAmount(String.valueOf(data.getOldbalance())));
            myViewHolder.description.setText(data.getRemark());

            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a row with no transaction type would keep the remarks block left by the previous row
            // bound to that holder.
            if (data.getTransactionType() != null && !data.getTransactionType().isEmpty()) {
                myViewHolder.remarksView.setVisibility(View.VISIBLE);
                myViewHolder.remarks.setText(data.getTransactionType());
            } else
                myViewHolder.remarksView.setVisibility(View.GONE);

            myViewHolder.transactionId.setText(data.getTransactionId());
            // A new Utility is created per bind only to format the mention date for display.
            myViewHolder.dateTime.setText(new Utility().formatedDate(data.getMentionDate()));

            // A row counts as debit only when its credit is zero and its debit is not; for example
            // cr 0 and dr 250 shows "Dr", a red bar and 250 in both balance fields. Every other
            // case, including cr 0 with dr 0, takes the credit branch and shows the credit amount
            // in green.
            if (data.getCrAmount() == 0 && data.getDrAmount() != 0) {
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.transactionType.setText("Dr");
                myViewHolder.creditDebitTitle.setText("Debit Bal.");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.creditDebitBal.setText("₹ " + data.formatedAmount(String.valueOf(data.getDrAmount())));
                myViewHolder.creditDebitBal2.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                myViewHolder.creditDebitBal2.setText("₹ " + data.formatedAmount(String.valueOf(data.getDrAmount())));
            } else {
                myViewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                myViewHolder.transactionType.setText("Cr");
                myViewHolder.creditDebitTitle.setText("Credit Bal.");
                myViewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                myViewHolder.creditDebitBal.setText("₹ " + data.formatedAmount(String.valueOf(data.getCrAmount())));
                myViewHolder.creditDebitBal2.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                myViewHolder.creditDebitBal2.setText("₹ " + data.formatedAmount(String.valueOf(data.getCrAmount())));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element selects the loader layout; any non-null entry becomes a ledger card.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout leftView, parentView;
        private AppCompatTextView description, transactionIdTitle, transactionId,
                remarksTitle, remarks, dateTime;
        private LinearLayout amountView, remarksView;
        private AppCompatTextView transactionType, creditDebitBal;
        private AppCompatTextView oldBal;
        private LinearLayout balanceView;
        private AppCompatTextView currentBal;

        private LinearLayout debitView;
        private AppCompatTextView creditDebitBal2, creditDebitTitle;
        private LinearLayout bottomBalanceView;

        /**
         * The views are looked up once here, so binding only sets their text, colour and
         * visibility.
         */
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            leftView = view.findViewById(R.id.leftView);
            parentView = view.findViewById(R.id.parentView);
            description = view.findViewById(R.id.description);
            transactionIdTitle = view.findViewById(R.id.transactionIdTitle);
            transactionId = view.findViewById(R.id.transactionId);
            remarksTitle = view.findViewById(R.id.remarksTitle);
            remarks = view.findViewById(R.id.remarks);
            dateTime = view.findViewById(R.id.dateTime);
            amountView = view.findViewById(R.id.amountView);
            remarksView = view.findViewById(R.id.remarksView);
            transactionType = view.findViewById(R.id.transactionType);
            creditDebitBal = view.findViewById(R.id.creditDebitBal);
            oldBal = view.findViewById(R.id.oldBal);
            balanceView = view.findViewById(R.id.balanceView);
            currentBal = view.findViewById(R.id.currentBal);
            debitView = view.findViewById(R.id.debitView);
            creditDebitBal2 = view.findViewById(R.id.creditDebitBal2);
            creditDebitTitle = view.findViewById(R.id.creditDebitTitle);
            bottomBalanceView = view.findViewById(R.id.bottomBalanceView);

            // Visibility is fixed once per holder instead of on each bind, since type stays the
            // same for the adapter's lifetime. For "TLR" in any case, the amount block is hidden
            // and the bottom balance and debit blocks are shown; for any other type, the amount
            // block is shown and the bottom balance block is hidden.
            if (!type.equalsIgnoreCase("TLR")) {
                amountView.setVisibility(View.VISIBLE);
                bottomBalanceView.setVisibility(View.GONE);
            } else {
                amountView.setVisibility(View.GONE);
                bottomBalanceView.setVisibility(View.VISIBLE);
                debitView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Wraps the inflated loader_view; there is nothing to bind in it.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnSubListItemClickListener(ClickListner clickListener) {
        mClickListner = clickListener;
    }

    public interface ClickListner {
        void onItemClick(int position, int mainPos, String name, View view);
    }
}
