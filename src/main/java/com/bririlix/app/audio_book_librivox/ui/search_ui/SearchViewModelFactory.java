package com.bririlix.app.audio_book_librivox.ui.search_ui;

import app.data.DataSource;
import rx.SchedulerProvider;

/**
 * Static entry point that builds the SearchViewModel through the given module instance.
 */
public final class SearchViewModelFactory implements kd.c_2<SearchViewModel> {
    /**
     * Proxies {@link SearchUIModule#provideSearchViewModel(DataSource, SchedulerProvider)}.
     */
    public static SearchViewModel proxyProvideSearchViewModel(
            SearchUIModule instance, DataSource dataSource, SchedulerProvider scheduler) {
        return kd.e_2.e(instance.provideSearchViewModel(dataSource, scheduler));
    }
}
