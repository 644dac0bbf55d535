/*
 * Single-choice radio list over a mixed List<Object> whose elements can be Plan, EPinReport,
 * BankAccount or String, each turned into a text label. The adapter tracks one selected position.
 * Clicking a row stores that position, rebinds every row so only that row stays checked, and then
 * passes the position and the shown label to the listener. Elements of any other type are bound
 * with no text and no click handler.
 */
package com.melvevia.rammy.king.MyTeam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Api.Object.BankAccount;
import com.melvevia.rammy.king.Api.Object.EPinReport;
import com.melvevia.rammy.king.Api.Object.Plan;
import com.melvevia.rammy.king.R;

import java.util.List;

public class ChoosePlanPinListAdapter extends RecyclerView.Adapter<ChoosePlanPinListAdapter.MyViewHolder> {

    /**
     * Element types may be mixed; the runtime type of each element picks how its label is built.
     */
    private List<Object> mList;
    /**
     * Can be null; in that case clicks change neither the selection nor anything else.
     */
    private ClickListner mClickListner;
    Context context;

    /**
     * -1 means no row is selected; any other value is the adapter position of the checked row.
     */
    int selectdPosition = -1;

    public ChoosePlanPinListAdapter(Context context, List<Object> mList, ClickListner mListner) {
        this.mList = mList;
        this.context = context;
        mClickListner = mListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_choose_area, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Object mObject = mList.get(position);
        if (mObject instanceof Plan) {
            Plan mPlan = (Plan) mObject;
            holder.value.setText(mPlan.getPlanName());
            // Every row that is not selected is set to unchecked on purpose: holders are recycled,
            // so a reused RadioButton could otherwise keep a checked state from another position.
            if (selectdPosition != -1) {
                if (position == selectdPosition) {
                    holder.value.setChecked(true);
                } else {
                    holder.value.setChecked(false);
                }
            } else {
                holder.value.setChecked(false);
            }
            holder.value.setOnClickListener(v -> {
                if (mClickListner != null) {
                    // The position captured when the row was bound becomes the selection.
                    selectdPosition = position;
                    // Rebinding all rows unchecks the previous selection before the listener runs.
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, mPlan.getPlanName(), v);
                }
            });
        }
        else if (mObject instanceof EPinReport){
            EPinReport mPlan = (EPinReport) mObject;
            // E-pin rows show only the pin number, and the same text is passed to the listener.
            holder.value.setText(mPlan.getePinNo());
            if (selectdPosition != -1) {
                if (position == selectdPosition) {
                    holder.value.setChecked(true);
                } else {
                    holder.value.setChecked(false);
                }
            } else {
                holder.value.setChecked(false);
            }
            holder.value.setOnClickListener(v -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, mPlan.getePinNo(), v);
                }
            });
        } else if (mObject instanceof BankAccount) {
            BankAccount mAccount = (BankAccount) mObject;
            // The label combines account number and bank. For example, account "1234" at bank
            // "ABC" gives "1234 (ABC)", and that exact string is also passed to the listener.
            holder.value.setText(mAccount.getAccountNo() + " (" + mAccount.getBankName() + ")");
            if (selectdPosition != -1) {
                if (position == selectdPosition) {
                    holder.value.setChecked(true);
                } else {
                    holder.value.setChecked(false);
                }
            } else {
                holder.value.setChecked(false);
            }
            holder.value.setOnClickListener(v -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, mAccount.getAccountNo() + " (" + mAccount.getBankName() + ")", v);
                }
            });
        } else if (mObject instanceof String) {
            // Plain strings are shown and reported unchanged.
            holder.value.setText((String) mObject);
            if (selectdPosition != -1) {
                if (position == selectdPosition) {
                    holder.value.setChecked(true);
                } else {
                    holder.value.setChecked(false);
                }
            } else {
                holder.value.setChecked(false);
            }
            holder.value.setOnClickListener(v -> {
                if (mClickListner != null) {
                    selectdPosition = position;
                    notifyDataSetChanged();
                    mClickListner.onItemClick(position, (String) mObject, v);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Counts every element, including those whose type gets no label.
        return mList.size();
    }

    /**
     * One RadioButton is both the label and the selection indicator for the row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton value;

        public MyViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.radioBtn);

        }
    }

    /**
     * Receives the clicked position, the label text exactly as displayed, and the clicked view.
     */
    public interface ClickListner {
        void onItemClick(int position, String value, View v);
    }
}
