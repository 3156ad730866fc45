/*
 * Implements the local book store on top of AppDatabase's DAO. Each public method wraps a private
 * helper in Single.fromCallable, and the helper converts between API models and row types and
 * makes the DAO calls. Book reads rebuild the author list through the book-author link rows.
 * Writes report success either from a -1 check on one returned row id or by emitting true once a
 * loop finishes. Because RxJava 2 turns a null from the callable into a NullPointerException
 * error, a lookup that finds no row ends the Single with an error rather than emitting null.
 */
package app.data.book;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.db.AuthorDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookAuthor;
import com.bririlix.app.audio_book_librivox.data.model.db.BookDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.data.model.db.BookType;
import com.bririlix.app.audio_book_librivox.data.model.db.CategoryDb;
import com.bririlix.app.audio_book_librivox.data.model.db.LyricDb;
import com.bririlix.app.audio_book_librivox.data.model.db.Relationship;
import com.bririlix.app.audio_book_librivox.data.model.db.TrackDb2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import app.settings.SettingsStore;

import app.binding.adapters.AppLog;

/**
 * Maps API models to database rows and back. Every public method returns a Single, and the DAO
 * work runs inside its callable rather than at call time.
 */
public class BookLocalDataSourceImpl implements BookLocalDataSource {

    private final AppDatabase database;
    private final SettingsStore remoteSource;

    public BookLocalDataSourceImpl(AppDatabase database,
                                   SettingsStore remoteSource) {
        this.database = database;
        this.remoteSource = remoteSource;
    }

    /**
     * Inserts the book row, then an author row and a link row for each author, with the link keyed
     * by book.getId() rather than by the id the book insert returns. Only the book insert decides
     * the result: it is true unless that insert returned -1, and the author and link results are
     * ignored. An empty author list stores the book alone.
     */
    private Boolean insertBookWithAuthors(BookDb bookDb, List<Author> authors, AudioBook book) throws Exception {
        long id = database.getDao().insertBook(bookDb);
        for (Author author : authors) {
            database.getDao().insertAuthor(AuthorDb.fromAuthor(author));
            database.getDao().insertBookAuthor(new BookAuthor(book.getId(), author.getId()));
        }
        return id!=-1;
    }

    @Override
    public Single<Boolean> setBookReadingStatus(int bookId, int status) {
        return Single.fromCallable(() -> {
            return updateReadingStatus(bookId, status);
        });
    }

    @Override
    public Single<Boolean> saveBook(AudioBook book) {
        // The BookDb conversion and the author list are read now, at call time. Only the inserts
        // wait for the Single. A null author list fails inside the callable.
        BookDb bookDb = BookDb.fromBook(book);
        List<Author> authors = book.getAuthors();
        return Single.fromCallable(() -> {
            return insertBookWithAuthors(bookDb, authors, book);
        });
    }

    @Override
    public Single<Boolean> saveBookWithType(AudioBook book, int type) {
        // The id is read now, at call time, while the book itself is converted only when the
        // Single runs.
        int bookId = book.getId();
        return Single.fromCallable(() -> {
            return insertBook(book, bookId, type);
        });
    }

    @Override
    public Single<AudioBook> fetchBook(int bookId) {
        // A missing book makes getBook return null, which fromCallable signals as a
        // NullPointerException. doOnError logs it, and the error still reaches the subscriber.
        return Single.fromCallable(() -> {
            return getBook(bookId);
        }).doOnError(BookLocalDataSourceImpl::logBookNotFound);
    }


    @Override
    public Single<Author> fetchAuthor(int key) {
        // Follows the same pattern as fetchBook: with no author row, getAuthor returns null, the
        // Single errors and logAuthorNotFound writes a log line.
        return Single.fromCallable(() -> {
            return getAuthor(key);
        }).doOnError(BookLocalDataSourceImpl::logAuthorNotFound);
    }

    /**
     * It only logs the throwable's text and does not consume or replace the error.
     */
    private static void logBookNotFound(Throwable throwable) throws Exception {
        AppLog.logInfo("Not found book in db "+throwable.toString());
    }

    @Override
    public Single<Boolean> saveTracks(List<AudioTrack> tracks) {
        return Single.fromCallable(() -> {
            return insertTracks(tracks);
        });
    }

    @Override
    public Single<Boolean> saveAuthor(Author author) {
        return Single.fromCallable(() -> {
            return insertAuthor(author);
        });
    }

    @Override
    public Single<Boolean> saveBookType(int bookId, int bookType) {
        return Single.fromCallable(() -> {
            return insertBookType(bookId, bookType);
        });
    }

    @Override
    public Single<List<AudioTrack>> fetchTracks(int bookId) {
        return Single.fromCallable(() -> {
            return getTracks(bookId);
        });
    }

    @Override
    public Single<BookReading> fetchBookReading(int key) {
        // There is no null check or error log on this path, so a null from findReadingByBookId
        // fails the Single with a NullPointerException that this class never logs.
        return Single.fromCallable(() -> {
            return getBookReading(key);
        });
    }

    @Override
    public Single<Boolean> saveLyrics(int bookId, List<Lyric> lyrics) {
        return Single.fromCallable(() -> {
            return insertLyrics(lyrics, bookId);
        });
    }

    @Override
    public Single<List<Lyric>> fetchLyrics(int bookId) {
        return Single.fromCallable(() -> {
            return getLyrics(bookId);
        });
    }

    /**
     * The book insert's result is not checked, so a -1 from it goes unseen. Only the book-type
     * insert's row id decides the flag.
     */
    private Boolean insertBook(AudioBook book, int bookId, int bookType) throws Exception {
        database.getDao().insertBook(BookDb.fromBook(book));
        return database.getDao().insertBookType(BookType.fromData(bookId, bookType))!=-1;
    }

    /**
     * Returns a raw List, so the lambda fits Single<List<AudioTrack>> through an unchecked
     * conversion. It builds one AudioTrack per TrackDb2 row for the book, in DAO order, and
     * returns an empty list when there are none.
     */
    private List getTracks(int bookId) throws Exception {
        List<AudioTrack> tracks = new ArrayList<>();
        for (TrackDb2 trackDb : database.getDao().getTracksByBook(bookId)) {
            tracks.add(trackDb.toAudioTrack());
        }
        return tracks;
    }

    private Author getAuthor(int key) throws Exception {
        AuthorDb authorDb = database.getDao().getAuthor(key);
        if(authorDb!=null)
            return authorDb.toAuthor();
        else
            return null;
    }

    /**
     * It logs a fixed message and drops the throwable's details, unlike logBookNotFound.
     */
    private static void logAuthorNotFound(Throwable throwable) throws Exception {
        AppLog.logInfo("Not found author in db");
    }

    private AudioBook getBook(int bookId) throws Exception {
        // Loads the book together with its author link rows. A null relationship means there is no
        // book row, and the null goes on to fetchBook's error path.
        Relationship relationship = database.getDao().getBookRelationship(bookId);
        if(relationship==null){
            return null;
        }
        List<BookAuthor> bookAuthors = relationship.authors;
        ArrayList<Author> authors = new ArrayList<>();
        // Each link is resolved by a separate getAuthor query. If that query returns null for a
        // linked id, toAuthor throws and the whole Single fails instead of skipping that author.
        for (BookAuthor bookAuthor : bookAuthors) {
            authors.add(database.getDao().getAuthor(bookAuthor.getAuthorId()).toAuthor());
        }

        AudioBook book = relationship.book.toAudioBook();
        // The author list is attached after conversion, so it replaces any author list the
        // converted book already held.
        book.setAuthors(authors);

        return book;
    }

    @Override
    public Single<List<Category>> fetchCategories() {
        return Single.fromCallable(() -> {
            return getCategories();
        });
    }

    @Override
    public Single<List<AudioBook>> fetchBooks(int categoryId) {
        return Single.fromCallable(() -> {
            return getBooksForCategory(categoryId);
        });
    }


    private List getCategories() throws Exception {
        List<CategoryDb> dbs = database.getDao().getAllCategories();
        List<Category> categories = new ArrayList<>();
        for (CategoryDb db : dbs) {
            categories.add(db.toCategory());
        }
        return categories;
    }

    /**
     * The category id is passed straight to getBooksByType. Only relationship.book is converted,
     * so the author links are not read here, unlike in getBook.
     */
    private List getBooksForCategory(int categoryId) throws Exception {
        List<AudioBook> books = new ArrayList<>();
        for (Relationship relationship : database.getDao().getBooksByType(categoryId)) {
            books.add(relationship.book.toAudioBook());
        }
        AppLog.logInfo("Count::" + books.size());
        return books;
    }

    /**
     * Queries getLyricsForTrack with the book id and copies the id, start time and sentence into
     * each Lyric, keeping the DAO's order.
     */
    private List getLyrics(int bookId) throws Exception {
        List<LyricDb> dbs = database.getDao().getLyricsForTrack(bookId);
        List<Lyric> lyrics = new ArrayList<>();
        for (LyricDb db : dbs) {
            lyrics.add(new Lyric(db.getId(), db.getStartTime(), db.getSentence()));
        }
        return lyrics;
    }


    private Boolean insertAuthor(Author author) throws Exception {
        return database.getDao().insertAuthor(AuthorDb.fromAuthor(author))!=-1;
    }

    private Boolean insertBookType(int bookId, int bookType) throws Exception {
        return database.getDao().insertBookType(BookType.fromData(bookId, bookType))!=-1;
    }

    /**
     * Logs the count, then inserts each track without checking results, so it returns true
     * whenever nothing throws. A null list fails at size() and ends the Single with an error,
     * while an empty list inserts nothing and still returns true.
     */
    private Boolean insertTracks(List<AudioTrack> tracks) throws Exception {
        AppLog.logInfo("TRACK SIZE:: " + tracks.size());
        for (AudioTrack audioTrack : tracks) {
            database.getDao().insertTrack(TrackDb2.fromTrack(audioTrack));
        }
        return true;
    }

    /**
     * Deletes the book-type rows for this book and type, and for type 2 also deletes the book's
     * reading row. The flag counts only book-type rows. For example, with type 2, no type row and
     * one reading row, the reading is removed yet false is returned.
     */
    private Boolean deleteReadingsByType(int bookId, int readingType) throws Exception {
        int rows = database.getDao().deleteBookType(bookId, readingType);
        if(readingType == 2)
            database.getDao().deleteReadingByBookId(bookId);
        return (rows > 0);
    }

    @Override
    public Single<Boolean> deleteReadings(int bookId, int readingType) {
        return Single.fromCallable(() -> {
            return deleteReadingsByType(bookId, readingType);
        });
    }

    @Override
    public Single<Integer> updateReadingDetails(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime) {
        return Single.fromCallable(() -> {
            return updateReading(bookId, readingType, trackIndex, seekPosition, readingTime);
        });
    }

    private Integer updateReading(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime) throws Exception {
        return database.getDao().updateBookReading(bookId, readingType, trackIndex, seekPosition, readingTime);
    }

    @Override
    public Single<Boolean> saveCategories(List<Category> categories) {
        return Single.fromCallable(() -> {
            return insertCategories(categories);
        });
    }

    @Override
    public Single<Boolean> saveReadingDetails(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime) {
        return Single.fromCallable(() -> {
            return saveBookReading(bookId, readingType, trackIndex, seekPosition, readingTime);
        });
    }

    private Boolean saveBookReading(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime) throws Exception {
        // A -1 book id or reading type skips the insert, yet true is still returned, so callers
        // cannot tell a skipped save from a stored one. For example, bookId -1 with readingType 1
        // writes nothing and returns true.
        if (bookId != -1 && readingType != -1) {
            database.getDao().insertReading(BookReading.fromData(bookId, readingType, trackIndex, seekPosition, readingTime));
        }
        return true;
    }

    private Boolean updateReadingStatus(int bookId, int readingType) throws Exception {
        // Exactly one matching row gives true; zero matches or duplicates both give false.
        int rows =  database.getDao().countBookType(bookId, readingType);
        return (rows == 1);
    }

    private BookReading getBookReading(int bookId) throws Exception {
        return database.getDao().findReadingByBookId(bookId);
    }

    private Boolean insertCategories(List<Category> categories) throws Exception {
        // Each Category goes through CategoryDb.fromBook, and the insert results are ignored. It
        // returns true once the loop ends, including for an empty list.
        for (Category category : categories) {
            database.getDao().insertCategory(CategoryDb.fromBook(category));
        }
        return true;
    }
    private Boolean insertLyrics(List<Lyric> lyrics, int bookId) throws Exception {
        // Every lyric row is stamped with the given book id, which getLyrics later passes to its
        // query. The insert results are ignored.
        for (Lyric lyric : lyrics) {
            database.getDao().insertLyric(LyricDb.fromLyric(bookId, lyric));
        }
        return true;
    }
}
