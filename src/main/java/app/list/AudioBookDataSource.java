/*
 * Pages audio books from a network API for the Paging library, counting items by offset rather
 * than by key. loadInitial always fetches from offset 0, and loadAfter fetches from the running
 * offset. Each response is handled on the main scheduler: success advances the offset and hands
 * the page to the callback, while failure stores a retry action that retry() can replay later.
 * Load progress is published on two LiveData streams: loadState for every load, and
 * initialLoadState for the first page only.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import app.binding.adapters.AppLog;
import app.model.status.Resource;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;

import java.util.List;

import scheduler.SchedulerProvider;

public class AudioBookDataSource extends ItemKeyedDataSource<Long, AudioBook> {
    /**
     * Shared subscription container passed in by the caller. Every fetch and retry subscription is
     * added here, and retry() clears all of it.
     */
    private final io.reactivex.disposables.CompositeDisposable api;
    /**
     * Retry for the last failed load, wrapped so it can be scheduled later. It is null before any
     * failure and after any successful load.
     */
    private io.reactivex.Completable disposable;
    private SchedulerProvider schedulers;
    private MutableLiveData<Resource> loadState = new MutableLiveData<>();
    private MutableLiveData<Resource> initialLoadState = new MutableLiveData<>();
    /**
     * Count of items delivered so far, used as the offset of the next loadAfter request. For
     * example, a 30-item first page sets it to 30, and a following 10-item page raises it to 40.
     */
    private int offset = 0;

    public MutableLiveData<Resource> getInitialLoadState() {
        return initialLoadState;
    }

    private AudioBookApi bookApi;

    AudioBookDataSource(io.reactivex.disposables.CompositeDisposable api, SchedulerProvider schedulers, AudioBookApi bookApi) {
        this.api = api;
        this.schedulers = schedulers;
        this.bookApi = bookApi;
    }

    public MutableLiveData<Resource> getLoadState() {
        return this.loadState;
    }

    @NonNull
    @Override
    public Long getKey(@NonNull AudioBook audioBook) {
        // The key comes from the book id, but the loads below ignore params.key and page by offset
        // instead.
        return (long) audioBook.getId();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<AudioBook> callback) {
        AppLog.logInfo("Load initial with size = " + params.requestedLoadSize);
        loadState.postValue(Resource.LOADING);
        initialLoadState.postValue(Resource.LOADING);

        // The fetch runs on the io scheduler and its result is handled on the main scheduler.
        // Offset 0 is used because the initial load always starts from the first item.
        api.add(bookApi.fetchBooks(params.requestedLoadSize, 0)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        data -> handleInitialResponse(callback, params, data),
                        error -> handleInitialError(params, callback, error)
                ));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<AudioBook> callback) {
        AppLog.logInfo("Load after with size = " + params.requestedLoadSize + " and offset = " + offset);
        loadState.postValue(Resource.LOADING);
        api.add(bookApi.fetchBooks(params.requestedLoadSize, offset)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        data -> handleAfterResponse(callback, params, data),
                        error -> handleAfterError(params, callback, error)
                ));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<AudioBook> callback) {

    }

    private void handleAfterResponse(LoadCallback<AudioBook> callback, LoadParams<Long> params, ResponseData data) throws Exception {
        if (data.isSuccess()) {
            List<AudioBook> books = (List<AudioBook>) data.getData();
            setRetry(null);
            loadState.postValue(Resource.SUCCESS);
            // Advances by the actual page size, not the requested size, so a short page keeps the
            // offset exact.
            offset += books.size();
            callback.onResult(books);
        } else {
            // Stores a retry that reruns loadAfter with the same params and callback. The offset
            // is unchanged on failure, so the retry asks for the same page again.
            setRetry(() -> AudioBookDataSource.this.retryAfterLoad(params, callback));
            loadState.postValue(Resource.error(data.getMessage()));

        }
    }

    private void handleAfterError(LoadParams<Long> params, LoadCallback<AudioBook> callback, Throwable error) throws Exception {
        setRetry(() -> AudioBookDataSource.this.retryAfterFailure(params, callback));
        loadState.postValue(Resource.error(error.getMessage()));

    }

    private void handleInitialResponse(LoadInitialCallback<AudioBook> callback, LoadInitialParams<Long> params, ResponseData data) throws Exception {
        if (data.isSuccess()) {
            setRetry(null);
            List<AudioBook> books = (List<AudioBook>) data.getData();
            // Zero books yields EMPTY instead of SUCCESS, so the UI can tell an empty list from a
            // loaded one.
            loadState.postValue(books.size() > 0 ? Resource.SUCCESS : Resource.EMPTY);
            initialLoadState.postValue(books.size() > 0 ? Resource.SUCCESS : Resource.EMPTY);
            // Reset rather than added to, because an initial load always starts from offset 0.
            offset = books.size();
            // Exceptions thrown by the paging callback are sent to analytics instead of escaping
            // the subscriber, where RxJava would route them to the error handler.
            try {
                callback.onResult(books);
            } catch (Exception e1) {
                AnalyticsTracker.logError(e1);
            }
        } else {
            // Server-reported failure: the message goes to both state streams, and a retry of the
            // whole initial load is stored.
            setRetry(() -> AudioBookDataSource.this.retryInitialLoad(params, callback));
            Resource error = Resource.error(data.getMessage());
            loadState.postValue(error);
            initialLoadState.postValue(error);
        }
    }

    private void handleInitialError(LoadInitialParams<Long> params, LoadInitialCallback<AudioBook> callback, Throwable error) throws Exception {

        // Transport failure: the throwable's message is posted to both state streams, and a retry
        // of the whole initial load is stored.
        setRetry(() -> AudioBookDataSource.this.retryInitialFailure(params, callback));
        Resource error1 = Resource.error(error.getMessage());
        loadState.postValue(error1);
        initialLoadState.postValue(error1);

    }

    private void retryAfterLoad(LoadParams<Long> params, LoadCallback<AudioBook> callback) throws Exception {
        loadAfter(params, callback);
    }

    private void retryAfterFailure(LoadParams<Long> params, LoadCallback<AudioBook> callback) throws Exception {
        loadAfter(params, callback);
    }

    /**
     * Null clears any pending retry. Otherwise the action is wrapped in a Completable, which runs
     * only when retry() subscribes to it.
     */
    private void setRetry(io.reactivex.functions.Action action) {
        if (action == null) {
            this.disposable = null;
        } else {
            this.disposable = io.reactivex.Completable.fromAction(action);
        }
    }

    public void retry() {
        if (disposable != null) {
            // Clearing the shared container disposes every subscription in it, including other
            // in-flight loads, before the retry subscription is added.
            api.clear();
            // The action runs on io and completes on main. It calls loadInitial or loadAfter,
            // which schedule their own fetch, so it only starts a new request. Errors are logged
            // with Timber.
            api.add(disposable.observeOn(schedulers.mainThread())
                    .subscribeOn(schedulers.io())
                    .subscribe(
                            AudioBookDataSource::noOp, AudioBookDataSource::logError
                    ));
        }
    }

    private void retryInitialLoad(LoadInitialParams<Long> params, LoadInitialCallback<AudioBook> callback) throws Exception {
        loadInitial(params, callback);
    }

    private void retryInitialFailure(LoadInitialParams<Long> params, LoadInitialCallback<AudioBook> callback) throws Exception {
        loadInitial(params, callback);
    }

    private static void noOp() throws Exception {
    }

    private static void logError(Throwable e) throws Exception {
        timber.log.Timber.e(e);
    }

    public interface AudioBookApi {
        /**
         * Supplies the books starting at offset, wrapped in a ResponseData whose success flag
         * decides which handler path runs.
         */
        io.reactivex.Observable<ResponseData<List<AudioBook>>> fetchBooks(int pageSize, int offset);
    }
}
