/*
 * Static entry point that has the given module wrap an existing BookDetailsViewModel in a
 * ViewModelProvider.Factory and passes it through Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

public final class BookDetailsModule_ProvideViewModelFactoryFactory {
    public static ViewModelProvider.Factory provideViewModelFactory(BookDetailsModule instance,
                                                                    BookDetailsViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
    }
}
