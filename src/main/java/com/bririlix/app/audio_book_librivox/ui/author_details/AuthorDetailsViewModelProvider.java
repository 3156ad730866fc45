/*
 * Builds AuthorDetailsViewModel through the module from the given data source and scheduler
 * provider, rejecting a null result through Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import app.data.DataSource;

import injection.Preconditions;

import scheduler.SchedulerProvider;

public final class AuthorDetailsViewModelProvider {


    public static AuthorDetailsViewModel provideViewModel(
            AuthorDetailsModule module, DataSource dataSource, SchedulerProvider schedulerProvider
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
    }
}
