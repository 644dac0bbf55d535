/*
 * Shows a row of product image URLs loaded with Glide and outlines one of them as selected. The
 * first image is outlined until setSelection is called, and after that the image at clickPosition.
 * A tap only reports its position and URL to the listener; the outline moves only when the caller
 * calls setSelection.
 */
package com.melvevia.rammy.king.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.List;

public class ProductDetailImageListAdapter extends RecyclerView.Adapter<ProductDetailImageListAdapter.MyViewHolder> {
    private List<String> mImageUrlList;
    /**
     * Each instance keeps its own listener, set by setOnItemClickListener on that instance.
     */
    private ClickListner mClickListner;
    Context context;
    boolean isMore;
    /**
     * -1 means nothing has been chosen yet, and binding then treats position 0 as selected.
     */
    private int clickPosition=-1;

    public ProductDetailImageListAdapter(Context mContext, List<String> imageUrlList) {
        this.mImageUrlList = imageUrlList;
        this.context=mContext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_image_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String url=mImageUrlList.get(position);
        // With clickPosition -1, only row 0 gets the selected outline; after setSelection(2), only
        // row 2 does. setSelection(-1) returns to the first row.
        if ((clickPosition==-1 && position==0) || (clickPosition==position)){
            holder.itemView.setBackgroundResource(R.drawable.rounded_image_selected);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.rounded_image_not_selected);
        }
        Glide.with(context).load(url).thumbnail(0.5f).apply(MyApplication.optionsSquareImage).into(holder.image);
    }

    /**
     * Redraws every row so the old outline is cleared and the new one is drawn.
     */
    public void setSelection(int clickPosition){
        this.clickPosition=clickPosition;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return mImageUrlList.size();
    }


    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView image;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            image = itemView.findViewById(R.id.image);
            this.itemView.setOnClickListener(this);
            // setForeground on a plain View needs API 23. The borderless ripple is resolved from
            // the context's theme, and the TypedArray is recycled once the drawable has been read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless /* index 0 */};
                TypedArray ta = context.obtainStyledAttributes(attrs);
                Drawable selectableItemBackgroundBorderless = ta.getDrawable(0 /* index */);
                this.itemView.setForeground(selectableItemBackgroundBorderless);
                ta.recycle();
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // setOnItemClickListener must have been called before any tap, since the listener is
            // invoked without a null check.
            mClickListner.onItemClick(position,mImageUrlList.get(position),v);
        }
    }



    public void setOnItemClickListener(ClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ClickListner {
        public void onItemClick(int position,String url, View v);
    }
}
