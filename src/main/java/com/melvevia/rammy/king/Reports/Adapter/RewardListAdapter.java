/*
 * Lists reward levels with name, award, achievement date, a status badge, left and right BV
 * figures and an image. onCreateViewHolder inflates adapter_award_list and MyViewHolder looks up
 * its views once. onBindViewHolder fills them, showing the date only when one is present and
 * choosing the badge by status code. Image loading is handed to Glide with the shared square
 * options from MyApplication.
 */
package com.melvevia.rammy.king.Reports.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.RewardList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {
    private List<RewardList> mList;
    private Context mContext;

    public RewardListAdapter(Context context, List<RewardList> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RewardListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_award_list, viewGroup, false);
        RewardListAdapter.MyViewHolder myViewHolder = new RewardListAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardListAdapter.MyViewHolder holder, int position) {
        RewardList data = mList.get(position);

        holder.awardName.setText("" + data.getAwardName());
        holder.award.setText("" + data.getAward());

        // The date is shown only when it is non-null and non-empty. Both branches set visibility,
        // so a recycled holder never shows the previous row's date.
        if (data.getAchievedate() != null && !data.getAchievedate().isEmpty()) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(new Utility().formatedDate2("" + data.getAchievedate()));
        } else
            holder.date.setVisibility(View.GONE);

        // A status of exactly 1 shows "Achieved" with a green border and text. Any other value,
        // such as 0, shows "Next Target" in red.
        if (data.getStatus() == 1) {
            holder.stauts.setText("Achieved");
            holder.stauts.setBackgroundResource(R.drawable.rounded_green_border);
            holder.stauts.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        } else {
            holder.stauts.setText("Next Target");
            holder.stauts.setBackgroundResource(R.drawable.rounded_red_border);
            holder.stauts.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
        }

        // The reward pair shows leftId and rightId, the achieved pair shows the left and right BV,
        // and the balance pair shows the left and right balances. Each value is turned into text
        // and then passed through formatedAmount.
        holder.lbvReward.setText(new Utility().formatedAmount("" + data.getLeftId()));
        holder.rbvReward.setText(new Utility().formatedAmount("" + data.getRightId()));
        holder.lbvAchieved.setText(new Utility().formatedAmount("" + data.getLeftBV()));
        holder.rbvAchieved.setText(new Utility().formatedAmount("" + data.getRightBV()));
        holder.lbvBalance.setText(new Utility().formatedAmount("" + data.getLeftbalance()));
        holder.rbvBalance.setText(new Utility().formatedAmount("" + data.getRightBalance()));

        // getImg() must be non-null, since contains is called on it. The image string reaches
        // Glide unchanged whether or not it contains "http". Each bind starts a new load into the
        // same icon, so a recycled holder shows the current row's image.
        Glide.with(mContext).load((data.getImg().contains("http") ? data.getImg() : data.getImg()) + "")
                .apply(MyApplication.optionsSquareImage).into(holder.icon);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private AppCompatImageView icon;
        private AppCompatTextView awardName, award;
        private AppCompatTextView date, stauts;
        private AppCompatTextView lbvReward, rbvReward,
                lbvAchieved, rbvAchieved, lbvBalance, rbvBalance;

        /**
         * The views are looked up once per inflated row, so each bind only sets values on them.
         */
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            icon = view.findViewById(R.id.icon);
            awardName = view.findViewById(R.id.awardName);
            award = view.findViewById(R.id.award);
            date = view.findViewById(R.id.date);
            stauts = view.findViewById(R.id.stauts);
            lbvReward = view.findViewById(R.id.lbvReward);
            rbvReward = view.findViewById(R.id.rbvReward);
            lbvAchieved = view.findViewById(R.id.lbvAchieved);
            rbvAchieved = view.findViewById(R.id.rbvAchieved);
            lbvBalance = view.findViewById(R.id.lbvBalance);
            rbvBalance = view.findViewById(R.id.rbvBalance);
        }
    }
}
