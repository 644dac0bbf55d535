/*
 * Lists binary status periods, each with pair BV, percentage, a date range, income, debit and
 * balance amounts, and a button that opens that period's summary screen. onCreateViewHolder
 * inflates adapter_binary_status and MyViewHolder looks up its views once. onBindViewHolder
 * formats the row's values through Utility and points the button at CashbackSummaryActivity for
 * that row. Values are turned into text by concatenation with "" before formatting, and the three
 * money fields are prefixed with the rupees string resource and a space.
 */
package com.melvevia.rammy.king.Reports.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.BinaryStatus;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Reports.Activity.CashbackSummaryActivity;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class BinaryStatusAdapter extends RecyclerView.Adapter<BinaryStatusAdapter.MyViewHolder> {
    private List<BinaryStatus> mList;
    private Context mContext;
    private BinaryStatusAdapter.ClickListner mClickListner;

    public BinaryStatusAdapter(Context context, List<BinaryStatus> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BinaryStatusAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_binary_status, viewGroup, false);
        BinaryStatusAdapter.MyViewHolder myViewHolder = new BinaryStatusAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BinaryStatusAdapter.MyViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture it. The listener is
        // replaced on every bind, so a recycled holder always opens the entry it currently shows.
        final BinaryStatus data = mList.get(position);
        // Concatenating with "" turns any value into text before formatting; a null object would
        // become the text "null" rather than throw at this point.
        holder.pairBV.setText(new Utility().formatedAmount("" + data.getPairBV()));
        holder.percentage.setText("" + data.getPer());
        // Both ends of the period go through formatedDate2 after the same string conversion.
        holder.fromDate.setText(new Utility().formatedDate2("" + data.getFromdate()));
        holder.toDate.setText(new Utility().formatedDate2("" + data.getToDate()));
        // The rupees resource and one space are placed before each formatted amount in this line
        // and the two below.
        holder.binaryIncome.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + data.getBinaryIncome()));
        holder.debitIncome.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + data.getDebitincome()));
        holder.balance.setText(mContext.getResources().getString(R.string.rupees) + " " + new Utility().formatedAmount("" + data.getBalance()));

        holder.viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary screen receives the title "Binary Summary", the row's daily id as a
                // string and Type 1. setFlags replaces any existing flags with
                // FLAG_ACTIVITY_SINGLE_TOP, so if that activity is already on top it is reused
                // instead of being stacked again.
                mContext.startActivity(new Intent(mContext, CashbackSummaryActivity.class)
                        .putExtra("Title", "Binary Summary")
                        .putExtra("DailyId", "" + data.getDailyID())
                        .putExtra("Type", 1)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentView, pairBVView;
        private AppCompatTextView pairBVTitle, pairBV;
        private LinearLayout percentageView;
        private AppCompatTextView percentageTitle, percentage;
        private LinearLayout binaryIncomeView;
        private AppCompatTextView binaryIncomeTitle, binaryIncome;
        private LinearLayout debitIncomeView;
        private AppCompatTextView debitIncomeTitle, debitIncome;
        private LinearLayout balanceView;
        private AppCompatTextView balanceTitle, balance;
        private AppCompatTextView viewBtn;
        private AppCompatTextView fromDate, toDate;

        public MyViewHolder(View view) {
            super(view);
            parentView = view.findViewById(R.id.parentView);
            pairBVView = view.findViewById(R.id.pairBVView);
            pairBVTitle = view.findViewById(R.id.pairBVTitle);
            pairBV = view.findViewById(R.id.pairBV);
            percentageView = view.findViewById(R.id.percentageView);
            percentageTitle = view.findViewById(R.id.percentageTitle);
            percentage = view.findViewById(R.id.percentage);
            binaryIncomeView = view.findViewById(R.id.binaryIncomeView);
            binaryIncomeTitle = view.findViewById(R.id.binaryIncomeTitle);
            binaryIncome = view.findViewById(R.id.binaryIncome);
            debitIncomeView = view.findViewById(R.id.debitIncomeView);
            debitIncomeTitle = view.findViewById(R.id.debitIncomeTitle);
            debitIncome = view.findViewById(R.id.debitIncome);
            balanceView = view.findViewById(R.id.balanceView);
            balanceTitle = view.findViewById(R.id.balanceTitle);
            balance = view.findViewById(R.id.balance);
            // The button is the view whose id is view.
            viewBtn = view.findViewById(R.id.view);
            fromDate = view.findViewById(R.id.fromDate);
            toDate = view.findViewById(R.id.toDate);

        }
    }

    public void setOnSubListItemClickListener(BinaryStatusAdapter.ClickListner clickListener) {
        mClickListner = clickListener;
    }

    public interface ClickListner {
        void onItemClick(int position, int mainPos, String name, View view);
    }
}
