/*
 * Assigns the history adapter and view model factory to SearchUIFragment's package-visible fields,
 * which createViewModel and onCreate then read.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import androidx.lifecycle.ViewModelProvider;

import app.list.ItemAdapter;

public final class SearchUIFragmentInjector {
    public static void injectSearchAdapter(
            SearchUIFragment instance, ItemAdapter<String> searchAdapter) {
        instance.searchAdapter = searchAdapter;
    }

    public static void injectViewModelFactory(
            SearchUIFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
