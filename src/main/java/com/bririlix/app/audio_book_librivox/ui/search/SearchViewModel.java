/*
 * Builds and holds the paged audiobook list for one search and the bookmark state of the book last
 * long-pressed. initSearch chooses a fetch function by search type, wraps it in
 * AudioBookDataSourceFactory and turns that into LiveData through LivePagedListBuilder. The
 * fragment observes books and two load-state streams that follow the factory's current data
 * source. Bookmark calls look a book up by list position and run data-source work on the io
 * scheduler, posting results to bookmarkState on the ui scheduler. initSearch must run before
 * getBooks, refreshBooks or the update streams, since books and pager are null until then.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import base.BaseViewModel;
import app.data.DataSource;
import app.list.AudioBookDataSource;
import app.list.AudioBookDataSourceFactory;
import scheduler.SchedulerProvider;
import app.model.status.Resource;
import app.binding.adapters.AppLog;

import io.reactivex.Observable;

public class SearchViewModel extends BaseViewModel<SearchView> {

    /**
     * Set to the search title by initSearch.
     */
    public final ObservableField<String> titleText = new ObservableField<>();
    /**
     * Holds the title only for genre searches and is cleared when the fragment receives a list.
     */
    public final ObservableField<String> searchText = new ObservableField<>();

    private LiveData<PagedList<AudioBook>> books;

    /**
     * Starts false and is shared by every long-pressed book; every error path resets it to false.
     */
    private MutableLiveData<Boolean> bookmarkState = new MutableLiveData<>(false);

    /**
     * The source LiveData of this factory feeds refreshBooks and both switchMap streams.
     */
    private AudioBookDataSourceFactory pager;

    /**
     * Written by the fragment with each non-null initial-load Resource.
     */
    Resource sortOption;
    /**
     * Non-null only for title searches (type 1); the fragment then passes it on to the search
     * entry screen.
     */
    String search;

    SearchViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    void initSearch(SearchArgs searchArgs) {
        int type = searchArgs.getType();
        String searchTerm = searchArgs.getQuery();
        String title = searchArgs.getTitle();
        // A title search keeps its query here, and every other type stores null.
        search = (type == 1) ? searchTerm : null;
        titleText.set(title);
        pager = new AudioBookDataSourceFactory(
                getCompositeDisposable(),
                getSchedulerProvider(),
                createFetchSource(type, title, searchTerm));
        // Pages of 15 with an initial load of 30, two pages, and placeholders on, so positions not
        // loaded yet read as null in the list.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(15)
                .setInitialLoadSizeHint(30)
                .setEnablePlaceholders(true)
                .build();
        LivePagedListBuilder<?, AudioBook> builder = new LivePagedListBuilder<>(pager, config);
        books = builder.build();
    }

    /**
     * The stored search language is read once here, so changing it later does not affect a list
     * already built. The returned function receives page and perPage from the data source.
     */
    private AudioBookDataSource.AudioBookApi createFetchSource(int type, String title, String searchTerm) {
        String currentLanguage = getDataSource().getLanguageSearch();
        switch (type) {
            case 0:
                // Types 0, 2 and 3 parse the query as an int; a non-numeric query makes
                // Integer.valueOf throw NumberFormatException out of initSearch.
                int authorId = Integer.valueOf(searchTerm);
                return (page, perPage) -> fetchByAuthor(authorId, page, perPage);
            case 2:
                int genreId = Integer.valueOf(searchTerm);
                searchText.set(title);
                return (page, perPage) -> fetchByGenreId(genreId, page, perPage);
            case 1:
                // The language filter is skipped when no language is stored or when it equals the
                // localized "all" string. This reads the view, so setNavigator must come first.
                if (currentLanguage == null || currentLanguage.equals(getNavigator()
                        .getContext()
                        .getString(R.string.all))) {
                    return (page, perPage) -> fetchByTitle(searchTerm, page, perPage);
                }
                return (page, perPage) -> fetchByTitle(currentLanguage, searchTerm, page, perPage);
            case 3:
                int languageId = Integer.valueOf(searchTerm);
                return (page, perPage) -> fetchByLanguageId(languageId, page, perPage);
            case 4:
                return (page, perPage) -> fetchByTopic(searchTerm, page, perPage);
            // Any type other than 0 to 4 lands here, using the same searchAudioBooks call as a
            // title search without a language filter.
            default:
                return (page, perPage) -> fetchByKeyword(searchTerm, page, perPage);
        }
    }

    void refreshBooks() {
        // Retries whatever data source the factory currently exposes.
        AudioBookDataSource dataSource = pager.getSourceLiveData().getValue();
        dataSource.retry();
    }

    void clearSearchText() {
        searchText.set("");
    }

    void addBookmark(int position) {
        try {
            // A position that is not loaded (null placeholder) or is out of range throws here; the
            // catch only logs it, and bookmarkState keeps its old value.
            int bookId = books.getValue().get(position).getId();
            // The reading status is fetched with type 1, and its Boolean result becomes the
            // bookmark state shown in the popup. The subscription is kept in the composite
            // disposable.
            getCompositeDisposable().add(getDataSource().setBookReadingStatus(bookId, 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(this::onBookmarkResult, this::onBookmarkError));
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }
    }

    private void onBookmarkResult(Boolean aBoolean)throws Exception{
        AppLog.logInfo("Bookmark   " + aBoolean);
        bookmarkState.setValue(aBoolean);
    }

    private void onBookmarkError(final Throwable throwable) throws Exception {
        // Falling back to false makes the popup offer to bookmark the book.
        bookmarkState.setValue(false);
        AppLog.logInfo(throwable.toString());
    }

    void removeBookmark(int position) {
      try {
          int bookId = books.getValue().get(position).getId();
          getCompositeDisposable().add(getDataSource().deleteReadings(bookId, 1)
                  .subscribeOn(getSchedulerProvider().io())
                  .observeOn(getSchedulerProvider().ui())
                  .subscribe(this::onRemoveBookmarkResult, this::onRemoveBookmarkError));
      }catch (Exception e){
          AnalyticsTracker.logError(e);
      }

    }

    private void onRemoveBookmarkResult(Boolean aBoolean)throws  Exception{
        AppLog.logInfo("delete book   " + aBoolean);
        // Sets false whatever the Boolean result, since the book is treated as no longer
        // bookmarked.
        bookmarkState.setValue(false);
    }

    private void onRemoveBookmarkError(final Throwable throwable) throws Exception {
        bookmarkState.setValue(false);
        AppLog.logInfo(throwable.toString());
    }

    /**
     * Saves the whole AudioBook with type 1; results and errors are only logged, so bookmarkState
     * is not updated here.
     */
    void insertBook(int adapterPosition){
        try {
            AppLog.logInfo(""+adapterPosition);
            getCompositeDisposable().add(getDataSource().saveBookWithType(books.getValue().get(adapterPosition), 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(SearchViewModel::logInsertResult, SearchViewModel::logInsertError));
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }


    /**
     * Each fetch helper forwards to one DataSource call and returns its Observable for the lambdas
     * built in createFetchSource.
     */
    private Observable fetchByAuthor(int authorId, int page, int perPage) {
        return getDataSource().fetchRecentBooks(authorId, page, perPage);
    }

    private Observable fetchByGenreId(int genreId, int page, int perPage) {
        return getDataSource().fetchAudioBooksPage(genreId, page, perPage);
    }

    private Observable fetchByTitle(String title, int page, int perPage) {
        return getDataSource().searchAudioBooks(title, page, perPage);
    }


    private Observable fetchByLanguageId(int languageId, int page, int perPage) {
        return getDataSource().fetchPopularBooks(languageId, page, perPage);
    }

    /**
     * Overload used by title searches with a language filter; the language comes first.
     */
    private Observable fetchByTitle(String language, String title, int page, int perPage) {
        return getDataSource().fetchBooksFiltered(language, title, page, perPage);
    }

    private Observable fetchByTopic(String topic, int page, int perPage) {
        return getDataSource().searchBooksByCategory(topic, page, perPage);
    }

    private Observable fetchByKeyword(String keyword, int page, int perPage) {
        return getDataSource().searchAudioBooks(keyword, page, perPage);
    }

    private static void logInsertResult(Boolean success) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + success);
    }

    private static void logInsertError(Throwable e) throws Exception {
        AppLog.logInfo(e.toString());
    }

    LiveData<PagedList<AudioBook>> getBooks() {
        return books;
    }


    public MutableLiveData<Boolean> getBookmarkState() {
        return bookmarkState;
    }

    LiveData<Resource> getTitleUpdates() {
        // switchMap follows the factory's current data source, so when a new source is created the
        // stream switches to its load state. Each call returns a new LiveData.
        return Transformations.switchMap(pager.getSourceLiveData(), AudioBookDataSource::getLoadState);
    }

    LiveData<Resource> getFilterUpdates() {
        // Same switching as getTitleUpdates, but over the initial-load state that feeds the
        // fragment's applyFilter.
        return Transformations.switchMap(pager.getSourceLiveData(), AudioBookDataSource::getInitialLoadState);
    }
}
