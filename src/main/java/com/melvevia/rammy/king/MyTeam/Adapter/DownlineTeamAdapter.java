/*
 * Feeds a RecyclerView with downline team members, one card per DownlineReport, plus a loader row
 * wherever the list holds null. getItemViewType picks the row type from whether the entry is null,
 * onCreateViewHolder inflates the loader or the member card to match, and onBindViewHolder fills
 * only member cards. The list is kept by reference, so callers that add or remove entries, such as
 * appending null for a loading row and removing it later, must notify the adapter themselves.
 * Optional rows are reset on every bind, so a recycled holder never keeps the visibility of its
 * previous entry.
 */
package com.melvevia.rammy.king.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.DownlineReport;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class DownlineTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DownlineReport> mList;
    private Context mContext;
    private DownlineTeamAdapter.ClickListner mClickListner;

    /**
     * Row type codes: 0 for a member card, and 1 for the loader row, which is chosen whenever the
     * list entry is null.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int subListVisiblePos = -1;

    public DownlineTeamAdapter(Context mContext, List<DownlineReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_view, parent, false);
            return new DownlineTeamAdapter.LoadingViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_member, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For a loader row this entry is null; it is only read inside the MyViewHolder branch, so
        // loader rows bind nothing and never touch it.
        DownlineReport data = mList.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;

            holder1.level.setText(data.getUserlevel());
            // Shows the name with the id in brackets, e.g. name "Member" and id "U100" give
            // "Member (U100)"; the id is also shown again in its own field.
            holder1.userName.setText(data.getUserName() + " (" + data.getUserid() + ")");
            holder1.userId.setText(data.getUserid());
            holder1.status.setText(data.getStatus());

            // Each optional row is set to VISIBLE as well as to GONE, because a holder recycled
            // from an entry that hid the row would otherwise stay hidden.
            if (data.getParentuserid() != null && !data.getParentuserid().isEmpty()) {
                holder1.uplineIdView.setVisibility(View.VISIBLE);
                holder1.uplineId.setText(data.getParentuserid());
            } else {
                holder1.uplineIdView.setVisibility(View.GONE);
            }

            if (data.getStandingPosition() != null && !data.getStandingPosition().isEmpty()) {
                holder1.staindingPosView.setVisibility(View.VISIBLE);
                holder1.position.setText(data.getStandingPosition());
            } else {
                holder1.staindingPosView.setVisibility(View.GONE);
            }

            // Status text and the left strip share one colour: dark green when the status is
            // "Active" in any letter case, and red for anything else, e.g. "inactive" or
            // "Blocked".
            if (data.getStatus().equalsIgnoreCase("Active")) {
                holder1.status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
                holder1.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            } else {
                holder1.status.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                holder1.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }

            // Missing or empty dates show "-" and are never passed to Utility.formatedDate.
            if (data.getRegdate() != null && !data.getRegdate().isEmpty()) {
                holder1.regDate.setText(new Utility().formatedDate(data.getRegdate()));
            } else {
                holder1.regDate.setText("-");
            }
            if (data.getActivateDate() != null && !data.getActivateDate().isEmpty()) {
                holder1.activeDate.setText(new Utility().formatedDate(data.getActivateDate()));
            } else {
                holder1.activeDate.setText("-");
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder in the list marks the loading row, and every non-null entry is a
        // member card.
        if (mList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ClickListner {
        void onItemClick(int position, int viewId, String type, View view);
    }

    public void setOnSubListItemClickListener(DownlineTeamAdapter.ClickListner clickListner) {
        mClickListner = clickListner;
    }

    /**
     * Holds the member card's views, looked up once per inflated card so that binding never
     * searches the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout topView, userIdView, leftView, uplineIdView, mobileView, statusView, staindingPosView, levelView;
        private AppCompatTextView userName, uplineId, userId, userMobile, status, regDate, activeDate, level, position;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            topView = itemView.findViewById(R.id.topView);
            userName = itemView.findViewById(R.id.userName);
            userIdView = itemView.findViewById(R.id.userIdView);
            uplineIdView = itemView.findViewById(R.id.uplineIdView);
            leftView = itemView.findViewById(R.id.leftView);
            userId = itemView.findViewById(R.id.userId);
            uplineId = itemView.findViewById(R.id.uplineId);
            userMobile = itemView.findViewById(R.id.userMobile);
            mobileView = itemView.findViewById(R.id.mobileView);
            // The mobile row is hidden on every card, and onBindViewHolder never makes it visible
            // again.
            mobileView.setVisibility(View.GONE);
            statusView = itemView.findViewById(R.id.statusView);
            status = itemView.findViewById(R.id.status);
            levelView = itemView.findViewById(R.id.levelView);
            level = itemView.findViewById(R.id.level);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);
            staindingPosView = itemView.findViewById(R.id.staindingPosView);
            position = itemView.findViewById(R.id.position);

        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
