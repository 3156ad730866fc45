package seekbar;

import app.data.DataSource;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point that builds the view model from the module.
 */
public final class SeekBarViewModelProvider {
  public static SeekBarViewModel provideViewModel(SeekBarModule module, DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
  }
}
