/*
 * Static provider that gets the module's factory for a given view model and returns it through
 * Preconditions.checkNotNullFromProvides.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import androidx.lifecycle.ViewModelProvider;
import injection.Preconditions;

public final class ViewModelFactoryProviderFactory {

  public static ViewModelProvider.Factory provideViewModelFactory(SettingViewModelModule instance,
      SettingViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModel));
  }
}
