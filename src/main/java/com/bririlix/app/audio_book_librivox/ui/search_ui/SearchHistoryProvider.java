package com.bririlix.app.audio_book_librivox.ui.search_ui;

import app.list.ItemAdapter;

/**
 * Static entry point for the history adapter the module supplies.
 */
public final class SearchHistoryProvider implements kd.c_2<ItemAdapter<String>> {
    /**
     * Proxies {@link SearchUIModule#provideSearchHistory()}.
     */
    public static ItemAdapter<String> proxyProvideSearchHistory(SearchUIModule instance) {
        return kd.e_2.e(instance.provideSearchHistory());
    }
}
