package schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import androidhooks.AndroidSchedulerHooks;
import reactive.Scheduler;

public final class Schedulers {
    /**
     * The scheduler goes through the init hook, which may replace it. The Callable delays building
     * the HandlerScheduler until the hook asks for it.
     */
    private static final Scheduler mainThreadScheduler =
            AndroidSchedulerHooks.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override public Scheduler call() throws Exception {
                    return MainThreadHolder.scheduler;
                }
            });

    /** A {@link Scheduler} which executes actions on the Android main thread. */
    public static Scheduler mainThread() {
        // Goes through the hook on every call, so a replacement can take effect at any time.
        return AndroidSchedulerHooks.onMainThreadScheduler(mainThreadScheduler);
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
