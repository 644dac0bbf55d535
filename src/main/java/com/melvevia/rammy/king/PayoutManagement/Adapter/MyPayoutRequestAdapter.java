/*
 * Binds payout request records to adapter_epin_request rows showing account, mode, narration,
 * dates, status, transaction id and amount. The list is held by reference, so the owning screen
 * refills it and calls notifyDataSetChanged to refresh. Optional fields hide their views when
 * absent, and the status text gets a background colour chosen from its value.
 */
package com.melvevia.rammy.king.PayoutManagement.Adapter;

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

public class MyPayoutRequestAdapter extends RecyclerView.Adapter<MyPayoutRequestAdapter.MyViewHolder> {
    private Context mContext;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;
    private List<EPinRequestReport> mList;


    public interface ClickListner {
        void onItemClick(int adapterPositon, int subListVisiblePos, String event, View v);
    }

    /**
     * Looks up each row view once per inflated row, so binding needs no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView bank, amount, status, mode, regDate, activeDate, bankTitle, transactionId, transactionIdTitle, remarksTitle, remarks;
        View itemView;
        private LinearLayout parentView,narrationView;

        public MyViewHolder(View view) {
            super(view);
            this.itemView=view;
            parentView = view.findViewById(R.id.parentView);
            bankTitle = view.findViewById(R.id.bankTitle);
            bank = view.findViewById(R.id.bank);
            narrationView = view.findViewById(R.id.narrationView);
            transactionIdTitle = view.findViewById(R.id.transactionIdTitle);
            transactionId = view.findViewById(R.id.transactionId);
            remarksTitle = view.findViewById(R.id.remarksTitle);
            remarks = view.findViewById(R.id.remarks);
            amount = view.findViewById(R.id.amount);
            status = view.findViewById(R.id.status);
            mode = view.findViewById(R.id.mode);
            regDate = view.findViewById(R.id.regDate);
            activeDate = view.findViewById(R.id.activeDate);
        }
    }

    public MyPayoutRequestAdapter(Context context, List<EPinRequestReport> mList) {
        this.mList = mList;
        this.mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_epin_request, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final EPinRequestReport item = mList.get(position);

        // Rows are recycled, so each optional view has its visibility set in both branches;
        // otherwise a shown or hidden state would carry over from the item previously bound to
        // this holder.
        if (item.getAccno2() != null && !item.getAccno2().isEmpty()) {
            holder.bank.setText(item.getAccno2());
            holder.bank.setVisibility(View.VISIBLE);
        } else {
            holder.bank.setVisibility(View.GONE);
        }
        holder.mode.setText(item.getPaymentMode());

        // An empty narration hides the whole narrationView container, including its title, not
        // just the text.
        if (item.getNarration() != null && !item.getNarration().isEmpty()) {
            holder.remarks.setText(item.getNarration());
            holder.narrationView.setVisibility(View.VISIBLE);
        } else {
            holder.narrationView.setVisibility(View.GONE);
        }

        // Both dates pass through Utility.formatedDate before display.
        holder.activeDate.setText(new Utility().formatedDate(item.getApproveDate()));
        holder.regDate.setText(new Utility().formatedDate(item.getMentionDate()));
        holder.status.setText(item.getStatus());

        // Two passes decide the transaction id, and the online id, when present, overwrites the
        // plain one. For example, plain "A" with online "B" shows B. Plain "A" with no online id
        // keeps A because the else-if is false. Neither present hides the view.
        if (item.getTransactionId() != null && !item.getTransactionId().isEmpty()) {
            holder.transactionId.setText("" + item.getTransactionId());
            holder.transactionId.setVisibility(View.VISIBLE);
        } else {
            holder.transactionId.setVisibility(View.GONE);
        }
        if (item.getOnlineTransactionId() != null && !item.getOnlineTransactionId().isEmpty()) {
            holder.transactionId.setText("" + item.getOnlineTransactionId());
            holder.transactionId.setVisibility(View.VISIBLE);
        } else if (item.getTransactionId() == null || item.getTransactionId().isEmpty()) {
            holder.transactionId.setVisibility(View.GONE);
        }

        // The amount is prefixed with the rupees string resource and a space.
        holder.amount.setText(mContext.getResources().getString(R.string.rupees) + " " + item.getAmount());
        // The match ignores case: Pending gets grey, Rejected gets red, and every other status,
        // including unknown ones, gets green.
        if (item.getStatus().equalsIgnoreCase("Pending")) {
            holder.status.setBackgroundResource(R.drawable.rounded_grey);
        } else if(item.getStatus().equalsIgnoreCase("Rejected")){
            holder.status.setBackgroundResource(R.drawable.rounded_red);
        }else{
            holder.status.setBackgroundResource(R.drawable.rounded_green);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Replaces any previously set listener.
     */
    public void setOnSubListItemClickListener(ClickListner subListener) {
        mClickListner = subListener;
    }

}
