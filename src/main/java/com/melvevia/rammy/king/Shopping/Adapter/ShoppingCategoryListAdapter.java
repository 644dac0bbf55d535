/*
 * Lists shopping categories in a RecyclerView, each row showing the category name and a circular
 * picture loaded with Glide. The isMore flag given at construction picks the row layout for the
 * whole adapter: the list layout when true, the grid layout when false. Each holder handles its
 * own row's taps and forwards them, with the category id and name, to the ClickListner set through
 * setOnItemClickListener.
 */
package com.melvevia.rammy.king.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.ShoppingCategory;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class ShoppingCategoryListAdapter extends RecyclerView.Adapter<ShoppingCategoryListAdapter.MyViewHolder> {
    private List<ShoppingCategory> mCategoryList;
    private ClickListner mClickListner;
    Context context;
    /**
     * Fixed for the adapter's lifetime; both layouts need views with the ids icon and name, since
     * the holder looks them up in either case.
     */
    boolean isMore;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        private AppCompatImageView icon;
        TextView name;

        public MyViewHolder(View view) {
            super(view);

            this.itemView = view;
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);

            this.itemView.setOnClickListener(this);
            // On API 23 and up the theme's borderless selectable-item drawable becomes the row
            // foreground for touch feedback, and the TypedArray is recycled once it has been read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                TypedArray ta = context.obtainStyledAttributes(attrs);
                Drawable selectableItemBackgroundBorderless = ta.getDrawable(0);
                this.itemView.setForeground(selectableItemBackgroundBorderless);
                ta.recycle();
            }


        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps made while the item has no adapter position, such as during removal, are
            // ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // The listener is called without a null check, so it must be registered before rows
            // can be tapped.
            mClickListner.onItemClick(position, mCategoryList.get(position).getCategoryId(),
                    mCategoryList.get(position).getCategoryName(), v);
        }
    }

    public ShoppingCategoryListAdapter(Context context, List<ShoppingCategory> categoryList, boolean isMore) {
        this.mCategoryList = categoryList;
        this.context = context;

        this.isMore = isMore;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(isMore ? R.layout.adapter_shopping_category_list : R.layout.adapter_shopping_category_grid,
                        parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShoppingCategory mCat = mCategoryList.get(position);
        holder.name.setText(mCat.getCategoryName());
        // thumbnail(0.5f) first shows the same image at half resolution while the full one loads.
        Glide.with(context).load(mCat.getCategoryImage())
                .thumbnail(0.5f)
                .apply(MyApplication.optionsCircleImage)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public void setOnItemClickListener(ClickListner clickListner) {
        this.mClickListner = clickListner;
    }

    public interface ClickListner {
        void onItemClick(int position, int categoryId, String categoryName, View v);
    }

}
