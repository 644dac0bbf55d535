/*
 * Shows a filterable list of country dial codes, using a row layout given by the caller.
 * countryList holds every country and countryFilterList holds the rows shown. Both start as the
 * same list, and getFilter swaps in the matching subset, or the full list for an empty query. Each
 * row shows the country name, then the dial code followed by the code in parentheses. A tap hands
 * the row's object to the hosting CountryCodeActivity, so the adapter has to be created with that
 * activity as its context.
 */
package com.melvevia.rammy.king.UserData.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.CountriesCode;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.UserData.Activity.CountryCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.OperatorListViewHolder> implements Filterable {
    private Context context;
    private List<CountriesCode> countryList, countryFilterList;
    int resourceId = 0;
    int layout;

    /**
     * layout is the resource inflated for every row; the holder looks up tv_title, tv_code and
     * img_title inside it.
     */
    public CountryListAdapter(List<CountriesCode> countryList, Context context, int layout) {
        this.countryList = countryList;
        this.countryFilterList = countryList;
        this.context = context;
        this.layout = layout;
    }

    @NonNull
    @Override
    public OperatorListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layout, parent, false);
        return new OperatorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorListViewHolder holder, final int position) {


        // This guard matches getItemCount, which reports zero items for a null list.
        if (countryFilterList != null) {


            final CountriesCode title = countryFilterList.get(position);

            if (title != null) {

                holder.tv_title.setText(title.getCountryName());
                holder.tv_code.setText(title.getDialcode() + " (" + title.getCode() + ")");


            }

            // context is cast to CountryCodeActivity on each tap, so the tap only works when the
            // adapter was built with that activity.
            holder.itemView.setOnClickListener(
                    (view) -> ((CountryCodeActivity) context).ItemClick(title));
        }
    }

    @Override
    public int getItemCount() {
        return countryFilterList != null ? countryFilterList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the shown list is only replaced where the RecyclerView reads it.
                String charString = constraint.toString();
                List<CountriesCode> resultList;
                if (charString.isEmpty()) {
                    resultList = countryList;
                } else {
                    List<CountriesCode> filteredList = new ArrayList<>();
                    // Prefixing "" turns a null field into text, so toLowerCase is never called on
                    // null. The match is a case-insensitive substring test on each of the three
                    // fields.
                    for (CountriesCode row : countryList) {

                        // match on country name, country code or dial code
                        if (("" + row.getCountryName())
                                .toLowerCase().contains(charString.toLowerCase()) ||
                                ("" + row.getCode())
                                        .toLowerCase().contains(charString.toLowerCase())
                                || ("" + row.getDialcode())
                                .toLowerCase().contains(charString.toLowerCase())) {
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
                // Replaces the shown list and rebinds every row, so positions from earlier binds
                // no longer apply.
                countryFilterList = (ArrayList<CountriesCode>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class OperatorListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_code;
        private ImageView img_title = null;

        public OperatorListViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_code = itemView.findViewById(R.id.tv_code);
                img_title = itemView.findViewById(R.id.img_title);
            }
        }

    }
}
