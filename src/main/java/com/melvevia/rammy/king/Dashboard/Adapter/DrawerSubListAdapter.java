/*
 * Lists the sub-entries of one drawer section and shows each entry's name. A tap reports the
 * entry's position, id and name to the listener set by setOnItemClickListener. DrawerListAdapter
 * creates one of these for each row it binds.
 */
package com.melvevia.rammy.king.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Dashboard.Model.DrawerSubListItem;
import com.melvevia.rammy.king.R;

import java.util.List;

public class DrawerSubListAdapter extends RecyclerView.Adapter<DrawerSubListAdapter.MyViewHolder> {
    private List<DrawerSubListItem> mDrawerListItems;
    private Context mContext;
    private ClickListner mClickListner;


    public DrawerSubListAdapter(Context mContext, List<DrawerSubListItem> drawerListItems) {
        this.mDrawerListItems = drawerListItems;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_drawer_sub_list, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final DrawerSubListItem drawerListItem = mDrawerListItems.get(position);
        // The empty-string concatenation turns the name into text before setText.
        holder.categoryName.setText(""+drawerListItem.getName());

    }

    @Override
    public int getItemCount() {
        return mDrawerListItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        View itemView;
        public TextView categoryName;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            categoryName = view.findViewById(R.id.categoryName);
            // The holder registers itself as the click handler once, when it is created, rather
            // than on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The position is read at click time, so it stays correct after items move.
            // NO_POSITION appears during pending layout changes, and that click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            DrawerSubListItem drawerListItem = mDrawerListItems.get(position);
            // A listener must be set before any tap arrives. DrawerListAdapter sets one right
            // after creating this adapter.
            mClickListner.onItemClick(position,drawerListItem.getId(),drawerListItem.getName(),view);
        }
    }

    public void setOnItemClickListener(ClickListner listner){
        this.mClickListner=listner;
    }

    public interface ClickListner {
        void onItemClick(int position, int id, String name,View view);
    }

}
