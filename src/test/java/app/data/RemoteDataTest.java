/*
 * Checks DataManager's calls against a local CatalogueServer: book details with tracks and
 * transcript, title search with paging and a language filter, ranked lists, and a 404 for an
 * unknown id. The server starts once for the class, and its address goes into a system property
 * before any test builds an AppData. Each test makes its own DataManager and blocks on every call
 * through data().
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import catalogue.CatalogueServer;
import io.reactivex.Observable;
import retrofit2.HttpException;

/** The catalogue API through DataManager, against the catalogue server from stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteDataTest {
    static CatalogueServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take a free port, and baseUrl() reports the port it got.
        server = new CatalogueServer(0);
        System.setProperty("catalogue.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // System properties are JVM-wide, so clearing this one keeps the address out of test
        // classes that run later.
        System.clearProperty("catalogue.url");
    }

    /**
     * Blocks for the first response and fails unless it reports success; an error from the call is
     * thrown out of blockingFirst instead.
     */
    static <T> T data(Observable<ResponseData<T>> call) {
        ResponseData<T> response = call.blockingFirst();
        assertTrue(response.isSuccess());
        return response.getData();
    }

    static List<String> titles(Observable<ResponseData<List<AudioBook>>> call) {
        return data(call).stream().map(AudioBook::getTitle).collect(Collectors.toList());
    }

    @Test
    public void aBookComesWithItsAuthorsTracksAndTranscript() {
        DataManager data = new AppData().dataManager;
        AudioBook book = data(data.fetchAudioBook(110));
        assertEquals("Kinder- und Hausmärchen", book.getTitle());
        assertEquals(2, book.getAuthors().size());
        assertEquals("Wilhelm Grimm", book.getAuthors().get(1).getFullName());
        assertEquals("Chapter 1", data(data.fetchAudioTracks(101)).get(0).getTitle());
        assertEquals("It is a truth universally acknowledged,", data(data.fetchLyrics2(1011)).get(0).getHtml());
    }

    @Test
    public void titleSearchPagesAndFiltersByLanguage() {
        DataManager data = new AppData().dataManager;
        List<String> all = titles(data.searchAudioBooks("of the", 10, 0));
        assertEquals(3, all.size());
        // The offset counts books, not pages: page size 2 at offset 1 must return the second and
        // third of the three titles from one page of 10.
        assertEquals(all.subList(1, 3), titles(data.searchAudioBooks("of the", 2, 1)));
        assertEquals(List.of("Les Misérables"), titles(data.fetchBooksFiltered("French", "mis", 10, 0)));
        assertTrue(titles(data.fetchBooksFiltered("German", "the", 10, 0)).isEmpty());
    }

    @Test
    public void topListsRankByOpensAndByDate() {
        DataManager data = new AppData().dataManager;
        assertEquals("Moby Dick", titles(data.searchBooksByAuthor("top_learn", 1, 0)).get(0));
        assertEquals("Kinder- und Hausmärchen", titles(data.searchBooksByAuthor("latest", 1, 0)).get(0));
        // Six opens of book 109 through fetchBookSummary are what put it first in the monthly list
        // checked next.
        for (int i = 0; i < 6; i++) data(data.fetchBookSummary(109, 1));
        assertEquals("Don Quijote", titles(data.searchBooksByAuthor("top_month", 1, 0)).get(0));
    }

    @Test
    public void anUnknownBookIsAnError() {
        DataManager data = new AppData().dataManager;
        // ignoreElements drops the item, and blockingGet returns the terminal error, or null on
        // completion, so a success fails at the cast.
        Throwable error = data.fetchAudioBook(999).ignoreElements().blockingGet();
        assertEquals(404, ((HttpException) error).code());
        assertFalse(data.fetchAudioTracks(999).onErrorReturnItem(new ResponseData<>()).blockingFirst().isSuccess());
    }
}
