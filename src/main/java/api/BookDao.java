package api;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Dictionary;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import org.json.JSONArray;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The book catalogue server's API, and the look-ups the app makes on other hosts (a dictionary
 * entry, an encyclopedia search). List calls take a limit and an offset.
 */
public interface BookDao {
    Observable<ResponseData<AudioBook>> fetchAudioBook(int id);

    /** Books whose title matches the term. */
    Observable<ResponseData<List<AudioBook>>> searchAudioBooks(String term, int limit, int offset);

    Single<JSONArray> fetchRawJson(String url);

    /** Books by an author. */
    Observable<ResponseData<List<AudioBook>>> fetchAudioBooksPage(int authorId, int limit, int offset);

    /** The transcript lines of a track. */
    Observable<ResponseData<List<Lyric>>> fetchLyrics2(int trackId);

    /** A top list: "top_learn", "top_month" or "latest". */
    Observable<ResponseData<List<AudioBook>>> searchBooksByAuthor(String listKey, int limit, int offset);

    /** Records that a book was opened (type 1: for listening). */
    Observable<ResponseData<String>> fetchBookSummary(int bookId, int type);

    Observable<ResponseData<List<Category>>> fetchCategories2();

    Observable<ResponseData<List<AudioTrack>>> fetchAudioTracks(int bookId);

    Observable<ResponseData<Author>> fetchAuthor2(int id);

    /** Books in a language. */
    Observable<ResponseData<List<AudioBook>>> searchBooksByCategory(String language, int limit, int offset);

    /** The catalogue's languages. */
    Observable<ResponseData<List<String>>> fetchAuthorNames();

    Single<Dictionary> fetchDictionaryEntry(String url);

    /** Books in a language whose title matches the term. */
    Observable<ResponseData<List<AudioBook>>> fetchBooksFiltered(String language, String term, int limit, int offset);

    /** Books in a category. */
    Observable<ResponseData<List<AudioBook>>> fetchRecentBooks(int categoryId, int limit, int offset);

    /** Books like the given book; also the other books of its author. */
    Observable<ResponseData<List<AudioBook>>> fetchPopularBooks(int bookId, int limit, int offset);
}
