/*
 * Static provider that builds a CategoryViewModel through CategoryModule from the data source and
 * scheduler provider. It checks the result with Preconditions.checkNotNullFromProvides.
 */
package ui.category;

import app.data.DataSource;

import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class CategoryViewModelProvider {

  public static CategoryViewModel provideViewModel(CategoryModule module,
      DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
  }
}
