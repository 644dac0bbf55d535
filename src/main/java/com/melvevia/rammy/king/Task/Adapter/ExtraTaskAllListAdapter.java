/*
 * Shows a list of TaskList offers as cards inflated from adapter_earn_extra, each with app name,
 * app type, short description, an optional coin amount, a banner image and an icon loaded through
 * Glide. Tapping a card hands that card's TaskList to the hosting ExtraTaskAllListActivity, which
 * shows its detail dialog. The adapter keeps the caller's list by reference and reads it on every
 * bind and count, so changes to that list take effect only after the adapter is notified.
 */
package com.melvevia.rammy.king.Task.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.TaskList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Task.Activity.ExtraTaskAllListActivity;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class ExtraTaskAllListAdapter extends RecyclerView.Adapter<ExtraTaskAllListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TaskList> mList;

    private ClickListner mClickListner;

    public interface ClickListner {
        public void onItemClick(int position, int index, String from, View view);
    }

    /**
     * mContext must be an ExtraTaskAllListActivity, since each card's click casts it to that type;
     * it is also the owner of the Glide requests.
     */
    public ExtraTaskAllListAdapter(Context mContext, List<TaskList> mEvent){
        this.mList = mEvent;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_earn_extra, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TaskList object = mList.get(position);
        holder.appName.setText(object.getAppName());
        holder.appDetailText.setText(object.getAppType());
        holder.shortdescription.setText(object.getShortDesc());
        // The coin badge is hidden only when the amount text is exactly "0" or "0.00" (case
        // ignored), so "5" shows it and so does "0.0"; getAmount must not return null here. Both
        // branches set visibility because a recycled holder keeps the previous row's state.
        if(!object.getAmount().equalsIgnoreCase("0") && !object.getAmount().equalsIgnoreCase("0.00")){
            holder.coinView.setVisibility(View.VISIBLE);
            holder.amount.setText(object.getAmount());
        }else{
            holder.coinView.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(object.getImage())
                .apply(MyApplication.optionsRectangleImage).into(holder.image);
        // The icon also requests a thumbnail at 0.6 of full size, which is shown until the full
        // icon is ready.
        Glide.with(mContext)
                .load(object.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);

        // The listener captures the bound TaskList rather than the position, so a tap opens the
        // dialog for the item this holder last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExtraTaskAllListActivity)mContext).showAppDetailDialog(object);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        private AppCompatImageView image, icon;
        private AppCompatTextView appName, appDetailText, shortdescription, amount;
        private RelativeLayout adContainer;
        private CardView adParentView;
        private LinearLayout coinView;
        View itemView;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            adParentView = view.findViewById(R.id.adView);
            adContainer = view.findViewById(R.id.adContainer);
            image = view.findViewById(R.id.image);
            icon = view.findViewById(R.id.icon);
            appName = view.findViewById(R.id.appName);
            appDetailText = view.findViewById(R.id.appDetailText);
            shortdescription = view.findViewById(R.id.shortdescription);
            coinView = view.findViewById(R.id.coinView);
            amount = view.findViewById(R.id.amount);

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner){
        this.mClickListner = mClickListner;
    }
}
