/*
 * Static entry point that has the given module build a BookDetailsViewModel from a DataSource and
 * SchedulerProvider and passes it through Preconditions.checkNotNullFromProvides; it returns the
 * view model itself, not a ViewModelProvider.Factory.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class BookDetailsModule_ProvideViewModelFactory {
    public static BookDetailsViewModel provideBookDetailsViewModel(BookDetailsModule instance,
                                                                   DataSource dataSource,
                                                                   SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideBookDetailsViewModel(dataSource,
                schedulerProvider));
    }
}
