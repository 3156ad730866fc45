/*
 * Provides the SearchViewModel by calling SearchModule with the data source and scheduler
 * provider, then passing the result through Preconditions.checkNotNullFromProvides before
 * returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import injection.Preconditions;

@SuppressWarnings("ALL")
public final class SearchViewModelProvider {
  public static SearchViewModel provideSearchViewModel(SearchModule module,
                                                       DataSource dataSource,
                                                       SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchViewModel(dataSource, schedulerProvider));
  }
}
