package com.bririlix.app.audio_book_librivox.ui.book_details;

import androidx.lifecycle.ViewModelProvider;

public final class BookDetailsModule_ProvideViewModelFactoryFactory implements kd.c_2<ViewModelProvider.Factory> {
    /**
     * Returns the module's factory for the given view model after passing it through kd.e_2.e.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(BookDetailsModule instance,
                                                                    BookDetailsViewModel viewModel) {
        return kd.e_2.e(instance.provideViewModelFactory(viewModel));
    }
}
