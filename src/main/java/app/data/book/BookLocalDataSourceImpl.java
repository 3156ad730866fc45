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

import async.Deferred;

import app.settings.SettingsStore;

import app.binding.adapters.AppLog;

/**
 * Maps API models to database rows and back. Every public method returns a Deferred, and the DAO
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
     * Inserts the book, then each author and a book-author link keyed by book.getId(). Only the
     * book insert decides the result: true unless it returns -1. Author and link results are
     * ignored.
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
    public Deferred<Boolean> setBookReadingStatus(int bookId, int status) {
        return Deferred.fromCallable(() -> {
            return updateReadingStatus(bookId, status);
        });
    }

    @Override
    public Deferred<Boolean> saveBook(AudioBook book) {
        // The BookDb conversion and the author list are read now, at call time. Only the inserts
        // wait for the Deferred. A null author list fails inside the callable.
        BookDb bookDb = BookDb.fromBook(book);
        List<Author> authors = book.getAuthors();
        return Deferred.fromCallable(() -> {
            return insertBookWithAuthors(bookDb, authors, book);
        });
    }

    @Override
    public Deferred<Boolean> saveBookWithType(AudioBook book, int type) {
        // The id is taken from the book now, and the same book is converted again inside
        // insertBook.
        int bookId = book.getId();
        return Deferred.fromCallable(() -> {
            return insertBook(book, bookId, type);
        });
    }

    @Override
    public Deferred<AudioBook> fetchBook(int bookId) {
        return Deferred.fromCallable(() -> {
            // getBook returns null when the book has no row. Errors thrown inside are logged by
            // logBookNotFound.
            return getBook(bookId);
        }).doOnError(BookLocalDataSourceImpl::logBookNotFound);
    }


    @Override
    public Deferred<Author> fetchAuthor(int key) {
        return Deferred.fromCallable(() -> {
            return getAuthor(key);
        }).doOnError(BookLocalDataSourceImpl::logAuthorNotFound);
    }

    /**
     * Logs the error text, whereas logAuthorNotFound logs a fixed message only.
     */
    private static void logBookNotFound(Throwable throwable) throws Exception {
        AppLog.logInfo("Not found book in db "+throwable.toString());
    }

    @Override
    public Deferred<Boolean> saveTracks(List<AudioTrack> tracks) {
        return Deferred.fromCallable(() -> {
            return insertTracks(tracks);
        });
    }

    @Override
    public Deferred<Boolean> saveAuthor(Author author) {
        return Deferred.fromCallable(() -> {
            return insertAuthor(author);
        });
    }

    @Override
    public Deferred<Boolean> saveBookType(int bookId, int bookType) {
        return Deferred.fromCallable(() -> {
            return insertBookType(bookId, bookType);
        });
    }

    @Override
    public Deferred<List<AudioTrack>> fetchTracks(int bookId) {
        return Deferred.fromCallable(() -> {
            return getTracks(bookId);
        });
    }

    @Override
    public Deferred<BookReading> fetchBookReading(int key) {
        return Deferred.fromCallable(() -> {
            return getBookReading(key);
        });
    }

    @Override
    public Deferred<Boolean> saveLyrics(int bookId, List<Lyric> lyrics) {
        return Deferred.fromCallable(() -> {
            return insertLyrics(lyrics, bookId);
        });
    }

    @Override
    public Deferred<List<Lyric>> fetchLyrics(int bookId) {
        return Deferred.fromCallable(() -> {
            return getLyrics(bookId);
        });
    }

    /**
     * The result of the book insert is ignored. Only the book-type insert decides true or false.
     */
    private Boolean insertBook(AudioBook book, int bookId, int bookType) throws Exception {
        database.getDao().insertBook(BookDb.fromBook(book));
        return database.getDao().insertBookType(BookType.fromData(bookId, bookType))!=-1;
    }

    /**
     * Returns an empty list when the book has no tracks, and keeps the DAO's order.
     */
    private List getTracks(int bookId) throws Exception {
        List<AudioTrack> tracks = new ArrayList<>();
        for (TrackDb2 trackDb : database.getDao().getTracks(bookId)) {
            tracks.add(trackDb.toAudioTrack());
        }
        return tracks;
    }

    /**
     * Returns null when no author row matches the key.
     */
    private Author getAuthor(int key) throws Exception {
        AuthorDb authorDb = database.getDao().getAuthor(key);
        if(authorDb!=null)
            return authorDb.toAuthor();
        else
            return null;
    }

    private static void logAuthorNotFound(Throwable throwable) throws Exception {
        AppLog.logInfo("Not found author in db");
    }

    /**
     * Returns null when no book row exists. Each linked author is read with its own query, and the
     * order of relationship.authors is kept.
     */
    private AudioBook getBook(int bookId) throws Exception {
        Relationship relationship = database.getDao().getBookWithAuthors(bookId);
        if(relationship==null){
            return null;
        }
        List<BookAuthor> bookAuthors = relationship.authors;
        ArrayList<Author> authors = new ArrayList<>();
        for (BookAuthor bookAuthor : bookAuthors) {
            authors.add(database.getDao().getAuthor(bookAuthor.getAuthorId()).toAuthor());
        }

        AudioBook book = relationship.book.toAudioBook();
        book.setAuthors(authors);

        return book;
    }

    @Override
    public Deferred<List<Category>> fetchCategories() {
        return Deferred.fromCallable(() -> {
            return getCategories();
        });
    }

    @Override
    public Deferred<List<AudioBook>> fetchBooks(int categoryId) {
        return Deferred.fromCallable(() -> {
            return getBooksForCategory(categoryId);
        });
    }


    private List getCategories() throws Exception {
        List<CategoryDb> dbs = database.getDao().getCategories();
        List<Category> categories = new ArrayList<>();
        for (CategoryDb db : dbs) {
            categories.add(db.toCategory());
        }
        return categories;
    }

    /**
     * Converts only the book fields. Unlike getBook, no authors are attached to these books.
     */
    private List getBooksForCategory(int categoryId) throws Exception {
        List<AudioBook> books = new ArrayList<>();
        for (Relationship relationship : database.getDao().getBooks(categoryId)) {
            books.add(relationship.book.toAudioBook());
        }
        AppLog.logInfo("Count::" + books.size());
        return books;
    }

    private List getLyrics(int bookId) throws Exception {
        List<LyricDb> dbs = database.getDao().getLyrics(bookId);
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
     * Always returns true. The result of each track insert is not checked, and an empty list
     * inserts nothing.
     */
    private Boolean insertTracks(List<AudioTrack> tracks) throws Exception {
        AppLog.logInfo("TRACK SIZE:: " + tracks.size());
        for (AudioTrack audioTrack : tracks) {
            database.getDao().insertTrack(TrackDb2.fromTrack(audioTrack));
        }
        return true;
    }

    /**
     * Reading type 2 also deletes the book's reading row. The result counts only rows removed by
     * deleteByType: for example, 0 rows with type 2 still clears the reading but returns false.
     */
    private Boolean deleteReadingsByType(int bookId, int readingType) throws Exception {
        int rows = database.getDao().deleteByType(bookId, readingType);
        if(readingType == 2)
            database.getDao().deleteReading(bookId);
        return (rows > 0);
    }

    @Override
    public Deferred<Boolean> deleteReadings(int bookId, int readingType) {
        return Deferred.fromCallable(() -> {
            return deleteReadingsByType(bookId, readingType);
        });
    }

    @Override
    public Deferred<Integer> updateReadingDetails(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime) {
        return Deferred.fromCallable(() -> {
            return updateReading(bookId, readingType, trackIndex, seekPosition, readingTime);
        });
    }

    private Integer updateReading(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime) throws Exception {
        return database.getDao().updateReading(bookId, readingType, trackIndex, seekPosition, readingTime);
    }

    @Override
    public Deferred<Boolean> saveCategories(List<Category> categories) {
        return Deferred.fromCallable(() -> {
            return insertCategories(categories);
        });
    }

    @Override
    public Deferred<Boolean> saveReadingDetails(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime) {
        return Deferred.fromCallable(() -> {
            return saveBookReading(bookId, readingType, trackIndex, seekPosition, readingTime);
        });
    }

    /**
     * A bookId or readingType of -1 skips the insert but still returns true, so callers cannot
     * tell a skip from a save.
     */
    private Boolean saveBookReading(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime) throws Exception {
        if (bookId != -1 && readingType != -1) {
            database.getDao().insertReading(BookReading.fromData(bookId, readingType, trackIndex, seekPosition, readingTime));
        }
        return true;
    }

    /**
     * True only if exactly one row changed. Zero or several changed rows give false.
     */
    private Boolean updateReadingStatus(int bookId, int readingType) throws Exception {
        int rows =  database.getDao().updateReadingStatus(bookId, readingType);
        return (rows == 1);
    }

    private BookReading getBookReading(int bookId) throws Exception {
        return database.getDao().getReading(bookId);
    }

    /**
     * Returns true whatever the individual inserts report.
     */
    private Boolean insertCategories(List<Category> categories) throws Exception {
        for (Category category : categories) {
            database.getDao().insertCategory(CategoryDb.fromBook(category));
        }
        return true;
    }
    /**
     * Every lyric is stored under the given bookId. Returns true whatever the inserts report.
     */
    private Boolean insertLyrics(List<Lyric> lyrics, int bookId) throws Exception {
        for (Lyric lyric : lyrics) {
            database.getDao().insertLyric(LyricDb.fromLyric(bookId, lyric));
        }
        return true;
    }
}
