/*
 * Static provider that has BookmarkFragmentModule build a BookmarkViewModel from the data source
 * and scheduler, then returns it through Preconditions.checkNotNullFromProvides.
 */
package app.navigation;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class BookmarkViewModelProvider {

    public static BookmarkViewModel provideViewModel(BookmarkFragmentModule module2, DataSource source, SchedulerProvider schedulerProvider2) {
        return Preconditions.checkNotNullFromProvides(module2.provideViewModel(source, schedulerProvider2));
    }
}
