/*
 * Exercises the library tab's bookmarked, reading and completed lists with Pride and Prejudice.
 * Each test first puts the book in a list, by bookmarking it from its details or by listening to
 * it, then opens the library on a tab and checks whether the book is listed. The options popup of
 * the book's row then marks it finished or removes it, and the test checks where it ends up. The
 * player repeats a single track, set in setup, so playback keeps going while the tests move
 * between screens.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import catalogue.CatalogueServer;

/** The library tab's three lists and the options of a book in them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private CatalogueServer server;
    private Activity app;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        app = AppRun.launch();
        AppRun.waitFor(app, t -> t.contains("Pride and Prejudice"));
        AppRun.service.setRepeatMode(ExoMusicService.RepeatMode.REPEAT_ONE);
    }

    @After
    public void stop() {
        AppRun.stop(server);
    }

    /** Opens the library on the tab (0 bookmarked, 1 reading, 2 completed). */
    private boolean library(int tab) {
        // Opens the Library screen and gives it time to lay out before a tab can be selected.
        AppRun.tap(app, "Library");
        AppRun.idle(200);
        AppRun.find(app.getWindow().getDecorView(), TabLayout.class).getTabAt(tab).select();
        return listed();
    }

    /** Whether the shown list holds Pride and Prejudice, once it has loaded. */
    private boolean listed() {
        // Polls at most 10 times 100 ms, about 1 s, for the book to show.
        for (int i = 0; i < 10 && !AppRun.inList(app, "Pride and Prejudice"); i++) AppRun.idle(100);
        return AppRun.inList(app, "Pride and Prejudice");
    }

    /** Listens to Pride and Prejudice from its details, which puts it in the reading list, and goes home. */
    private void listenToABook() {
        AppRun.openBook(app);
        AppRun.listen(app);
        // Two back presses return from the listen screen to the details, then from the details to
        // home.
        app.onBackPressed();
        AppRun.idle(200);
        app.onBackPressed();
        AppRun.idle(200);
    }

    private void option(String row) {
        // Taps the options button in the book's row; the given row text is then picked from the
        // menu that opens.
        AppRun.tapInRow(app, "Pride and Prejudice", app.getString(R.string.book_options));
        AppRun.idle(200);
        AppRun.tap(app, row);
        AppRun.idle(300);
    }

    @Test
    public void aBookmarkedBookIsListedAndPlays() {
        AppRun.tap(app, "Pride and Prejudice");
        AppRun.waitFor(app, t -> t.contains("Chapter 2") && t.contains(app.getString(R.string.listen)));
        AppRun.tapDescribed(app, app.getString(R.string.title_bookmark));
        AppRun.idle(500);
        app.onBackPressed();
        AppRun.idle(300);
        assertTrue(library(0));
        AppRun.tap(app, "Pride and Prejudice");
        AppRun.idle(300);
        // Closes the ad shown before playback, then polls up to 50 times 20 ms for the service to
        // have a current track.
        AppRun.closeAd();
        for (int i = 0; i < 50 && AppRun.service.getCurrentSong() == null; i++) AppRun.idle(20);
        // 101 is Pride and Prejudice's book id, so the library row started this book.
        assertEquals(101, AppRun.service.getCurrentSong().bookId);
    }

    @Test
    public void aFinishedBookMovesToCompletedAndUndoPutsItBack() {
        listenToABook();
        assertTrue(library(1));
        option(app.getString(R.string.option_finished));
        // Marking the book finished takes it out of the reading list at once.
        assertFalse(AppRun.inList(app, "Pride and Prejudice"));
        assertNotNull(AppRun.findText(completedPage(), "Pride and Prejudice"));
        AppRun.find(app.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        // Undo is tapped back on the reading tab; the book must return there and leave the
        // completed list.
        AppRun.tap(app, app.getString(R.string.undo));
        assertTrue(listed());
        assertNull(AppRun.findText(completedPage(), "Pride and Prejudice"));
    }

    /** Selects the completed tab and returns its page once it has reloaded. */
    private View completedPage() {
        AppRun.find(app.getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();
        AppRun.idle(300);
        ViewPager pages = AppRun.find(app.getWindow().getDecorView(), ViewPager.class);
        // Asks the pager's adapter for the item at position 2 and reads its view, so the completed
        // page is found even when it is not the one visible.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView();
    }

    @Test
    public void aRemovedBookLeavesTheListForGood() {
        listenToABook();
        assertTrue(library(1));
        option(app.getString(R.string.option_remove));
        assertFalse(AppRun.inList(app, "Pride and Prejudice"));
        AppRun.tap(app, "Home");
        AppRun.idle(200);
        // Leaving the library and coming back reloads the reading list; the book must still be
        // gone.
        assertFalse(library(1));
    }
}
