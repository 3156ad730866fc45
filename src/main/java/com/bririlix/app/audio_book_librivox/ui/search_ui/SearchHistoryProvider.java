/*
 * Hands out the search history adapter from SearchUIModule and throws if the module returns null
 * instead.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import app.list.ItemAdapter;
import injection.Preconditions;

public final class SearchHistoryProvider {
    /**
     * Proxies {@link SearchUIModule#provideSearchHistory()}.
     */
    public static ItemAdapter<String> proxyProvideSearchHistory(SearchUIModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchHistory());
    }
}
