package scheduler;

import io.reactivex.Scheduler;

/**
 * The threads view models work on: io for database and network calls, ui (also named mainThread)
 * for the results.
 */
public interface SchedulerProvider {
    Scheduler io();

    Scheduler ui();

    Scheduler mainThread();
}
