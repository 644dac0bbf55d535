/*
 * Shows a list of recharge reports as swipeable cards, one page per report. instantiateItem
 * inflates a card, picks its border and status colour from the report's status, fills in the
 * fields, starts a Glide load of the operator logo, and adds the card to the container. The card
 * view itself is the key object handed back to the pager, so isViewFromObject compares by identity
 * and destroyItem removes that same view. getCount and instantiateItem both read the list as it
 * stands when they are called.
 */
package com.melvevia.rammy.king.Utils.DotPagerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReport;
import com.melvevia.rammy.king.Utils.MyApplication;
import com.melvevia.rammy.king.Utils.Utility;

import java.util.List;

/**
 * Recent recharge cards, one page per report: operator logo and name, number, amount, status and
 * date. The border and status colours follow RechargeReportAdapter. An empty list gives no page.
 */
public class RechargeReportPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<RechargeReport> mList;

    public RechargeReportPagerAdapter(Context mContext, List<RechargeReport> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a position
        // in it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works here because instantiateItem returns the inflated card as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The card is inflated without attaching it, so inflate returns the card rather than the
        // container; it is added to the container at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_recharge_page, container, false);
        View mainView = view.findViewById(R.id.mainView);
        AppCompatImageView opImage = view.findViewById(R.id.opImage);
        AppCompatTextView operatorName = view.findViewById(R.id.operatorName);
        AppCompatTextView rechargeNo = view.findViewById(R.id.rechargeNo);
        AppCompatTextView amount = view.findViewById(R.id.amount);
        AppCompatTextView status = view.findViewById(R.id.status);
        AppCompatTextView date = view.findViewById(R.id.date);

        RechargeReport report = mList.get(position);
        // A null status becomes "", which matches none of the branches and falls to the blue
        // default. The checks ignore case, so "SUCCESS" takes the green branch.
        String statusText = report.getStatus() != null ? report.getStatus() : "";
        if (statusText.equalsIgnoreCase("success")) {
            mainView.setBackgroundResource(R.drawable.rounded_green_border);
            status.setTextColor(mContext.getResources().getColor(R.color.colorDarkGreen));
        } else if (statusText.equalsIgnoreCase("failed")) {
            mainView.setBackgroundResource(R.drawable.rounded_red_border);
            status.setTextColor(mContext.getResources().getColor(R.color.colorDarkRed));
        } else if (statusText.equalsIgnoreCase("pending")) {
            mainView.setBackgroundResource(R.drawable.rounded_orange_border);
            status.setTextColor(mContext.getResources().getColor(R.color.colorOrangeDark));
        } else {
            mainView.setBackgroundResource(R.drawable.rounded_blue_border);
            status.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        }
        status.setText(statusText);
        operatorName.setText(report.getOperator());
        rechargeNo.setText(report.getRechargeMobile());
        // The amount is the rupees string, a space, then the raw amount text; no formatedAmount is
        // applied, so "150.00" shows as "150.00".
        amount.setText(mContext.getResources().getString(R.string.rupees) + " " + report.getRechargeAmount());
        // A missing date (null, "" or "null") shows "-", and text in neither server pattern shows
        // as it came.
        date.setText(new Utility().formatedDate(report.getEntrydate()));

        // thumbnail(0.5f) shows a half-size load of the logo until the full image arrives.
        Glide.with(mContext).load(report.getOperatorLogo())
                .thumbnail(0.5f)
                .apply(MyApplication.optionsRectangleImage).into(opImage);

        // PagerAdapter needs the page added to the container before it is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the card view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
