/*
 * Drives the book details screen for one numeric book id: initWithBookId starts three concurrent
 * loads from DataSource (the book, similar books and audio tracks), each run on the io scheduler,
 * delivered on the ui scheduler and kept in the base class's composite disposable. Results land in
 * observable fields and lists that the layout binds to. Book and track results from the network
 * are also written to the database, and on a network error the book or tracks are read from the
 * database instead. Click handlers forward to a BookDetailsNavigator. Bookmark changes go to the
 * data source with the value 1 and show up in isBookmarked, bookmarkEvent and bookmarkStatus.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;
import app.data.DataSource;
import app.binding.adapters.AppLog;
import scheduler.SchedulerProvider;

public class BookDetailsViewModel extends BaseViewModel<BookDetailsNavigator> {
    /**
     * Set from the network result or, if that fails, from the database; it stays null until one of
     * them succeeds, which is why the click handlers check it.
     */
    public final ObservableField<AudioBook> book = new ObservableField<>();
    /**
     * title and imageUrl are filled only by a network fetch; the database fallback sets book but
     * leaves these two unset.
     */
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    /**
     * Holds at most max(15, 2 × span count) books; onSimilarBooksLoaded enforces the cap.
     */
    public final ObservableList<AudioBook> similarBooks = new ObservableArrayList<>();
    public final ObservableBoolean descriptionExpanded = new ObservableBoolean(false);
    public final ObservableList<AudioTrack> tracks = new ObservableArrayList<>();
    /**
     * True when the server returned more similar books than are shown.
     */
    public final ObservableField<Boolean> hasMoreSimilarBooks;
    /** True once the book is there to play: the play button shows and takes clicks then. */
    public final ObservableField<Boolean> loading = new ObservableField<>(false);
    public final ObservableField<Boolean> isBookmarked;
    /**
     * Starts as null, distinct from false, and gets the new state on each accepted bookmark click.
     */
    private final MutableLiveData<Boolean> bookmarkEvent;
    /**
     * Parsed in initWithBookId and used by every load and by loadBookmarkStatus; it is 0 until
     * then.
     */
    private int bookId;
    /**
     * Result of bookmarkTrack and unbookmarkTrack for similar books; any error leaves it false.
     */
    private MutableLiveData<Boolean> bookmarkStatus;

    BookDetailsViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
        hasMoreSimilarBooks = new ObservableField<>(false);
        isBookmarked = new ObservableField<>(false);
        bookmarkEvent = new MutableLiveData<>(null);
        bookmarkStatus = new MutableLiveData<Boolean>(false);
    }


    /*
     * Private Methods
     * */


    private void removeBookmark() {
        // The second argument 1 is the same value that addBookmark, loadBookmarkStatus and the
        // similar-book calls pass.
        if (book.get() != null) {
            getCompositeDisposable().add(getDataSource()
                    .deleteReadings(book.get().getId(), 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(BookDetailsViewModel::onBookmarkRemoved, this::onRemoveBookmarkError));
        }
    }


    private void saveTracks(List<AudioTrack> audioTrackList) {
        // The outcome is only logged or ignored; the tracks already on screen are not affected.
        getCompositeDisposable().add(getDataSource()
                .saveTracks(audioTrackList)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(BookDetailsViewModel::onTracksSaved, BookDetailsViewModel::onSaveTracksError));
    }


    private void insertBook(AudioBook audioBook) {
        getCompositeDisposable().add(getDataSource()
                .saveBook(audioBook)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(BookDetailsViewModel::onBookInserted, BookDetailsViewModel::onInsertBookError));
    }

    private void addBookmark() {
        if (book.get() != null) {
            getCompositeDisposable().add(getDataSource()
                    .saveBookWithType(book.get(), 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(BookDetailsViewModel::onBookmarkAdded, this::onAddBookmarkError));
        }
    }


    private void loadBookFromDb() {
        // Runs only after the network book fetch has failed.
        getCompositeDisposable().add(getDataSource()
                .fetchBook(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBookLoadedFromDb, BookDetailsViewModel::onFetchBookDbError));
    }

    private void loadBookDetails() {
        // On success the book is shown and saved through insertBook; on error loadBookFromDb takes
        // over.
        getCompositeDisposable().add(getDataSource()
                .fetchAudioBook(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBookFetched, this::onBookFetchError));
    }

    private void loadSimilarBooks() {
        getCompositeDisposable().add(getDataSource()
                .fetchPopularBooks(bookId, 30, 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSimilarBooksLoaded, BookDetailsViewModel::onSimilarBooksError));
    }


    private void loadTracksFromDb() {
        // These base-class flags are set only on the database path, never by the network track
        // fetch, and they are separate from the loading field.
        setIsLoading(true);
        setIsError(false);
        getCompositeDisposable().add(getDataSource()
                .fetchTracks(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTracksLoadedFromDb, this::onTracksFromDbError));
    }

    private void loadAudioTracks() {
        // Errors fall back to loadTracksFromDb; a successful, non-empty result is shown and also
        // saved through saveTracks.
        getCompositeDisposable().add(getDataSource()
                .fetchAudioTracks(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTracksFetched, this::onTracksFetchError));
    }

    private void onAddBookmarkError(Throwable throwable) throws Exception {
        isBookmarked.set(false);
        AppLog.logInfo(throwable.toString());
    }

    private static void onBookmarkAdded(Boolean aBoolean) throws Exception {
    }

    private void onBookmarkStatusLoaded(Boolean bookmarked) throws Exception {
        AppLog.logInfo("Bookmark   " + bookmarked);
        // Mirrors the stored status into isBookmarked, which onBookmarkClick reads to choose
        // between add and remove.
        isBookmarked.set(bookmarked);
    }

    private void onBookmarkStatusError(Throwable throwable) throws Exception {
        isBookmarked.set(false);
        AppLog.logInfo(throwable.toString());
    }

    private void onTrackBookmarked(Boolean bookmarked) throws Exception {
        AppLog.logInfo("Bookmark   " + bookmarked);
        bookmarkStatus.setValue(bookmarked);

    }

    private void onTrackBookmarkError(Throwable throwable) throws Exception {

        bookmarkStatus.setValue(false);
        AppLog.logInfo(throwable.toString());

    }

    private void onTrackUnbookmarked(Boolean bookmarked) throws Exception {
        AppLog.logInfo("delete book   " + bookmarked);
        // Sets false whatever Boolean the delete returns.
        bookmarkStatus.setValue(false);

    }

    private void onTrackUnbookmarkError(Throwable throwable) throws Exception {

        bookmarkStatus.setValue(false);
        AppLog.logInfo(throwable.toString());

    }

    private static void onSimilarBookBookmarkError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }


    private static void onSimilarBookBookmarked(Boolean insertResult) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + insertResult);
    }

    private void onBookLoadedFromDb(AudioBook book) throws Exception {
        // A null book leaves every field as it was.
        if (book == null) {
            AppLog.logInfo("Book not found in db");
        } else {
            // This book came from the database, so it is not saved again.
            this.book.set(book);
            loading.set(true);
            AppLog.logInfo("book already existed in db");
        }

    }


    private static void onBookInserted(Boolean bookInsertResult) throws Exception {
        AppLog.logInfo("insert book result " + bookInsertResult);
    }

    private static void onInsertBookError(Throwable throwable) throws Exception {
        AppLog.logInfo("insert book data " + throwable.toString());
    }

    private void onBookFetched(ResponseData<AudioBook> audioResultResponseData) throws Exception {
        // Marks the book ready before copying its image and title, then saves the same object to
        // the database.
        book.set(audioResultResponseData.getData());
        loading.set(true);
        imageUrl.set(audioResultResponseData.getData().getUrlImage());
        title.set(audioResultResponseData.getData().getTitle());
        insertBook(audioResultResponseData.getData());

    }

    private static void onSaveTracksError(Throwable throwable) throws Exception {
        AppLog.logInfo("Save track to db failed " + throwable.toString());


    }
    private static void onTracksSaved(Boolean aBoolean) throws Exception {

    }

    private void onBookFetchError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
        // Any error from fetchAudioBook triggers a database lookup by the same bookId.
        loadBookFromDb();
    }

    private static void onFetchBookDbError(Throwable throwable) throws Exception {
        AppLog.logInfo("fetch book in db failed " + throwable.toString());

    }

    private static void onSimilarBooksError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    private void onSimilarBooksLoaded(ResponseData<List<AudioBook>> listResponseData) throws Exception {
        // Example: span count 3 gives max(15, 6) = 15, so with 30 books returned the first 15 are
        // shown and hasMoreSimilarBooks becomes true; span count 10 gives a cap of 20, so 12 books
        // are all shown and the flag is false.
        int spanCount = getNavigator().getSpanCount();
        List<AudioBook> books = listResponseData.getData();
        int limit = Math.max(15, spanCount * 2);
        // Clearing first makes a repeat load replace the list instead of appending to it.
        similarBooks.clear();
        if (books.size() > limit) {
            similarBooks.addAll(books.subList(0, limit));
            hasMoreSimilarBooks.set(true);
        } else {
            similarBooks.addAll(books);
            hasMoreSimilarBooks.set(false);
        }
    }

    private void onTracksFromDbError(Throwable throwable) throws Exception {
        setIsLoading(false);
        setIsError(true);
        AppLog.logInfo("fetch tracks in db failed " + throwable.toString());
    }

    private void onTracksLoadedFromDb(List<AudioTrack> audioTrackList) throws Exception {
        setIsLoading(false);
        if (audioTrackList.size() >= 0) {
            // Replaces the shown tracks with the stored list; the error flag stays false from
            // loadTracksFromDb.
            tracks.clear();
            tracks.addAll(audioTrackList);
        }

    }


    private void onTracksFetched(ResponseData<List<AudioTrack>> listResponseData) throws Exception {
        // A failed or empty response changes nothing and, unlike a thrown error, does not fall
        // back to the database.
        if (listResponseData.isSuccess() && listResponseData.getData().size() > 0) {
            List<AudioTrack> audioTrackList = new ArrayList<>();

            for (AudioTrack t : listResponseData.getData()) {
                // Each track gets this book's id before it is shown and saved, so it carries the
                // id that fetchTracks(bookId) is later called with; the response's own objects are
                // changed.
                t.setBookId(bookId);
                audioTrackList.add(t);
            }
            tracks.clear();
            tracks.addAll(audioTrackList);
            saveTracks(audioTrackList);
        }

    }

    private void onTracksFetchError(Throwable throwable) throws Exception {
        AppLog.logInfo("Get audio tracks on server" + throwable.toString());
        loadTracksFromDb();
    }


    private static void onBookmarkRemoved(Boolean aBoolean) throws Exception {

    }

    private void onRemoveBookmarkError(Throwable throwable) throws Exception {
        isBookmarked.set(true);

        AppLog.logInfo(throwable.toString());
    }

    /*
     *
     * Public methods
     * */

    public void onLanguageClick(View view) {
        // Ignored until a book is loaded.
        if (book.get() != null) {
            getNavigator().onLanguageClick(view, book.get().getLanguage());
        }
    }

    public void onBookmarkClick(View view) {
        // The click is ignored until both the book and its bookmark status are known. isBookmarked
        // and bookmarkEvent flip right away, before the database call finishes. The error handlers
        // reset isBookmarked to its previous value.
        Boolean isReading = isBookmarked.get();
        AudioBook audioBook = book.get();
        if (isReading != null && audioBook != null) {

            // The logged action names the change about to happen, so a bookmarked book logs
            // Un-bookmark.
            AnalyticsTracker.logClickBookmarkStatus("BookDetailFragment", audioBook.getId(), audioBook.getTitle(),
                    isReading ? "Un-bookmark" : "Bookmark");
            if (isReading) {
                removeBookmark();
                isBookmarked.set(false);
                bookmarkEvent.setValue(false);
            } else {
                addBookmark();
                isBookmarked.set(true);
                bookmarkEvent.setValue(true);
            }
        }

    }


    public void onDownloadClick(View view) {
        getNavigator().onDownloadClick(view);
    }

    public void onShareClick(View view) {
        // Passes the current book as it is, which is null until a load succeeds.
        getNavigator().onShareClick(book.get());

    }

    public void onAuthorClick(View view) {
        if (book.get() != null) {
            // The value passed as authorId is the book's own getId(), turned into a decimal
            // string.
            getNavigator().onAuthorClick(view, String.valueOf(book.get().getId()), book.get().getAuthorName());

        }
    }


    public void onDescriptionToggle() {
        // The flag flips before the navigator is told, so the navigator sees the new state.
        descriptionExpanded.set(!descriptionExpanded.get());
        getNavigator().onDescriptionToggle();
    }

    /*
     *
     *  Methods for fragment use
     * */

    void onSimilarBookClick(int pos) {
        AppLog.logInfo("" + pos);
        // pos indexes similarBooks as currently shown, and a position past the end throws
        // IndexOutOfBoundsException; the book is saved with the value 1 and the result is only
        // logged.
        getCompositeDisposable().add(getDataSource()
                .saveBookWithType(similarBooks.get(pos), 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(BookDetailsViewModel::onSimilarBookBookmarked, BookDetailsViewModel::onSimilarBookBookmarkError));

    }

    void loadBookmarkStatus() {
        // Reads the bookId field, so it must run after initWithBookId, or it looks up id 0.
        getCompositeDisposable().add(getDataSource()
                .setBookReadingStatus(bookId, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBookmarkStatusLoaded, this::onBookmarkStatusError));

    }

    void bookmarkTrack(int trackId) {
        // trackId is used as a position in similarBooks, not as an id; the local bookId hides the
        // field, so the current book is not touched.
        int bookId = similarBooks.get(trackId).getId();
        getCompositeDisposable().add(getDataSource()
                .setBookReadingStatus(bookId, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTrackBookmarked, this::onTrackBookmarkError));

    }

    void unbookmarkTrack(int trackId) {
        int bookId = similarBooks.get(trackId).getId();
        // Uses the same position lookup as bookmarkTrack; success and failure both end with
        // bookmarkStatus false.
        getCompositeDisposable().add(getDataSource()
                .deleteReadings(bookId, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTrackUnbookmarked, this::onTrackUnbookmarkError));
    }


    public void initWithBookId(String bookId) {
        // Integer.parseInt throws NumberFormatException for non-numeric text before any load
        // starts; after that the three loads run concurrently and may finish in any order.
        this.bookId = Integer.parseInt(bookId);
        loadBookDetails();
        loadSimilarBooks();
        loadAudioTracks();
    }

    public int getBookId() {
        return bookId;
    }


    MutableLiveData<Boolean> getBookmarkEvent() {
        return bookmarkEvent;
    }

    MutableLiveData<Boolean> getBookmarkStatus() {
        return bookmarkStatus;
    }
}
