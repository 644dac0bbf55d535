/*
 * Receives Firebase Cloud Messaging events: refreshed tokens are saved to AppPreferences, and each
 * incoming data message is read field by field and routed by its Type. Login messages update a
 * stored app key and session, and bid-result messages send a local broadcast carrying the task id.
 * Every other message sets an update flag, posts a custom notification with an optional downloaded
 * picture, and sends a local broadcast so open screens can react. The picture is first fetched on
 * the calling thread. If that yields nothing, an AsyncTask started from the main looper fetches it
 * again and then posts the notification with or without the image.
 */
package com.melvevia.rammy.king.Notifications.Services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvevia.rammy.king.Api.Object.NotificationList;
import com.melvevia.rammy.king.Initiation.SplashActivity;
import com.melvevia.rammy.king.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.rammy.king.R;
import com.melvevia.rammy.king.Utils.AppPreferences;
import com.melvevia.rammy.king.Utils.NativeUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Holds the result of the latest message's first download attempt; it is read only right after
     * being set in onMessageReceived.
     */
    Bitmap bitmap;
    private AppPreferences preferences;

    @Override
    public void onNewToken(final String s) {
        super.onNewToken(s);
        preferences = new AppPreferences(MyFirebaseMessagingService.this);
        // Stored under the notify_key resource string, replacing any earlier token.
        preferences.set(getString(R.string.notify_key), s);
        Log.d(TAG, "Refreshed token");
    }


    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        preferences = new AppPreferences(MyFirebaseMessagingService.this);
        // Every field comes from the data map; a key absent from the payload yields null, which
        // the checks below allow for.
        String message = remoteMessage.getData().get("Message");
        String image = remoteMessage.getData().get("Image");
        String url = remoteMessage.getData().get("Url");
        String title = remoteMessage.getData().get("Title");
        String key = remoteMessage.getData().get("Key");
        String taskId = remoteMessage.getData().get("TaskId");
        String postDate = remoteMessage.getData().get("PostDate");
        String type = remoteMessage.getData().get("Type");
        String sessionId = remoteMessage.getData().get("SessionId");
        String isValidate = remoteMessage.getData().get("IsValidate");
        String userId = remoteMessage.getData().get("UserId");
        String app_key = remoteMessage.getData().get("AppKey");
        String new_session_key = remoteMessage.getData().get("NewSessionKey");
        // Default used when Key is absent or not a number: parseInt(null) or parseInt("abc")
        // throws NumberFormatException, which is caught, leaving 1. Example: Key "7" gives 7, and
        // the posted notification then uses id 9.
        int notification_id = 1;
        try {
            notification_id = Integer.parseInt(key);
        } catch (NumberFormatException e) {
        }
        // Matching ignores case, so "login_notification" also takes this branch; a null or empty
        // Type falls through to the general branch.
        if (type != null && !type.isEmpty() && type.equalsIgnoreCase("Login_Notification")) {
            // Each value is saved only when present and non-empty, so a message carrying only one
            // of them leaves the other stored value unchanged.
            if (app_key != null && !app_key.isEmpty()) {
                preferences.set(getString(R.string.recharge_app_key), app_key);
            }
            if (new_session_key != null && !new_session_key.isEmpty()) {
                new NativeUtil().setSession(preferences, new_session_key);
            }
        } else if (type != null && !type.isEmpty() && type.equalsIgnoreCase("Bid_Result_Notification")) {
            // Bid results only broadcast the task id; no notification is posted and the update
            // flag is not set.
            sendBrodcastBid(taskId);
        } else {
            // Sets the notification_update_require preference to true for other parts of the app
            // to read.
            preferences.setBoolean(getString(R.string.notification_update_require), true);
            // Blocking download on the current thread; any failure, including a null or malformed
            // Image URL, returns null.
            bitmap = getBitmapfromUrl(image);
            if (bitmap != null) {
                showNotification(message, image, type, bitmap, url, title, notification_id);
            } else {
                // Copied into a final local because the anonymous Runnable can capture only
                // effectively final variables, and notification_id is reassigned in the try above.
                final int finalNotification_id = notification_id;
                // AsyncTask.execute must be called on the main thread, so the retry is posted to
                // the main looper. The notification then appears only after the background
                // download ends, and shows the default image if that download fails too.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new generatePictureStyleNotification(message, image, url, title, key, postDate, type, finalNotification_id).execute();
                    }
                });
            }
            // Sent at once in both cases, so receivers can hear of the message before the delayed
            // notification appears.
            sendBrodcast();
        }
    }

    private void showNotification(String message, Bitmap bitmap, String image, String title, String url, String key, String tag, int notification_id) {
        String channelId = getPackageName();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (notification_id + 2),
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.app_icon_notification)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message)
                .setTicker(message)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setDefaults(Notification.DEFAULT_SOUND)
                .setGroup(getPackageName() + "." + tag)
                .setChannelId(channelId)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent);
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setStyle(new androidx.core.app.NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(message)
                    .setBigContentTitle(title));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getPackageName() + " Service",
                    NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify((notification_id + 2), notificationBuilder.build());
    }

    /**
     * Builds the notification from two custom RemoteViews layouts. With a bitmap, both layouts
     * show the picture plus the square app icon and hide the default image, and the expanded
     * layout is attached. Without one, only the collapsed layout is used, showing just the default
     * image. A tap opens NotificationDetailActivity with the link and a read-marked
     * NotificationList copy of the message.
     */
    private void showNotification(String message, String image, String tag, Bitmap bitmap, String url, String title, int notification_id) {

        int icon = R.mipmap.app_icon_notification;
        // Fixed channel id and name shared by every notification this method posts.
        String channelId = getPackageName() + "BroadCast";
        String channelName = getString(R.string.app_name) + "BroadCast";


        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.custom_notification_small);

        if (bitmap != null) {
            collapsedView.setImageViewBitmap(R.id.image, bitmap);
            collapsedView.setImageViewResource(R.id.app_icon, R.mipmap.app_icon_square);

            collapsedView.setViewVisibility(R.id.image, View.VISIBLE);
            collapsedView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            collapsedView.setViewVisibility(R.id.image_default, View.GONE);

        } else {
            collapsedView.setImageViewResource(R.id.image_default, R.mipmap.app_icon_square);
            collapsedView.setViewVisibility(R.id.image, View.GONE);
            collapsedView.setViewVisibility(R.id.app_icon, View.GONE);
            collapsedView.setViewVisibility(R.id.image_default, View.VISIBLE);
        }
        // Current device time formatted as time of day only; it is shown in both layouts and
        // stored as the item's postDate.
        String formattedDate = DateUtils.formatDateTime(MyFirebaseMessagingService.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        collapsedView.setTextViewText(R.id.title, title);
        collapsedView.setTextViewText(R.id.time, formattedDate);
        collapsedView.setTextViewText(R.id.text, message);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.custom_notification_big);
        if (bitmap != null) {
            expandedView.setImageViewBitmap(R.id.image, bitmap);
            expandedView.setImageViewBitmap(R.id.image_big, bitmap);
            expandedView.setImageViewResource(R.id.app_icon, R.mipmap.app_icon_square);
            expandedView.setViewVisibility(R.id.image, View.VISIBLE);
            expandedView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            expandedView.setViewVisibility(R.id.image_default, View.GONE);
        } else {
            expandedView.setImageViewResource(R.id.image_default, R.mipmap.app_icon_square);
            expandedView.setViewVisibility(R.id.image, View.GONE);
            expandedView.setViewVisibility(R.id.app_icon, View.GONE);
            expandedView.setViewVisibility(R.id.image_default, View.VISIBLE);
        }
        expandedView.setTextViewText(R.id.time, DateUtils.formatDateTime(MyFirebaseMessagingService.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
        expandedView.setTextViewText(R.id.title, title);
        expandedView.setTextViewText(R.id.text, message);
        expandedView.setTextViewText(R.id.textBig, message);
        Intent intent = null;
        intent = new Intent(this, NotificationDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ActionLink", url);
        NotificationList notificationList = new NotificationList();
        notificationList.setMessage(message);
        notificationList.setRead(true);
        notificationList.setTitle(title);
        notificationList.setPostDate(formattedDate);
        notificationList.setUrl(url);
        notificationList.setImage(image);
        // The id is the parsed Key as text, e.g. "7" for Key "7", while the system notification id
        // is 9.
        notificationList.setId(String.valueOf(notification_id));
        notificationList.setType(tag);
        intent.putExtra("NotificationData", notificationList);

        // Uses notification_id + 2 as the request code, the same number later passed to notify;
        // FLAG_ONE_SHOT lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (notification_id + 2),
                intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // PRIORITY_MAX applies before Android O; from O on, the channel's IMPORTANCE_HIGH governs
        // how the notification is shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(icon)
                .setCustomContentView(collapsedView)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup(getPackageName() + ".Notification")
                .setChannelId(channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent);

        // Attached only when a picture exists, so notifications without an image do not expand to
        // the big layout.
        if (bitmap != null) {
            notificationBuilder.setCustomBigContentView(expandedView);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an existing id keeps the
        // importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Posting with an id already in use replaces that notification, so two messages with the
        // same Key leave only the newer one shown.
        notificationManager.notify((notification_id + 2), notificationBuilder.build());
    }

    /**
     * Opens an HttpURLConnection to the given address and decodes the response body into a Bitmap.
     * BitmapFactory returns null for data it cannot decode, and any exception is printed and
     * turned into null, so callers only need a null check. The stream and connection are closed in
     * finally on every path. The call blocks, so it must not run on the main thread.
     */
    public Bitmap getBitmapfromUrl(final String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process for
     * "notification_detect" get it.
     */
    private void sendBrodcast() {
        Intent pushNotification = new Intent("notification_detect");
        pushNotification.putExtra("message", "Update Notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    /**
     * Receivers of "notification_detect_bid_result" read the "task_id" extra, which is null when
     * the payload had no TaskId.
     */
    private void sendBrodcastBid(String task_id) {
        Intent pushNotification = new Intent("notification_detect_bid_result");
        pushNotification.putExtra("task_id", task_id);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    /**
     * SHOWING BIG PICTURE NOTIFICATION
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        /**
         * Holds the message fields until onPostExecute needs them after the background download.
         */
        private String url, message, title, key, postDate, type, image;
        private int notification_id = 1;

        public generatePictureStyleNotification(String message, String image, String url, String title, String key, String postDate, String type, int notification_id) {
            this.url = url;
            this.notification_id = notification_id;
            this.message = message;
            this.image = image;
            this.title = title;
            this.key = key;
            this.postDate = postDate;
            this.type = type;
        }

        /**
         * Runs on a background thread, ignores params, and yields null whenever the download or
         * decoding fails.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = getBitmapfromUrl(image);
            if (bitmap != null) {
                return bitmap;
            } else return null;
        }

        /**
         * Runs on the main thread after the download; a null result still posts the notification,
         * using only the collapsed layout with the default image.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            showNotification(message, image, type, result, url, title, notification_id);
        }
    }
}
