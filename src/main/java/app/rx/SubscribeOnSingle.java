/*
 * Single operator that subscribes to the source on the calling thread and moves only the result,
 * success or error, onto the given scheduler before passing it downstream. The observer keeps one
 * Disposable slot. That slot first holds the upstream subscription and later the scheduled
 * delivery, so dispose cancels whichever stage is current.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Delivers the source's result to the downstream observer on the given scheduler.
 */
public final class SubscribeOnSingle<T> extends Single<T> {

    final SingleSource<T> source;

    final Scheduler scheduler;

    public SubscribeOnSingle(SingleSource<T> source, Scheduler scheduler){
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SubscribeOnObserver<T>(observer, scheduler));
    }

    static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {

        final SingleObserver<? super T> downstream;

        final Scheduler scheduler;

        /**
         * Written before the delivery is scheduled and read in run on the scheduler's thread; a
         * set error takes precedence over the value.
         */
        T value;
        Throwable error;

        SubscribeOnObserver(
                SingleObserver<? super T>
                        downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce rejects a second upstream Disposable, so downstream sees onSubscribe only
            // once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            // replace swaps in the scheduled task without disposing the finished upstream, so
            // disposing from now on cancels the pending delivery instead.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            }
            else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Checks only the current slot; after dispose the slot holds the disposed marker
            // whatever stage it was in.
            return DisposableHelper.isDisposed(get());
        }
    }
}
