package com.bririlix.app.audio_book_librivox.ui.search_ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Static entry point that builds the view-model factory from the module and a model.
 */
public final class SearchViewModelProviderFactory implements kd.c_2<ViewModelProvider.Factory> {
    /**
     * Proxies {@link SearchUIModule#provideViewModelFactory(SearchViewModel)}.
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(
            SearchUIModule instance, SearchViewModel model) {
        return kd.e_2.e(instance.provideViewModelFactory(model));
    }
}
