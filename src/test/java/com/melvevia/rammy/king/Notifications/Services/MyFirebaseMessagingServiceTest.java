/*
 * Drives the push service by calling its callbacks directly with messages built from string data
 * pairs, and checks what each message type does. A new token, and the keys carried by a login
 * message, land in preferences. A bid result goes out as a local broadcast carrying its task id. A
 * plain message flags the notification list for refresh and then posts a system notification whose
 * tap opens the detail screen.
 */
package com.melvevia.rammy.king.Notifications.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.rammy.king.AppTestBase;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.NativeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** The push service, handed messages as the Firebase host hands them (no push service here). */
public class MyFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void storesANewTokenAndTheKeysOfALoginNotification() {
        // setupService runs the service's creation lifecycle, as the system would, before any
        // callback is called on it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("standin-push-token-2");
        service.onMessageReceived(message("Type", "Login_Notification", "AppKey", "recharge-key-7", "NewSessionKey", "session-key-7"));

        assertEquals("standin-push-token-2", prefs.get(app.getString(R.string.notify_key)));
        assertEquals("recharge-key-7", prefs.get(app.getString(R.string.recharge_app_key)));
        // The session key is read back through NativeUtil rather than a raw preference key, so the
        // check holds however NativeUtil stores it.
        assertEquals("session-key-7", new NativeUtil().getSession(prefs));
    }

    @Test
    public void aBidResultIsBroadcastWithItsTask() {
        List<String> tasks = new ArrayList<>();
        // The receiver is registered before the message arrives, because a local broadcast reaches
        // only the receivers registered when it is sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tasks.add(intent.getStringExtra("task_id"));
            }
        }, new IntentFilter("notification_detect_bid_result"));

        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(message("Type", "Bid_Result_Notification", "TaskId", "42"));
        // LocalBroadcastManager delivers through a main-looper handler, so the receiver runs only
        // once the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing the list's string form checks both that exactly one broadcast arrived and that
        // it carried task 42.
        assertEquals("[42]", tasks.toString());
    }

    @Test
    public void aPlainMessageIsShownFlagsTheListAndItsTapOpensTheDetail() {
        // AsyncTask's one serial thread is shared by every test in this JVM, and Razorpay's checkout
        // (AddFundActivityTest) leaves a task on it that waits for a network that is not here.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message("Type", "Normal_Notification",
                "Key", "5", "Title", "Team", "Message", "A new member joined your team.", "Url", ""));
        // The refresh flag is already set before any notification exists, so it is written in the
        // message callback itself and not after the background fetch.
        assertTrue(prefs.getBoolean(app.getString(R.string.notification_update_require)));

        // The picture fetch runs in the background; the notification is posted after it.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls up to 250 settle rounds and stops at the first posted notification, so a
        // background thread that never finishes makes the lookup below fail instead of hanging the
        // test.
        for (int i = 0; i < 250 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            settle();
        }
        Notification shown = shadowOf(manager).getNotification(7);
        // Robolectric's PendingIntent shadow exposes the intent it wraps, so the tap can be
        // replayed without any notification UI.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailActivity.class.getName(), tap.getComponent().getClassName());

        NotificationDetailActivity detail = start(tap);
        NotificationList data = (NotificationList) detail.getIntent().getSerializableExtra("NotificationData");
        assertEquals("Team", data.getTitle());
        // The message text is searched among every text in the window, so the check does not
        // depend on which view shows it.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("A new member joined your team."));
    }

    /** A message as the host builds it from the push intent's extras: the data pairs and the sender. */
    private static RemoteMessage message(String... data) {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/TOPIC_BROADCAST");
        // Arguments are read as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            extras.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(extras);
    }
}
