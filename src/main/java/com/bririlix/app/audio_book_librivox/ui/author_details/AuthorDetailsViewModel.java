/*
 * Loads an author and their books for a details screen and exposes them through data-binding
 * fields. loadAuthorData starts two independent requests: a local author lookup that falls back to
 * a remote fetch, whose result is shown and then saved, and a book page request whose result is
 * trimmed to a display limit. The per-book actions save a book or change its reading status, and
 * bookmark changes report their outcome through bookmarkResult. Every subscription runs on the io
 * scheduler, is observed on the ui scheduler, and is added to the composite disposable held by the
 * base class.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import android.view.View;

import base.BaseViewModel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import app.binding.adapters.AppLog;
import app.data.DataSource;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.List;

import scheduler.SchedulerProvider;

public class AuthorDetailsViewModel extends BaseViewModel<AuthorDetailsCallbacks> {

    /**
     * Set either directly from the local lookup or from the remote response, and null until one of
     * them succeeds, which is why onProfileClick checks it.
     */
    public final ObservableField<Author> author = new ObservableField<>();
    /**
     * True only when the last loaded list held more books than the display limit computed in
     * onBooksLoaded.
     */
    public final ObservableField<Boolean> hasMoreBooks = new ObservableField<>(false);
    /**
     * Replaced as a whole on each books load; the position arguments of saveBook, addBookmark and
     * removeBookmark index into this list and must be in range.
     */
    public final ObservableList<AudioBook> books = new ObservableArrayList<>();

    public final ObservableField<Boolean> bookmarked = new ObservableField<>(false);

    /**
     * Starts at false; only a successful addBookmark can set it to true, while a removal, a failed
     * removal and a failed add all set false.
     */
    private MutableLiveData<Boolean> bookmarkResult = new MutableLiveData<>(false);

    AuthorDetailsViewModel(DataSource dataSource,
                                  SchedulerProvider schedulers) {
        super(dataSource, schedulers);
    }

    MutableLiveData<Boolean> getBookmarkResult() {
        return bookmarkResult;
    }

    /**
     * Saves the book at position with type 1 and only logs the outcome, so no bound field changes.
     */
    void saveBook(int position) {

        getCompositeDisposable().add(getDataSource()
                .saveBookWithType(books.get(position), 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(AuthorDetailsViewModel::logSaveBookResult, AuthorDetailsViewModel::logSaveBookError));
    }

    void addBookmark(int position) {
        int id = books.get(position).getId();
        getCompositeDisposable().add(getDataSource()
                .setBookReadingStatus(id, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBookmarked, this::onBookmarkError));
    }

    /**
     * Runs on the ui scheduler, which is what makes setValue usable here instead of postValue.
     */
    private void onBookmarked(Boolean aBoolean) throws Exception {
        AppLog.logInfo("Bookmark   " + aBoolean);
        bookmarkResult.setValue(aBoolean);
    }

    private void onBookmarkError(Throwable throwable) throws Exception {
        bookmarkResult.setValue(false);
        AppLog.logInfo(throwable.toString());
    }

    void removeBookmark(int position) {
        int id = books.get(position).getId();
        getCompositeDisposable().add(getDataSource()
                .deleteReadings(id, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBookmarkRemoved, this::onBookmarkRemoveError));
    }

    private void onBookmarkRemoved(Boolean aBoolean) throws Exception {
        AppLog.logInfo("delete book   " + aBoolean);
        // Sets false whatever value the removal emits.
        bookmarkResult.setValue(false);
    }

    private void onBookmarkRemoveError(Throwable throwable) throws Exception {
        bookmarkResult.setValue(false);
        AppLog.logInfo(throwable.toString());
    }

    private static void logSaveBookResult(Boolean aBoolean) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + aBoolean);
    }

    private static void logSaveBookError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    /**
     * Persists a remotely fetched author; the outcome is only logged.
     */
    private void insertAuthor(Author author) {
        getCompositeDisposable().add(getDataSource().saveAuthor(author)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(aBoolean -> logInsertAuthorResult(aBoolean), throwable -> logInsertAuthorError(throwable)));
    }

    private static void logInsertAuthorResult(Boolean aBoolean) throws Exception {
        AppLog.logInfo("insert author result " + aBoolean);
    }

    private static void logInsertAuthorError(Throwable throwable) throws Exception {
        AppLog.logInfo("insert author data " + throwable.toString());
    }

    private static void logLoadAuthorError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    private static void logLoadBooksError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    /**
     * A locally found author without a profile image is not shown; the full record is fetched
     * remotely instead.
     */
    private void handleAuthor(int authorId, Author author) throws Exception {
        if (author.getImgProfile() == null) {
            loadAuthor(authorId);
        } else {
            this.author.set(author);
        }

    }

    private void loadAuthor(int authorId) {
        getCompositeDisposable().add(getDataSource().fetchAuthor2(authorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onAuthorLoaded,
                        AuthorDetailsViewModel::logLoadAuthorError));
    }

    /**
     * Shows the remote author first, then stores it so a later local lookup finds it.
     */
    private void onAuthorLoaded(ResponseData<Author> authorResponseData) throws Exception {
        author.set(authorResponseData.getData());
        insertAuthor(authorResponseData.getData());
    }

    /**
     * A failed local lookup also falls back to the remote fetch, so both paths end in
     * onAuthorLoaded.
     */
    private void onAuthorFetchError(int authorId, Throwable throwable) throws Exception {
        loadAuthor(authorId);
        AppLog.logInfo(throwable.toString());

    }

    private void onBooksLoaded(ResponseData<List<AudioBook>> audioBooks) throws Exception {

        final List<AudioBook> list = audioBooks.getData();
        // The limit is at least 15, or two rows of the grid if that is larger: a span count of 4
        // gives max(15, 8) = 15, while 10 gives 20. With 30 books returned and a limit of 15, the
        // first 15 are shown and hasMoreBooks becomes true; with exactly 15 returned, all are
        // shown and it stays false.
        final int limitCount = Math.max(15, getNavigator().getSpanCount() * 2);

        AppLog.logInfo("SIZE:::::  " + list.size());

        // Cleared first so that a repeated load replaces the list instead of appending to it.
        books.clear();
        if (list.size() > limitCount) {
            books.addAll(list.subList(0, limitCount));
            hasMoreBooks.set(true);
        } else {
            books.addAll(list);
            hasMoreBooks.set(false);
        }
    }


    /**
     * The author and book requests run concurrently and update separate fields, so their results
     * may arrive in either order.
     */
    public void loadAuthorData(int authorId) {

        getCompositeDisposable().add(getDataSource().fetchAuthor(authorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(author -> handleAuthor(authorId, author),
                        throwable -> onAuthorFetchError(authorId, throwable)));

        getCompositeDisposable().add(getDataSource().fetchAudioBooksPage(authorId, 30, 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBooksLoaded,
                        AuthorDetailsViewModel::logLoadBooksError));

    }

    /**
     * Does nothing until an author has been set.
     */
    public void onProfileClick(View view) {

        if (author.get() != null) {
            getNavigator().onAuthorClicked(view, author.get().getId(),
                    author.get().getFullName());
        }

    }

}
