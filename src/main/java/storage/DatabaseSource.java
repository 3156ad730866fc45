/*
 * Implements BookDao by forwarding each call to one CatalogueService endpoint, with the arguments
 * passed on unchanged. The constructor builds the Retrofit client once per instance, and every
 * method shares it. No method adds scheduling, so the caller chooses the threads.
 */
package storage;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Dictionary;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import org.json.JSONArray;

import java.util.List;

import api.BookDao;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * BookDao over HTTP: the catalogue server at SessionModel.getBaseUrl(), and the dictionary and
 * encyclopedia URLs the caller builds.
 */
public class DatabaseSource implements BookDao {
    private final SessionModel sessionModel;
    /**
     * The Retrofit implementation of CatalogueService, bound to the base URL read at construction.
     * A later change to catalogue.url takes effect only in a new DatabaseSource.
     */
    private final CatalogueService service;

    public DatabaseSource(SessionModel sessionModel) {
        this.sessionModel = sessionModel;
        // The RxJava2 call adapter lets the interface return Observable and Single. Built with
        // create(), it runs each request on the subscribing thread.
        this.service = new Retrofit.Builder()
                .baseUrl(SessionModel.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CatalogueService.class);
    }

    @Override
    public Observable<ResponseData<AudioBook>> fetchAudioBook(int id) {
        return service.book(id);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> searchAudioBooks(String term, int limit, int offset) {
        // The null language is dropped from the query, so this searches titles in every language.
        // fetchBooksFiltered uses the same endpoint with a language.
        return service.search(term, null, limit, offset);
    }

    @Override
    public Single<JSONArray> fetchRawJson(String url) {
        // body.string() reads the whole body into memory. A body that is not a JSON array makes
        // the JSONArray constructor throw, and the Single reports that as an error.
        return service.raw(url).map(body -> new JSONArray(body.string()));
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchAudioBooksPage(int authorId, int limit, int offset) {
        return service.authorBooks(authorId, limit, offset);
    }

    @Override
    public Observable<ResponseData<List<Lyric>>> fetchLyrics2(int trackId) {
        return service.lyrics(trackId);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> searchBooksByAuthor(String listKey, int limit, int offset) {
        // listKey becomes the key segment of top/{key}.
        return service.top(listKey, limit, offset);
    }

    @Override
    public Observable<ResponseData<String>> fetchBookSummary(int bookId, int type) {
        return service.openBook(bookId, type);
    }

    @Override
    public Observable<ResponseData<List<Category>>> fetchCategories2() {
        return service.genres();
    }

    @Override
    public Observable<ResponseData<List<AudioTrack>>> fetchAudioTracks(int bookId) {
        return service.tracks(bookId);
    }

    @Override
    public Observable<ResponseData<Author>> fetchAuthor2(int id) {
        return service.author(id);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> searchBooksByCategory(String language, int limit, int offset) {
        // The language string becomes the path segment, so French requests language/French/books.
        return service.languageBooks(language, limit, offset);
    }

    @Override
    public Observable<ResponseData<List<String>>> fetchAuthorNames() {
        return service.languages();
    }

    @Override
    public Single<Dictionary> fetchDictionaryEntry(String url) {
        return service.dictionary(url);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchBooksFiltered(String language, String term, int limit, int offset) {
        return service.search(term, language, limit, offset);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchRecentBooks(int categoryId, int limit, int offset) {
        // categoryId is the genre id in genre/{id}/books.
        return service.genreBooks(categoryId, limit, offset);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchPopularBooks(int bookId, int limit, int offset) {
        // bookId selects the book whose related list is paged.
        return service.relatedBooks(bookId, limit, offset);
    }
}
