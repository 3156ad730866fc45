package com.bririlix.app.audio_book_librivox.ui.author_details;

import androidx.lifecycle.ViewModelProvider;

import injection.c_2;
import injection.e_2;

public final class ViewModelFactoryProvider implements c_2<ViewModelProvider.Factory> {


    /**
     * Static entry point. The factory built by the module passes through e_2.e before it is
     * returned.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(
            AuthorDetailsModule module, AuthorDetailsViewModel viewModel
    ) {
        return e_2.e(module.provideViewModelFactory(viewModel));
    }
}
