/*
 * Builds one ViewPager page per slider entry: each page inflates the slider layout, loads the
 * entry's image through Glide and shows the entry's message only when it has text. Pages are the
 * inflated views themselves, so isViewFromObject compares by identity and destroyItem removes
 * whatever view the pager hands back. The list is kept as passed in, and a null list counts as
 * empty.
 */
package com.melvevia.rammy.king.Utils.DotPagerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.Dashboard.Model.SliderDataList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

/**
 * Dashboard banner pages, one image per SliderDataList. An empty list gives no page.
 */
public class DotIndicatorPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<SliderDataList> mList;

    public DotIndicatorPagerAdapter(Context mContext, List<SliderDataList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never called with it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so the key and the view are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_slider_page, container, false);
        AppCompatImageView image = view.findViewById(R.id.sliderImage);
        TextView message = view.findViewById(R.id.sliderMessage);

        SliderDataList data = mList.get(position);
        // A name without "http" is a path on the web site, as for the operator logos.
        String url = data.getImage();
        // The test is whether "http" appears anywhere, not only at the start; a name such as
        // "banner.png" becomes webUrl + "banner.png" with no separator added.
        if (url != null && !url.contains("http")) {
            url = ApplicationConstant.INSTANCE.webUrl + url;
        }
        // A null image name is passed to Glide unchanged.
        Glide.with(mContext).load(url).apply(MyApplication.optionsRectangleImage).into(image);

        // The message is shown under the image only when the server sent one.
        if (data.getMsg() != null && !data.getMsg().trim().isEmpty()) {
            message.setText(data.getMsg());
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }

        // The page must be added to the container before it is returned, as the pager expects.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
