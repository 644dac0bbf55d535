/*
 * Exercises the earn-extra task screens: the grouped list, the task dialog that opens when a task
 * is tapped, and the view-all list of one group. Taking a task both records a request in TaskApi
 * on server and starts the task's link. The first test then takes the same task again to check
 * that the second attempt is refused and not recorded. Rows are read through row, which binds a
 * fresh view holder, not through the drawn children.
 */
package com.melvevia.rammy.king.Task.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.TaskApi;

public class TaskActivitiesTest extends AppTestBase {

    @Test
    public void anEarnExtraTaskIsRequestedOnceAndItsLinkOpened() {
        login("asha.rao@example.com");
        EarnExtraActivity screen = start(EarnExtraActivity.class);
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        // Two groups, the first of which holds two tasks in its nested list.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Install & Earn", ((TextView) row(groups, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Surveys", ((TextView) row(groups, 1).findViewById(R.id.title)).getText().toString());
        assertEquals(2, ((RecyclerView) row(groups, 0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Tapping a task by its label opens a dialog whose action button shows the group's title.
        tap(screen.getWindow().getDecorView(), "Daily Notes");
        Dialog task = ShadowDialog.getLatestDialog();
        TextView action = task.findViewById(R.id.taskAction);
        assertEquals("Install & Earn", action.getText().toString());
        action.performClick();
        settle();

        // The device id is read back from preferences so the expected link can include it along
        // with the campaign and the user id.
        String device = prefs.get(app.getString(R.string.deviceId));
        assertEquals("https://offers.example/go?campaign=C1001&user=RK100001&device=" + device,
                shadowOf(screen).getNextStartedActivity().getDataString());
        List<TaskApi.TaskRequest> requests = TaskApi.of(server).requests;
        assertEquals(1, requests.size());
        assertEquals("C1001", requests.get(0).campaignId);
        assertEquals("RK100001", requests.get(0).userId);
        assertEquals("Pending", requests.get(0).status);

        // The same task again: the dialog still opens, but its action brings the already-taken
        // message and the request count stays at 1.
        tap(screen.getWindow().getDecorView(), "Daily Notes");
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.taskAction).performClick();
        settle();
        assertTrue(dialogTexts().contains("You have already taken this task."));
        assertEquals(1, requests.size());
    }

    @Test
    public void viewAllListsTheSurveysAndOneIsRequested() {
        login("asha.rao@example.com");
        EarnExtraActivity earn = start(EarnExtraActivity.class);
        RecyclerView groups = earn.findViewById(R.id.recyclerView);
        // View all on the second group starts the all-list with that group's Id extra, 2.
        row(groups, 1).findViewById(R.id.viewAll).performClick();
        Intent viewAll = shadowOf(earn).getNextStartedActivity();
        assertEquals("2", viewAll.getStringExtra("Id"));

        ExtraTaskAllListActivity screen = start(viewAll);
        assertEquals("Surveys", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(screen.getWindow().getDecorView(), "Shopping Habits");
        TextView action = ShadowDialog.getLatestDialog().findViewById(R.id.taskAction);
        assertEquals("Register & Earn", action.getText().toString());
        action.performClick();
        settle();

        // The survey link carries no device parameter, unlike the install link above, and the
        // request records type 2.
        assertEquals("https://offers.example/survey?campaign=S2001&user=RK100001", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("S2001", TaskApi.of(server).requests.get(0).campaignId);
        assertEquals("2", TaskApi.of(server).requests.get(0).type);
    }

    /** The row at position as the list draws it. */
    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder directly, so the row exists even when the list has not laid
        // it out; the returned view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
