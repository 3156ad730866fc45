package schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

public final class Schedulers {
    /** A {@link Scheduler} which executes actions on the Android main thread. */
    public static Scheduler mainThread() {
        return MainThreadHolder.scheduler;
    }

    /**
     * The Handler is created when this holder class is first used.
     */
    private static final class MainThreadHolder {
        /**
         * async false keeps messages synchronous, so sync barriers hold them back.
         */
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
