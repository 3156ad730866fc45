/*
 * Loads the lyric lines for the current song and exposes them as observable fields for binding.
 * fetchLyrics asks the server first; on success the lines are shown and saved locally, and on
 * failure loadLyrics reads the stored copy instead. Each request subscribes on the io scheduler,
 * delivers on the ui scheduler and is added to the composite disposable. Each path ends by
 * updating the loading and empty flags.
 */
package speak;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import base.BaseViewModel;

import app.binding.adapters.AppLog;
import app.data.DataSource;

import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.Collection;
import java.util.List;

import scheduler.SchedulerProvider;

public class SpeakViewModel extends BaseViewModel<Object> {

    public final ObservableField<Song> currentSong = new ObservableField<>();
    public final ObservableList<Lyric> lyrics = new ObservableArrayList<>();

    SpeakViewModel(DataSource dataSource, SchedulerProvider scheduler) {
        super(dataSource, scheduler);
    }

    /**
     * song is the one captured when the request started, so the save targets that track even if
     * currentSong changed in the meantime.
     */
    private void onLyricsLoaded(Song song, ResponseData response) throws Exception {
        lyrics.clear();
        // The response data is cast to a list of Lyric; an empty list leaves lyrics cleared and
        // skips the save.
        if (((List) response.getData()).size() > 0) {
            lyrics.addAll((Collection<? extends Lyric>) response.getData());
            saveLyrics(song.trackId, (List<Lyric>) response.getData());
        }
        AppLog.logInfo("Get text on server success");
        setIsLoading(false);
        setIsEmpty(false);
    }

    /**
     * Falls back to the stored copy; loading stays true until the database result arrives.
     */
    private void onLyricsServerError(Throwable throwable) throws Exception {
        AppLog.logInfo("Get text on server failed :: " + throwable.toString());
        loadLyrics();
    }

    private static void onInsertSuccess(Boolean aBoolean) throws Exception {
        AppLog.logInfo("Insert text success");
    }

    private static void onInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo("Insert text failed: " + throwable.toString());
    }

    private void loadLyrics() {
        // currentSong may have been cleared by clearSong while the server request was pending.
        if (currentSong.get() != null) {
            getCompositeDisposable().add(getDataSource().fetchLyrics(currentSong.get().trackId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(this::onDbLyricsLoaded, this::onDbLyricsError));
        } else {
            lyrics.clear();
            setIsLoading(false);
            setIsEmpty(true);
            AppLog.logInfo("Book is not has text");
        }
    }

    /**
     * The outcome is only logged and does not change the displayed list.
     */
    private void saveLyrics(int trackId, List<Lyric> list) {
        getCompositeDisposable().add(getDataSource().saveLyrics(trackId, list)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(SpeakViewModel::onInsertSuccess, SpeakViewModel::onInsertError));
    }

    private void onDbLyricsLoaded(List list) throws Exception {
        lyrics.clear();
        // A stored list of size 0 marks the screen empty.
        if (list.size() > 0) {
            lyrics.addAll(list);
            setIsEmpty(false);
        } else {
            setIsEmpty(true);
        }
        setIsLoading(false);
    }

    private void onDbLyricsError(Throwable throwable) throws Exception {
        lyrics.clear();
        setIsLoading(false);
        setIsEmpty(true);
        AppLog.logInfo("Get text in db failed::   " + throwable.toString());
    }

    /**
     * Afterwards loadLyrics treats the view model as having no song.
     */
    public void clearSong() {
        lyrics.clear();
        currentSong.set(null);
    }

    public void setSong(Song song) {
        this.currentSong.set(song);
        // Setting a song starts the server request immediately.
        this.fetchLyrics();
    }

    void fetchLyrics() {
        setIsLoading(true);
        Song song = currentSong.get();
        if (song != null) {
            getCompositeDisposable().add(getDataSource().fetchLyrics2(song.trackId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> onLyricsLoaded(song, response), this::onLyricsServerError));
        } else {
            // With no song, loading is switched straight back off and nothing is requested.
            setIsLoading(false);
        }
    }

    public void refresh() {
        // Runs the whole server-then-database sequence again.
        fetchLyrics();
    }
}
