/*
 * Provider methods for the settings screen: one creates SettingViewModel from a DataSource and
 * SchedulerProvider, the other wraps a given view model in a ViewModelInstanceFactory for the
 * fragment.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;

import scheduler.SchedulerProvider;

public class SettingViewModelModule {

    ViewModelProvider.Factory provideViewModelFactory(SettingViewModel viewModel) {
      return new ViewModelInstanceFactory<>(viewModel);
   }

    SettingViewModel provideSettingViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
      return new SettingViewModel(dataSource, schedulerProvider);
   }
}
