/*
 * Assigns the view model factory into an UpgradeFragment's package-visible field; this must happen
 * before createViewModel runs.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import androidx.lifecycle.ViewModelProvider;

public final class UpgradeFragmentInjector {

  public static void injectViewModelFactory(UpgradeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
