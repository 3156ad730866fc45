package app.playqueue;

import app.data.DataSource;
import scheduler.SchedulerProvider;

public final class PlayQueueViewModelFactory implements kd.c_2<PlayQueueViewModel> {
  /**
   * Builds a new view model on each call from the module and its two dependencies.
   */
  public static PlayQueueViewModel provideViewModel(PlayQueueModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
    return kd.e_2.e(module.provideViewModel(dataSource, schedulerProvider));
  }
}
