/*
 * Lists mandatory TaskList apps as cards from adapter_earn_extra showing only name, type, banner
 * and icon. Tapping a card builds the offer link from the item's URL by filling placeholders with
 * the stored user id, the stored device id and the item's campaign, offer, vendor and amount
 * fields, then asks the system to open the result with ACTION_VIEW. The user and device ids are
 * read from AppPreferences once, when the adapter is constructed, and reused for every tap.
 */
package com.melvevia.rammy.king.Task.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class MandatoryAppListAdapter extends RecyclerView.Adapter<MandatoryAppListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TaskList> mList;

    private ClickListner mClickListner;
    String userId;
    /**
     * Read under the deviceId string resource key; it fills both the {DEVICEID} and {ANDROIDID}
     * placeholders.
     */
    private CharSequence deviceId;


    public interface ClickListner {
        public void onItemClick(int position, int index, String from, View view);
    }

    public MandatoryAppListAdapter(Context mContext, List<TaskList> mEvent){
        this.mList = mEvent;
        this.mContext = mContext;
        // Both ids are captured here, so values stored in preferences after construction are not
        // seen until a new adapter is built.
        userId = new AppPreferences(mContext).get(mContext.getResources().getString(R.string.user_id));
        deviceId = new AppPreferences(mContext).get(mContext.getResources().getString(R.string.deviceId));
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

        Glide.with(mContext)
                .load(object.getImage())
                .apply(MyApplication.optionsRectangleImage).into(holder.image);
        Glide.with(mContext)
                .load(object.getIconImage())
                .thumbnail(0.6f)
                .apply(MyApplication.optionsSquareImage)
                .into(holder.icon);

        holder.itemView.setOnClickListener(view -> {
            // A null or empty link skips substitution; only a null link ends the click without
            // trying to open anything.
            String completeLink = object.getuRL();

            // Fill in the placeholders of the offer link
            if (completeLink != null && !completeLink.isEmpty()) {
                // String.replace swaps every occurrence, so a template such as
                // "u={USERID}&c={CLICKID}" with user id "42" becomes "u=42&c=42". Each replacement
                // value must be non-null whenever its placeholder is present.
                if (completeLink.contains("{USERID}")) {
                    completeLink = completeLink.replace("{USERID}", userId);
                }
                if (completeLink.contains("{CAMPAIGNID}")) {
                    completeLink = completeLink.replace("{CAMPAIGNID}", object.getCampaignId());
                }
                if (completeLink.contains("{DEVICEID}")) {
                    completeLink = completeLink.replace("{DEVICEID}", deviceId);
                }
                // {ANDROIDID} receives the same stored device id as {DEVICEID}.
                if (completeLink.contains("{ANDROIDID}")) {
                    completeLink = completeLink.replace("{ANDROIDID}", deviceId);
                }
                if (completeLink.contains("{OFFERID}")) {
                    completeLink = completeLink.replace("{OFFERID}", object.getOfferId());
                }
                if (completeLink.contains("{VENDORID}")) {
                    completeLink = completeLink.replace("{VENDORID}", object.getVendorId());
                }
                if (completeLink.contains("{AMOUNT}")) {
                    // The amount is inserted as its raw text, for example "0.50".
                    completeLink = completeLink.replace("{AMOUNT}", object.getAmount());
                }
                if (completeLink.contains("{CLICKID}")) {
                    // {CLICKID} is filled with the user id, not with a separate click value.
                    completeLink = completeLink.replace("{CLICKID}", userId);
                }
            }

            String finalURL = completeLink;
            if (finalURL == null) {
                return;
            }
            // If no installed app handles the URI, ActivityNotFoundException is caught and the
            // launch is tried once more with the two-argument Intent constructor; a second failure
            // is swallowed, so the tap then does nothing visible.
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setData(Uri.parse(finalURL));
                mContext.startActivity(install);
            }catch (ActivityNotFoundException anfe){
                try {
                    Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
                    mContext.startActivity(install);
                }catch (ActivityNotFoundException anff){

                }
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
         * The short description and coin badge are hidden once at creation and binding never shows
         * them again, so mandatory cards stay without them.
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
            shortdescription.setVisibility(View.GONE);
            coinView = view.findViewById(R.id.coinView);
            coinView.setVisibility(View.GONE);
            amount = view.findViewById(R.id.amount);

        }
    }

    public void setOnSubListItemClickListener(ClickListner mClickListner){
        this.mClickListner = mClickListner;
    }
}
