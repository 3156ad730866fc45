package com.bririlix.app.audio_book_librivox.ui.upgrade;

import androidx.lifecycle.ViewModelProvider;

import injection.NullCheck;
import injection.ScopedProvider;

public final class UpgradeFactoryProvider implements ScopedProvider<ViewModelProvider.Factory> {

  /**
   * Forwards to the module, so the factory wraps the given view model. The result goes through
   * NullCheck.checkNotNull.
   */
  public static ViewModelProvider.Factory provideFactory(UpgradeModule instance,
      UpgradeViewModel viewModel) {
    return NullCheck.checkNotNull(instance.provideViewModelFactory(viewModel));
  }
}
