/*
 * Shows the drawer's top-level entries as rows that expand. Each row holds a nested RecyclerView
 * of sub-entries backed by a DrawerSubListAdapter. At most one row is open at a time, tracked by
 * subListVisiblePos. Tapping a row toggles it and rebinds every row. Sub-item clicks pass through
 * the nested adapter's listener to the one set by setOnSubListItemClickListener.
 */
package com.melvevia.rammy.king.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Dashboard.Model.DrawerListItem;
import com.melvevia.rammy.king.R;

import java.util.List;

public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.MyViewHolder> {
    private List<DrawerListItem> mDrawerListItems;
    private Context mContext;
    private ClickListner mClickListner;
    /**
     * Position of the open row, or -1 when every row is collapsed.
     */
    int subListVisiblePos=-1;


    public DrawerListAdapter(Context mContext, List<DrawerListItem> drawerListItems) {
        this.mDrawerListItems = drawerListItems;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_drawer_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DrawerListItem drawerListItem = mDrawerListItems.get(position);
        holder.categoryName.setText(""+drawerListItem.getName());
        holder.icon.setImageResource(drawerListItem.getIcon());

        // A new sub-adapter is built on every bind. The lambda reads mClickListner at click time,
        // so a listener set after binding still receives the clicks.
        DrawerSubListAdapter drawerSubListAdapter=new DrawerSubListAdapter(mContext,drawerListItem.getSubListItems());
        holder.recyclerView.setAdapter(drawerSubListAdapter);
        drawerSubListAdapter.setOnItemClickListener((position1, id, name, view) -> {
            if (mClickListner!=null){
                mClickListner.onItemClick(position1,id,name,view);
            }
        });
        // Only the stored position is shown open, with the up arrow. Every other row is hidden
        // with the down arrow, which also resets recycled holders.
        if (subListVisiblePos!=-1 && subListVisiblePos==position){
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_drop_up_grey);
        }else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey);
        }
        // Tapping the open row closes it by setting -1. Tapping another row, say row 3 while row 2
        // is open, stores 3. notifyDataSetChanged rebinds all rows so that row 2 collapses.
        holder.itemView.setOnClickListener(view -> {
            if(subListVisiblePos==position){
                subListVisiblePos=-1;
            }else{
                subListVisiblePos=position;
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDrawerListItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        public TextView categoryName;
        RecyclerView recyclerView;
        ImageView icon,ivArrow;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            categoryName = view.findViewById(R.id.categoryText);
            icon=view.findViewById(R.id.icon);
            ivArrow=view.findViewById(R.id.iv_arrow);
            recyclerView=view.findViewById(R.id.recyclerView);
            // Each row's nested list gets its own vertical layout manager and starts hidden until
            // onBindViewHolder decides.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setOnSubListItemClickListener(ClickListner listner){
        this.mClickListner=listner;
    }

    /**
     * Closes whichever row is open and redraws every row.
     */
    public void collapseList(){
        subListVisiblePos=-1;
        notifyDataSetChanged();
    }

    public interface ClickListner {
        void onItemClick(int position, int id, String name, View view);
    }

}
