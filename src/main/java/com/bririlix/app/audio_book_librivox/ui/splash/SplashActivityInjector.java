/*
 * Assigns the view model factory into a SplashActivity's package-visible field; this must happen
 * before createViewModel runs.
 */
package com.bririlix.app.audio_book_librivox.ui.splash;

import androidx.lifecycle.ViewModelProvider;

public final class SplashActivityInjector {

  public static void injectViewModelFactory(SplashActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
