package listitem;

import app.data.DataSource;
import injection.Preconditions;
import item.ListItemModel;
import scheduler.SchedulerProvider;

/**
 * Static access point that builds the view model from the module.
 */
public final class ListItemViewModelProvider {
  public static ListItemModel provideViewModel(ListItemModule module, DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
  }
}
