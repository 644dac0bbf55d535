/*
 * Binds each SponserReport into a team-member card. The card shows the name with the id in
 * parentheses, the id, the upline id, the mobile number, a status whose colour also tints a side
 * strip, and registration and activation dates. Dates are formatted through Utility, or shown as
 * "-" when missing. The holder hides the level row, so that row never appears from this adapter. A
 * click listener can be stored through a setter.
 */
package com.melvevia.rammy.king.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.SponserReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class DirectUserDetailAdapter extends RecyclerView.Adapter<DirectUserDetailAdapter.MyViewHolder> {
    /**
     * Rows are read by position, and the list's size is the item count.
     */
    private List<SponserReport> mList;
    private Context mContext;


    private ClickListner mClickListner;

    int subListVisiblePos = -1;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder fields are looked up once per inflated card and reused on every rebind.
         */
        private LinearLayout topView;
        private AppCompatTextView userName;
        private LinearLayout userIdView;
        private AppCompatTextView uplineId;
        private LinearLayout leftView;
        private AppCompatTextView userId;
        private AppCompatTextView userMobile;
        private LinearLayout statusView;
        private AppCompatTextView status;
        private LinearLayout levelView;
        private AppCompatTextView level;
        private AppCompatTextView regDate;
        private AppCompatTextView activeDate;

        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            topView = itemView.findViewById(R.id.topView);
            userName = itemView.findViewById(R.id.userName);
            userIdView = itemView.findViewById(R.id.userIdView);
            uplineId = itemView.findViewById(R.id.uplineId);
            leftView = itemView.findViewById(R.id.leftView);
            userId = itemView.findViewById(R.id.userId);
            userMobile = itemView.findViewById(R.id.userMobile);
            statusView = itemView.findViewById(R.id.statusView);
            status = itemView.findViewById(R.id.status);
            levelView = itemView.findViewById(R.id.levelView);
            // The level row is hidden once, when the holder is created, and nothing in
            // onBindViewHolder makes it visible again.
            levelView.setVisibility(View.GONE);
            level = itemView.findViewById(R.id.level);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);

            this.itemView = itemView;

        }
    }

    // Constructor
    public DirectUserDetailAdapter(Context context, List<SponserReport> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_team_member, parent, false);
       MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {

        // Every rebind sets all text and colours again, so a recycled card shows nothing from its
        // previous row.
        SponserReport report = mList.get(pos);

        // For example, user name "A" with id "101" gives "A (101)".
        holder.userName.setText(report.getUsername() + " (" + report.getUserid() + ")");
        holder.userId.setText(report.getUserid());
        // Concatenating with an empty string always yields a String, so the CharSequence overload
        // of setText is used whatever type the getter returns.
        holder.uplineId.setText(report.getParentuserid()+"");
        holder.status.setText(report.getStatus());
        holder.userMobile.setText(report.getmObile());
        // Only the status "Active", ignoring case, turns text and strip dark green; any other
        // status, such as "Inactive", turns both red.
        if (report.getStatus().equalsIgnoreCase("Active")){
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        }else{
            holder.status.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            holder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        }

        // A null or empty registration date shows "-"; otherwise the raw value is passed to
        // Utility.formatedDate.
        if (report.getRegdate() != null && !report.getRegdate().isEmpty()) {
            holder.regDate.setText(new Utility().formatedDate(report.getRegdate()));
        }else{
            holder.regDate.setText("-");
        }

        // The activation date follows the same rule, so an account that was never activated shows
        // "-".
        if (report.getActivateDate() != null && !report.getActivateDate().isEmpty()) {
            holder.activeDate.setText(new Utility().formatedDate(report.getActivateDate()));
        }else{
            holder.activeDate.setText("-");
        }



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Replaces any earlier listener with the new one.
     */
    public void setOnSubListItemClickListener(ClickListner listener) {
        mClickListner = listener;
    }

    /**
     * Takes a main position and a sub position, plus a type string and the clicked view.
     */
    public interface ClickListner {
        void onItemClick(int main_position, int sub_position, String type, View v);
    }
}
