/*
 * Receives push data messages and, for types that should notify, schedules a one-shot RTC alarm
 * that later broadcasts the message fields to AlarmPushReceiver. onMessageReceived drops messages
 * without a type, copies the fields into a Bundle, asks shouldNotify, and calls scheduleAlarm,
 * which cancels any earlier alarm before setting a new one for the stored hour at a random minute.
 * Every message with a type also re-arms the reminder through ReminderManager.
 */
package com.bririlix.app.audio_book_librivox.ui.fcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.binding.adapters.AppLog;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.utils.reminder.ReminderManager;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private void cancelAlarm(AlarmManager alarmManager) {
        Intent intent = new Intent(this, AlarmPushReceiver.class);
        // Request code 0 and the same target class match the PendingIntent built in scheduleAlarm,
        // since extras are not part of that match; cancelling the PendingIntent itself lets the
        // next getBroadcast create a fresh one carrying the new extras instead of reusing the old
        // ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
    }

    private void scheduleAlarm(Bundle d) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        cancelAlarm(alarmManager);

        Intent intent = new Intent(this, AlarmPushReceiver.class);
        intent.putExtras(d);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        Calendar calendarSap = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();

        // Hour of day, 10 when nothing is stored.
        int wakeTime = getPreferences().getInt("time_alarm", 10);
        calendarSap.set(Calendar.HOUR_OF_DAY, wakeTime);
        // nextInt(59) yields a minute from 0 to 58.
        int minute = new Random().nextInt(59);
        calendarSap.set(Calendar.MINUTE, minute);
        calendarSap.set(Calendar.SECOND, 0);

        long timeAlarm = calendarSap.getTimeInMillis();
        long timeNow = calendarNow.getTimeInMillis();

        alarmManager.cancel(pendingIntent);
        // if the alarm time today is more than two hours past, schedule it for the next day
        if (timeAlarm >= (timeNow - 7200000L)) {
            // Example: hour 10, minute 37. At 12:00 the cutoff is 10:00, so 10:37 today is kept,
            // is already past and fires at once; at 13:00 the cutoff is 11:00, so the alarm moves
            // to 10:37 tomorrow.
            alarmManager.set(AlarmManager.RTC, timeAlarm, pendingIntent);
        } else {
            calendarSap.add(Calendar.DATE, 1);
            alarmManager.set(AlarmManager.RTC, calendarSap.getTimeInMillis(), pendingIntent);
        }
    }

    private boolean shouldNotify(String type) {
        // type must be non-null, which onMessageReceived checks first. global always notifies,
        // new_book only while the notification setting is on (default true), and purchase or any
        // other type never does.
        boolean notify = type.equalsIgnoreCase("global");
        if (!notify) {
            if (type.equalsIgnoreCase("purchase")) {
                // The stored flag is read, but ads always count as removed
                getPreferences().getBoolean("PREF_KEY_IS_REMOVE_ADS", false);
            }
            notify = type.equalsIgnoreCase("new_book") && getPreferences().getBoolean(
                "PREF_KEY_SETTING_NOTIFICATION", true);
        }
        return notify;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        String  type = data.get("type");
        String  title = data.get("title");
        String  content = data.get("content");

        AppLog.logInfo("type " + type + " title " + title + " content " + content);

        if (type == null) {
            AnalyticsTracker.logError(new InvalidParameterException("Type is null: " + title));
            return;
        }

        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("title", title);
        b.putString("content", content);
        b.putString("book_id", data.get("book_id"));
        b.putString("priority", data.get("priority"));

        if (shouldNotify(type)) {
            scheduleAlarm(b);
        }

        try {
            AppLog.logInfo(this.getClass().getSimpleName(), "BootReceiver fired!");
            ReminderManager.getInstance(this).setAlarmAtBoot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
