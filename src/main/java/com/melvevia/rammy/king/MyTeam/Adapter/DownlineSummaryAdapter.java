/*
 * Lists downline counts for each level, with a loading row for any null element. getItemViewType
 * returns the loading type for a null element, and onCreateViewHolder inflates either loader_view
 * or the summary row for that type. onBindViewHolder fills the level number and the active,
 * inactive and total counts only for summary holders, so loading rows stay as inflated.
 */
package com.melvevia.rammy.king.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.DownlineSummaryReport;
import com.melvevia.rammy.king.R;

import java.util.List;

public class DownlineSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownlineSummaryReport> mList;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    private ClickListner mClickListner;

    int subListVisiblePos = -1;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView levelNo;
        private AppCompatTextView active;
        private AppCompatTextView deactive;
        private AppCompatTextView total;

        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;


            levelNo = itemView.findViewById(R.id.level_no);
            active = itemView.findViewById(R.id.active);
            deactive = itemView.findViewById(R.id.deactive);
            total = itemView.findViewById(R.id.total);


            this.itemView = itemView;

        }
    }

    // Constructor
    public DownlineSummaryAdapter(Context context, List<DownlineSummaryReport> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so a null element gets the loader layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loader_view, parent, false);
            LoadingViewHolder loadingViewHolder = new LoadingViewHolder(itemView);
            return loadingViewHolder;
        } else {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_downline_summary, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(itemView);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int pos) {

        // For a loading slot this is null, but it is only read inside the MyViewHolder branch,
        // which null slots never reach.
        DownlineSummaryReport report = mList.get(pos);
        if (myViewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) myViewHolder;

            // Appending "" turns each count into a String, so it is displayed as text rather than
            // used as a resource id.
            holder.levelNo.setText(report.getLevelcount()+"");
            holder.active.setText(report.getActive()+"");
            holder.deactive.setText(report.getDeactive()+"");
            holder.total.setText(report.getTotal()+"");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading slot. For example, the list [r1, r2, null] gives two
        // summary rows followed by one loader row.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        // The count includes null loading slots.
        return mList.size();
    }



    public void setOnSubListItemClickListener(ClickListner listener) {
        // Replaces any earlier listener with the new one.
        mClickListner = listener;
    }

    public interface ClickListner {
        void onItemClick(int main_position, int sub_position, String type, View v);
    }

    /**
     * Holds no field references; its inflated layout is shown unchanged.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
