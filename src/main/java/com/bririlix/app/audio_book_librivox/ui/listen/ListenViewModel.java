/*
 * Drives a listen screen for one audio book. start() stores the ListenArgs, restores reading
 * progress, records an open on the server, and fetches the book and its tracks. Each server fetch
 * falls back to the local database when it fails. Tracks become Song objects passed to the
 * navigator, and server tracks and the book are also written locally. The book's hasText flag
 * feeds the hasText LiveData and listenArgs.hasText, and the Song objects read that flag when
 * tracks arrive. Every request is added to the composite disposable, runs on the io scheduler and
 * delivers its result on the ui scheduler.
 */
package com.bririlix.app.audio_book_librivox.ui.listen;

import base.BaseViewModel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import app.binding.adapters.AppLog;
import app.data.DataSource;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import scheduler.SchedulerProvider;

public class ListenViewModel extends BaseViewModel<ListenView> {

    /**
     * Shared by every fetch through its bookId, so it must be set by setArgs (via start) before
     * any private loader runs, or the dereference throws.
     */
    ListenArgs listenArgs;
    /**
     * Filled synchronously from getBookReading or later by handleReadingLoaded; saveBookmark
     * writes new reading details only while this is still null.
     */
    public BookReading bookReading;
    public final ObservableField<String> bookName = new ObservableField<>();
    /**
     * Starts at 1 until setArgs replaces it with listenArgs.typeOpen.
     */
    public final ObservableField<Integer> openType = new ObservableField<>(1);
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableInt progress = new ObservableInt(0);
    public final ObservableField<String> currentTime = new ObservableField<>("0:00");
    public final ObservableField<String> duration = new ObservableField<>("0:00");
    public final ObservableField<Song> currentSong = new ObservableField<>();
    /**
     * True only when the fetched book reports getHasText() == 1, whether it came from the server
     * or the database.
     */
    public MutableLiveData<Boolean> hasText = new MutableLiveData<>(false);
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean inLibrary = new ObservableBoolean(false);

    public ListenViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * Persists the book received from the server; the outcome, success or error, is only logged.
     */
    private void insertBook(AudioBook audioBook) {
        getCompositeDisposable().add(getDataSource().saveBook(audioBook)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(ListenViewModel::logInsertResult, ListenViewModel::logBookInsertError)
        );
    }

    private static void logInsertResult(Boolean aBoolean) throws Exception {
        AppLog.logInfo("insert book result " + aBoolean);
    }

    private static void logBookInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo("insert book data " + throwable.toString());
    }

    /**
     * Fallback reached only from handleBookFetchError, so the local copy is read only after the
     * server request fails.
     */
    private void fetchBookFromDb() {
        getCompositeDisposable().add(getDataSource().fetchBook(listenArgs.bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleBookInDb, ListenViewModel::logDbFetchError)
        );
    }

    private static void logDbFetchError(Throwable throwable) throws Exception {
        AppLog.logInfo("fetch book in db failed " + throwable.toString());
    }

    private void fetchBookFromServer() {
        getCompositeDisposable().add(getDataSource().fetchAudioBook(listenArgs.bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::handleBookFromServer,
                        this::handleBookFetchError
                )
        );
    }

    /**
     * Flags loading and clears any error before the database read, because handleTracksDbError and
     * handleTracksFromDb both reset these flags when they finish.
     */
    private void loadTracksFromDb() {
        setIsLoading(true);
        setIsError(false);
        getCompositeDisposable().add(getDataSource().fetchTracks(listenArgs.bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::handleTracksFromDb, this::handleTracksDbError)
        );
    }

    /**
     * Success and failure are split between handleTracksFromServer and handleTracksServerError,
     * and the latter retries from the database.
     */
    private void fetchTracksFromServer() {
        getCompositeDisposable().add(getDataSource().fetchAudioTracks(listenArgs.bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::handleTracksFromServer,
                        this::handleTracksServerError
                )
        );
    }

    // Reuses the saved reading progress if there is one, otherwise loads it from the db
    private void restoreProgress() {
        // Synchronous lookup first; a null result starts an asynchronous database read whose
        // result arrives later through handleReadingLoaded.
        bookReading = getDataSource().getBookReading(listenArgs.bookId);
        if (bookReading == null) {
            getCompositeDisposable().add(getDataSource().fetchBookReading(listenArgs.bookId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(this::handleReadingLoaded, ListenViewModel::logReadingError)
            );
        } else {
            AppLog.logInfo("Get current book progress  " + bookReading.getCurrentPosition() + "   " + bookReading.getBookName());
            // A found reading is written back with its own book, track, position, date and track
            // name; success is ignored and only errors are logged.
            getCompositeDisposable().add(getDataSource().updateReadingDetails(bookReading.getBookId(), bookReading.getTrackId(),
                    bookReading.getCurrentPosition(), bookReading.getDate(), bookReading.getTrackName())
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(ListenViewModel::onProgressSaved, ListenViewModel::logProgressError)
            );
        }
    }

    private void handleBookInDb(AudioBook audioBook) throws Exception {
        if (audioBook == null) {
            AppLog.logInfo("Book not found in db");
        } else {
            // Only the value 1 counts as having text, so a book with 0 sets hasText to false,
            // stores 0 in listenArgs and skips onBookHasText.
            int hasBook = audioBook.getHasText();
            hasText.setValue(hasBook == 1);
            listenArgs.hasText = hasBook;
            if (hasBook == 1) getNavigator().onBookHasText();
            AppLog.logInfo("book already existed in db");
        }
    }

    private void handleBookFromServer(ResponseData data) throws Exception {
        AppLog.logInfo("fetch book on server");
        // The response payload is cast to AudioBook, and its flag is applied the same way as for a
        // book read from the database.
        int hasBook = ((AudioBook) data.getData()).getHasText();
        hasText.setValue(hasBook == 1);
        listenArgs.hasText = hasBook;
        if (hasBook == 1) getNavigator().onBookHasText();

        // The book is saved only after its flag has been pushed to the UI and args, so a slow
        // insert does not delay the screen.
        insertBook((AudioBook) data.getData());
    }

    private void handleBookFetchError(Throwable throwable) throws Exception {
        AppLog.logInfo("fetch book data " + throwable.toString());
        fetchBookFromDb();
    }

    private void handleTracksFromDb(List<AudioTrack> audioTracks) throws Exception {
        // An empty list counts as a failure: the navigator is told nothing was found and the error
        // flag is set.
        if (audioTracks.size() == 0) {
            AppLog.logInfo("Tracks not found in DB");
            getNavigator().onTracksNotFound();
            setIsLoading(false);
            setIsError(true);
        } else {
            List<Song> temp = new ArrayList<>();
            AudioTrack track;
            Song song;
            for (int i = 0; i < audioTracks.size(); i++) {
                track = audioTracks.get(i);
                // Each Song combines per-track fields with book-level values from listenArgs,
                // including hasText as it stands when the tracks load.
                song = new Song(
                        track.getId(),
                        listenArgs.bookId,
                        track.getTitle(),
                        listenArgs.bookName,
                        track.getLength(),
                        track.getUrl(),
                        listenArgs.imageBook,
                        listenArgs.hasText);
                temp.add(song);
            }
            getNavigator().setSongs(temp);
            setIsLoading(false);
            setIsError(false);
        }
    }

    /**
     * A database failure ends the fallback chain: no further source is tried, and loading stops
     * with the error flag set.
     */
    private void handleTracksDbError(Throwable throwable) throws Exception {
        AppLog.logInfo("fetch audio track " + throwable.toString());
        getNavigator().onTracksNotFound();
        setIsLoading(false);
        setIsError(true);
    }

    private void handleTracksFromServer(ResponseData data) throws Exception {
        // Songs are built only when the response succeeded and holds at least one track; anything
        // else goes to the else branch.
        if (data.isSuccess() && ((List<AudioTrack>) data.getData()).size() > 0) {
            List<Song> temp = new ArrayList<>();
            List<AudioTrack> tracks = new ArrayList<>();
            Song song;
            for (AudioTrack track : ((List<AudioTrack>) data.getData())) {
                // Each track is stamped with the current book id before it is added to the list
                // stored by saveTracks.
                track.setBookId(listenArgs.bookId);
                tracks.add(track);
                song = new Song(
                        track.getId(),
                        listenArgs.bookId,
                        track.getTitle(),
                        listenArgs.bookName,
                        track.getLength(),
                        track.getUrl(),
                        listenArgs.imageBook,
                        listenArgs.hasText);
                temp.add(song);
            }
            getNavigator().setSongs(temp);
            setIsLoading(false);
            setIsError(false);
            // Tracks are stored locally after the navigator already has the songs, so a save
            // failure is only logged.
            saveTracks(tracks);
        } else {
            setIsLoading(false);
            // The error flag reflects only request failure: a successful response with zero tracks
            // leaves error false but still reports tracks not found.
            setIsError(!data.isSuccess());
            getNavigator().onTracksNotFound();
        }
    }

    /**
     * Network or parsing failures retry from the local database instead of showing an error right
     * away.
     */
    private void handleTracksServerError(Throwable throwable) throws Exception {
        AppLog.logInfo("Get audio tracks on server" + throwable.toString());
        loadTracksFromDb();
    }

    private void handleReadingLoaded(BookReading reading) throws Exception {
        // A null reading leaves bookReading null, which keeps saveBookmark able to create new
        // reading details.
        if (reading != null) {
            AppLog.logInfo("get book reading with id " + reading.getBookId() + " position " + reading.getCurrentPosition());
            bookReading = reading;
        }
    }

    private static void logReadingError(Throwable throwable) throws Exception {
        AppLog.logInfo("get book reading error " + throwable.toString());
    }

    /**
     * Success is ignored; only the error callback of this request logs anything.
     */
    private static void onProgressSaved(Integer integer) throws Exception {

    }

    private static void logProgressError(Throwable throwable) throws Exception {
        AppLog.logInfo("update book reading error " + throwable.toString());
    }

    private void saveTracks(List<AudioTrack> tracks) {
        getCompositeDisposable().add(getDataSource().saveTracks(tracks)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(ListenViewModel::onTracksSaved, ListenViewModel::logTrackSaveError)
        );
    }

    private static void onTracksSaved(Boolean aBoolean) throws Exception {
    }

    private static void logTrackSaveError(Throwable throwable) throws Exception {
        AppLog.logInfo("Save track to db failed " + throwable.toString());
    }

    private void openBook() {
        // Records the open with the data source; the response is only logged and changes no state
        // here.
        getCompositeDisposable().add(getDataSource().fetchBookSummary(listenArgs.bookId, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(ListenViewModel::logOpenBookResult, ListenViewModel::logBookOpenError));
    }

    private static void logOpenBookResult(ResponseData data) throws Exception {
        AppLog.logInfo("track open book result " + data);
    }

    private static void logBookOpenError(Throwable throwable) throws Exception {
        AppLog.logInfo("insert book data " + throwable.toString());
    }

    public void start(ListenArgs listenArgs) {
        // Runs first because every following request reads listenArgs.bookId.
        setArgs(listenArgs);
        // The four requests below run concurrently, so their callbacks can arrive in any order.
        restoreProgress();
        openBook();
        fetchTracksFromServer();
        fetchBookFromServer();
    }

    public void togglePlay() {
        // The flag flips first, and the navigator is then told to start or pause according to the
        // new value.
        this.playing.set(!playing.get());
        if (this.playing.get()) getNavigator().startPlaying();
        else getNavigator().pausePlaying();
    }

    public void saveBookmark() {
        // Runs only when no reading progress is known and a song is current; otherwise it returns
        // without doing anything.
        if (bookReading == null) {
            if (currentSong.get() == null) return;
            // Marks the book with type 2 and, independently, stores reading details; each request
            // reports its own outcome.
            getCompositeDisposable().add(getDataSource().saveBookType(listenArgs.bookId, 2)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(ListenViewModel::onBookmarkSaved, ListenViewModel::logBookmarkError));

            // New reading details start at position 0 on the current song's track id and name.
            getCompositeDisposable().add(getDataSource().saveReadingDetails(listenArgs.bookId, currentSong.get().trackId, 0,
                    listenArgs.bookName, currentSong.get().nameTrack)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(ListenViewModel::logTrackOpenResult, ListenViewModel::logTrackOpenError));
        }
    }

    private static void onBookmarkSaved(Boolean aBoolean) throws Exception {

    }

    private static void logBookmarkError(Throwable throwable) throws Exception {
        AppLog.logInfo("Update to bookmark " + throwable.toString());
    }

    private static void logTrackOpenResult(Boolean aBoolean) throws Exception {
        AppLog.logInfo("track open book result " + aBoolean);
    }

    private static void logTrackOpenError(Throwable throwable) throws Exception {
        AppLog.logInfo("insert book data " + throwable.toString());
    }

    public void setArgs(ListenArgs listenArgs) {
        this.listenArgs = listenArgs;
        // Mirrors the args into the observable fields bound to the screen.
        this.bookName.set(listenArgs.bookName);
        this.openType.set(listenArgs.typeOpen);
    }

    public void showDetails() {
        getNavigator().openDetails();
    }

    public void showPlayer() {
        getNavigator().showPlayerScreen();
    }

    public void showChapters() {
        getNavigator().showChaptersList();
    }

    public void showSleepTimer() {
        getNavigator().showSleepTimerDialog();
    }

    public void showSpeed() {
        getNavigator().showSpeedDialog();
    }

    void refreshBookmark() {
        // inLibrary simply takes the data source's isRemoveAds value each time this is called.
        inLibrary.set(getDataSource().isRemoveAds());
    }
}
