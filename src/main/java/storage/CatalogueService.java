/*
 * Declares each catalogue endpoint as a Retrofit method. DatabaseSource turns the interface into
 * an implementation whose relative paths resolve against the base URL, and each call returns a
 * cold RxJava stream whose request runs when it is subscribed. Paged lists take limit and offset
 * as query parameters, and JSON bodies come back as ResponseData wrappers.
 */
package storage;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Dictionary;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The catalogue server's HTTP API, as Retrofit calls it.
 */
interface CatalogueService {
    @GET("book/{id}")
    Observable<ResponseData<AudioBook>> book(@Path("id") int id);

    @GET("book/{id}/tracks")
    Observable<ResponseData<List<AudioTrack>>> tracks(@Path("id") int bookId);

    @GET("book/{id}/related")
    Observable<ResponseData<List<AudioBook>>> relatedBooks(@Path("id") int bookId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * A POST with no body: the book id goes in the path and type goes in the query, as in
     * book/3/open?type=1.
     */
    @POST("book/{id}/open")
    Observable<ResponseData<String>> openBook(@Path("id") int bookId, @Query("type") int type);

    @GET("track/{id}/lyrics")
    Observable<ResponseData<List<Lyric>>> lyrics(@Path("id") int trackId);

    @GET("genres")
    Observable<ResponseData<List<Category>>> genres();

    @GET("genre/{id}/books")
    Observable<ResponseData<List<AudioBook>>> genreBooks(@Path("id") int genreId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("languages")
    Observable<ResponseData<List<String>>> languages();

    @GET("language/{name}/books")
    Observable<ResponseData<List<AudioBook>>> languageBooks(@Path("name") String language, @Query("limit") int limit, @Query("offset") int offset);

    @GET("author/{id}")
    Observable<ResponseData<Author>> author(@Path("id") int id);

    @GET("author/{id}/books")
    Observable<ResponseData<List<AudioBook>>> authorBooks(@Path("id") int authorId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null language sends only
     * title, limit and offset.
     */
    @GET("search")
    Observable<ResponseData<List<AudioBook>>> search(@Query("title") String title, @Query("language") String language,
                                                     @Query("limit") int limit, @Query("offset") int offset);

    @GET("top/{key}")
    Observable<ResponseData<List<AudioBook>>> top(@Path("key") String key, @Query("limit") int limit, @Query("offset") int offset);

    @GET
    Single<Dictionary> dictionary(@Url String url);

    /**
     * ResponseBody comes back undecoded, without the Gson converter, and the caller must read or
     * close it.
     */
    @GET
    Single<ResponseBody> raw(@Url String url);
}
