/*
 * Robolectric tests of DataManager's local side: books, library lists, tracks, transcripts,
 * reading positions, settings, and an upgrade from schema version 5. Each test builds its own
 * AppData. Database calls return Single values, which run() executes and waits for.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.db.BookDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The app's own database and settings, through DataManager as every view model reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataTest {

    /**
     * subscribeOn moves the work onto an io thread, and blockingGet makes the test thread wait. An
     * error in the Single is rethrown into the test.
     */
    static <T> T run(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Gives the book one author whose id is ten times the book's, so book(7, "Emma") gets author
     * 70, "Author of Emma".
     */
    static AudioBook book(int id, String title) {
        AudioBook book = new AudioBook();
        book.setId(id);
        book.setTitle(title);
        Author author = new Author();
        author.setId(id * 10);
        author.setFullName("Author of " + title);
        book.setAuthors(new ArrayList<>(Arrays.asList(author)));
        return book;
    }

    @Test
    public void aSavedBookComesBackWithItsAuthors() {
        DataManager data = new AppData().dataManager;
        // The fetch must return the author stored along with the book.
        assertTrue(run(data.saveBook(book(7, "Emma"))));
        AudioBook read = run(data.fetchBook(7));
        assertEquals("Emma", read.getTitle());
        assertEquals("Author of Emma", read.getAuthors().get(0).getFullName());
    }

    @Test
    public void booksMoveOnAndOffTheLibraryLists() {
        DataManager data = new AppData().dataManager;
        AudioBook emma = book(7, "Emma");
        assertTrue(run(data.saveBookWithType(emma, BookDb.BOOK_TYPE.BOOKMARK)));
        // A second save of the same book to the same list returns false instead of adding a second
        // entry.
        assertFalse("a book is on a list once", run(data.saveBookWithType(emma, BookDb.BOOK_TYPE.BOOKMARK)));
        // setBookReadingStatus reports whether the book is on that list: Emma is on BOOKMARK but
        // not on COMPLETE.
        assertTrue(run(data.setBookReadingStatus(7, BookDb.BOOK_TYPE.BOOKMARK)));
        assertFalse(run(data.setBookReadingStatus(7, BookDb.BOOK_TYPE.COMPLETE)));
        assertEquals("Emma", run(data.fetchBooks(BookDb.BOOK_TYPE.BOOKMARK)).get(0).getTitle());

        // Removing the book from BOOKMARK makes both the status check and the list read afterwards
        // come back negative.
        assertTrue(run(data.deleteReadings(7, BookDb.BOOK_TYPE.BOOKMARK)));
        assertFalse(run(data.setBookReadingStatus(7, BookDb.BOOK_TYPE.BOOKMARK)));
        assertTrue(run(data.fetchBooks(BookDb.BOOK_TYPE.BOOKMARK)).isEmpty());

        // Leaving the reading list also forgets where the book was left.
        run(data.saveBookType(7, BookDb.BOOK_TYPE.READING));
        // Stores a position of 5000 on track 71, which the READING deletion below must remove.
        run(data.saveReadingDetails(7, 71, 5000, "Emma", "Chapter 1"));
        assertTrue(run(data.deleteReadings(7, BookDb.BOOK_TYPE.READING)));
        // fetchBookReading fails when no position exists. Mapping success to false and an error to
        // true turns that failure into the expected true.
        assertTrue(run(data.fetchBookReading(7).map(r -> false).onErrorReturnItem(true)));
    }

    @Test
    public void tracksAndTranscriptsAreKeptPerBookAndTrack() {
        DataManager data = new AppData().dataManager;
        List<AudioTrack> tracks = new ArrayList<>();
        // Two tracks, ids 71 and 72, both for book 7.
        for (int i = 1; i <= 2; i++) {
            AudioTrack track = new AudioTrack();
            track.setId(70 + i);
            track.setBookId(7);
            track.setTitle("Chapter " + i);
            track.setUrl("http://localhost/audio/" + i);
            tracks.add(track);
        }
        run(data.saveTracks(tracks));
        assertEquals(2, run(data.fetchTracks(7)).size());
        assertTrue(run(data.fetchTracks(8)).isEmpty());

        // The lines are saved out of order, and the fetch is expected to return "first" ahead of
        // the line starting at 4000.
        run(data.saveLyrics(71, Arrays.asList(new Lyric(2, "4000", "second"), new Lyric(1, "0", "first"))));
        List<Lyric> lines = run(data.fetchLyrics(71));
        assertEquals("first", lines.get(0).getHtml());
        assertEquals("4000", lines.get(1).getStartTime());
        // Transcripts are kept per track, so track 72 has none.
        assertTrue(run(data.fetchLyrics(72)).isEmpty());
    }

    @Test
    public void theReadingPositionIsInsertedUpdatedAndTheLatestFound() {
        AppData app = new AppData();
        DataManager data = app.dataManager;
        run(data.saveReadingDetails(7, 71, 0, "Emma", "Chapter 1"));
        run(data.saveReadingDetails(8, 81, 0, "Persuasion", "Chapter 1"));
        // The update returns 1, the number of rows changed. Its date, one second ahead, makes book
        // 7's reading the newest of the two.
        assertEquals(Integer.valueOf(1), run(data.updateReadingDetails(7, 72, 9000, System.currentTimeMillis() + 1000, "Chapter 2")));
        BookReading reading = run(data.fetchBookReading(7));
        assertEquals(72, reading.getTrackId());
        assertEquals(9000, reading.getCurrentPosition());
        // getLatestReading is called on the DAO directly, wrapped in Single.fromCallable so run()
        // executes it on an io thread. It must return book 7.
        assertEquals(7, run(Single.fromCallable(() -> app.database.getDao().getLatestReading())).getBookId());
    }

    @Test
    public void settingsStartAtTheirDefaultsAndKeepWhatIsSet() {
        AppData app = new AppData();
        DataManager data = app.dataManager;
        // The defaults on a fresh store: the three switches on, ads not removed, theme mode 1, an
        // empty search history and no search language.
        assertTrue(data.isNotificationEnabled());
        assertTrue(data.isHeadsetEnabled());
        assertTrue(data.isResumeListening());
        assertFalse(data.isRemoveAds());
        assertEquals(1, data.getThemeMode());
        assertEquals(0, data.getSearchHistory().length);
        assertNull(data.getLanguageSearch());

        data.setSearchHistory(new String[]{"whale", "alice"});
        data.setHeadsetEnabled(false);
        data.setLanguageSearch("French");
        // A new AppData reads the same preferences file, so the values set above must survive into
        // a new DataManager.
        AppData again = new AppData();
        assertEquals(Arrays.asList("whale", "alice"), Arrays.asList(again.dataManager.getSearchHistory()));
        assertFalse(again.dataManager.isHeadsetEnabled());
        assertEquals("French", again.dataManager.getLanguageSearch());

        // The player saves its position as JSON under book_reading_<id>; the store reads it back.
        String json = new Gson().toJson(BookReading.fromData(7, 72, 3000, "Emma", "Chapter 2"));
        // commit writes synchronously, so the read on the next line sees the entry.
        app.context.getSharedPreferences("librivox_audio_pref", 0).edit().putString("book_reading_7", json).commit();
        assertEquals(3000, data.getBookReading(7).getCurrentPosition());
        assertNull(data.getBookReading(8));
    }

    @Test
    public void aVersionFiveDatabaseIsUpgradedKeepingItsBooks() {
        AppData fresh = new AppData();
        String path = fresh.context.getDatabasePath("librivox_audio.db").getPath();
        // Deletes the database AppData just created, then builds the version 5 tables by hand at
        // the same path.
        fresh.context.deleteDatabase("librivox_audio.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE book (id INTEGER NOT NULL PRIMARY KEY, book_description TEXT, title TEXT, book_image TEXT, language TEXT, copyright_year TEXT, total_time TEXT, total_time_sec TEXT, url_librivox TEXT, author_name TEXT, has_text INTEGER DEFAULT -1 NOT NULL)");
        old.execSQL("CREATE TABLE author (author_id INTEGER NOT NULL PRIMARY KEY, author_description TEXT, first_name TEXT, last_name TEXT, full_name TEXT, dob TEXT, dod TEXT, author_image TEXT)");
        old.execSQL("CREATE TABLE book_listen (book_id INTEGER NOT NULL PRIMARY KEY, date TEXT, type TEXT)");
        old.execSQL("CREATE TABLE book_type (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, type INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE book_author (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, author_id INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE tracks (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, track_id INTEGER NOT NULL, title TEXT, length TEXT, url TEXT)");
        old.execSQL("CREATE TABLE lyric (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, track_id INTEGER NOT NULL, start_time TEXT, sentence TEXT)");
        old.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT)");
        old.execSQL("INSERT INTO book (id, title) VALUES (7, 'Emma')");
        // A list row of type 1 for book 7, which the upgraded database must still show on the
        // BOOKMARK list.
        old.execSQL("INSERT INTO book_type (book_id, type) VALUES (7, 1)");
        // Marking the file as version 5 makes the next open treat it as an existing database to
        // upgrade rather than a new one.
        old.setVersion(5);
        old.close();

        // A new AppData opens the prepared file. The book must survive, and the category table,
        // absent at version 5, must exist and be empty.
        DataManager data = new AppData().dataManager;
        assertEquals("Emma", run(data.fetchBooks(BookDb.BOOK_TYPE.BOOKMARK)).get(0).getTitle());
        assertTrue("the category table arrives with version 6", run(data.fetchCategories()).isEmpty());
    }
}
