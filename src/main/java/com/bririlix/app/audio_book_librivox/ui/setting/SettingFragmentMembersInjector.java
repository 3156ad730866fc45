/*
 * Sets the fragment's view model factory field, which has to happen before createViewModel reads
 * it.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import androidx.lifecycle.ViewModelProvider;

public final class SettingFragmentMembersInjector {
  public static void injectViewModelFactory(SettingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
