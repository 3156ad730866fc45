package com.bririlix.app.audio_book_librivox.ui.setting;

import app.data.DataSource;

import rx.SchedulerProvider;

public final class SettingViewModelProviderFactory implements kd.c_2<SettingViewModel> {

  /**
   * Static entry point that builds the view model through the given module.
   */
  public static SettingViewModel provideSettingViewModel(SettingViewModelModule instance,
      DataSource dataSource, SchedulerProvider schedulerProvider) {
    return kd.e_2.e(instance.provideSettingViewModel(dataSource, schedulerProvider));
  }
}
