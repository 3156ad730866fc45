/*
 * Builds the PlayerViewModel through PlayerModule.provideViewModel and passes it through
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package player;

import injection.Preconditions;

import app.data.DataSource;
import scheduler.SchedulerProvider;

public final class PlayerViewModelProvider {

  public static PlayerViewModel provideViewModel(
      PlayerModule instance,
      DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(dataSource, schedulerProvider));
  }

}
