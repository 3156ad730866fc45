/*
 * Runs ExoMusicService directly, with no activity, on Pride and Prejudice's two tracks, whose WAV
 * audio a CatalogueServer provides. It records the order of track indexes the service plays under
 * a given repeat mode. REPEAT_ALL must play 0, then 1, then 0 again, while REPEAT_ONE must stay on
 * 0.
 */
package com.bririlix.app.audio_book_librivox.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

/** What the player does at the end of a track under each repeat mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatRulesTest {
    private CatalogueServer server;

    @Before
    public void start() throws Exception {
        server = new CatalogueServer(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The track indexes the service passes through while it plays Pride and Prejudice's two tracks. */
    private List<Integer> play(ExoMusicService.RepeatMode mode) throws InterruptedException {
        ExoMusicService service = Robolectric.setupService(ExoMusicService.class);
        service.setRepeatMode(mode);
        List<Song> songs = new ArrayList<>();
        for (int id : new int[]{1011, 1012}) {
            // Ids 1011 and 1012 give the titles "Chapter 1" and "Chapter 2", and each URL points
            // at the server's audio for that track id.
            songs.add(new Song(id, 101, "Chapter " + (id - 1010), "Pride and Prejudice", "", server.baseUrl() + "audio/" + id + ".wav", "", 0));
        }
        ListenArgs args = new ListenArgs();
        args.bookId = 101;
        service.loadBook(args, songs);
        List<Integer> seen = new ArrayList<>();
        // At most 100 rounds, each idling 20 ms of looper time and sleeping 20 ms, for roughly 4
        // s, ending early once four indexes are seen. An index is recorded only in player state 3
        // and only when it differs from the last one recorded, so replaying the same track adds
        // nothing.
        for (int i = 0; i < 100 && seen.size() < 4; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (service.getPlayerState() == 3 && (seen.isEmpty() || seen.get(seen.size() - 1) != service.getCurrentIndex())) {
                seen.add(service.getCurrentIndex());
            }
        }
        // Each call builds and destroys its own service, so the two modes in the test do not share
        // a player.
        service.onDestroy();
        return seen;
    }

    @Test
    public void repeatAllMovesOnAndWrapsWhileRepeatOneStays() throws Exception {
        List<Integer> all = play(ExoMusicService.RepeatMode.REPEAT_ALL);
        assertTrue(all.toString(), all.size() >= 3 && all.subList(0, 3).equals(List.of(0, 1, 0)));
        List<Integer> one = play(ExoMusicService.RepeatMode.REPEAT_ONE);
        // Exactly [0]: with one track repeating, no other index may appear within the polling
        // window.
        assertEquals(List.of(0), one);
    }
}
