package com.melvevia.rammy.king.Reports.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the report screens share: the date filter sheet and the list that pages on scroll. */
abstract class ReportTestBase extends AppTestBase {

    /** Opens the screen's filter sheet, picks both days with the date pickers and applies it. Months from 1. */
    void filter(Activity screen, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(sheet.findViewById(R.id.startDate), fromYear, fromMonth, fromDay);
        pick(sheet.findViewById(R.id.endDate), toYear, toMonth, toDay);
        sheet.findViewById(R.id.filter).performClick();
        settle();
    }

    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up by a finger until its end, which asks for the next page, and lets it load. */
    void dragToEnd(RecyclerView list) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 41, MotionEvent.ACTION_UP, x, y - 8000, 0));
        settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The texts of each row the list shows. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }
}
