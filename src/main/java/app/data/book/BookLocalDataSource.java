package app.data.book;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;

import java.util.List;

import async.Deferred;

/**
 * Local storage for books, authors, tracks, lyrics, categories and reading progress. Every call
 * returns a Deferred instead of a direct result.
 */
public interface BookLocalDataSource {

    Deferred<AudioBook> fetchBook(int key);

    Deferred<Boolean> saveBook(AudioBook book);

    Deferred<Boolean> saveBookType(int bookId, int facInt);

    Deferred<Boolean> saveTracks(List<AudioTrack> tracks);

    Deferred<Boolean> saveBookWithType(AudioBook book, int type);

    Deferred<Boolean> saveAuthor(Author author);

    Deferred<BookReading> fetchBookReading(int key);

    Deferred<Boolean> saveLyrics(int bookId, List<Lyric> lyrics);

    Deferred<List<Lyric>> fetchLyrics(int bookId);

    Deferred<List<AudioTrack>> fetchTracks(int key);

    /**
     * The implementation passes status to the DAO as the reading type and reports true only when
     * exactly one row changes.
     */
    Deferred<Boolean> setBookReadingStatus(int bookId, int status);

    Deferred<List<AudioBook>> fetchBooks(int categoryId);

    /**
     * In the implementation, reading type 2 also clears the book's reading row.
     */
    Deferred<Boolean> deleteReadings(int bookId, int readingType);

    Deferred<Integer> updateReadingDetails(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime);

    Deferred<Boolean> saveCategories(List<Category> categories);

    Deferred<Author> fetchAuthor(int key);

    Deferred<List<Category>> fetchCategories();

    /**
     * A bookId or readingType of -1 is skipped in the implementation, yet still reported as true.
     */
    Deferred<Boolean> saveReadingDetails(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime);
}
