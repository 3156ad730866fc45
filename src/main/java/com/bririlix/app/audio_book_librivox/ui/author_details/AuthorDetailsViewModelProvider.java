package com.bririlix.app.audio_book_librivox.ui.author_details;

import app.data.DataSource;

import injection.c_2;
import injection.e_2;

import scheduler.SchedulerProvider;

public final class AuthorDetailsViewModelProvider implements c_2<AuthorDetailsViewModel> {


    /**
     * Static entry point. It builds the view model through the module and passes it through e_2.e.
     */
    public static AuthorDetailsViewModel provideViewModel(
            AuthorDetailsModule module, DataSource dataSource, SchedulerProvider schedulerProvider
    ) {
        return e_2.e(module.provideViewModel(dataSource, schedulerProvider));
    }
}
