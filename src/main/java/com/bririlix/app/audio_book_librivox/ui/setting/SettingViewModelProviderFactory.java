/*
 * Static provider that asks the module for a new SettingViewModel and passes it through
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import app.data.DataSource;

import scheduler.SchedulerProvider;
import injection.Preconditions;

public final class SettingViewModelProviderFactory {

  public static SettingViewModel provideSettingViewModel(SettingViewModelModule instance,
      DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingViewModel(dataSource, schedulerProvider));
  }
}
