/*
 * Lists quantity strings and colors the entry at selectdPosition with the accent color, the others
 * black. A tap first records the tapped position as selected, redraws every row, and then passes
 * the position and its string to the listener. The highlight only moves when a listener is set.
 */
package com.melvevia.rammy.king.Shopping.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import java.util.List;

public class ChooseQuantityListAdapter extends RecyclerView.Adapter<ChooseQuantityListAdapter.MyViewHolder> {
    private List<String> mList;
    /**
     * Each instance keeps the listener it was constructed with.
     */
    private ClickListner mClickListner;
    Context context;
    /**
     * -1 means no entry is highlighted.
     */
    int selectdPosition=-1;


    public ChooseQuantityListAdapter(Context mContext, List<String> mList, int selectdPosition, ClickListner mClickListner) {
        this.mList = mList;
        this.context=mContext;
        this.mClickListner=mClickListner;
        this.selectdPosition=selectdPosition;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_quantity, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String type=mList.get(position);
        holder.text.setText(type);
        if (selectdPosition!=-1 && position==selectdPosition){
            holder.text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else {
            holder.text.setTextColor(Color.BLACK);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mClickListner != null) {
                selectdPosition=position;
                // A full refresh is needed so the previously highlighted row is repainted black.
                notifyDataSetChanged();
                mClickListner.onItemClick(position,type,v);
            }
        });

    }
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public  class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        View itemView;

        public MyViewHolder(View itemView) {

            super(itemView);
            this.itemView=itemView;
            text = itemView.findViewById(R.id.text);

        }

    }




    public interface ClickListner {
        public void onItemClick(int position,String status, View v);
    }
}
