/*
 * Shows sections of ExtraTaskList, each with a title, a subtitle, a horizontal row of its tasks
 * and a View All control. Each bind creates an ExtraTaskSubListAdapter for the section's tasks and
 * passes the section id as its typeId, so taps inside the row carry that id. View All starts
 * ExtraTaskAllListActivity with the section's title and id as extras.
 */
package com.melvevia.rammy.king.Task.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.ExtraTaskList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Activity.ExtraTaskAllListActivity;

import java.util.List;

public class ExtraTaskListAdapter extends RecyclerView.Adapter<ExtraTaskListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ExtraTaskList> mLists;

    private ClickListner mClickListner;

    public interface ClickListner {
        public void onItemClick(int position, int index, String from, View view);
    }

    /**
     * mContext starts the View All screen, supplies dimensions and is handed to every nested
     * sub-list adapter and layout manager.
     */
    public ExtraTaskListAdapter(Context mContext, List<ExtraTaskList> mEvent){
        this.mLists = mEvent;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_earn_extra_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ExtraTaskList object = mLists.get(position);
        holder.title.setText(object.getTitle());
        holder.description.setText(object.getSubtitle());
        // A section with exactly one task drops the row's right padding, matching
        // ExtraTaskSubListAdapter stretching a lone card to full width; with two or more tasks the
        // row gets dp_6 of right padding. getTaskList must not be null. Both branches set padding
        // because holders are recycled across sections.
        if(object.getTaskList().size()==1){
            holder.recyclerView.setPadding(0,0,0,0);
        }else{
            holder.recyclerView.setPadding(0,0,(int)mContext.getResources().getDimension(R.dimen.dp_6),0);
        }

        // A fresh sub-adapter on every bind keeps the nested row in step with the section now
        // bound to this holder.
        holder.recyclerView.setAdapter(new ExtraTaskSubListAdapter(mContext, object.getTaskList(),object.getId()));
        holder.viewAll.setOnClickListener(view -> {
            // The extras are keyed "Title" and "Id"; the started screen has to read the same keys.
            mContext.startActivity(new Intent(mContext, ExtraTaskAllListActivity.class).putExtra("Title", object.getTitle()).putExtra("Id", object.getId()));
        });

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout adContainer;
        private CardView adParentView;
        View itemView;
        private AppCompatTextView title, description, viewAll;
        private RecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            adParentView = view.findViewById(R.id.adView);
            adContainer = view.findViewById(R.id.adContainer);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            viewAll = view.findViewById(R.id.viewAll);
            recyclerView = view.findViewById(R.id.recyclerView);
            // The layout manager is attached once per holder; the row scrolls horizontally and is
            // not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner){
        this.mClickListner = mClickListner;
    }
}
