/*
 * Shows a list of LevelList entries as title and value pairs, one inflated adapter_ledger_grid
 * cell per entry. onCreateViewHolder inflates the cell and MyViewHolder looks up its two text
 * views once; onBindViewHolder then fills them from the entry at the bound position. The list
 * given to the constructor is held by reference, so the item count follows its current size.
 */
package com.melvevia.rammy.king.Reports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.LevelList;
import com.melvevia.rammy.king.R;

import java.util.List;

public class AccountLedgerMainWalletGridAdapter extends RecyclerView.Adapter<AccountLedgerMainWalletGridAdapter.MyViewHolder> {
    private List<LevelList> mList;
    private Context mContext;
    private AccountLedgerMainWalletGridAdapter.ClickListner mClickListner;
    int subListVisiblePos = -1;

    public AccountLedgerMainWalletGridAdapter(Context context, List<LevelList> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public AccountLedgerMainWalletGridAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ledger_grid, viewGroup, false);
        AccountLedgerMainWalletGridAdapter.MyViewHolder myViewHolder = new AccountLedgerMainWalletGridAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountLedgerMainWalletGridAdapter.MyViewHolder holder, int position) {
        // The value is shown after the rupee sign and a space with no further formatting, so a
        // value of 1500 reads "₹ 1500".
        LevelList data = mList.get(position);
        holder.title.setText(data.getTitle());
        holder.value.setText("₹ " + data.getValue());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView value, title;

        /**
         * Looks up the title and value views once per inflated cell, so rebinding a recycled cell
         * only has to set text.
         */
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
        }
    }

    public void setOnSubListItemClickListener(ClickListner clickListener) {
        mClickListner = clickListener;
    }

    /**
     * Callback shape for a sub-list click: the row position, its parent position, a name and the
     * clicked view.
     */
    public interface ClickListner {
        void onItemClick(int position, int mainPos, String name, View view);
    }
}
