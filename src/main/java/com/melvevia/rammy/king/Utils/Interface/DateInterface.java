package com.melvevia.rammy.king.Utils.Interface;

/**
 * Receives the date picked in DatePickerFragment: date as "dd MMM yyyy", selectedDate as the
 * yyyyMMdd number, day as the weekday name and args as the params given to the fragment (null
 * when none were). It has a single method, so callers may pass a lambda.
 */
public interface DateInterface {
    void date(String date, int selectedDate, CharSequence day, String... args);
}
