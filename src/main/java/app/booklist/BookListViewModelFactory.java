/*
 * Creates the list view model through the module and passes the result through checkNotNull before
 * returning it.
 */
package app.booklist;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class BookListViewModelFactory {

  public static BookListViewModel provideViewModel(
    BookListModule instance, DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(instance.provideBookListViewModel(dataSource, schedulerProvider));
  }
}
