package com.bririlix.app.audio_book_librivox.ui.search;

import app.data.DataSource;
import scheduler.SchedulerProvider;

/**
 * Static provider that builds SearchViewModel through SearchModule from the given data source and
 * scheduler provider.
 */
@SuppressWarnings("ALL")
public final class SearchViewModelProvider implements kd.c_2<SearchViewModel> {
  public static SearchViewModel provideSearchViewModel(SearchModule module,
                                                       DataSource dataSource,
                                                       SchedulerProvider schedulerProvider) {
    return kd.e_2.e(module.provideSearchViewModel(dataSource, schedulerProvider));
  }
}
