package com.bririlix.app.audio_book_librivox.ui.setting;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryProviderFactory implements kd.c_2<ViewModelProvider.Factory> {

  /**
   * Static entry point that builds the factory through the given module.
   */
  public static ViewModelProvider.Factory provideViewModelFactory(SettingViewModelModule instance,
      SettingViewModel viewModel) {
    return kd.e_2.e(instance.provideViewModelFactory(viewModel));
  }
}
