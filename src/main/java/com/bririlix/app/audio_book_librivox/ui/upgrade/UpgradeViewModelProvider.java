package com.bririlix.app.audio_book_librivox.ui.upgrade;

import app.data.DataSource;
import injection.NullCheck;
import injection.ScopedProvider;
import scheduler.SchedulerProvider;

public final class UpgradeViewModelProvider implements ScopedProvider<UpgradeViewModel> {

  /**
   * Forwards its arguments to the module and passes the result through NullCheck.checkNotNull.
   */
  public static UpgradeViewModel provideViewModel(UpgradeModule instance, DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return NullCheck.checkNotNull(instance.provideViewModel(dataSource, schedulerProvider));
  }
}
