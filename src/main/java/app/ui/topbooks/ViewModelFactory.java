/*
 * Static helper that builds a TopBooksViewModel through TopBooksModule.createViewModel from the
 * given DataSource and SchedulerProvider, then passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.ui.topbooks;

import app.data.DataSource;
import scheduler.SchedulerProvider;

import injection.Preconditions;

public final class ViewModelFactory {
    public static TopBooksViewModel provideViewModel(TopBooksModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullFromProvides(module.createViewModel(dataSource, schedulerProvider));
    }
}
