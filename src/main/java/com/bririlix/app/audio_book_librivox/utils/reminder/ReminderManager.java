/*
 * Schedules and shows two kinds of repeating reminder notifications: a generic come-back prompt
 * and a resume-listening prompt for the latest book reading. Each kind has its own last-open
 * timestamp and fired-count in one private SharedPreferences file, and its own enabled flag,
 * interval and maximum from Firebase Remote Config. restartReminder and restartListeningReminder
 * record an open, reset the count and schedule a repeating broadcast to ReminderAlarmReceiver. On
 * each alarm the receiver calls fireReminder or showContinueListeningReminder, which notify until
 * the count reaches its maximum and then cancel that alarm. setAlarmAtBoot rebuilds both alarms
 * from the stored timestamps.
 */
package com.bririlix.app.audio_book_librivox.utils.reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import java.util.Calendar;

import app.binding.adapters.AppLog;
import app.binding.adapters.AppUtils;
import androidx.room.Room;
import androidx.core.app.NotificationCompat;

public class ReminderManager {
    private static final String TAG = ReminderManager.class.getSimpleName();

    // Reminder types
    private static final int REMINDER_COMEBACK = 0;
    /**
     * REMINDER_COMEBACK (0) and REMINDER_LISTENING (1) select which preference keys, broadcast
     * action and request code a helper uses; the ternaries and the else in recordAppOpen treat any
     * value other than 0 as the listening type.
     */
    private static final int REMINDER_LISTENING = 1;

    /**
     * Both reminder types share this one preferences file and are kept apart only by key.
     */
    private static final String PREFS_NAME = "ReminderManager_PREFSNAME";
    /**
     * The last-open keys hold epoch milliseconds written by recordAppOpen; the NALARM keys hold
     * how many notifications have fired since that open.
     */
    private static final String PROPERTY_LASTOPEN = "PROPERTY_LASTOPEN";
    private static final String PROPERTY_NALARM = "PROPERTY_NALARM";
    private static final String PROPERTY_LASTOPEN_LISTENING = "PROPERTY_LASTOPEN_LISTENING";
    private static final String PROPERTY_NALARM_LISTENING = "PROPERTY_NALARM_LISTENING";

    /**
     * These actions must match the strings ReminderAlarmReceiver compares, since that is how a
     * fired alarm is routed back to the right method here.
     */
    private static final String ACTION_FIRE_ALARM = "com.genify.intent.action.FIRE_ALARM";
    private static final String ACTION_REMIND_CONTINUE_LISTENING = "com.genify.intent.action.ACTION_REMIND_CONTINUE_LISTENING";

    /**
     * Remote Config keys: the SECOND values are the repeat interval in seconds and the MAX_TIME
     * values cap the fired-count for each type.
     */
    private static final String REMINDER_ENABLE = "reminder_enable";
    private static final String REMINDER_MAX_TIME = "reminder_max_time";
    private static final String REMINDER_SECOND = "reminder_second";
    private static final String REMINDER_LISTENING_ENABLE = "reminder_enable_listening";
    private static final String REMINDER_LISTENING_MAX_TIME = "reminder_max_time_listening";
    private static final String REMINDER_LISTENING_SECOND = "reminder_second_listening";

    /**
     * Both notification kinds post to this single channel, created at low importance on Android
     * 8.0 and later.
     */
    private static final String DEFAULT_REMINDER_CHANNEL_ID = "channel_reminder";
    private static final String REMINDER_CHANNEL = "Librivox Listening";
    /**
     * Notification id for the listening reminder; the come-back reminder uses 101, so the two
     * kinds don't replace each other, while a repeat of the same kind replaces the earlier one.
     */
    private static final int REMINDER_ID = 155;
    /**
     * Extra key under which MainActivity receives the BookDetailsArgs of the book to resume.
     */
    private static final String BOOK_DETAILS_ARG = "BOOK_DETAILS_ARG";


    private Context context;

    private int reminderSeconds;
    private boolean reminderEnabled;
    private int maxReminders;

    private int listeningReminderSeconds;
    private boolean listeningReminderEnabled;
    private int maxListeningReminders;

    /**
     * Remote Config longs are narrowed to int here; the seconds values are later multiplied by
     * 1000L, so the millisecond intervals are computed as long.
     */
    private ReminderManager(Context context) {
        this.context = context;
        FirebaseRemoteConfig configSettings = FirebaseRemoteConfig.getInstance();

        this.reminderEnabled = configSettings.getBoolean(REMINDER_ENABLE);
        this.maxReminders = (int) configSettings.getLong(REMINDER_MAX_TIME);
        this.reminderSeconds = (int) configSettings.getLong(REMINDER_SECOND);

        this.listeningReminderEnabled = configSettings.getBoolean(REMINDER_LISTENING_ENABLE);
        this.maxListeningReminders = (int) configSettings.getLong(REMINDER_LISTENING_MAX_TIME);
        this.listeningReminderSeconds = (int) configSettings.getLong(REMINDER_LISTENING_SECOND);
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds a PendingIntent equal to the scheduled one (same receiver, action and request code)
     * so AlarmManager can match and remove the alarm, then cancels the PendingIntent itself.
     */
    private void cancelAlarm(AlarmManager alarmManager, int type) {
        AppLog.logInfo(TAG + "CANCEL Alarm");
        PendingIntent pend = createPendingIntent(type);
        alarmManager.cancel(pend);
        pend.cancel();
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The action and request code differ per type, so the two alarms are distinct PendingIntents
     * and cancelling one leaves the other in place.
     */
    private PendingIntent createPendingIntent(int type) {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.setAction(type == REMINDER_COMEBACK ? ACTION_FIRE_ALARM : ACTION_REMIND_CONTINUE_LISTENING);
        int requestCode = type == REMINDER_COMEBACK ? 133828 : 123568;
        return PendingIntent.getBroadcast(context, requestCode, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Returns epoch 0 when no open was ever recorded, which makes the elapsed time in
     * setAlarmAtBoot very large and sends it to the delayed-start branch.
     */
    private Calendar getLastOpenTime(int type) {
        SharedPreferences prefs = getPreferences(context);
        long lastTimeOpen = prefs.getLong(type == REMINDER_COMEBACK ? PROPERTY_LASTOPEN : PROPERTY_LASTOPEN_LISTENING, 0L);
        Calendar lastTimeOpenCalendar = Calendar.getInstance();
        lastTimeOpenCalendar.setTimeInMillis(lastTimeOpen);
        AppLog.logInfo(TAG + "getLastTimeOpen: " + lastTimeOpenCalendar.toString());

        return lastTimeOpenCalendar;
    }

    private int getAlarmCount(int type) {
        return getPreferences(context).getInt(type == REMINDER_COMEBACK ? PROPERTY_NALARM : PROPERTY_NALARM_LISTENING, 0);
    }

    /**
     * Refuses intervals under 12 hours: with reminder seconds 3600 the interval is 3,600,000 ms,
     * below 43,200,000, so nothing is scheduled and an alarm cancelled just before stays
     * cancelled; with 86400 the interval is 86,400,000 and passes.
     */
    private void scheduleRepeatingAlarm(AlarmManager alarmManager, long triggerAtMillis, long interval, int type) {
        if (interval < 12 * AlarmManager.INTERVAL_HOUR) {
            AppLog.logInfo(TAG + "STOP SETTING ALARM BY MY_GUARD: " + interval + " < " + 12 * AlarmManager.INTERVAL_HOUR);
            return;
        }

        AppLog.logInfo(TAG + "set alarm: with type::  " + type + "triggerAt= " + triggerAtMillis + " Milliseconds:  and interval= " + interval + " Milliseconds");
        // RTC wall-clock alarms don't wake the device and inexact repeating lets the system shift
        // delivery, so reminders arrive near the computed times rather than exactly at them.
        alarmManager.setInexactRepeating(AlarmManager.RTC, triggerAtMillis, interval, createPendingIntent(type));
    }

    // update timer on app open
    private void recordAppOpen(int type) {
        // The fired-count is reset together with the timestamp, so each open gives that reminder
        // its full number of notifications again.
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (type == REMINDER_COMEBACK) {
            editor.putLong(PROPERTY_LASTOPEN, now);
            editor.putInt(PROPERTY_NALARM, 0);
            editor.apply();
            AppLog.logInfo(TAG + "update open app time: saved:" + now + " and reset nTimeAlarm");
        } else {
            editor.putLong(PROPERTY_LASTOPEN_LISTENING, now);
            editor.putInt(PROPERTY_NALARM_LISTENING, 0);
            editor.apply();
            AppLog.logInfo(TAG + "update open app time listening: saved:" + now + " and reset nTimeAlarm");
        }
    }


    /**
     * Runs on each listening alarm: while the fired-count is below the maximum it saves the raised
     * count and, on a background thread, loads the latest reading and posts a notification that
     * opens MainActivity on that book; once the maximum is reached it cancels the listening alarm
     * instead.
     */
    public void showContinueListeningReminder(Context context) {
        int nAlarm = getAlarmCount(REMINDER_LISTENING);
        if (nAlarm < maxListeningReminders) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            // The count is used up before the database is read, so an alarm that finds no reading
            // still counts toward the maximum.
            nAlarm++;
            editor.putInt(PROPERTY_NALARM_LISTENING, nAlarm);
            editor.apply();
            try {
                // The Room query runs off the calling thread; the database is opened for this one
                // query and closed in the finally block before the notification is built.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "librivox_audio.db")
                                    .addMigrations(AppDatabase.MIGRATION_1_5, AppDatabase.MIGRATION_2_5, AppDatabase.MIGRATION_3_5, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_1_6, AppDatabase.MIGRATION_2_6, AppDatabase.MIGRATION_3_6, AppDatabase.MIGRATION_4_6, AppDatabase.MIGRATION_5_6)
                                    .build();

                            BookReading bookReading;
                            try {
                                bookReading = db.getDao().getLatestReading();
                            } finally {
                                db.close();
                            }

                            // With no stored reading there is nothing to resume, so no
                            // notification is posted.
                            if (bookReading == null) return;

                            Intent notificationIntent = new Intent(context, MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(BOOK_DETAILS_ARG, new BookDetailsArgs(bookReading.getBookId(), bookReading.getBookName(), null));
                            notificationIntent.putExtras(bundle);
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, AppUtils.getPendingIntentFlags());
                            // Channels exist only from Android 8.0 on; creating a channel whose id
                            // already exists is allowed, so this runs before every notification.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                try {
                                    notificationManager.createNotificationChannel(new NotificationChannel(DEFAULT_REMINDER_CHANNEL_ID, REMINDER_CHANNEL, NotificationManager.IMPORTANCE_LOW));
                                } catch (Exception e) {
                                    AnalyticsTracker.logError(e);
                                }
                            }

                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context, DEFAULT_REMINDER_CHANNEL_ID)
                                            .setSmallIcon(R.drawable.ic_notification)
                                            .setContentTitle("Resume listening book " + bookReading.getBookName())
                                            .setContentText("You are listening at chapter " + bookReading.getTrackName())
                                            .setAutoCancel(true)
                                            .setContentIntent(contentIntent);

                            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(REMINDER_ID, mBuilder.build());
                        } catch (Exception e) {
                            AnalyticsTracker.logError(e);
                        }

                    }
                }.start();
            } catch (Exception e) {
                AnalyticsTracker.logError(e);
            }
        } else {
            if (context != null)
                cancelAlarm(getAlarmManager(), REMINDER_LISTENING);
        }
    }

    /**
     * Runs on each come-back alarm with the same counting rule as the listening reminder: below
     * the maximum the count is raised and a generic notification opening MainActivity is posted;
     * at the maximum the come-back alarm is cancelled.
     */
    void fireReminder(Context context) {
        int nAlarm = getAlarmCount(REMINDER_COMEBACK);
        if (nAlarm < maxReminders) {
            AppLog.logInfo(TAG + "Fire Alarm! " + nAlarm + " < " + maxReminders);
            SharedPreferences.Editor editor = getPreferences(context).edit();
            nAlarm++;
            editor.putInt(PROPERTY_NALARM, nAlarm);
            editor.apply();

            Intent notificationIntent = new Intent(context, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, AppUtils.getPendingIntentFlags());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    notificationManager.createNotificationChannel(new NotificationChannel(DEFAULT_REMINDER_CHANNEL_ID, REMINDER_CHANNEL, NotificationManager.IMPORTANCE_LOW));
                } catch (Exception e) {
                    AnalyticsTracker.logError(e);
                }
            }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, DEFAULT_REMINDER_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle("Long time no see")
                            .setContentText("Many books are waiting you explore. Let's come back with us!")
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 101 keeps at most one come-back notification shown at a time.
            mNotificationManager.notify(101, mBuilder.build());
        } else {
            AppLog.logInfo(TAG + "Don't fire alarm: " + nAlarm + " >= " + maxReminders);
            if (this.context != null)
                cancelAlarm(getAlarmManager(), REMINDER_COMEBACK);
        }
    }

    /**
     * Called after boot, when scheduled alarms have been cleared, to schedule both reminder types
     * again from their saved last-open time and fired-count.
     */
    public void setAlarmAtBoot() {
        AppLog.logInfo(TAG + "setAlarmAtBoot");
        if (reminderEnabled) {
            AlarmManager alarmManager = getAlarmManager();
            // Cancelled before rescheduling, so if no branch below schedules (count at maximum, or
            // interval under 12 hours) this type ends up with no alarm.
            cancelAlarm(alarmManager, REMINDER_COMEBACK);

            Calendar alarmTimeToFire = getLastOpenTime(REMINDER_COMEBACK);

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            long dMilli = now.getTimeInMillis() - alarmTimeToFire.getTimeInMillis();
            int n = getAlarmCount(REMINDER_COMEBACK);
            // If the last open lies within one interval, the original cadence is kept: with 86400
            // s and an open 20 hours ago, dMilli is 72,000,000, the remainder is 14,400,000 ms and
            // the alarm starts in 14,400 s, four hours from now. A negative dMilli, from a clock
            // set back, falls to the else.
            if (dMilli <= reminderSeconds * 1000L && dMilli >= 0 && n < maxReminders) {
                dMilli = reminderSeconds * 1000L - dMilli;
                now.add(Calendar.SECOND, (int) (dMilli / 1000));
                scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), reminderSeconds * 1000L, REMINDER_COMEBACK);
                AppLog.logInfo(TAG + "dMilli=" + dMilli);
            } else {
                // Interval already passed or no open ever recorded: the first alarm comes in 10
                // minutes, then repeats at the full interval.
                if (n < maxReminders) {
                    AppLog.logInfo(TAG + "remindTime passed, fire after 10 minutes");
                    now.add(Calendar.MINUTE, 10);
                    scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), reminderSeconds * 1000L, REMINDER_COMEBACK);
                } else {
                    AppLog.logInfo(TAG + "Maximum number of times to trigger alarm! " + n + ":" + maxReminders);
                }
            }
        }

        if (listeningReminderEnabled) {
            AlarmManager alarmManager = getAlarmManager();
            cancelAlarm(alarmManager, REMINDER_LISTENING);
            Calendar alarmTimeToFire = getLastOpenTime(REMINDER_LISTENING);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            long dMilli = now.getTimeInMillis() - alarmTimeToFire.getTimeInMillis();
            int n = getAlarmCount(REMINDER_LISTENING);
            // Same timing rule for the listening reminder, except that an overdue start is delayed
            // 50 minutes instead of 10.
            if (dMilli <= listeningReminderSeconds * 1000L && dMilli >= 0 && n < maxListeningReminders) {
                dMilli = listeningReminderSeconds * 1000L - dMilli;
                now.add(Calendar.SECOND, (int) (dMilli / 1000));
                scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), listeningReminderSeconds * 1000L, REMINDER_LISTENING);
                AppLog.logInfo(TAG + "dMilli=" + dMilli);
            } else if (n < maxListeningReminders) {
                AppLog.logInfo(TAG + "remindTime passed, fire after 50 minutes");
                now.add(Calendar.MINUTE, 50);
                scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), listeningReminderSeconds * 1000L, REMINDER_LISTENING);
            } else {
                AppLog.logInfo(TAG + "Maximum number of times to trigger alarm! " + n + ":" + maxListeningReminders);
            }
        }

    }

    /**
     * Called on app open: records the open and resets the count even when reminders are disabled,
     * then schedules the first come-back alarm one full interval from now.
     */
    public void restartReminder() {
        recordAppOpen(REMINDER_COMEBACK);
        if (reminderEnabled) {
            AlarmManager alarmManager = getAlarmManager();
            cancelAlarm(alarmManager, REMINDER_COMEBACK);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            now.add(Calendar.SECOND, reminderSeconds);
            scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), reminderSeconds * 1000L, REMINDER_COMEBACK);
        }
    }

    /**
     * Same as restartReminder but for the listening reminder, using its own keys, enabled flag and
     * interval.
     */
    public void restartListeningReminder() {
        recordAppOpen(REMINDER_LISTENING);
        if (listeningReminderEnabled) {
            AlarmManager alarmManager = getAlarmManager();
            cancelAlarm(alarmManager, REMINDER_LISTENING);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            now.add(Calendar.SECOND, listeningReminderSeconds);
            scheduleRepeatingAlarm(alarmManager, now.getTimeInMillis(), listeningReminderSeconds * 1000L, REMINDER_LISTENING);
        }
    }

    /**
     * Builds a new instance on every call rather than caching one, so the config fields reflect
     * Remote Config at that moment and all lasting state sits in SharedPreferences and
     * AlarmManager.
     */
    public static ReminderManager getInstance(Context context) {
        return new ReminderManager(context);
    }
}
