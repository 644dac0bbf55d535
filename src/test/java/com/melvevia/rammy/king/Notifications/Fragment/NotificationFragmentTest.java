/*
 * Follows a notification from the dashboard's toolbar bell to the browser. The bell's badge counts
 * unread notifications, and tapping the bell opens a sheet fragment that lists them. Tapping a row
 * marks it read in the list cached in preferences and opens the detail screen with that row
 * attached, and the detail's button opens the row's link. The badge and the cached list change
 * together, so reading one row lowers the count straight away.
 */
package com.melvevia.rammy.king.Notifications.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Api.Response.NotificationListResponse;
import com.melvevia.rammy.king.Dashboard.Activity.DashboardActivity;
import com.melvevia.rammy.king.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.rammy.king.R;

import org.junit.Test;

public class NotificationFragmentTest extends AppTestBase {

    @Test
    public void theBellListsTheNotificationsAndARowIsReadInItsDetailWhoseLinkOpensTheBrowser() {
        login("asha.rao@example.com");
        DashboardActivity screen = start(DashboardActivity.class);
        // The bell is the menu item's custom action view, so it is reached through the toolbar's
        // menu rather than by an id on the activity.
        View bell = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification).getActionView();
        TextView badge = bell.findViewById(R.id.notification_badge);
        assertEquals("4", badge.getText().toString());

        bell.performClick();
        settle();
        // The sheet is added under the tag "1", which is the only handle the test has to reach it.
        NotificationFragment sheet = (NotificationFragment) screen.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Newest first: "Weekend offer" (26/01), then "Recharge offers" (20/01), a link.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Reading one row lowers the badge from 4 to 3, and that row is flagged read at the same
        // index in the JSON kept in preferences, so the cache and the adapter share one order.
        assertEquals("3", badge.getText().toString());
        NotificationListResponse stored = new Gson().fromJson(prefs.get(app.getString(R.string.notification_data)), NotificationListResponse.class);
        assertTrue(stored.getNotificationList().get(1).isRead());
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The detail receives the whole row as a Serializable extra under NotificationData rather
        // than an id to look up.
        NotificationList row = (NotificationList) open.getSerializableExtra("NotificationData");
        assertEquals("Recharge offers", row.getTitle());

        NotificationDetailActivity detail = start(open);
        detail.findViewById(R.id.detailBtn).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link points at offers.html on the test server and leaves the app as a plain
        // ACTION_VIEW intent for whatever browser handles it.
        assertEquals(Uri.parse(server.baseUrl() + "offers.html"), browser.getData());
    }
}
