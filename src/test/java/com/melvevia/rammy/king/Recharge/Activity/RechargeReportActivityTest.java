/*
 * Checks the recharge report as reached from the dashboard's drawer. The report pages the member's
 * recharges ten at a time, newest first, and loads the next page when the list is dragged to its
 * end. A filter dialog narrows it to a mobile number and, optionally, an earlier start date. A
 * row's Repeat opens the recharge form prefilled with that recharge. The flow starts at the
 * dashboard because Repeat reads an operator cache that the dashboard fills.
 */
package com.melvevia.rammy.king.Recharge.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorObject;
import com.melvevia.rammy.king.Recharge.RechargeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RechargeReportActivityTest extends RechargeTestBase {

    @Test
    public void pagesFiltersAndRepeatsTheRecordedRecharges() throws Exception {
        login("asha.rao@example.com");
        RechargeReportActivity report = start(fromDrawer());
        RecyclerView list = report.findViewById(R.id.recyclerView);
        // The last 30 days hold 12 of the member's recharges: 10 a page, newest first.
        assertEquals(10, rows(list).size());
        List<String> newest = rows(list).get(0);
        assertEquals(Arrays.asList("₹ 299", "Success", "Alpha Mobile", "9876543210"),
                Arrays.asList(newest.get(0), newest.get(1), newest.get(3), newest.get(4)));
        // Repeat appears exactly once among the texts of the newest row.
        assertEquals(1, Collections.frequency(newest, "Repeat"));

        scrollToEnd(list);
        // The second page adds the remaining 2 recharges, for 12 in all.
        assertEquals(12, rows(list).size());

        filter(report, "9876543210", null);
        // The number filter alone keeps the default date range and leaves 3 rows.
        assertEquals(3, rows(list).size());
        // 50 days back in milliseconds, 50 × 86,400,000, widens the range so that one older
        // recharge on the same number joins, taking the count from 3 to 4.
        filter(report, "9876543210", new Date(System.currentTimeMillis() - 50 * 86_400_000L));
        assertEquals(4, rows(list).size());

        click(list.getChildAt(0).findViewById(R.id.repeatTop));
        Intent repeat = shadowOf(report).getNextStartedActivity();
        // The repeat intent carries the cached operator object, here with id 101, along with the
        // recharge type.
        assertEquals(101, (int) ((OperatorObject) repeat.getSerializableExtra("Operator")).getOPID());
        assertEquals("Prepaid", repeat.getStringExtra("Type"));
        RechargeActivity form = start(repeat);
        // The form is prefilled with the repeated row's number and amount, without the currency
        // sign.
        assertEquals(Arrays.asList("9876543210", "299"), Arrays.asList(text(form, R.id.et_number), text(form, R.id.et_amount)));
    }

    /** The dashboard fills the operator cache that Repeat reads; the drawer's Reports group opens the report. */
    private Intent fromDrawer() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView drawer = dashboard.findViewById(R.id.recyclerView);
        click(drawer, "Reports");
        // Tapping Reports expands a group, and the report entry is clicked in the nested list of
        // whichever group shows Recharge Report.
        for (View group : children(drawer)) {
            if (texts(group).contains("Recharge Report")) {
                click(group.findViewById(R.id.recyclerView), "Recharge Report");
            }
        }
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private void filter(RechargeReportActivity report, String mobile, Date from) {
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mobile)).setText(mobile);
        // The start date is typed only when given; otherwise the dialog keeps its default start.
        if (from != null) {
            ((TextView) dialog.findViewById(R.id.startDate)).setText(new SimpleDateFormat("dd MMM yyyy").format(from));
        }
        dialog.findViewById(R.id.filter).performClick();
        settle();
    }

    /** The member drags the list to its last row: the next page is asked for. */
    @SuppressWarnings("unchecked")
    private void scrollToEnd(RecyclerView list) throws ReflectiveOperationException {
        rows(list);
        // RecyclerView keeps its scroll listeners in a private field, read by reflection so each
        // listener can be given a drag without a real touch.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            // A drag state comes first and then a 100-pixel downward scroll, the sequence a
            // listener sees from a real swipe, which asks for the next page.
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
            listener.onScrolled(list, 0, 100);
        }
        settle();
    }

    private void click(View view) {
        view.performClick();
        settle();
    }
}
