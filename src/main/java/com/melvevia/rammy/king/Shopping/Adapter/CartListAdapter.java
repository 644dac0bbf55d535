/*
 * Binds CartDetail rows for a cart or order list. When type is "Cart" (any case), each row shows a
 * delete icon and a tappable quantity selector; any other type shows a read-only quantity. Tapping
 * the quantity opens a popup listing the values from R.array.quantity. A choice there is reported
 * through QuantityUpdate, except the last entry, which opens a dialog for a typed number. Delete
 * taps go to DeleteClickListner with the row's adapter position, and tapping a row opens
 * ProductDetailActivity. The adapter never edits orderList itself; callers apply the changes and
 * refresh it.
 */
package com.melvevia.rammy.king.Shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.Api.Object.CartDetail;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Shopping.Activity.ProductDetailActivity;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {
    /**
     * Each instance keeps its own listener, set by setOnDeleteClickListener on that instance.
     */
    private DeleteClickListner mDeleteClickListner;
    /**
     * Held by reference, so binding and getItemCount see the caller's edits; the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<CartDetail> orderList;
    private Activity mContext;
    /**
     * Kept so showQuantityDialog can refuse to open a second dialog while one is already showing.
     */
    private Dialog dialog;
    /**
     * Quantity choices shown in the popup; every entry except the last is parsed with
     * Integer.parseInt when chosen.
     */
    ArrayList<String> quantityArray;
    String type;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    QuantityUpdate mQuantityUpdate;
    /**
     * The most recent popup, dismissed by the choice callback before the result is reported.
     */
    private PopupWindow popup;

    public CartListAdapter(Activity context, ArrayList<CartDetail> orderList, String type, QuantityUpdate mQuantityUpdate) {
        this.orderList = orderList;
        this.mContext = context;
        this.mQuantityUpdate=mQuantityUpdate;
        this.type = type;
        // Copied into an ArrayList so contains and indexOf can locate the row's current quantity.
        String[] stockArr = context.getResources().getStringArray(R.array.quantity);
        quantityArray=new ArrayList<String>(Arrays.asList(stockArr));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_order_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CartDetail cartDetail = orderList.get(position);
        holder.tvDescription.setText(cartDetail.getName());
        // Both quantity labels are filled, because the holder shows only one of them depending on
        // type.
        holder.qtyTxt.setText("Qty: "+cartDetail.getQty());
        holder.qtyTxtNormal.setText("Qty: "+cartDetail.getQty());
        holder.subDescription.setText(cartDetail.getWeight() + "");
        // Prefixes the amount with the rupee sign.
        holder.tvOrignalPrice.setText("\u20B9 " + cartDetail.getAmount());
        Glide.with(mContext).load(cartDetail.getImage1()).thumbnail(0.6f).apply(MyApplication.optionsSquareImage).into(holder.ivProductImage);


        holder.quantityView.setOnClickListener(v->{
            // The quantity is passed as a String so it can be matched against the string entries
            // of quantityArray.
            showQuantityPopupMenu(v,position,cartDetail.getQty()+"");
        });

        holder.itemView.setOnClickListener(v -> {
            Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
            mIntent.putExtra("Title", cartDetail.getName());
            mIntent.putExtra("ProductId", cartDetail.getProductId()+"");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(mIntent);
        });


    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View itemView;
        private RelativeLayout llMainCat;
        private ImageView ivProductImage;
        private TextView tvDescription;
        private TextView subDescription;
        private LinearLayout priceView;
        private TextView tvOrignalPrice;
        private TextView tvMrp;
        private TextView tvTotalDiscount;
        private TextView tvShipping;
        private TextView tvDeleivery;
        private LinearLayout actionView;
        private AppCompatImageView deleteIcon;
        private LinearLayout quantityView,quantityViewNormal;
        private AppCompatTextView qtyTxt,qtyTxtNormal;

        private TextView discountLabel;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            llMainCat = itemView.findViewById(R.id.ll_main_cat);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvDescription = itemView.findViewById(R.id.tv_description);
            subDescription = itemView.findViewById(R.id.subDescription);
            priceView = itemView.findViewById(R.id.priceView);
            tvOrignalPrice = itemView.findViewById(R.id.tv_orignal_price);
            tvMrp = itemView.findViewById(R.id.tv_mrp);
            tvTotalDiscount = itemView.findViewById(R.id.tv_total_discount);
            tvShipping = itemView.findViewById(R.id.tv_shipping);
            tvDeleivery = itemView.findViewById(R.id.tv_deleivery);
            actionView = itemView.findViewById(R.id.actionView);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
            deleteIcon.setOnClickListener(this);

            quantityView =  itemView.findViewById(R.id.quantityView);
            quantityViewNormal =  itemView.findViewById(R.id.quantityViewNormal);

            qtyTxt = itemView.findViewById(R.id.qtyTxt);
            qtyTxtNormal = itemView.findViewById(R.id.qtyTxtNormal);


            discountLabel = itemView.findViewById(R.id.discount_label);

            // Visibility is fixed once, when the holder is created; this works because type never
            // changes for an adapter instance.
            if (type.equalsIgnoreCase("Cart")) {
                deleteIcon.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.VISIBLE);
                quantityViewNormal.setVisibility(View.GONE);
            }else {
                deleteIcon.setVisibility(View.GONE);
                quantityView.setVisibility(View.GONE);
                quantityViewNormal.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being
            // removed when it is tapped; such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // setOnDeleteClickListener must have been called before any delete tap, since the
            // listener is invoked without a null check.
            mDeleteClickListner.onItemClick(position,v);
        }
    }

    public void setOnDeleteClickListener(DeleteClickListner mClickListner) {
        this.mDeleteClickListner = mClickListner;
    }

    public interface DeleteClickListner {
        public void onItemClick(int position, View v);
    }


    /**
     * The popup content is made as wide as the anchor's measured width. The current quantity is
     * highlighted: if tag is "2" and quantityArray is ["1","2",...], index 1 is highlighted; a tag
     * not in the list highlights index 0.
     */
    void showQuantityPopupMenu(View anchor, int positionParent, String tag) {
        popup = new PopupWindow(mContext);
        LayoutInflater layoutInflater = mContext.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_order_quantity, null);
        RecyclerView listView = view.findViewById(R.id.recyclerView);
        LinearLayout popupView = view.findViewById(R.id.view);
        popupView.getLayoutParams().width = anchor.getMeasuredWidth();
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        int selectedPosition = 0;
        if (quantityArray.contains(tag)) {
            selectedPosition = quantityArray.indexOf(tag);
        }
        // status is the chosen list entry. The popup is dismissed first, then the choice either
        // opens the custom-quantity dialog or is reported as a number.
        mChooseQuantityListAdapter = new ChooseQuantityListAdapter(mContext, quantityArray, selectedPosition, (position, status, v) -> {
            if (popup != null) {
                popup.dismiss();
            }
            // the last entry lets the user type a custom quantity
            if (position == quantityArray.size() - 1) {
                showQuantityDialog(positionParent);
            } else {
                if (mQuantityUpdate != null) {
                    // The entries before the last must be numeric strings, or parseInt throws
                    // NumberFormatException here.
                    mQuantityUpdate.success(positionParent,Integer.parseInt(status));
                }
            }
        });
        listView.setAdapter(mChooseQuantityListAdapter);
        popup.setContentView(view);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusability lets the popup take key input such as back; the transparent drawable gives
        // it no visible frame of its own.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The anchor's screen position is shifted up and left by the dp_5 dimension in pixels. For
        // example, an anchor at (200, 800) with dp_5 = 10px places the popup at (190, 790).
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, (int) (location[0] - mContext.getResources().getDimension(R.dimen.dp_5)),
                (int) (location[1] - mContext.getResources().getDimension(R.dimen.dp_5)));
        popup.showAsDropDown(anchor);


    }

    /**
     * The dialog is not cancelable, so only Cancel or a valid Submit closes it. Empty input shows
     * "Field can't be empty". Text that parseInt rejects, such as "abc" or "3000000000" (above the
     * int range), shows "Invalid quantity". Any parsed value, 0 included, is passed on without a
     * range check. Exceptions while building the dialog are swallowed.
     */
    void showQuantityDialog(int posiiton) {
        try {
            if (dialog != null && dialog.isShowing()) return;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_enter_quantity, null);
            TextView cancel = view.findViewById(R.id.cancel);
            EditText quantityEt = view.findViewById(R.id.quantityEt);
            TextView submit = view.findViewById(R.id.submit);
            dialog = new Dialog(mContext);
            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            submit.setOnClickListener(v -> {
                if (TextUtils.isEmpty(quantityEt.getText())) {
                    quantityEt.setError("Field can't be empty");
                } else {
                    int quantity;
                    try {
                        quantity = Integer.parseInt(quantityEt.getText().toString());
                    } catch (NumberFormatException e) {
                        quantityEt.setError("Invalid quantity");
                        return;
                    }
                    dialog.dismiss();
                    if (mQuantityUpdate != null) {
                        mQuantityUpdate.success(posiiton,quantity);
                    }
                }
            });
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Called from both the popup and the custom dialog with the row position and the new quantity.
     */
    public interface QuantityUpdate {
        void success(int position, int quantity);
    }
}
