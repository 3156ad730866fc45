package app.ui.topbooks;

import app.data.DataSource;
import scheduler.SchedulerProvider;

import injection.e_2;

public final class ViewModelFactory {
    /**
     * Each call builds a new view model from the given sources.
     */
    public static TopBooksViewModel provideViewModel(TopBooksModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
        return e_2.e(module.createViewModel(dataSource, schedulerProvider));
    }
}
