/*
 * Holds the paged audiobook list for one page type and the bookmark actions behind the long-press
 * popup. initPager must run before the list getters, refresh or refreshPages: it maps the page
 * type to a request key and builds an AudioBookDataSourceFactory whose loader calls
 * searchBooksByAuthor with that key, limit and offset. A LivePagedListBuilder then wraps that
 * factory. Bookmark calls run on the io scheduler, deliver on the main thread, write their outcome
 * to bookmarkState, and are kept in the base class's composite disposable.
 */
package app.ui.topbooks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import base.BaseViewModel;

import app.binding.adapters.AppLog;
import app.data.DataSource;
import app.list.AudioBookDataSource;
import app.list.AudioBookDataSourceFactory;
import app.model.status.Resource;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.reactivex.Observable;

import scheduler.SchedulerProvider;

public class TopBooksViewModel extends BaseViewModel<Object> {

    private LiveData<PagedList<AudioBook>> books;
    private AudioBookDataSourceFactory pager;
    /**
     * Set only by initPager, so the fragment skips re-initialising when the same instance is
     * handed back.
     */
    private boolean loaded = false;
    /**
     * Starts at FALSE, so the popup shows the bookmark title until a result arrives; success and
     * error handlers all write to it.
     */
    private MutableLiveData<Boolean> bookmarkState = new MutableLiveData<>(Boolean.FALSE);
    /**
     * The last non-null initial-load state, written by TopBooksFragment.onFilterChanged.
     */
    Resource filter;

    TopBooksViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * Passes the setBookReadingStatus result straight to bookmarkState, which the open popup turns
     * into its bookmark title.
     */
    private void onBookmarkResult(Boolean result) throws Exception {
        AppLog.logInfo("Bookmark   " + result);
        bookmarkState.setValue(result);
    }

    /**
     * Any failure of the status call reports the book as not bookmarked.
     */
    private void onBookmarkError(Throwable throwable) throws Exception {
        bookmarkState.setValue(Boolean.FALSE);
        AppLog.logInfo(throwable.toString());
    }

    private void onDeleteResult(Boolean result) throws Exception {
        AppLog.logInfo("delete book   " + result);
        // The state resets to FALSE whatever Boolean the delete returns.
        bookmarkState.setValue(Boolean.FALSE);
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        bookmarkState.setValue(Boolean.FALSE);
        AppLog.logInfo(throwable.toString());
    }

    /**
     * Logs the request, then delegates; limit and offset come from the paging data source.
     */
    private Observable fetchBooks(String type, int limit, int offset) {
        AppLog.logInfo("TYPE REQUEST:::" + type + "  LIMIT  " + limit + "  OFFSET  " + offset);
        return getDataSource().searchBooksByAuthor(type, limit, offset);
    }

    private AudioBookDataSource.AudioBookApi createPageLoader(String type) {
        // Captures the key, so every page the data source requests uses the same request type.
        return (limit, offset) -> fetchBooks(type, limit, offset);
    }

    /**
     * 3 maps to top_month and 4 to latest. Every other value, including 0 when TYPE_KEY is absent
     * from the bundle, maps to top_learn.
     */
    private String typeToKey(int pageType) {
        switch (pageType) {
            case 3:
                return "top_month";
            case 4:
                return "latest";
            default:
                return "top_learn";

        }
    }

    public void initPager(int pageType) {
        // Pages of 12 with a first load of 24, that is two pages. With placeholders on, unloaded
        // slots read as null, which the fragment's listen handler checks for.
        PagedList.Config config =
                new PagedList.Config.Builder()
                        .setPageSize(12)
                        .setInitialLoadSizeHint(24)
                        .setEnablePlaceholders(true)
                        .build();
        String type = typeToKey(pageType);
        // Each call makes a new factory and LiveData, so observers attached to the old ones get no
        // further updates; the fragment calls this only while loaded is false.
        pager = new AudioBookDataSourceFactory(getCompositeDisposable(), getSchedulerProvider(), createPageLoader(type));
        books = new LivePagedListBuilder<>(pager, config).build();
        loaded = true;
    }

    void addBookmark(int position) {
        try {
            // A null list or a placeholder item throws here, and the catch logs it.
            int id = books.getValue().get(position).getId();
            // Work runs on io and is observed on the main thread because bookmarkState.setValue
            // must be called from the main thread.
            getCompositeDisposable().add(getDataSource().setBookReadingStatus(id, 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().mainThread())
                    .subscribe(this::onBookmarkResult, this::onBookmarkError));
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    void removeBookmark(int position) {
        try {
            // Same lookup and threading as addBookmark, but the result only ever resets
            // bookmarkState.
            int id = books.getValue().get(position).getId();
            getCompositeDisposable().add(getDataSource().deleteReadings(id, 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().mainThread())
                    .subscribe(this::onDeleteResult, this::onDeleteError));
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    private static void logFirstInsertResult(Boolean result) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + result);
    }

    private static void logFirstInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    private static void logSecondInsertResult(Boolean result) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + result);
    }

    private static void logSecondInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }

    void saveToLibrary(int position) {
        try {
            AppLog.logInfo(position + "");
            // Two independent writes start for the same book, saveBookWithType and then saveBook.
            // Neither waits for the other and their results are only logged, so one can succeed
            // while the other fails.
            getCompositeDisposable().add(getDataSource().saveBookWithType(books.getValue().get(position), 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().mainThread())
                    .subscribe(TopBooksViewModel::logFirstInsertResult, TopBooksViewModel::logFirstInsertError));
            getCompositeDisposable().add(getDataSource().saveBook(books.getValue().get(position))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().mainThread())
                    .subscribe(TopBooksViewModel::logSecondInsertResult, TopBooksViewModel::logSecondInsertError));
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    LiveData<PagedList<AudioBook>> getBooks() {
        return books;
    }

    public MutableLiveData<Boolean> getBookmarkState() {
        return bookmarkState;
    }

    LiveData<Resource> getPagedBooks() {
        // Each call builds a new LiveData that follows whichever AudioBookDataSource the factory
        // currently publishes, so after an invalidate the observer moves to the new source's load
        // state.
        return Transformations.switchMap(pager.getSourceLiveData(),
                AudioBookDataSource::getLoadState);
    }

    LiveData<Resource> getFilteredPagedBooks() {
        // Same switch as getPagedBooks, but over each source's initial-load state.
        return Transformations.switchMap(pager.getSourceLiveData(),
                AudioBookDataSource::getInitialLoadState);
    }


    public void refresh() {
        // Invalidating makes the factory create a fresh data source, and the LivePagedListBuilder
        // emits a new PagedList from it.
        pager.invalidate();
    }

    boolean isLoaded() {
        return this.loaded;
    }

    void refreshPages() {
        // Uses the source currently published; this needs a source to be present, because getValue
        // returns null before the first one is created.
        AudioBookDataSource dataSource = pager.getSourceLiveData().getValue();
        dataSource.retry();
    }
}
