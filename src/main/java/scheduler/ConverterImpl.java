package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: RxJava's io pool and the Android main thread.
 */
public class ConverterImpl implements SchedulerProvider {
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return schedulers.Schedulers.mainThread();
    }

    @Override
    public Scheduler mainThread() {
        return schedulers.Schedulers.mainThread();
    }
}
