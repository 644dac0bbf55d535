package com.melvevia.rammy.king.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.Banks;
import com.melvevia.rammy.king.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice bank list that can be filtered by bank name or short code.
 */
public class ChooseBankListAdapter extends RecyclerView.Adapter<ChooseBankListAdapter.MyViewHolder> implements Filterable {

    Context context;
    private List<Banks> mList;
    /**
     * The rows shown come from mListFilter. It starts as the same list object as mList and is
     * replaced on each filter run.
     */
    private List<Banks> mListFilter;

    public ChooseBankListAdapter(Context context, List<Banks> list, String selectedText, ClickListner mClickListner) {
        mList = list;
        this.selectedText = selectedText;
        this.mListFilter = list;
        this.context = context;
        this.mClickListner = mClickListner;
    }

    int selectdPosition = -1;
    String selectedText;

    @NonNull
    @Override
    public ChooseBankListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_choose_area, parent, false);
        return new ChooseBankListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Positions index the filtered list, not mList.
        final Banks label = mListFilter.get(position);
        holder.value.setText(label.getBankName());

        if (selectdPosition != -1) {

            if (position == selectdPosition) {
                holder.value.setChecked(true);
            } else
                holder.value.setChecked(false);

        } else {
            holder.value.setChecked(false);
        }

        // The initial selection is matched by bank name, ignoring case, once. It is then cleared
        // so clicks take over. selectedText must not be null.
        if (selectedText.equalsIgnoreCase(label.getBankName())) {
            holder.value.setChecked(true);
            selectedText = "";
            selectdPosition = position;
        }


        holder.value.setOnClickListener((view) -> {
            if (mClickListner != null) {
                // selectdPosition is a position in the currently shown list, not a bank. After a
                // new filter, whichever row lands at that index is checked.
                selectdPosition = position;
                notifyDataSetChanged();
                // The first argument is the bank id, although the interface names it position.
                mClickListner.onItemClick(label.getBankId(), label.getBankName(), view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // An empty query shows the full list again.
                if (charString.isEmpty()) {
                    mListFilter = mList;
                } else {
                    List<Banks> filteredList = new ArrayList<>();
                    for (Banks row : mList) {

                        // match on bank name or short code
                        if (row.getBankName().toLowerCase().contains(charString.toLowerCase()) || row.getShortCode().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    mListFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mListFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Applies the result on the UI thread and redraws all rows.
                mListFilter = (ArrayList<Banks>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton value;

        public MyViewHolder(View view) {
            super(view);
            value = (RadioButton) view.findViewById(R.id.radioBtn);
        }
    }

    /**
     * Static, so each new adapter replaces the listener for every instance.
     */
    private static ClickListner mClickListner;

    public interface ClickListner {
        void onItemClick(int position, String data, View v);
    }
}
