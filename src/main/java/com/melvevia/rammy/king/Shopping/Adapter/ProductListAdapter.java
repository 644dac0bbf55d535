/*
 * Shows a list of products in a RecyclerView, each row inflated from the product grid layout and
 * bound to the name, a rupee-prefixed amount, a "BV" value and a picture loaded with Glide. The
 * caller passes a context and the list at construction, then registers a ClickListner through
 * setOnItemClickListener. Each row's holder forwards taps to that listener with the row's
 * position, product id and name. The constructor keeps the given list reference rather than a
 * copy, so later changes to it show only after the owner notifies the adapter.
 */
package com.melvevia.rammy.king.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.ProductList;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {
    private List<ProductList> mProductList;
    private ClickListner mClickListner;
    Context context;

    /**
     * Holds one row's views and handles its taps; it reads the outer adapter's context, list and
     * listener, so those must be set before rows are created or tapped.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llMainCat;
        private ImageView ivProductImage;
        private TextView tvName, tvOrignalPrice, tvMrp, tvBv;

        View itemView;

        public MyViewHolder(View view) {
            super(view);
            this.itemView = view;

            llMainCat = view.findViewById(R.id.ll_main_cat);
            ivProductImage = view.findViewById(R.id.iv_product_image);
            tvName = view.findViewById(R.id.tv_name);
            tvOrignalPrice = view.findViewById(R.id.tv_orignal_price);
            tvMrp = view.findViewById(R.id.tv_mrp);
            tvBv = view.findViewById(R.id.tv_bv);

            // The whole row, not a single child view, receives taps.
            this.itemView.setOnClickListener(this);

            // On API 23 and up the theme's borderless selectable-item drawable becomes the row
            // foreground, giving touch feedback drawn over the content; View.setForeground needs
            // API 23, so older versions get no foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                TypedArray ta = context.obtainStyledAttributes(attrs);
                Drawable selectableItemBackgroundBorderless = ta.getDrawable(0);
                this.itemView.setForeground(selectableItemBackgroundBorderless);
                // The TypedArray is recycled once its single drawable has been read, as the
                // framework requires.
                ta.recycle();
            }

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while an item is being removed or a layout
            // update is pending, and such taps are dropped instead of indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener must already have been set through setOnItemClickListener, because it
            // is called without a null check.
            mClickListner.onItemClick(position, mProductList.get(position).getProductId(),mProductList.get(position).getProductName(), v);
        }
    }

    public ProductListAdapter(Context context, List<ProductList> productList) {
        this.mProductList = productList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_product_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductList mCat = mProductList.get(position);
        holder.tvName.setText(mCat.getProductName());
        // For example, an amount of 499 shows as the rupees string, a space, then 499.
        holder.tvOrignalPrice.setText(context.getResources().getString(R.string.rupees) + " " + mCat.getAmount());
        holder.tvBv.setText("BV " + mCat.getbV());

        String imageUrl = null;
        if (mCat.getImage1() != null && !mCat.getImage1().isEmpty() && mCat.getImage1().contains("http")) {
            imageUrl = mCat.getImage1();
        } else if (mCat.getImage2() != null && !mCat.getImage2().isEmpty() && mCat.getImage2().contains("http")) {
            imageUrl = mCat.getImage2();
        } else if (mCat.getImage3() != null && !mCat.getImage3().isEmpty() && mCat.getImage3().contains("http")) {
            imageUrl = mCat.getImage3();
        }
        Glide.with(context)
                .load(imageUrl)
                .apply(MyApplication.optionsRectangleImage)
                .into(holder.ivProductImage);

    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public void setOnItemClickListener(ClickListner clickListner) {
        this.mClickListner = clickListner;
    }

    /**
     * Row-tap callback; productId and productName come from the item at the tapped adapter
     * position.
     */
    public interface ClickListner {
        void onItemClick(int position, int productId,String productName, View v);
    }

}
