/*
 * Supplies the dictionary view model by handing a data source and a scheduler to
 * DictionaryModule.provideViewModel and rejecting a null result.
 */
package dictionary;

import app.data.DataSource;
import injection.Preconditions;
import injection.ScopedProvider;
import javax.inject.Provider;
import scheduler.SchedulerProvider;

public final class DictionaryViewModelProvider implements ScopedProvider<DictionaryViewModel> {
  private final DictionaryModule module;

  private final Provider<DataSource> dataSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public DictionaryViewModelProvider(DictionaryModule module,
      Provider<DataSource> dataSourceProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DictionaryViewModel get() {
    // The data source and the scheduler are fetched from their providers on every call. The module
    // builds a new view model each time unless this provider is wrapped by SingleInstanceProvider.
    return provideViewModel(module, dataSourceProvider.get(), schedulerProvider.get());
  }

  public static DictionaryViewModel provideViewModel(DictionaryModule module,
      DataSource dataSource, SchedulerProvider scheduler) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, scheduler));
  }
}
