/*
 * Drives AudioBookDataSource with a fake fetch and schedulers that run everything on the calling
 * thread, so each load has finished when its call returns. The fake records each request as
 * "pageSize@offset" and fails once when failNext is set. It answers with 24 books for a page size
 * of 24 and 5 books otherwise. loaded collects every book handed to a callback.
 */
package app.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.response.ResponseData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.model.status.Status;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.SchedulerProvider;

/** The paging rules the top lists and search results rest on: offsets and retry after an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioBookDataSourceTest {
    private final List<String> requests = new ArrayList<>();
    private final List<AudioBook> loaded = new ArrayList<>();
    private boolean failNext;

    /**
     * Trampoline runs queued work on the current thread before returning, so neither the io nor
     * the ui hop defers a result past the call that started it.
     */
    private final AudioBookDataSource source = new AudioBookDataSource(new CompositeDisposable(), new SchedulerProvider() {
        @Override
        public Scheduler io() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler ui() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler mainThread() {
            return Schedulers.trampoline();
        }
    }, (pageSize, offset) -> {
        requests.add(pageSize + "@" + offset);
        if (failNext) {
            failNext = false;
            return Observable.error(new java.io.IOException("offline"));
        }
        // Five books per later page makes the second loadAfter key 24 + 5 = 29, which differs from
        // a fixed step of 12.
        return Observable.just(page(pageSize == 24 ? 24 : 5));
    });

    private static ResponseData<List<AudioBook>> page(int size) {
        StringBuilder books = new StringBuilder();
        // Builds books with ids 1..size as JSON and parses them as a successful response, so only
        // the list length matters.
        for (int i = 0; i < size; i++) books.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append('}');
        return new Gson().fromJson("{\"success\":true,\"data\":[" + books + "]}",
                new TypeToken<ResponseData<List<AudioBook>>>() { }.getType());
    }

    private final ItemKeyedDataSource.LoadCallback<AudioBook> after = new ItemKeyedDataSource.LoadCallback<AudioBook>() {
        @Override
        public void onResult(@NonNull List<AudioBook> data) {
            loaded.addAll(data);
        }
    };

    @Test
    public void eachPageStartsWhereTheBooksSoFarEnd() {
        source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 24, true), new ItemKeyedDataSource.LoadInitialCallback<AudioBook>() {
            @Override
            public void onResult(@NonNull List<AudioBook> data, int position, int totalCount) {
                loaded.addAll(data);
            }

            @Override
            public void onResult(@NonNull List<AudioBook> data) {
                loaded.addAll(data);
            }
        });
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(24L, 12), after);
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(29L, 12), after);
        // Each offset equals the key passed, which is the count loaded so far: 24 after the
        // initial page, then 29. The total is 24 + 5 + 5 = 34.
        assertEquals(List.of("24@0", "12@24", "12@29"), requests);
        assertEquals(34, loaded.size());
    }

    @Test
    public void aFailedPageIsRetriedWithTheSameRequest() {
        failNext = true;
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(0L, 12), after);
        // Idling the main looper lets a state posted from the load reach getValue before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(Status.FAILED, source.getLoadState().getValue().getStatus());
        source.retry();
        ShadowLooper.idleMainLooper();
        // The retry repeats 12@0 rather than advancing, and its single success adds one 5-book
        // page.
        assertEquals(List.of("12@0", "12@0"), requests);
        assertEquals(5, loaded.size());
        assertEquals(Status.SUCCESS, source.getLoadState().getValue().getStatus());
        // After a success there is nothing to retry, so no third request is made.
        source.retry();
        assertEquals(2, requests.size());
    }
}
