/*
 * Shows a fixed seven rows of the adapter_my_epin layout, with no data bound to them.
 */
package com.melvevia.rammy.king.EPinManagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.DownlineReport;
import com.melvevia.rammy.king.R;

import java.util.List;

public class MyEPinAdapter extends RecyclerView.Adapter<MyEPinAdapter.MyViewHolder> {

    private List<DownlineReport> mList;
    private Context mContext;
    int subListVisiblePos = -1;
    private ClickListner mClickListner;

    public MyEPinAdapter(Context mContext, List<DownlineReport> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout, since viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_epin, parent, false);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at seven and does not follow mList, so seven rows appear even when
        // the list is empty.
        return 7;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

    }

    public interface ClickListner {

        void onItemClick(int position, int type, String value, View view);
    }
}
