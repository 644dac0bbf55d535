/*
 * Date-picker dialog fragment that reads its starting date from its fragment tag and hands the
 * picked date back through DateInterface. onCreateDialog parses the tag as an English "dd MMM
 * yyyy" date to set the initial day, and the picker is capped at the current time. onDateSet
 * builds the same text form, an int in yyyyMMdd form and the weekday name. It passes these with
 * the extra params given at construction to the callback, then dismisses. The context and callback
 * are set only through the constructors, so a copy recreated by the framework closes itself in
 * onCreate.
 */
package com.melvevia.rammy.king.Utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.Interface.DateInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "DatePickerFragment";
    /**
     * Holds the last picked date as a yyyyMMdd number.
     */
    private int selectedDate;

    private DateInterface dateInterface;
    private Context context;
    /**
     * Passed back unchanged with every picked date.
     */
    private String[] params;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; such a
     * copy closes in onCreate.
     */
    public DatePickerFragment() {
    }

    @SuppressLint("ValidFragment")
    public DatePickerFragment(Context context, DateInterface dateInterface) {
        this();
        this.dateInterface = dateInterface;
        this.context = context;

    }

    @SuppressLint("ValidFragment")
    public DatePickerFragment(Context context, DateInterface dateInterface, String... params) {
        this();
        this.dateInterface = dateInterface;
        this.context = context;
        this.params = params;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (e.g. on rotation), it has no context or callback: it closes
        // and the date is picked again.
        if (dateInterface == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // If the tag is null or not in this form, the exception is caught and all three values
        // stay 0.
        int year = 0, month = 0, day = 0;
        try {
            // Month names are parsed in English, as onDateSet writes them.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = sdf.parse(getTag());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            year = calendar.get(Calendar.YEAR);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fragment is the listener, so a pick arrives in onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.MainTheme_Dialog, this, year, month, day);
        // Blocks dates after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, so adding 1 makes January 1 for both the number and the
        // name below.
        month = month + 1;
        String month_cal = "";
        String day_cal = String.valueOf(day);
        // encoded as yyyyMMdd
        selectedDate = year;
        // The result is year times 10000, plus month times 100, plus day. For example, month 3 and
        // day 5 add 305 to year times 10000.
        selectedDate *= 100;
        selectedDate += month;
        selectedDate *= 100;
        selectedDate += day;
        switch (month) {
            case 1:
                month_cal = "Jan";
                break;
            case 2:
                month_cal = "Feb";
                break;
            case 3:
                month_cal = "Mar";
                break;
            case 4:
                month_cal = "Apr";
                break;
            case 5:
                month_cal = "May";
                break;
            case 6:
                month_cal = "Jun";
                break;
            case 7:
                month_cal = "Jul";
                break;
            case 8:
                month_cal = "Aug";
                break;
            case 9:
                month_cal = "Sep";
                break;
            case 10:
                month_cal = "Oct";
                break;
            case 11:
                month_cal = "Nov";
                break;
            case 12:
                month_cal = "Dec";


        }

        // Pads the day to two digits, so day 5 becomes "05", which matches the dd pattern that
        // onCreateDialog parses.
        String date = ((day_cal.length() < 2) ? "0" + day : day_cal) + " " + month_cal + " " + year;

        // This default is kept if the text fails to parse.
        String default_day = "Sunday";
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date convertedDate = null;
        try {
            convertedDate = sdf.parse(date);
            // The weekday name uses the default locale, while the date text stays in English.
            SimpleDateFormat sdf_day = new SimpleDateFormat("EEEE");
            default_day = sdf_day.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The callback receives the text, the number, the weekday and the params together before
        // the dialog closes.
        dateInterface.date(date, selectedDate, default_day, params);


        dismiss();
    }

}
