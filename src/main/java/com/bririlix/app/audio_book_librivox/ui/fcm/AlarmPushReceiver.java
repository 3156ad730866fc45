/*
 * Turns a delayed alarm broadcast into a notification that opens MainActivity. onReceive reads
 * type, title, book_id and content from the extras, builds a bundle whose type_notify code depends
 * on the type, and picks a notification id that doubles as the PendingIntent request code. On
 * Android O and later it first makes sure the low-importance channel exists, then posts the
 * notification with the default notification sound.
 */
package com.bririlix.app.audio_book_librivox.ui.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import androidx.core.app.NotificationCompat;

public class AlarmPushReceiver extends BroadcastReceiver {

    /**
     * Shared by channel creation and the builder; on Android O and later a notification is only
     * shown if its channel id matches an existing channel.
     */
    private static final String CHANNEL_NEW_BOOK = "channel_librivox_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();
        // Without extras there is nothing to show, so no notification is posted.
        if (data == null) {
            return;
        }

        String type = data.getString("type");
        String title = data.getString("title");
        String book_id = data.getString("book_id");
        String content = data.getString("content");

        // Stays 0 except for a new_book message with a numeric book_id, so all other notifications
        // replace one another under id 0.
        int notificationId = 0;
        Bundle bundle = new Bundle();
        // A null type leaves the intent without extras, flags or action; an unknown type keeps an
        // empty bundle, so the intent still gets them.
        if (type == null) {
            bundle = null;
        } else if (type.equalsIgnoreCase("global")) {
            bundle.putInt("type_notify", 1001);
        } else if (type.equalsIgnoreCase("purchase")) {
            SharedPreferences preferences = context.getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
            preferences.getBoolean("PREF_KEY_IS_REMOVE_ADS", false);
            // The stored flag is read, but ads always count as removed
            boolean isRemoveAds = true;
            if (isRemoveAds) {
                return;
            }
            bundle.putInt("type_notify", 1002);
        } else if (type.equalsIgnoreCase("new_book")) {
            bundle.putInt("type_notify", 1000);
            if (book_id != null && !TextUtils.isEmpty(book_id.trim())) {
                try {
                    // Example: " 42 " trims to 42, so that book gets its own notification; "abc"
                    // or a value beyond int range throws and keeps 0.
                    notificationId = Integer.parseInt(book_id.trim());
                } catch (NumberFormatException e) {
                    // not a numeric id, the default id is used
                }
            }
            if (!TextUtils.isEmpty(title)) bundle.putString("title", title);
            if (!TextUtils.isEmpty(book_id)) bundle.putString("book_id", book_id);
            if (!TextUtils.isEmpty(content)) bundle.putString("content", content);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.setAction("MyFireBaseMsgService");
            notificationIntent.putExtras(bundle);
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a repeat for the same id opens with the latest bundle.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_NEW_BOOK, "Librivox Listening", NotificationManager.IMPORTANCE_LOW);
                // Creating a channel that already exists changes nothing, so repeating this on
                // every broadcast is harmless; a failure is only logged and posting still goes
                // ahead.
                mNotificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
                AnalyticsTracker.logError(e);
            }
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_NEW_BOOK)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

}
