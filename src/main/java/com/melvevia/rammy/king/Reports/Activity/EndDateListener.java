/*
 * Receives the day picked for the filter sheet's end-date field. It writes that text into the
 * field only when the picker's selectedDate integer is not greater than the activity's todayDate.
 * Later picks leave the field as it was.
 */
package com.melvevia.rammy.king.Reports.Activity;

import android.widget.TextView;

import com.melvevia.rammy.king.Utils.Interface.DateInterface;

class EndDateListener implements DateInterface {
    final MainWalletLedgerActivity activity;
    final TextView endDateTv;

    EndDateListener(MainWalletLedgerActivity activity, TextView endDateTv) {
        this.activity = activity;
        this.endDateTv = endDateTv;
    }

    @Override
    public void date(String date, int selectedDate, CharSequence charSequence, String... args) {
        // Only dates up to today are accepted
        if (selectedDate <= activity.todayDate)
            endDateTv.setText(date);
    }
}
