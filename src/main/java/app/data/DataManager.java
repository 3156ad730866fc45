/*
 * Gives callers one object for book storage, app settings and BookDao queries by forwarding each
 * call to one of three injected collaborators. Storage calls go to databaseService and return
 * Single results. Settings getters and setters go to preferences and run synchronously with plain
 * values. Query calls go to apiService and mostly return Observable values wrapped in
 * ResponseData. No method reads another method's result or keeps state between calls, so calls may
 * come in any order.
 */
package app.data;

import android.content.Context;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Dictionary;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.List;

import app.data.book.BookLocalDataSource;

import app.settings.SettingsStore;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.Observable;

import org.json.JSONArray;

import api.BookDao;

/**
 * DataSource combines BookLocalDataSource, SettingsStore and BookDao, so each override here has
 * the same signature as a method on one of the held collaborators. It passes its arguments through
 * unchanged and returns that collaborator's result without mapping, retrying or caching.
 */
public class DataManager implements DataSource {
    private final Context context;
    private final BookLocalDataSource databaseService;
    private final SettingsStore preferences;
    /**
     * Although named apiService, this holds the BookDao, and every ResponseData-returning call
     * below is routed to it.
     */
    private final BookDao apiService;
    /**
     * Although named lyricsService, this holds a Gson instance.
     */
    private final Gson lyricsService;

    /**
     * Collaborators are stored without null checks, so a null one fails only when a method that
     * forwards to it is first called.
     */
    public DataManager(Context context, BookLocalDataSource databaseService, SettingsStore preferences, BookDao apiService, Gson lyricsService) {
        this.context = context;
        this.databaseService = databaseService;
        this.preferences = preferences;
        this.apiService = apiService;
        this.lyricsService = lyricsService;
    }

    @Override
    public Single<Boolean> saveTracks(List<AudioTrack> tracks) {
        return databaseService.saveTracks(tracks);
    }


    @Override
    public void setTimeViewBefore(long timeViewBefore) {
        // The long passes through with no unit conversion; getTimeViewBefore reads the same
        // setting back.
        preferences.setTimeViewBefore(timeViewBefore);
    }

    @Override
    public boolean isNotificationEnabled() {
        return preferences.isNotificationEnabled();
    }

    @Override
    public long getTimeViewBefore() {
        return preferences.getTimeViewBefore();
    }

    /**
     * Goes to BookDao by id, whereas fetchBook reads a book from the local store by the same kind
     * of id.
     */
    @Override
    public Observable<ResponseData<AudioBook>> fetchAudioBook(int id) {
        return apiService.fetchAudioBook(id);
    }

    @Override
    public void setThemeMode(int modeState) {
        preferences.setThemeMode(modeState);
    }


    @Override
    public Single<Boolean> saveAuthor(Author author) {
        return databaseService.saveAuthor(author);
    }

    /**
     * term, page and pageSize reach BookDao unchanged, so any paging rules live there;
     * searchBooksByAuthor and searchBooksByCategory share this signature and differ only in the
     * BookDao method called.
     */
    @Override
    public Observable<ResponseData<List<AudioBook>>> searchAudioBooks(String term, int page, int pageSize) {
        return apiService.searchAudioBooks(term, page, pageSize);
    }

    @Override
    public void setBackgroundPosition(int position) {
        preferences.setBackgroundPosition(position);
    }

    @Override
    public Single<Boolean> saveBook(AudioBook book) {
        return databaseService.saveBook(book);

    }

    @Override
    public void setRemoveAds(boolean isRemoveAds) {
        preferences.setRemoveAds(isRemoveAds);
    }

    @Override
    public Single<Boolean> saveBookType(int bookId, int type) {
        return databaseService.saveBookType(bookId, type);
    }


    @Override
    public void setHeadsetEnabled(boolean isEnabled) {
        preferences.setHeadsetEnabled(isEnabled);
    }

    /**
     * The whole array is handed over in one call; getSearchHistory returns what the store holds,
     * and adding one keyword means reading, extending and writing the array again.
     */
    @Override
    public void setSearchHistory(String[] keyword) {
        preferences.setSearchHistory(keyword);
    }

    /**
     * Takes a full url and yields a bare JSONArray, not a ResponseData, so callers do their own
     * parsing and error checks.
     */
    @Override
    public Single<JSONArray> fetchRawJson(String url) {
        return apiService.fetchRawJson(url);
    }

    /**
     * Unlike the page/pageSize queries, this one pages by limit and offset and also passes a
     * timeout through, so callers must convert their own paging values.
     */
    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchAudioBooksPage(int limit, int offset, int timeout) {
        return apiService.fetchAudioBooksPage(limit, offset, timeout);
    }


    @Override
    public boolean isHeadsetEnabled() {
        return preferences.isHeadsetEnabled();
    }

    /**
     * Takes the whole book plus a position, while saveBookType takes only a bookId and a type; the
     * two are not interchangeable.
     */
    @Override
    public Single<Boolean> saveBookWithType(AudioBook book, int position) {
        return databaseService.saveBookWithType(book, position);
    }

    @Override
    public String getTextConfig() {
        return preferences.getTextConfig();
    }

    @Override
    public void setFromInApp(boolean isFromInApp) {
        preferences.setFromInApp(isFromInApp);
    }

    /**
     * Reads from BookDao keyed by audio book id, whereas fetchLyrics reads the local store keyed
     * by track id.
     */
    @Override
    public Observable<ResponseData<List<Lyric>>> fetchLyrics2(int audioBookId) {
        return apiService.fetchLyrics2(audioBookId);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> searchBooksByAuthor(String term, int page, int pageSize) {
        return apiService.searchBooksByAuthor(term, page, pageSize);
    }

    @Override
    public Single<AudioBook> fetchBook(int id) {
        return databaseService.fetchBook(id);
    }

    @Override
    public void setResumeListening(boolean resumeListening) {
        preferences.setResumeListening(resumeListening);
    }

    @Override
    public Single<List<AudioTrack>> fetchTracks(int bookId) {
        return databaseService.fetchTracks(bookId);
    }

    /**
     * delay is forwarded as is; this layer adds no waiting of its own.
     */
    @Override
    public Observable<ResponseData<String>> fetchBookSummary(int bookId, int delay) {
        return apiService.fetchBookSummary(bookId, delay);
    }


    /**
     * Reads the reading record from the local store, while getBookReading reads one synchronously
     * from preferences, so the two can disagree for the same bookId.
     */
    @Override
    public Single<BookReading> fetchBookReading(int bookId) {
        return databaseService.fetchBookReading(bookId);
    }

    @Override
    public Single<Boolean> saveLyrics(int bookId, List<Lyric> lyrics) {
        return databaseService.saveLyrics(bookId, lyrics);
    }

    @Override
    public int getBackgroundPosition() {
        return preferences.getBackgroundPosition();
    }

    @Override
    public Single<List<Lyric>> fetchLyrics(int trackId) {
        return databaseService.fetchLyrics(trackId);
    }

    /**
     * isReading is an int, not a boolean, and is passed through without range checks.
     */
    @Override
    public Single<Boolean> setBookReadingStatus(int bookId, int isReading) {
        return databaseService.setBookReadingStatus(bookId, isReading);
    }

    @Override
    public int getThemeMode() {
        return preferences.getThemeMode();
    }

    /**
     * Comes from BookDao, while fetchCategories reads the local store that saveCategories writes.
     */
    @Override
    public Observable<ResponseData<List<Category>>> fetchCategories2() {
        return apiService.fetchCategories2();
    }

    @Override
    public void setFontFamily(int fontFamilyIndex) {
        preferences.setFontFamily(fontFamilyIndex);
    }

    @Override
    public Single<List<AudioBook>> fetchBooks(int categoryId) {
        return databaseService.fetchBooks(categoryId);
    }

    @Override
    public boolean isResumeListening() {
        return preferences.isResumeListening();
    }

    /**
     * Forwards both ids; exceptId names a reading that the store is asked to keep while the others
     * for bookId are removed.
     */
    @Override
    public Single<Boolean> deleteReadings(int bookId, int exceptId) {
        return databaseService.deleteReadings(bookId, exceptId);
    }

    @Override
    public BookReading getBookReading(int bookId) {
        return preferences.getBookReading(bookId);
    }

    /**
     * Takes a long timestamp and yields an Integer, while saveReadingDetails takes a String
     * timestamp and yields a Boolean, so callers must pick the matching form.
     */
    @Override
    public Single<Integer> updateReadingDetails(int bookId, int progress, int progressPercent, long timestamp, String content) {
        return databaseService.updateReadingDetails(bookId, progress, progressPercent, timestamp, content);
    }

    @Override
    public void setLastShowUpgrade(long lastShow) {
        preferences.setLastShowUpgrade(lastShow);
    }

    @Override
    public Single<Boolean> saveCategories(List<Category> categories) {
        return databaseService.saveCategories(categories);
    }

    @Override
    public String getLanguageSearch() {
        return preferences.getLanguageSearch();
    }

    @Override
    public long getLastShowUpgrade() {
        return preferences.getLastShowUpgrade();
    }

    @Override
    public boolean isRemoveAds() {
        return preferences.isRemoveAds();
    }

    @Override
    public Observable<ResponseData<List<AudioTrack>>> fetchAudioTracks(int audioBookId) {
        return apiService.fetchAudioTracks(audioBookId);
    }


    @Override
    public int getFontFamily() {
        return preferences.getFontFamily();
    }

    @Override
    public void setNotificationEnabled(boolean isNotificationEnabled) {
        preferences.setNotificationEnabled(isNotificationEnabled);
    }

    @Override
    public boolean isFromInApp() {
        return preferences.isFromInApp();
    }

    /**
     * Goes to BookDao, whereas fetchAuthor reads the local store that saveAuthor writes.
     */
    @Override
    public Observable<ResponseData<Author>> fetchAuthor2(int id) {
        return apiService.fetchAuthor2(id);
    }


    @Override
    public void setTextConfig(String textConfig) {
        preferences.setTextConfig(textConfig);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> searchBooksByCategory(String term, int page, int pageSize) {
        return apiService.searchBooksByCategory(term, page, pageSize);
    }

    @Override
    public String[] getSearchHistory() {
        return preferences.getSearchHistory();
    }

    @Override
    public Observable<ResponseData<List<String>>> fetchAuthorNames() {
        return apiService.fetchAuthorNames();
    }

    /**
     * Like fetchRawJson, this yields a Single of the bare result rather than a ResponseData
     * wrapper.
     */
    @Override
    public Single<Dictionary> fetchDictionaryEntry(String word) {
        return apiService.fetchDictionaryEntry(word);
    }

    @Override
    public Single<Author> fetchAuthor(int id) {
        return databaseService.fetchAuthor(id);
    }

    /**
     * Both term and author filters are forwarded together with the paging values in one call.
     */
    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchBooksFiltered(String term, String author, int page, int pageSize) {
        return apiService.fetchBooksFiltered(term, author, page, pageSize);
    }

    /**
     * fetchPopularBooks shares this shape; both forward page, pageSize and delay unchanged.
     */
    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchRecentBooks(int page, int pageSize, int delay) {
        return apiService.fetchRecentBooks(page, pageSize, delay);
    }

    @Override
    public Single<List<Category>> fetchCategories() {
        return databaseService.fetchCategories();
    }

    @Override
    public Single<Boolean> saveReadingDetails(int bookId, int progress, int progressPercent, String timestamp, String content) {
        return databaseService.saveReadingDetails(bookId, progress, progressPercent, timestamp, content);
    }

    @Override
    public Observable<ResponseData<List<AudioBook>>> fetchPopularBooks(int page, int pageSize, int delay) {
        return apiService.fetchPopularBooks(page, pageSize, delay);
    }

    @Override
    public void setLanguageSearch(String languageSearch) {
        preferences.setLanguageSearch(languageSearch);
    }
}
