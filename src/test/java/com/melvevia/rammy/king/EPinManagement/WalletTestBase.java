package com.melvevia.rammy.king.EPinManagement;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Member;

/** What the wallet, fund, payout and withdrawal tests share: the way in, the pickers and the lists. */
public abstract class WalletTestBase extends AppTestBase {

    /** Logs in and opens the dashboard, which stores the wallet balances that these screens read. */
    protected Member signIn(String email) {
        Member member = login(email);
        start(DashboardActivity.class);
        return member;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Closes the message dialog on screen with its button. */
    protected static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, then picks the row that shows text in the choose dialog it opens, and OK. */
    protected void choose(Activity screen, int id, String text) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = null;
        for (View v : rows(dialog.findViewById(R.id.recyclerView))) {
            if (texts(v).contains(text)) {
                row = v.findViewById(R.id.radioBtn);
            }
        }
        assertNotNull(text + " in the choose dialog", row);
        row.performClick();
        dialog.findViewById(R.id.OkBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out rows of a list. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Sets the date range in the screen's filter sheet through its date pickers ("dd MMM yyyy") and applies it. */
    protected void filter(Activity screen, String from, String to) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(screen, sheet.findViewById(R.id.startDate), from);
        pick(screen, sheet.findViewById(R.id.endDate), to);
        sheet.findViewById(R.id.filter).performClick();
        settle();
    }

    private void pick(Activity screen, TextView field, String date) throws Exception {
        String opensOn = field.getText().toString();
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(opensOn);
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("dd MMM yyyy").parse(date));
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
