/*
 * Lists accounts that share a mobile number, one card per ReportSameMobileUser, showing name, id,
 * status, email, three wallet balances and two dates. onCreateViewHolder inflates the same card
 * layout for every row, and onBindViewHolder copies the entry at that position into it. There is
 * no loader row, so the list must hold no null entries. Balances are shown in rupees with a
 * trailing ".0" dropped, and the status badge and left strip turn green or red with the status.
 */
package com.melvevia.rammy.king.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.ReportSameMobileUser;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

public class SameMobileUserAdapter extends RecyclerView.Adapter<SameMobileUserAdapter.MyViewHolder> {

    private List<ReportSameMobileUser> mList;
    private Context mContext;
    private SameMobileUserAdapter.ClickListner mClickListner;

    int subListVisiblePos = -1;

    public SameMobileUserAdapter(Context mContext, List<ReportSameMobileUser> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_same_mobile_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ReportSameMobileUser data = mList.get(position);


            holder.userName.setText(data.getUserName());
            // Appending "" turns the id into text, so setText receives a CharSequence whatever
            // type the id has.
            holder.userId.setText(data.getUserId()+"");
            holder.status.setText(data.getStatus());

        // The wallet's text form is cut from its first "." onwards, and the ".0" is removed only
        // when that tail is exactly ".0". For example, 250.0 gives "₹ 250", while 250.5 stays "₹
        // 250.5".
        if(String.valueOf(data.getMainWallet()).substring(String.valueOf(data.getMainWallet()).indexOf(".")).equalsIgnoreCase(".0"))
        holder.mainWallet.setText(("\u20B9 "+data.getMainWallet()).replace(".0",""));
        else
            holder.mainWallet.setText("\u20B9 "+data.getMainWallet());

        // The same whole-number trimming is applied to the task wallet.
        if(String.valueOf(data.getTaskWallet()).substring(String.valueOf(data.getTaskWallet()).indexOf(".")).equalsIgnoreCase(".0"))
        holder.taskWallet.setText(("\u20B9 "+data.getTaskWallet()).replace(".0",""));
        else
            holder.taskWallet.setText("\u20B9 "+data.getTaskWallet());

        // The same trimming is applied to the dmr wallet, whose value is shown in the payoutWallet
        // field.
        if(String.valueOf(data.getDmrWallet()).substring(String.valueOf(data.getDmrWallet()).indexOf(".")).equalsIgnoreCase(".0"))
        holder.payoutWallet.setText(("\u20B9 "+data.getDmrWallet()).replace(".0",""));
        else
            holder.payoutWallet.setText("\u20B9 "+data.getDmrWallet());


        holder.email.setText(data.getEmail());




            // Status drives both the badge background and the left strip: the green drawable and
            // dark green for "Active" in any letter case, and red for anything else.
            if (data.getStatus().equalsIgnoreCase("Active")) {
                holder.status.setBackgroundResource(R.drawable.rounded_green);
                holder.leftView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkGreen));
            } else {
                holder.status.setBackgroundResource(R.drawable.rounded_red);
                holder.leftView.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }

            // Missing or empty dates show "-" and are never handed to Utility.formatedDate.
            if (data.getRegDate() != null && !data.getRegDate().isEmpty()) {
                holder.regDate.setText(new Utility().formatedDate(data.getRegDate()));
            } else {
                holder.regDate.setText("-");
            }
            if (data.getActivationdate() != null && !data.getActivationdate().isEmpty()) {
                holder.activeDate.setText(new Utility().formatedDate(data.getActivationdate()));
            } else {
                holder.activeDate.setText("-");
            }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ClickListner {
        void onItemClick(int position, int viewId, String type, View view);
    }

    public void setOnSubListItemClickListener(SameMobileUserAdapter.ClickListner clickListner) {
        mClickListner = clickListner;
    }

    /**
     * Caches each card's views when it is created, so that binding only sets text and colours.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout topView;
        private LinearLayout userIdView, leftView, statusView;
        private AppCompatTextView userName, userId, activeDate, regDate,status,email,mainWallet,taskWallet,payoutWallet, userMobile;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            topView = itemView.findViewById(R.id.topView);
            userName = itemView.findViewById(R.id.userName);
            userIdView = itemView.findViewById(R.id.userIdView);
            leftView = itemView.findViewById(R.id.leftView);
            userId = itemView.findViewById(R.id.userId);
            mainWallet=itemView.findViewById(R.id.mainWallet);
            taskWallet=itemView.findViewById(R.id.taskWallet);
            payoutWallet=itemView.findViewById(R.id.payoutWallet);
            email=itemView.findViewById(R.id.userEmail);
            userMobile = itemView.findViewById(R.id.userMobile);
            // The mobile field is hidden on every card and is never filled during binding.
            userMobile.setVisibility(View.GONE);
            statusView = itemView.findViewById(R.id.statusView);
            status = itemView.findViewById(R.id.status);
            regDate = itemView.findViewById(R.id.regDate);
            activeDate = itemView.findViewById(R.id.activeDate);

        }
    }

}
