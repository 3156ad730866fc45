/*
 * Wraps the given AuthorDetailsViewModel in the module's factory and passes the result through
 * Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class ViewModelFactoryProvider {


    public static ViewModelProvider.Factory provideViewModelFactory(
            AuthorDetailsModule module, AuthorDetailsViewModel viewModel
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
    }
}
