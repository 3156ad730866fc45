/*
 * Runs RxJava work by posting it as Message callbacks on one Android Handler, so each task
 * executes on that handler's looper thread after the requested delay. Every task is wrapped in a
 * ScheduledRunnable, which can remove its own pending message and passes thrown errors to
 * RxJavaPlugins.onError. Workers also tag their messages with themselves, so disposing a worker
 * removes all of its pending tasks in one call.
 */
package schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

final class HandlerScheduler extends Scheduler {
  /**
   * Handler whose looper thread runs every task; it is shared with each worker this scheduler
   * creates.
   */
  private final Handler handler;
  /**
   * When true, every posted message is marked asynchronous.
   */
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @SuppressLint("NewApi")
  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // Lets any installed RxJavaPlugins schedule hook wrap the task before it is posted.
    run = RxJavaPlugins.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // No token is set here, so a direct task can be cancelled only through the ScheduledRunnable
    // returned for it.
    Message message = Message.obtain(handler, scheduled);

    // Asynchronous messages are not held back by the looper's synchronization barriers.
    if (async) {
      message.setAsynchronous(true);
    }
    // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms; Handler treats a negative
    // delay as zero.
    handler.sendMessageDelayed(message, unit.toMillis(delay));
    return scheduled;
  }

  @Override public Scheduler.Worker createWorker() {
    return new HandlerWorker(handler, async);
  }

  /**
   * Groups tasks so they can be cancelled together; once disposed, it refuses new work and returns
   * an already-disposed handle.
   */
  private static final class HandlerWorker extends Scheduler.Worker {
    private final Handler handler;
    private final boolean async;

    // Tracks the state of this worker, not the state of the individual tasks.
    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @SuppressLint("NewApi")
    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      // Early exit that avoids posting at all after disposal.
      if (disposed) {
        return Disposables.disposed();
      }

      run = RxJavaPlugins.onSchedule(run);
      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override public void dispose() {
      // The flag is raised before the removal, so a schedule() call that posts after the removal
      // still sees it in its re-check and withdraws its own message.
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }

  /**
   * Handle for a single posted task; disposing it removes only the messages whose callback is this
   * object.
   */
  private static final class ScheduledRunnable implements Runnable, Disposable {
    private final Handler handler;
    private final Runnable runnable;
    private volatile boolean disposed; // Tracks the simple disposed state.

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public void dispose() {
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    @Override public void run() {
      // Exceptions go to RxJavaPlugins.onError rather than escaping into the looper's message
      // dispatch.
      try {
        runnable.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }
  }
}
