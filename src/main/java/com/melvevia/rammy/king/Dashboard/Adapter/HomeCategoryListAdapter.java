/*
 * Shows category tiles with an icon and a name, using a grid-style or list-style layout chosen by
 * isGrid. A tap reports the position and item id of the tile to the listener set on this instance.
 * On API 23 and above, each item also gets a borderless ripple as its foreground.
 */
package com.melvevia.rammy.king.Dashboard.Adapter;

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

import com.melvevia.rammy.king.Dashboard.Model.HomeCategoryList;
import com.melvevia.rammy.king.R;

import java.util.List;

public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.MyViewHolder> {
    private List<HomeCategoryList> mHomeCategoryList;
    Context context;
    /**
     * Set once in the constructor and applied to every item. There is a single view type, so a
     * holder from one layout is never reused for the other.
     */
    boolean isGrid;
    /**
     * Each instance keeps its own listener, set by setOnItemClickListener on that instance,
     * which receives clicks from that instance only.
     */
    private ClickListner mClickListner;

    public HomeCategoryListAdapter(Context context, boolean isGrid,List<HomeCategoryList> homeCategoryList) {
        this.mHomeCategoryList = homeCategoryList;
        this.context=context;
        this.isGrid=isGrid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(isGrid){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recharge_category_list, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_home_category_list, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final HomeCategoryList homeCategoryList = mHomeCategoryList.get(position);
        // getIcon is passed as a drawable resource id, so it must name an existing resource.
        holder.icon.setImageResource(homeCategoryList.getIcon());
        holder.name.setText(homeCategoryList.getName());
    }

    @Override
    public int getItemCount() {
        return mHomeCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View itemView;
        private AppCompatImageView icon;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            view.setOnClickListener(this);

            // View.setForeground is only available from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                // The ripple is resolved from the context's theme. The TypedArray is recycled once
                // the drawable has been read.
                TypedArray ta = context.obtainStyledAttributes(attrs);
                Drawable rippleDrawable = ta.getDrawable(0);
                view.setForeground(rippleDrawable);
                ta.recycle();
            }
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens. A tap on a holder that is no longer bound
            // gives NO_POSITION and is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The id comes from the item at the current position. The listener must be set before
            // the first tap.
            mClickListner.onItemClick(position,mHomeCategoryList.get(position).getId(),view);
        }
    }

    public void setOnItemClickListener(ClickListner listner){
        mClickListner=listner;
    }

    public interface ClickListner {
        void onItemClick(int position, int id, View view);
    }

}
