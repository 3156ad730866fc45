/*
 * Static entry that asks UpgradeModule for a new UpgradeViewModel and passes the result through
 * checkNotNullFromProvides before returning it.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import app.data.DataSource;
import injection.Preconditions;
import scheduler.SchedulerProvider;

public final class UpgradeViewModelProvider {

  public static UpgradeViewModel provideViewModel(UpgradeModule instance, DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(dataSource, schedulerProvider));
  }
}
