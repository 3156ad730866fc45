package app.list;

import androidx.lifecycle.v_2;
import androidx.paging.DataSource;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import scheduler.SchedulerProvider;

/**
 * Each create() builds a fresh source and publishes it, so observers always reach the newest
 * source's states and retry.
 */
public class AudioBookDataSourceFactory extends DataSource.Factory<Long, AudioBook> {
    private final io.reactivex.disposables.CompositeDisposable api;
    private v_2<AudioBookDataSource> sourceLiveData = new v_2<>();
    private AudioBookDataSource.AudioBookApi fetcher;
    private SchedulerProvider schedulers;

    public AudioBookDataSourceFactory(io.reactivex.disposables.CompositeDisposable api, SchedulerProvider schedulers, AudioBookDataSource.AudioBookApi fetcher) {
        this.api = api;
        this.schedulers = schedulers;
        this.fetcher = fetcher;
    }

    @Override
    public DataSource<Long, AudioBook> create() {
        AudioBookDataSource dataSource = new AudioBookDataSource(api, schedulers, fetcher);
        sourceLiveData.l(dataSource);
        return dataSource;
    }

    /**
     * Invalidates only the most recently created source, if there is one.
     */
    public void invalidate() {
        if (sourceLiveData.e() != null) {
            sourceLiveData.e().invalidate();
        }
    }

    public v_2<AudioBookDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
