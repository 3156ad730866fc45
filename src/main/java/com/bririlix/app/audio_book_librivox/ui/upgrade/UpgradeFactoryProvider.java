/*
 * Static entry that gets the view model factory from UpgradeModule for a given view model, checked
 * with checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class UpgradeFactoryProvider {

  public static ViewModelProvider.Factory provideFactory(UpgradeModule instance,
      UpgradeViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }
}
