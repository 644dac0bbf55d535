/*
 * Tests the downline team screen in its DT and LSW modes by setting a date range in its filter
 * sheet. It also holds the row, text and drag helpers that the other team tests import. The DT
 * test shows five rows at first and two more after a drag to the end, then an empty list for a
 * range with no joins. The LSW test narrows to one day and one member. Its filter helper writes
 * the dates straight into the sheet's fields instead of going through date pickers as the wallet
 * tests do.
 */
package com.melvevia.rammy.king.MyTeam.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownlineTeamActivityTest extends AppTestBase {

    @Test
    public void downlineForADateRangeIsPagedAndAnEmptyRangeClearsIt() {
        login("asha.rao@example.com");
        DownlineTeamActivity screen = start(new Intent(app, DownlineTeamActivity.class).putExtra("Title", "Downline Team").putExtra("Type", "DT"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The seed members joined in January and February 2024, outside the default last 30 days.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());

        // The range covers both months of joins, and 29 Feb is a real date because 2024 is a leap
        // year.
        filter(screen, "01 Jan 2024", "29 Feb 2024");
        assertEquals(View.GONE, screen.findViewById(R.id.noDataView).getVisibility());
        // Five is the first page, and the rest arrive only after scrolling.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("RK100002", text(row(list, 0), R.id.userId));

        // Dragging to the end loads the next page, which brings the count to 7.
        drag(list);
        settle();
        assertEquals(7, list.getAdapter().getItemCount());
        View kiran = row(list, 6);
        assertEquals("Kiran Das (RK100007)", text(kiran, R.id.userName));
        assertEquals("3", text(kiran, R.id.level));
        assertEquals("RK100004", text(kiran, R.id.uplineId));
        assertEquals("Left", text(kiran, R.id.position));
        assertEquals("Deactive", text(kiran, R.id.status));

        filter(screen, "01 Mar 2024", "31 Mar 2024");
        // The empty range must drop all seven rows, not keep the earlier ones.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void sponsorWiseTeamCountsLevelsBySponsor() {
        login("asha.rao@example.com");
        DownlineTeamActivity screen = start(new Intent(app, DownlineTeamActivity.class).putExtra("Title", "Level Sponser Wise").putExtra("Type", "LSW"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Start and end are the same day, and that day's join must still be included.
        filter(screen, "16 Jan 2024", "16 Jan 2024");

        assertEquals(1, list.getAdapter().getItemCount());
        View john = row(list, 0);
        assertEquals("John Mathew (RK100005)", text(john, R.id.userName));
        // In LSW mode the upline column shows RK100001, the sponsor, where the direct-members list
        // shows RK100002; so the level is 1.
        assertEquals("1", text(john, R.id.level));
        assertEquals("RK100001", text(john, R.id.uplineId));
    }

    /** Sets the range in the screen's filter sheet and applies it. */
    private void filter(DownlineTeamActivity screen, String from, String to) {
        // The sheet is fetched straight after the menu click, with no looper idle as in the wallet
        // filter.
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.startDate)).setText(from);
        ((TextView) sheet.findViewById(R.id.endDate)).setText(to);
        // The dates are set as plain text, so the sheet's pickers are skipped and the strings must
        // already be in dd MMM yyyy.
        sheet.findViewById(R.id.filter).performClick();
        settle();
    }

    /** The row at position as the list draws it. */
    static View row(RecyclerView list, int position) {
        // A holder is created and bound outside the list's layout, so any position can be read
        // without scrolling, and the returned view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag up the list, far enough to reach its end. */
    static void drag(RecyclerView list) {
        // All events share the down time t; each move comes 10 ms after the last, and the up comes
        // at t + 250.
        long t = SystemClock.uptimeMillis();
        // The finger starts at the horizontal centre, 5 px above the bottom edge.
        float x = list.getWidth() / 2f, y = list.getHeight() - 5f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 400 px each carry the finger 8000 px up, well past the list's
            // height.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 400, 0));
        }
        // The up event lands at the same 8000 px offset as the last move, so it adds no extra
        // distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y - 8000, 0));
    }
}
