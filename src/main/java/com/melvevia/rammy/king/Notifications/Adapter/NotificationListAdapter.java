/*
 * Binds a list of NotificationList items to RecyclerView rows, each showing a circular
 * Glide-loaded image, an HTML-rendered title and message, and the post date. Unread items get a
 * light grey background and read ones a transparent one. Tapping a row marks its item read in
 * place. When the context is a DashboardActivity, the tap also reports the change through
 * setNotificationCount and setNotificationData.
 */
package com.melvevia.rammy.king.Notifications.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, so the caller's list and this adapter see the same items, and clicks
     * change those items directly.
     */
    private List<NotificationList> mList;

    public NotificationListAdapter(Context context, List<NotificationList> sliderImages) {
        this.mList = sliderImages;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_notification_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NotificationList data = mList.get(position);
        // thumbnail(0.5f) first shows a half-resolution version while the full image loads; the
        // circle-crop options come from a static field in MyApplication.
        Glide.with(context)
                .load(data.getImage())
                .thumbnail(0.5f)
                .apply(MyApplication.optionsCircleImage)
                .into(holder.icon);

        holder.title.setText(Html.fromHtml(data.getTitle()));
        holder.message.setText(Html.fromHtml(data.getMessage()));
        holder.time.setText(data.getPostDate());

        // Both branches set a color because holders are recycled; without the transparent branch,
        // a reused row could keep the grey of an earlier unread item.
        if (data.isRead()) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        }
        holder.itemView.setOnClickListener(view -> {
            if (context != null) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // isRead is tested before setRead(true) below, so the count callback fires only on
                // the first tap of an unread item; later taps skip it.
                if (!data.isRead() && context instanceof DashboardActivity) {
                    ((DashboardActivity) context).setNotificationCount(true);
                }
                data.setRead(true);
                // position is the value captured when the row was bound, passed so the activity
                // can act on that item.
                if (context instanceof DashboardActivity) {
                    ((DashboardActivity) context).setNotificationData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView icon;
        private AppCompatTextView title, message, time;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
        }
    }
}
