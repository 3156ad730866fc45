/*
 * Checks the ways the app is reached from outside a screen: scheduled reminders, push messages,
 * book links and finished downloads. Each test starts its own CatalogueServer, launches the app
 * and then either reads Robolectric's shadow alarm, notification and download managers, or hands
 * an intent to the activity and waits for the screen it leads to. Alarms and receivers are fired
 * by the test itself, with the intent saved in the scheduled alarm where one is needed. The
 * teardown clears the purchases the download test grants and stops the server.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.TestPurchases;
import com.bririlix.app.audio_book_librivox.ui.fcm.AlarmPushReceiver;
import com.bririlix.app.audio_book_librivox.ui.fcm.MyFireBaseMessagingService;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;
import com.bririlix.app.audio_book_librivox.utils.reminder.ReminderAlarmReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import catalogue.CatalogueServer;

/** Downloads, reminders, push messages and book links, each ending on its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        // Owned subscriptions set in one test must not carry into the next.
        TestPurchases.clear();
        AppRun.stop(server);
    }

    /** Opens the intent in the running app, as tapping a notification or a link does. */
    private List<String> open(Intent intent, String until) {
        // Delivers the intent through the activity AppRun holds, then waits on this test's
        // activity until the given text appears.
        AppRun.shown.newIntent(intent);
        return AppRun.waitFor(app, t -> t.contains(until));
    }

    /**
     * Returns the saved intent of the first scheduled alarm whose target component is the named
     * receiver class, or null if there is none; alarms whose intent names no component are
     * skipped.
     */
    private Intent firstAlarm(String receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver)) return intent;
        }
        return null;
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Takes the most recent notification; with no notifications posted, the get at index -1
        // throws.
        return all.get(all.size() - 1);
    }

    @Test
    public void theComebackReminderRepeatsEveryThreeDaysFromTheLastStart() {
        app = AppRun.launch();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Three days in milliseconds: 259200 s is 3 × 86400 s, and × 1000 gives 259,200,000 ms.
        long threeDays = 259200L * 1000;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("com.genify.intent.action.FIRE_ALARM".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                assertEquals(threeDays, alarm.interval);
                // The first trigger must fall within a minute of now plus three days, so the
                // countdown starts at this launch.
                assertTrue(Math.abs(alarm.triggerAtTime - (System.currentTimeMillis() + threeDays)) < 60000);
                return;
            }
        }
        // Reached only when no scheduled alarm carries the reminder's action.
        throw new AssertionError("no comeback reminder");
    }

    @Test
    public void aBookLinkOpensItsDetails() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        // The link names book 101; Chapter 2 in its track list marks the details as loaded.
        List<String> texts = open(new Intent(Intent.ACTION_VIEW, Uri.parse("audiobooks://book/101")), "Chapter 2");
        assertTrue(texts.toString(), texts.contains("Pride and Prejudice"));
    }

    @Test
    public void aPushForANewBookNotifiesAndOpensItsDetails() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        // The push arrives by calling the service's handler directly with a built message carrying
        // type, title, content and book id.
        MyFireBaseMessagingService push = Robolectric.setupService(MyFireBaseMessagingService.class);
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("type", "new_book")
                .addData("title", "Emma").addData("content", "A new book to listen to").addData("book_id", "111").build());
        // The message is expected to schedule an alarm for AlarmPushReceiver, not to notify at
        // once; the test then fires that receiver itself with the alarm's saved intent.
        Intent alarm = firstAlarm(AlarmPushReceiver.class.getName());
        assertNotNull(alarm);
        new AlarmPushReceiver().onReceive(context, alarm);
        Notification shown = lastNotification();
        assertEquals("Emma", shown.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification is played by opening its content intent; the book's details
        // load with its tracks and author.
        List<String> texts = open(shadowOf(shown.contentIntent).getSavedIntent(), "Chapter 1");
        assertTrue(texts.toString(), texts.contains("Jane Austen"));
    }

    @Test
    public void theListeningReminderOpensTheBookBeingRead() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        // Repeats the one track so playback keeps going while the test runs.
        AppRun.service.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.openBook(app);
        AppRun.listen(app);
        AppRun.idle(500);
        Intent reminder = firstAlarm(ReminderAlarmReceiver.class.getName());
        assertNotNull(reminder);
        // The receiver is fired with a fresh intent carrying the reminder action, not with the
        // alarm's saved intent.
        new ReminderAlarmReceiver().onReceive(context, new Intent("com.genify.intent.action.ACTION_REMIND_CONTINUE_LISTENING"));
        Notification shown = null;
        // Polls up to 50 times 50 ms for a notification whose title starts with the resume text;
        // String.valueOf turns a missing title into the text null, so it cannot throw here.
        for (int i = 0; i < 50 && shown == null; i++) {
            AppRun.idle(50);
            for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if (String.valueOf(n.extras.getString(Notification.EXTRA_TITLE)).startsWith("Resume listening")) shown = n;
            }
        }
        assertNotNull(shown);
        assertEquals("Resume listening book Pride and Prejudice", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aDownloadedTrackIsShownAsDownloaded() throws Exception {
        // The download button is tried with a paid subscription owned.
        TestPurchases.ownSubscription("upgrade_pro_month");
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        AppRun.service.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.openBook(app);
        AppRun.listen(app);
        AppRun.idle(500);
        AppRun.tapDescribed(app, app.getString(R.string.download));
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Uses id 0 when the shadow holds a request under 0, else 1, so the completion broadcast
        // names the id the request was stored under.
        long id = shadowOf(downloads).getRequest(0) != null ? 0 : 1;
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the download successful and sends the completion broadcast the app listens for, as
        // the system would.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppRun.idle(200);
        List<String> texts = new java.util.ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf keeps notifications without a text from adding a null element.
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(texts.toString(), texts.contains("Download completed Chapter 1"));
    }
}
