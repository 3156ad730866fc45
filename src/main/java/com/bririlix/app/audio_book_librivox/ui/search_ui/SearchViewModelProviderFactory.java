/*
 * Obtains the ViewModelProvider.Factory for a given SearchViewModel from SearchUIModule and throws
 * on a null result before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

public final class SearchViewModelProviderFactory {
    /**
     * Proxies {@link SearchUIModule#provideViewModelFactory(SearchViewModel)}.
     */
    public static ViewModelProvider.Factory proxyProvideViewModelFactory(
            SearchUIModule instance, SearchViewModel model) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(model));
    }
}
