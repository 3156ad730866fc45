/*
 * Creates the search screen's objects: a fresh BookAdapter, a SearchViewModel built from the data
 * source and scheduler provider, and a ViewModelInstanceFactory wrapping that view model. The
 * static provider classes in this package call these methods.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import app.attrs.ViewModelInstanceFactory;
import app.list.BookAdapter;
import scheduler.SchedulerProvider;

public class SearchModule {

    BookAdapter provideBookAdapter(){
        return new BookAdapter();
    }

    SearchViewModel provideSearchViewModel(DataSource dataSource, SchedulerProvider schedulerProvider){
        return new SearchViewModel(
                dataSource,
                schedulerProvider
        );
    }

    ViewModelProvider.Factory provideViewModelProviderFactory(SearchViewModel viewModel){
        return new ViewModelInstanceFactory<SearchViewModel>(viewModel);
    }

}
