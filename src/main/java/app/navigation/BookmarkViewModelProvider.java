package app.navigation;

import app.data.DataSource;
import app.scheduler.SchedulerProvider;
import injection.c_2;
import injection.e_2;

public final class BookmarkViewModelProvider implements c_2<BookmarkViewModel> {

    /**
     * Static entry point that only delegates to the module, passing both dependencies through.
     */
    public static BookmarkViewModel provideViewModel(BookmarkFragmentModule module2, DataSource source, SchedulerProvider schedulerProvider2) {
        return e_2.e(module2.provideViewModel(source, schedulerProvider2));
    }
}
