/*
 * Declares the Room queries for books, authors, categories, tracks, transcript lines, library
 * lists (book types) and reading progress. Insert methods return the new row id, and delete and
 * update methods return the number of rows they changed.
 */
package app.book.db;

import com.bririlix.app.audio_book_librivox.data.model.db.AuthorDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookAuthor;
import com.bririlix.app.audio_book_librivox.data.model.db.BookDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.data.model.db.BookType;
import com.bririlix.app.audio_book_librivox.data.model.db.CategoryDb;
import com.bririlix.app.audio_book_librivox.data.model.db.LyricDb;
import com.bririlix.app.audio_book_librivox.data.model.db.Relationship;
import com.bririlix.app.audio_book_librivox.data.model.db.TrackDb2;

import java.util.List;

/**
 * The app's queries on its Room database; BookDaoImpl runs them.
 */
public interface BookDao {
    long insertAuthor(AuthorDb author);

    long insertBookAuthor(BookAuthor bookAuthor);

    /** Returns -1 when the book is already on that list. */
    long insertBookType(BookType bookType);

    long insertLyric(LyricDb lyric);

    long insertReading(BookReading reading);

    long insertCategory(CategoryDb category);

    long insertBook(BookDb book);

    long insertTrack(TrackDb2 track);

    int deleteBookType(int book_id, int type);

    int deleteReadingByBookId(int book_id);

    /**
     * Rewrites the saved progress of one book: the track, the position within it, the time of the
     * save and the track's name.
     */
    int updateBookReading(int book_id, int track_id, int current_position, long date, String track_name);

    List<CategoryDb> getAllCategories();

    List<Relationship> getBooksByType(int type);

    BookReading getLatestReading();

    /**
     * Progress is looked up per book, one reading for each book id.
     */
    BookReading findReadingByBookId(int book_id);

    Relationship getBookRelationship(int bookID);

    AuthorDb getAuthor(int author_id);

    List<TrackDb2> getTracksByBook(int book_id);

    List<LyricDb> getLyricsForTrack(int track_id);

    /**
     * A count above zero means the book is already on that list.
     */
    int countBookType(int book_id, int type);
}
