/*
 * Supplies filtered contact suggestions from an ArrayAdapter. It keeps an unchanged copy of the
 * given list and a working copy that holds the current suggestions. The filter matches numbers by
 * prefix against the unchanged copy, publishResults refills the working copy with the matches, and
 * getCount, getItem and getView read only the working copy. Each row shows the name and number and
 * loads the contact image through Glide. When a suggestion is picked, convertResultToString turns
 * it back into its number.
 */
package com.melvevia.rammy.king.Recharge.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.ContactNumber;
import com.melvevia.rammy.king.Utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactNumber>
{
    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * Current suggestions. It starts as a copy of the given list and is cleared and refilled by
     * each filter result.
     */
    private final List<ContactNumber> mContactNumbersList;
    /**
     * Unchanged copy of the given list, and the source that every filter pass searches.
     */
    private final List<ContactNumber> mContactNumbersAll;


    public ContactListAdapter(Context context, int resource, List<ContactNumber> list)
    {
        // The list also goes to the superclass, but the overrides below read only the two copies,
        // so later changes to the caller's list do not reach the rows.
        super(context, resource, list);

        mContext = context;
        mLayoutResourceId = resource;
        mContactNumbersList = new ArrayList<>(list);
        mContactNumbersAll = new ArrayList<>(list);
    }

    @Override
    public int getCount()
    {
        return mContactNumbersList.size();
    }

    @Override
    public ContactNumber getItem(int position)
    {
        return mContactNumbersList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The ID is just the row's position in the current suggestions, so it shifts whenever the
        // filter result changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Any exception in this block is only printed, and the view is returned as it stands at
        // that point.
        try
        {
            if (convertView == null)
            {
                // The inflater is taken from mContext cast to Activity. A recycled convertView is
                // reused instead of inflating a new one.
                convertView = ((Activity)mContext).getLayoutInflater().inflate(mLayoutResourceId, parent, false);
            }

            ContactNumber contactNumber = getItem(position);
            TextView name = convertView.findViewById(R.id.name);
            TextView number = convertView.findViewById(R.id.number);
            ImageView imageView = convertView.findViewById(R.id.icon);
            name.setText(contactNumber.getName());
            number.setText(contactNumber.getNumber());

            // Glide first shows a thumbnail at 0.4 of full size, then the full image, styled by
            // the shared MyApplication.optionsCircleUserImage settings.
            Glide.with(mContext)
                    .load(contactNumber.getImage())
                    .thumbnail(0.4f)
                    .apply(MyApplication.optionsCircleUserImage)
                    .into(imageView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            public String convertResultToString(Object resultValue)
            {
                // This is the text put into the input when a suggestion is picked: the number, not
                // the name.
                return ((ContactNumber) resultValue).getNumber();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();
                List<ContactNumber> suggestions = new ArrayList<>();

                // A null constraint leaves the results empty with count 0. publishResults treats
                // that as the cue to restore the full list.
                if (constraint != null)
                {
                    for (ContactNumber contactNumber : mContactNumbersAll)
                    {
                        // Case-insensitive prefix match on the number. For example, the constraint
                        // "98" keeps "9876543210" but not "0987".
                        if (contactNumber.getNumber().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        {
                            suggestions.add(contactNumber);
                        }
                    }

                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // The list is cleared first, so a constraint with no matches leaves no
                // suggestions.
                mContactNumbersList.clear();

                if (results != null && results.count > 0)
                {
                    for (Object object : (List<?>) results.values)
                    {
                        if (object instanceof ContactNumber)
                        {
                            mContactNumbersList.add((ContactNumber) object);
                        }
                    }

                    // notifyDataSetChanged is called only when there are matches; the other two
                    // branches call notifyDataSetInvalidated instead.
                    notifyDataSetChanged();
                }
                else if (constraint == null)
                {
                    // no filter, add entire original list back in
                    mContactNumbersList.addAll(mContactNumbersAll);
                    notifyDataSetInvalidated();
                }
                else
                {
                    // A non-null constraint with no matches leaves the suggestions empty.
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
