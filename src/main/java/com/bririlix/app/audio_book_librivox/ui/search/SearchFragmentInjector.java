/*
 * Assigns the view model factory and the book adapter straight into SearchFragment's
 * package-private fields; both must be in place before onCreate, which reads the adapter.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import androidx.lifecycle.ViewModelProvider;

import app.list.BookAdapter;

@SuppressWarnings("ALL")
public final class SearchFragmentInjector {
  public static void injectViewModelFactory(SearchFragment instance,
                                            ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(SearchFragment instance, BookAdapter adapter) {
    instance.adapter = adapter;
  }
}
