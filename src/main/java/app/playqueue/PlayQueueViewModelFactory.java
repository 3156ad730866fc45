/*
 * Static provider that builds the PlayQueueViewModel through the module and passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.playqueue;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class PlayQueueViewModelFactory {
  public static PlayQueueViewModel provideViewModel(PlayQueueModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
  }
}
