/*
 * Builds the upgrade view model from its data source and scheduler provider, and wraps that single
 * instance in a ViewModelInstanceFactory the fragment uses to obtain it.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import app.attrs.ViewModelInstanceFactory;
import scheduler.SchedulerProvider;

public class UpgradeModule {

  UpgradeViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
    return new UpgradeViewModel(dataSource, schedulerProvider);
  }

  ViewModelProvider.Factory provideViewModelFactory(
      UpgradeViewModel viewModel) {
    return new ViewModelInstanceFactory<>(viewModel);
  }
}
