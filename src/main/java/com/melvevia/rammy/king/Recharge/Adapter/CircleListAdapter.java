/*
 * Shows a list of circles as uppercase titles in a RecyclerView and reports each tapped row back
 * through the ViewClick callback. The caller's list is held by reference rather than copied, so
 * changes to it appear only after the caller notifies the adapter. A null list shows no rows.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleData;

import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.OperatorListViewHolder>
{

    int layout;
    int resourceId=0;
    private List<CircleData> circleList;
    private Context context;
    ViewClick viewClick;


    /**
     * View holder class
     **/
    class OperatorListViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_title = null;

        public OperatorListViewHolder(@NonNull View itemView)
        {
            super(itemView);
            if (itemView != null)
            {
                tv_title = itemView.findViewById(R.id.categoryName);
            }
        }
    }


    /**
     * The listener may be null, in which case row taps do nothing.
     */
    public CircleListAdapter(List<CircleData> circleList, Context context, ViewClick viewClick)
    {
        this.circleList = circleList;
        this.context = context;
        this.viewClick = viewClick;
    }

    @NonNull
    @Override
    public OperatorListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_circle_list,viewGroup,false);
        return new OperatorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OperatorListViewHolder holder, int i)
    {
        if (circleList != null)
        {
            // Row i maps directly to index i of circleList, because getItemCount returns the list
            // size.
            final CircleData circleData= circleList.get(i);
            if (circleData != null)
            {
                // The name is uppercased with the device's default locale.
                holder.tv_title.setText(circleData.getCirclename().toUpperCase());
            }
            holder.itemView.setOnClickListener((v) ->
            {
                if (viewClick != null)
                {
                    // The callback receives the circle's ID and code, not the row position.
                    viewClick.onClick(circleData.getCircleID(), circleData.getCirclecode());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (circleList != null ? circleList.size() : 0);
    }


    public interface ViewClick
    {
        /**
         * Called once per tap with the tapped circle's ID and code.
         */
        void onClick(Integer circleID, String cirCode);
    }
}
