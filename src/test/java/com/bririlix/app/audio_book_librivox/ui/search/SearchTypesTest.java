/*
 * Checks, without the UI, that SearchViewModel on the app's data manager turns each SearchArgs
 * type into the matching catalogue query. One CatalogueServer serves the whole class; its address
 * is passed through the catalogue.url system property, which is removed afterwards. The helper
 * found builds a fresh view model per search, observes its paged books, and returns their titles
 * sorted.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.paging.PagedList;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.data.AppData;
import catalogue.CatalogueServer;
import scheduler.ConverterImpl;

/** Each SearchArgs type, as its caller sends it, finds the books that caller means. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTypesTest {
    static CatalogueServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CatalogueServer(0);
        System.setProperty("catalogue.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("catalogue.url");
    }

    private TreeSet<String> found(int type, String query) throws InterruptedException {
        SearchViewModel model = new SearchViewModel(new AppData().dataManager, new ConverterImpl());
        model.initSearch(new SearchArgs(type, query));
        List<PagedList<AudioBook>> pages = new ArrayList<>();
        model.getBooks().observeForever(pages::add);
        // Polls up to 50 times, 50 ms apart, idling the main looper so that posted results are
        // delivered, until the last PagedList that arrived is non-empty. After about 2.5 s it
        // reads whatever came last; if no list ever arrived, pages.get throws.
        for (int i = 0; i < 50 && (pages.isEmpty() || pages.get(pages.size() - 1).isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TreeSet<String> titles = new TreeSet<>();
        // A TreeSet sorts the titles and drops duplicates, which is why the expected strings are
        // in alphabetical order.
        for (AudioBook book : pages.get(pages.size() - 1)) titles.add(book.getTitle());
        return titles;
    }

    @Test
    public void eachTypeSearchesWhatItsCallerMeans() throws Exception {
        // category (CategoryFragment: genre id), author (AuthorDetailsFragment: author id)
        assertEquals("[Emma, Persuasion, Pride and Prejudice, Sense and Sensibility]", found(0, "1").toString());
        assertEquals("[Moby Dick]", found(2, "2").toString());
        // title (SearchUIFragment), more by this author (BookDetailsFragment: the book's id)
        assertEquals("[The Island of Doctor Moreau, Treasure Island]", found(1, "island").toString());
        // Type 3 takes book id 101, Pride and Prejudice, and must list the other books by its
        // author while leaving that book out.
        assertEquals("[Emma, Persuasion, Sense and Sensibility]", found(3, "101").toString());
        // language (CategoryFragment, BookDetailsFragment: its name)
        assertEquals("[Candide, Le Tour du monde en quatre-vingts jours, Les Misérables]", found(4, "French").toString());
    }
}
