package app.booklist;

import app.data.DataSource;
import app.rx.SchedulerProvider;
import injection.Preconditions;
import injection.ScopedProvider;

public final class BookListViewModelFactory implements ScopedProvider<BookListViewModel> {

  /**
   * Static provider that delegates view model creation to the module.
   */
  public static BookListViewModel provideViewModel(
    BookListModule instance, DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(instance.provideBookListViewModel(dataSource, schedulerProvider));
  }
}
