/*
 * Builds the objects for the book details screen: one view model from a DataSource and
 * SchedulerProvider, a ViewModelProvider.Factory wrapping that view model, and three list adapters
 * that each start with their own empty ArrayList.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.list.AudioBookAdapter2;
import app.list.AudioTrackAdapter;
import app.list.AuthorAdapter;
import app.data.DataSource;
import app.attrs.ViewModelInstanceFactory;
import scheduler.SchedulerProvider;

public class BookDetailsModule {
    ViewModelProvider.Factory provideViewModelFactory(BookDetailsViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);

    }

    AuthorAdapter provideBookAdapter() {
        // Each call gives a new adapter with its own new list, so the adapters never share backing
        // data.
        return new AuthorAdapter(new ArrayList<>());
    }

    AudioBookAdapter2 provideTrackAdapter() {
        return new AudioBookAdapter2(new ArrayList<>());
    }

    AudioTrackAdapter provideChapterAdapter() {
        return new AudioTrackAdapter(new ArrayList<>());
    }


    BookDetailsViewModel provideBookDetailsViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new BookDetailsViewModel(dataSource, schedulerProvider);
    }

}
