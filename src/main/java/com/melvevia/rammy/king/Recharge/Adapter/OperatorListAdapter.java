/*
 * Shows operators as uppercase names with a logo, and narrows the list as the user types through
 * its Filter. operatorList stays the full list given by the caller, while operatorFilterList is
 * what the rows read. Both start as the same list object, and the filter reassigns only
 * operatorFilterList. A tapped row hands its OperatorObject to SelectOperatorActivity, so the
 * context must be that activity. The caller chooses the row layout through the layout argument,
 * and that layout needs tv_title and img_title views.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.Activity.SelectOperatorActivity;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorListViewHolder> implements Filterable {

    int resourceId = 0;
    int layout;
    private List<OperatorObject> operatorList ,operatorFilterList;
    private Context context;

    public OperatorListAdapter(List<OperatorObject> operatorList, Context context, int layout) {
        this.operatorList =operatorList;
        // Both fields start as the same list object, so before any filter runs every operator is
        // shown.
        this.operatorFilterList =operatorList;
        this.context = context;
        this.layout =layout;
    }

    @NonNull
    @Override
    public OperatorListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Inflates the caller-supplied layout rather than a fixed one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new OperatorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OperatorListViewHolder holder, int i)
    {
        if (operatorFilterList != null)
        {
            // Position i indexes the filtered list, not operatorList.
            final OperatorObject operatorObject= operatorFilterList.get(i);
            if (operatorObject != null)
            {
                holder.tv_title.setText(operatorObject.getOPNAME().toUpperCase());
                // The logo loads with the shared MyApplication.optionsCircleImage settings.
                Glide.with(context)
                        .load(operatorObject.getOperatorimage()).apply(MyApplication.optionsCircleImage)
                        .into(holder.img_title);
            }

            holder.itemView.setOnClickListener((v) ->
            {
                ((SelectOperatorActivity)context).ItemClick(operatorObject);
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return (operatorFilterList!=null ? operatorFilterList.size():0);
    }

    /** View holder class **/
    class OperatorListViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_title = null;
        private ImageView img_title = null;

        public OperatorListViewHolder(@NonNull View itemView)
        {
            super(itemView);
            if (itemView!=null)
            {
                tv_title = itemView.findViewById(R.id.tv_title);
                img_title = itemView.findViewById(R.id.img_title);
            }
        }
    }


    @Override
    public Filter getFilter()
    {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                // charSequence must be non-null, because toString is called on it directly.
                String charString = charSequence.toString();
                List<OperatorObject> shownList;
                if (charString.isEmpty()) {
                    // The full list is passed on here and assigned to operatorFilterList in
                    // publishResults.
                    shownList = operatorList;
                } else {
                    List<OperatorObject> filteredList = new ArrayList<>();
                    for (OperatorObject operatorObject: operatorList) {

                        // Case-insensitive substring match on the name. For example, typing "ne"
                        // keeps both "NET" and "Zone One".
                        if (operatorObject.getOPNAME().toLowerCase().contains(charString.toLowerCase()))
                        {
                            filteredList.add(operatorObject);
                        }
                    }
                    shownList = filteredList;
                }

                // count is not set, because publishResults reads only values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filtering runs on a worker thread and publishing runs on the main thread, so the
                // rows change only here, followed by a full refresh.
                operatorFilterList = (ArrayList<OperatorObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
