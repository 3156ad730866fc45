package com.bririlix.app.audio_book_librivox.ui.search;

import androidx.lifecycle.ViewModelProvider;

/**
 * Static provider of the ViewModelProvider.Factory built by SearchModule around the given
 * SearchViewModel.
 */
@SuppressWarnings("ALL")
public final class SearchViewModelProviderFactory implements kd.c_2<ViewModelProvider.Factory> {
  public static ViewModelProvider.Factory provideViewModelProviderFactory(
      SearchModule module, SearchViewModel viewModel) {
    return kd.e_2.e(module.provideViewModelProviderFactory(viewModel));
  }
}
