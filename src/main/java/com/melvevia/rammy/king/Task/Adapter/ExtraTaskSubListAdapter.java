/*
 * Fills the horizontal row inside one section of ExtraTaskListAdapter with TaskList cards from
 * adapter_earn_extra_sort, showing name, type, short description, an optional coin amount and two
 * Glide images. Every card passes its TaskList together with the section's typeId to the detail
 * dialog of the hosting EarnExtraActivity. A section holding a single task stretches its one card
 * to the row's width, which pairs with the parent adapter removing the row's right padding in that
 * case.
 */
package com.melvevia.rammy.king.Task.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Activity.EarnExtraActivity;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class ExtraTaskSubListAdapter extends RecyclerView.Adapter<ExtraTaskSubListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TaskList> mList;
    private ClickListner mClickListner;
    /**
     * Id of the enclosing section; the same value goes with every card's click.
     */
    String typeId;

    public interface ClickListner {
        public void onItemClick(int position, int index, String from, View view);
    }

    /**
     * mContext must be an EarnExtraActivity, because card clicks cast it to that type.
     */
    public ExtraTaskSubListAdapter(Context mContext, List<TaskList> mEvent,String typeId){
        this.mList = mEvent;
        this.mContext = mContext;
        this.typeId = typeId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_earn_extra_sort, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TaskList object = mList.get(position);
        holder.appName.setText(object.getAppName());
        holder.appDetailText.setText(object.getAppType());
        holder.shortdescription.setText(object.getShortDesc());
        // As in the full list, only the exact amount texts "0" and "0.00" hide the coin badge; any
        // other text, for example "10", shows it. Setting visibility in both branches undoes state
        // left by a recycled holder.
        if(!object.getAmount().equalsIgnoreCase("0") && !object.getAmount().equalsIgnoreCase("0.00")){
            holder.coinView.setVisibility(View.VISIBLE);
            holder.amount.setText(object.getAmount());
        }else{
            holder.coinView.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(object.getImage())
                .apply(MyApplication.optionsRectangleImage).into(holder.image);
        Glide.with(mContext)
                .load(object.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);

        // The lambda captures the bound TaskList and typeId, so a tap refers to the item bound
        // last, not to a position looked up later.
        holder.itemView.setOnClickListener(view -> ((EarnExtraActivity)mContext).showAppDetailDialog(object,typeId));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        private AppCompatImageView image, icon;
        private AppCompatTextView appName, appDetailText, shortdescription, amount;
        private LinearLayout coinView;
        CardView cardView;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            image = view.findViewById(R.id.image);
            icon = view.findViewById(R.id.icon);
            appName = view.findViewById(R.id.appName);
            appDetailText = view.findViewById(R.id.appDetailText);
            shortdescription = view.findViewById(R.id.shortdescription);
            coinView = view.findViewById(R.id.coinView);
            amount = view.findViewById(R.id.amount);
            cardView = view.findViewById(R.id.cardView);
            // Checked once when the holder is created: with exactly one task the card gets
            // match-parent width, wrap-content height and margins of dp_6 left, dp_3 top, dp_6
            // right and dp_6 bottom, so the lone card fills the row. With two or more tasks the
            // layout's own parameters stay in place.
            if(mList.size()==1){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins((int)mContext.getResources().getDimension(R.dimen.dp_6),(int)mContext.getResources().getDimension(R.dimen.dp_3), (int)mContext.getResources().getDimension(R.dimen.dp_6),(int)mContext.getResources().getDimension(R.dimen.dp_6));
                cardView.setLayoutParams(params);
            }
        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner){
        this.mClickListner = mClickListner;
    }
}
