/*
 * Builds the SearchViewModel through SearchUIModule and throws if the module returns null, so
 * callers always receive a non-null view model.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class SearchViewModelFactory {
    /**
     * Proxies {@link SearchUIModule#provideSearchViewModel(DataSource, SchedulerProvider)}.
     */
    public static SearchViewModel proxyProvideSearchViewModel(
            SearchUIModule instance, DataSource dataSource, SchedulerProvider scheduler) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchViewModel(dataSource, scheduler));
    }
}
