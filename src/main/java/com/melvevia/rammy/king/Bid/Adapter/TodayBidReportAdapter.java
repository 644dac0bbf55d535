/*
 * Renders TodayUserBidDetail records as RecyclerView rows from a list the caller owns and keeps
 * changing. getItemViewType turns a null entry into a loader row and any other entry into a bid
 * row. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in only bid
 * rows. Each bid row shows two formatted dates, the bid, the bidding amount and the winning
 * amount, with a red accent when the winning amount is zero and dark green otherwise.
 */
package com.melvevia.rammy.king.Bid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.TodayUserBidDetail;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class TodayBidReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored directly, so items the activity adds later show up after it
     * notifies the adapter.
     */
    private List<TodayUserBidDetail> mList;
    Utility mUtility;
    private Context mContext;
    /**
     * The view-type codes come from getItemViewType and are read back in onCreateViewHolder, so
     * both must use the same constants.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ClickListner mClickListner;

    public TodayBidReportAdapter(Context mContext, List<TodayUserBidDetail> mList) {

        this.mList = mList;
        this.mContext = mContext;
        mUtility = new Utility();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new TodayBidReportAdapter.LoadingViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_today_bid, parent, false);
            return new TodayBidReportAdapter.MyViewHolder(v1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The entry is read before the holder type is checked. For a loading row it is null, but
        // it is used only inside the bid-row branch.
        final TodayUserBidDetail model = mList.get(position);
        if (holder instanceof TodayBidReportAdapter.MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // The date views use balance-style ids: currentBal shows the to-date and oldBal shows
            // the from-date, each passed to formatedDate as a string.
            viewHolder.currentBal.setText(mUtility.formatedDate(String.valueOf(model.getTodate())));
            viewHolder.oldBal.setText(mUtility.formatedDate(String.valueOf(model.getFromdate())));
            viewHolder.description.setText("Bid : " + model.getBID());
            // The amount is turned into a string, formatted by Utility, and prefixed with the
            // rupee sign plus a space.
            viewHolder.transactionId.setText("\u20B9 " + mUtility.formatedAmount("" + model.getBiddingAmount()));
            // Both branches set the strip color and the text color. Recycled holders therefore
            // never keep the previous row's color. For example, a winning amount of 0 turns the
            // row red, and any non-zero value, negative included, turns it green.
            if (model.getWiningAmount() == 0) {
                viewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                viewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                viewHolder.creditDebitBal.setText("\u20B9 " + mUtility.formatedAmount("" + model.getWiningAmount()));
            } else {
                viewHolder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                viewHolder.creditDebitBal.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                viewHolder.creditDebitBal.setText("\u20B9 " + mUtility.formatedAmount("" + model.getWiningAmount()));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list acts as a placeholder row, drawn with the loader layout.
        if (mList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Each row's views are looked up once when the layout is inflated, so binding does not call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout leftView;

        private LinearLayout parentView;


        private AppCompatTextView description;

        private AppCompatTextView transactionIdTitle;
        private AppCompatTextView transactionId;

        private LinearLayout amountView;
        private AppCompatTextView creditDebitBal;
        private AppCompatTextView oldBal;
        private LinearLayout balanceView;
        private AppCompatTextView currentBal;
        private LinearLayout bottomBalanceView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            leftView = itemView.findViewById(R.id.leftView);
            parentView = itemView.findViewById(R.id.parentView);
            description = itemView.findViewById(R.id.description);
            transactionIdTitle = itemView.findViewById(R.id.transactionIdTitle);
            transactionId = itemView.findViewById(R.id.transactionId);
            amountView = itemView.findViewById(R.id.amountView);
            creditDebitBal = itemView.findViewById(R.id.creditDebitBal);
            oldBal = itemView.findViewById(R.id.oldBal);
            balanceView = itemView.findViewById(R.id.balanceView);
            currentBal = itemView.findViewById(R.id.currentBal);
            bottomBalanceView = itemView.findViewById(R.id.bottomBalanceView);

        }


    }

    /**
     * The listener is only stored here, and the binding shown never attaches it to a view.
     */
    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    /**
     * Callback shape for a click that reports the row position, a sub-position, a type string and
     * the clicked view.
     */
    public interface ClickListner {
        void onItemClick(int position, int subPosition, String type, View mView);
    }
}
