/*
 * Holds the player screen's observable state and connects DataSource with the PlayerView
 * navigator. bind stores the book arguments and reads the book's bookmark and completed status on
 * the io scheduler, delivering results on the ui scheduler. It also checks whether the song's
 * audio file is on disk. toggleBookmark changes the flag at once and then writes the change. The
 * click handlers only forward to the navigator that PlayerFragment sets in onCreate.
 */
package player;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;

import base.BaseViewModel;

import app.data.DataSource;

import scheduler.SchedulerProvider;

import app.binding.adapters.AppLog;
import app.binding.adapters.LibrivoxFiles;

public class PlayerViewModel extends BaseViewModel<PlayerView> {

    public final ObservableField<String> coverImage = new ObservableField<>();
    public final ObservableField<Song> currentSong = new ObservableField<>();
    public final ObservableBoolean isBookmarked = new ObservableBoolean(false);
    public final ObservableBoolean isDownloaded = new ObservableBoolean(false);
    public final ObservableBoolean isCompleted = new ObservableBoolean(false);
    public final ObservableField<String> speedLabel = new ObservableField<>("1.00x");
    /**
     * Set by bind and kept by reset. The bookmark and download methods return early or skip their
     * lookup while it is null.
     */
    ListenArgs listenArgs;
    /**
     * Carries each toggle's new value for the fragment's toast. It holds no value until the first
     * toggle.
     */
    private final MutableLiveData<Boolean> bookmarkState = new MutableLiveData<>();
    public final ObservableBoolean isConnected = new ObservableBoolean(false);

    PlayerViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    // Reads the book's membership in list 1 (bookmarks) and list 3 (completed)
    private void loadBookmarkStatus() {
        if (listenArgs == null) {
            return;
        }
        // Each query gets the io and ui schedulers, and its subscription is held in
        // getCompositeDisposable().
        getCompositeDisposable().add(getDataSource().setBookReadingStatus(listenArgs.bookId, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(isBookmarked::set));
        getCompositeDisposable().add(getDataSource().setBookReadingStatus(listenArgs.bookId, 3)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(isCompleted::set));
    }

    /**
     * Leaves listenArgs, coverImage, isCompleted and speedLabel as they are, so toggleBookmark
     * still targets the last bound book.
     */
    public void reset() {
        isBookmarked.set(false);
        isDownloaded.set(false);
        currentSong.set(null);
    }

    /**
     * listenArgs is assigned before checkDownloaded because that lookup needs its bookId. A null
     * song leaves isDownloaded at its previous value.
     */
    public void bind(ListenArgs listenArgs, Song song) {
        this.listenArgs = listenArgs;
        if (listenArgs != null) {
            coverImage.set(listenArgs.imageBook);
        }
        loadBookmarkStatus();
        currentSong.set(song);
        if (song != null) {
            checkDownloaded(song.audio);
        }
    }

    /**
     * The flag and bookmarkState change before the write to list 1 starts. Errors are only logged,
     * so the new flag stays. Analytics records the state before the toggle, and setValue requires
     * the main thread.
     */
    public void toggleBookmark() {
        if (listenArgs == null) {
            return;
        }

        AnalyticsTracker.logClickBookmarkToggle(ListenFragment.class.getSimpleName(),
                listenArgs.bookId, listenArgs.bookName, isBookmarked.get());
        if (isBookmarked.get()) {
            isBookmarked.set(false);
            bookmarkState.setValue(false);
            getCompositeDisposable().add(getDataSource().deleteReadings(listenArgs.bookId, 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(PlayerViewModel::onRemoveBookmarkSuccess,
                            PlayerViewModel::onRemoveBookmarkError));
        } else {
            isBookmarked.set(true);
            bookmarkState.setValue(true);
            getCompositeDisposable().add(getDataSource().saveBookType(listenArgs.bookId, 1)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(PlayerViewModel::onAddBookmarkSuccess,
                            PlayerViewModel::onAddBookmarkError));
        }
    }

    /**
     * Clears the flag first so a null listenArgs never leaves a previous song's value. The
     * navigator must already be set to provide the context.
     */
    void checkDownloaded(String audio) {
        isDownloaded.set(false);
        if (listenArgs != null) {
            String file = LibrivoxFiles.findInMusicDir(getNavigator().getViewContext(), audio, String.valueOf(listenArgs.bookId));
            isDownloaded.set(file != null);
        }
    }

    /**
     * The error callbacks log the throwable; the success callbacks are empty.
     */
    private static void onRemoveBookmarkError(Throwable throwable) throws Exception {
        AppLog.logInfo("Remove from bookmark " + throwable.toString());
    }

    private static void onAddBookmarkSuccess(Boolean isSuccess) throws Exception {
    }

    private static void onAddBookmarkError(Throwable throwable) throws Exception {
        AppLog.logInfo("Update to bookmark " + throwable.toString());
    }

    private static void onRemoveBookmarkSuccess(Boolean isSuccess) throws Exception {
    }

    /**
     * These handlers rely on PlayerFragment.onCreate having set the navigator.
     */
    public void onBookOpenClicked() {
        getNavigator().openBookDetails();
    }

    void refreshConnectivity() {
        // A one-time read of the upgrade state; isConnected changes only when this is called again.
        isConnected.set(getDataSource().isRemoveAds());
    }

    public void onSpeedClicked(View view) {
        getNavigator().showSpeedMenu(view);
    }

    public void onDownloadClicked() {
        getNavigator().toggleDownload();
    }

    MutableLiveData<Boolean> getBookmarkState() {
        return bookmarkState;
    }
}
