/*
 * Defines the storage contract that callers use for books and their related rows, and
 * BookLocalDataSourceImpl implements it by mapping API models to database rows. Write methods emit
 * a Boolean flag and read methods emit the mapped model or list. The seek position is a String in
 * saveReadingDetails but a long in updateReadingDetails, so callers convert between the two.
 */
package app.data.book;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;

import java.util.List;

import io.reactivex.Single;

/**
 * Local storage for books, authors, tracks, lyrics, categories and reading progress. Every call
 * returns a Single instead of a direct result.
 */
public interface BookLocalDataSource {

    Single<AudioBook> fetchBook(int key);

    Single<Boolean> saveBook(AudioBook book);

    Single<Boolean> saveBookType(int bookId, int facInt);

    Single<Boolean> saveTracks(List<AudioTrack> tracks);

    Single<Boolean> saveBookWithType(AudioBook book, int type);

    Single<Boolean> saveAuthor(Author author);

    Single<BookReading> fetchBookReading(int key);

    Single<Boolean> saveLyrics(int bookId, List<Lyric> lyrics);

    Single<List<Lyric>> fetchLyrics(int bookId);

    Single<List<AudioTrack>> fetchTracks(int key);

    /**
     * In BookLocalDataSourceImpl this emits true only when exactly one stored book-type row
     * matches the book id and status.
     */
    Single<Boolean> setBookReadingStatus(int bookId, int status);

    Single<List<AudioBook>> fetchBooks(int categoryId);

    Single<Boolean> deleteReadings(int bookId, int readingType);

    /**
     * Emits the Integer the DAO reports for the update rather than a success flag.
     */
    Single<Integer> updateReadingDetails(int bookId, int readingType, int trackIndex, long seekPosition, String readingTime);

    Single<Boolean> saveCategories(List<Category> categories);

    Single<Author> fetchAuthor(int key);

    Single<List<Category>> fetchCategories();

    Single<Boolean> saveReadingDetails(int bookId, int readingType, int trackIndex, String seekPosition, String readingTime);
}
