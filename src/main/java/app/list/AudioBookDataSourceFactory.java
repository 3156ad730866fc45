/*
 * Builds a fresh AudioBookDataSource each time the Paging library asks, passing along the shared
 * subscription container, schedulers and fetcher. Each new source is also posted to
 * sourceLiveData, so screens can observe its load states and call retry on it. invalidate()
 * reaches the latest source to force a reload.
 */
package app.list;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import scheduler.SchedulerProvider;

public class AudioBookDataSourceFactory extends DataSource.Factory<Long, AudioBook> {
    private final io.reactivex.disposables.CompositeDisposable api;
    private MutableLiveData<AudioBookDataSource> sourceLiveData = new MutableLiveData<>();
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
        // postValue is applied later on the main thread, so getValue() right after create() may
        // still return the previous source.
        sourceLiveData.postValue(dataSource);
        return dataSource;
    }

    public void invalidate() {
        // Does nothing until a source has been created and posted.
        if (sourceLiveData.getValue() != null) {
            sourceLiveData.getValue().invalidate();
        }
    }

    public MutableLiveData<AudioBookDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
