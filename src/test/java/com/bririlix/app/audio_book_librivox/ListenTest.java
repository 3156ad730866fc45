/*
 * Drives playback from Pride and Prejudice's details through the listen screen and the player
 * service AppRun holds. Most tests call listen(), which launches the app, sets the player to
 * repeat one track, opens the book and starts listening, then act on the screen, the service, its
 * notification or its alarms. Progress is checked through the reading record the service stores as
 * JSON in the app's shared preferences under the book's id. The teardown clears granted purchases
 * and stops the server.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.TestPurchases;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import catalogue.CatalogueServer;

/** Listening from a book's details: the listen screen driving the player service. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    /**
     * The same preferences file the app stores reading progress in; its book_reading_101 entry
     * holds book 101's saved track.
     */
    private final SharedPreferences prefs = ApplicationProvider.getApplicationContext()
            .getSharedPreferences("librivox_audio_pref", Context.MODE_PRIVATE);
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        TestPurchases.clear();
        AppRun.stop(server);
    }

    /**
     * Opens Pride and Prejudice from the home tab and listens; returns the track played. Under
     * Robolectric a track ends as soon as it is ready, so the player repeats the one track.
     */
    private String listen() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        service().setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.openBook(app);
        AppRun.listen(app);
        // The service's current track after listening starts is the one the screen chose to play.
        return service().getCurrentSong().nameTrack;
    }

    private static ExoMusicService service() {
        return AppRun.service;
    }

    @Test
    public void aBookStartsAtItsFirstTrack() {
        assertEquals("Chapter 1", listen());
        int[] toolbar = new int[2], title = new int[2];
        AppRun.find(app.getWindow().getDecorView(), Toolbar.class).getLocationInWindow(toolbar);
        AppRun.findText(app.getWindow().getDecorView(), "Pride and Prejudice").getLocationInWindow(title);
        // Index 1 of a window location is the y coordinate, so the toolbar's top must lie above
        // the book title's.
        assertTrue("the toolbar stands at the top", toolbar[1] < title[1]);
    }

    @Test
    public void aBookResumesAtItsSavedTrackAndPosition() {
        // Saves a reading record for book 101 at track 1012, Chapter 2, before the app starts;
        // commit writes it at once, so the launch reads it.
        prefs.edit().putString("book_reading_101", new Gson().toJson(
                BookReading.fromData(101, 1012, 9000, "Pride and Prejudice", "Chapter 2"))).commit();
        assertEquals("Chapter 2", listen());
    }

    /** The bar above the screens: MainActivity's player bar, first in its layout. */
    private ViewGroup playerBar() {
        return (ViewGroup) ((ViewGroup) app.findViewById(R.id.navHost).getParent()).getChildAt(0);
    }

    @Test
    public void thePlayerBarShowsOffTheListenScreenAndPausesThePlayer() {
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        // The bar is hidden before anything plays, and also on the listen screen itself.
        assertFalse(playerBar().isShown());
        service().setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
        AppRun.openBook(app);
        AppRun.listen(app);
        assertFalse(playerBar().isShown());
        app.onBackPressed();
        AppRun.idle(300);
        ViewGroup bar = playerBar();
        assertTrue(bar.isShown());
        assertNotNull(AppRun.findText(bar, "Chapter 1"));
        assertNotNull(AppRun.findText(bar, "Pride and Prejudice"));
        // Waits up to 100 times 10 ms until the service reports playing in player state 3.
        for (int i = 0; i < 100 && !(service().getPlayerState() == 3 && service().isPlaying()); i++) AppRun.idle(10);
        assertTrue(service().isPlaying());
        // The last child of the bar is clicked as its play and pause control.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        AppRun.idle(100);
        assertFalse(service().isPlaying());
    }

    @Test
    public void theQueuePlaysTheChosenTrack() {
        listen();
        AppRun.tapDescribed(app, app.getString(R.string.chapters));
        AppRun.idle(300);
        AppRun.tap(app, "Chapter 2");
        AppRun.idle(100);
        assertEquals("Chapter 2", service().getCurrentSong().nameTrack);
    }

    @Test
    public void theSleepTimerStopsPlaybackAndCanBeCancelled() {
        listen();
        AppRun.tapDescribed(app, app.getString(R.string.sleep_timer));
        AppRun.idle(300);
        // Turning the dialog's switch on schedules the alarm whose intent has action Stop.
        AppRun.find(AppRun.dialogView(), Switch.class).performClick();
        AppRun.idle(100);
        android.content.Intent timer = sleepTimer();
        assertNotNull(timer);
        // Delivers the alarm's intent straight to the service, as the alarm would, with start id
        // 1.
        service().onStartCommand(timer, 0, 1);
        AppRun.idle(100);
        // Stopping saves the track that was playing: 1011, since listen() starts at the first
        // track.
        assertEquals(1011, new Gson().fromJson(prefs.getString("book_reading_101", null), BookReading.class).getTrackId());
        // Turning the switch off cancels the alarm, so no Stop alarm is left scheduled.
        AppRun.find(AppRun.dialogView(), Switch.class).performClick();
        AppRun.idle(100);
        assertNull(sleepTimer());
    }

    /** The intent of the scheduled alarm that stops the player, if one is set. */
    private android.content.Intent sleepTimer() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            android.content.Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("Stop".equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void thePlayerPageSetsTheSpeedForPaidUsers() throws Exception {
        // Speed control is tried with a paid subscription owned.
        TestPurchases.ownSubscription("upgrade_pro_month");
        listen();
        AppRun.tap(app, "1.00x");
        AppRun.pickFromPopup("0.5x");
        AppRun.idle(100);
        // The player labels speeds with two decimals, so picking 0.5x shows as 0.50x.
        assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).contains("0.50x"));
    }

    @Test
    public void theNotificationsButtonsDriveThePlayer() {
        listen();
        Notification shown = shadowOf(service()).getLastForegroundNotification();
        assertEquals("Next", shown.actions[2].title.toString());
        // Sends the Next action's saved intent to the service, which moves playback to Chapter 2.
        service().onStartCommand(shadowOf(shown.actions[2].actionIntent).getSavedIntent(), 0, 2);
        AppRun.idle(100);
        assertEquals("Chapter 2", service().getCurrentSong().nameTrack);
        assertEquals("Stop", shown.actions[3].title.toString());
        // Stop saves the reading record; 1012 is Chapter 2's track id, as in the resume test.
        service().onStartCommand(shadowOf(shown.actions[3].actionIntent).getSavedIntent(), 0, 3);
        BookReading saved = new Gson().fromJson(prefs.getString("book_reading_101", null), BookReading.class);
        assertEquals(1012, saved.getTrackId());
    }
}
