/*
 * Provides the ViewModelProvider.Factory that wraps the given SearchViewModel, via SearchModule
 * and Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

@SuppressWarnings("ALL")
public final class SearchViewModelProviderFactory {
  public static ViewModelProvider.Factory provideViewModelProviderFactory(
      SearchModule module, SearchViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelProviderFactory(viewModel));
  }
}
