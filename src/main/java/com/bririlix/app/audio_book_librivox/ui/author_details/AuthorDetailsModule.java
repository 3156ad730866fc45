/*
 * Creates the author details dependencies: a view model from a DataSource and a SchedulerProvider,
 * a factory that wraps one given view model instance, and an adapter over a new empty list. The
 * provider classes call these methods and reject null results.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.AudioBookAdapter2;

import java.util.ArrayList;

import scheduler.SchedulerProvider;

public class AuthorDetailsModule {
    ViewModelProvider.Factory provideViewModelFactory(AuthorDetailsViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    AudioBookAdapter2 provideAdapter(){
        return new AudioBookAdapter2(new ArrayList<>());
    }

    AuthorDetailsViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {

        return new AuthorDetailsViewModel(dataSource, schedulerProvider);
    }
}
