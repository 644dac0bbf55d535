/*
 * Shows a list of strings as single-choice radio rows and reports taps to a listener. The caller
 * may pass a label to preselect. Binding checks that row and turns it into a stored position.
 * After that, tapping any row moves the selection there, rebinds every row and calls the listener
 * with the position and label. The selection lives only in this adapter's fields.
 */
package com.melvevia.rammy.king.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.R;

import java.util.List;

public class ChooseAreaListAdapter extends RecyclerView.Adapter<ChooseAreaListAdapter.MyViewHolder> {

    Context context;
    private List<String> mList;

    public ChooseAreaListAdapter(Context context, List<String> mList, String selectedText, ClickListner mClickListner) {
        this.mList = mList;
        this.context = context;
        this.selectedText = selectedText;
        this.mClickListner = mClickListner;
    }

    /**
     * -1 means no row is chosen yet.
     */
    int selectdPosition = -1;
    String selectedText;

    @NonNull
    @Override
    public ChooseAreaListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_choose_area, parent, false);
        return new ChooseAreaListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final String label = mList.get(position);
        holder.value.setText(label);

        // The checked state is set on every bind because holders are recycled and would otherwise
        // keep the check from another row.
        if (selectdPosition != -1) {

            if (position == selectdPosition) {
                holder.value.setChecked(true);
            } else
                holder.value.setChecked(false);

        } else {
            holder.value.setChecked(false);
        }

        // A case-insensitive match with the preselected label overrides the state set above.
        // Clearing the text makes this match happen once, and the stored position keeps that row
        // checked on later binds.
        if (selectedText.equalsIgnoreCase(label)) {
            holder.value.setChecked(true);
            selectedText = "";
            selectdPosition = position;
        }


        // The position is captured at bind time. Without a listener, a tap changes nothing in this
        // adapter.
        holder.value.setOnClickListener((view) -> {
            if (mClickListner != null) {
                selectdPosition = position;
                // Rebinding all rows unchecks the previously checked one, so only one row stays
                // selected.
                notifyDataSetChanged();
                mClickListner.onItemClick(position, label, view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton value;

        public MyViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.radioBtn);
        }
    }

    /**
     * Each adapter keeps the listener it was constructed with.
     */
    private ClickListner mClickListner;

    public interface ClickListner {
        void onItemClick(int position, String text, View v);
    }
}
