/*
 * Supplies the search screen's dependencies. It builds a SearchViewModel from the data source and
 * scheduler, a ViewModelProvider.Factory wrapping that model, and a new adapter over an empty list
 * for the history.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import androidx.lifecycle.ViewModelProvider;

import app.list.ItemAdapter;
import app.data.DataSource;
import scheduler.SchedulerProvider;
import app.attrs.ViewModelInstanceFactory;

import java.util.ArrayList;

public class SearchUIModule {
    SearchViewModel provideSearchViewModel(DataSource dataSource, SchedulerProvider scheduler) {
        return new SearchViewModel(dataSource, scheduler);
    }

    ViewModelProvider.Factory provideViewModelFactory(SearchViewModel model) {
        return new ViewModelInstanceFactory<>(model);
    }

    ItemAdapter<String> provideSearchHistory() {
        return new ItemAdapter<>(new ArrayList<>());
    }
}
