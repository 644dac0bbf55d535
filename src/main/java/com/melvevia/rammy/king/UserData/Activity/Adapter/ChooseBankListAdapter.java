/*
 * Shows a filterable list of banks as single-choice radio rows. The full list is kept in mList and
 * the shown rows in mListFilter, which start as the same list. getFilter replaces mListFilter with
 * the rows whose name or short code contains the typed text. The chosen bank is held both as an
 * object and as a position, so its position can be looked up again in each new filtered list. A
 * bank name passed to the constructor is matched once while binding, and taps report the bank's id
 * and name to the listener.
 */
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

public class ChooseBankListAdapter extends RecyclerView.Adapter<ChooseBankListAdapter.MyViewHolder> implements Filterable {

    Context context;
    private List<Banks> mList;
    private List<Banks> mListFilter;

    public ChooseBankListAdapter(Context context, List<Banks> list, String selectedText, ClickListner mClickListner) {
        mList = list;
        this.selectedText = selectedText;
        this.mListFilter = list;
        this.context = context;
        this.mClickListner = mClickListner;
    }

    /**
     * Index into mListFilter, or -1 when no shown row is chosen.
     */
    int selectdPosition = -1;
    /**
     * Unlike the position, the chosen bank object stays valid across filtering and is used to find
     * the row again.
     */
    private Banks selectedBank;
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
        final Banks label = mListFilter.get(position);
        holder.value.setText(label.getBankName());

        // The check state is set on every bind because recycled holders keep their previous one.
        if (selectdPosition != -1) {

            if (position == selectdPosition) {
                holder.value.setChecked(true);
            } else
                holder.value.setChecked(false);

        } else {
            holder.value.setChecked(false);
        }

        // Case-insensitive match with the name passed to the constructor. Clearing selectedText
        // limits this to a single match, and both the position and the bank are stored.
        if (selectedText.equalsIgnoreCase(label.getBankName())) {
            holder.value.setChecked(true);
            selectedText = "";
            selectdPosition = position;
            selectedBank = label;
        }


        holder.value.setOnClickListener((view) -> {
            if (mClickListner != null) {
                // selectdPosition is a position in the currently shown list; it is recomputed
                // from the chosen bank after each new filter.
                selectdPosition = position;
                selectedBank = label;
                notifyDataSetChanged();
                // The first argument is the bank id, even though the interface names that
                // parameter position.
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
                List<Banks> resultList;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = mList;
                } else {
                    // Both sides are lowercased, so a query of "Ab" keeps a bank whose name or
                    // short code contains "ab" in any case.
                    List<Banks> filteredList = new ArrayList<>();
                    for (Banks row : mList) {

                        // match on bank name or short code
                        if (row.getBankName().toLowerCase().contains(charString.toLowerCase()) || row.getShortCode().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mListFilter = (List<Banks>) results.values;
                // indexOf compares using the equality of Banks. If the chosen bank is filtered
                // out, the position becomes -1 and no row shows as checked until the bank
                // reappears in a later result.
                selectdPosition = selectedBank == null ? -1 : mListFilter.indexOf(selectedBank);
                notifyDataSetChanged();
            }
        };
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
        void onItemClick(int position, String data, View v);
    }
}
