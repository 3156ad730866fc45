/*
 * Single operator that subscribes to the source on the given scheduler. The source's signals then
 * pass straight through to downstream on whatever thread the source emits them. The task object
 * carries two disposables, the upstream subscription and the scheduled work, and dispose cancels
 * both.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

/**
 * Subscribes to the source on the given scheduler.
 */
public final class SubscribeOnSingleTask<T> extends Single<T> {

    final SingleSource<? extends T> source;

    final Scheduler scheduler;


    public SubscribeOnSingleTask(SingleSource<? extends T> source, Scheduler scheduler){
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        SubscribeTask<T> st = new SubscribeTask<T>(observer, source);
        // Downstream receives its Disposable before scheduling, so it can cancel even before the
        // source is subscribed.
        observer.onSubscribe(st);

        Disposable d = scheduler.scheduleDirect(st);

        // If downstream has already disposed, SequentialDisposable.replace disposes this scheduled
        // work at once, which stops the subscription from running.
        st.task.replace(d);
    }

    static final class SubscribeTask<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final SingleSource<? extends T> source;

        /**
         * Holds the scheduler's Disposable for the pending subscribe call.
         */
        final SequentialDisposable task;

        SubscribeTask(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the upstream slot, which dispose marks as disposed even before the
            // source has subscribed.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
