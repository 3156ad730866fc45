/*
 * Drives the app under Robolectric against a local CatalogueServer, starting each test on Pride
 * and Prejudice's details screen, opened from the home tab. The setup starts the server, launches
 * the app and taps the title; each test waits for the screen's texts before asserting on them, and
 * the teardown stops the server.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import catalogue.CatalogueServer;

/** A book's details and its author's screen, opened from the home tab's top list. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {
    private CatalogueServer server;
    private Activity app;

    @Before
    public void openDetails() throws Exception {
        server = AppRun.startServer();
        app = AppRun.launch();
        // The title has to be on screen before it can be tapped, so the wait comes first.
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        AppRun.tap(app, "Pride and Prejudice");
    }

    @After
    public void stop() {
        AppRun.stop(server);
    }

    @Test
    public void detailsShowTracksAuthorsAndSimilarBooks() {
        // Chapter 2 stands for the tracks, Emma for the similar books and ABOUT for the
        // description, so all three parts have loaded before the asserts run.
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains("Emma") && t.contains(ABOUT));
        assertTrue(texts.toString(), texts.contains("Jane Austen") && texts.contains("Chapter 1") && texts.contains("Persuasion"));
    }

    /**
     * The book's description; its presence on screen is taken as the sign that the details have
     * loaded.
     */
    private static final String ABOUT = "Elizabeth Bennet and Mr Darcy overcome their first impressions.";

    /** Taps the bookmark once the book has loaded, and returns the message it shows. */
    private String toggleBookmark() {
        AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(ABOUT));
        // Clearing earlier toasts makes the latest toast the one this tap raises, not one left
        // over from before.
        ShadowToast.reset();
        AppRun.tapDescribed(app, app.getString(R.string.title_bookmark));
        // Polls at most 40 times 50 ms, about 2 s, for the toast to appear; null is returned if
        // none does.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) AppRun.idle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theBookmarkTogglesAndStaysInTheLibrary() {
        assertEquals(app.getString(R.string.add_to_bookmark), toggleBookmark());
        app.onBackPressed();
        AppRun.idle(300);
        AppRun.tap(app, "Library");
        assertTrue(AppRun.waitFor(app, t -> t.contains("Pride and Prejudice")).contains("Pride and Prejudice"));
        AppRun.tap(app, "Home");
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.tap(app, "Pride and Prejudice");
        // The second toggle, after leaving and reopening the book, must remove the bookmark, which
        // shows the first toggle's state was kept.
        assertEquals(app.getString(R.string.remove_bookmark), toggleBookmark());
    }

    @Test
    public void anAuthorOpensTheirScreenWithTheirBooks() {
        AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(ABOUT));
        AppRun.tap(app, "Jane Austen");
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Sense and Sensibility") && t.contains("1775 - 1817"));
        assertTrue(texts.toString(), texts.contains("Emma") && texts.contains("Pride and Prejudice"));
    }

    @Test
    public void offlineTheDetailsComeFromTheDatabase() {
        AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(ABOUT));
        // Idles before stopping the server so the loaded details can be stored; the reopened
        // screen then has only local data to show.
        AppRun.idle(300);
        server.stop();
        app.onBackPressed();
        AppRun.waitFor(app, t -> t.contains("Moby Dick"));
        AppRun.tap(app, "Pride and Prejudice");
        List<String> texts = AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(ABOUT));
        assertTrue(texts.toString(), texts.contains(ABOUT));
    }
}
