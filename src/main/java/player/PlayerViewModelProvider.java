package player;

import injection.c_2;
import injection.e_2;

import app.data.DataSource;
import scheduling.SchedulerProvider;

public final class PlayerViewModelProvider implements c_2<PlayerViewModel> {

  public static PlayerViewModel provideViewModel(
      PlayerModule instance,
      DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    // Delegates to PlayerModule.provideViewModel and passes the result through e_2.e.
    return e_2.e(instance.provideViewModel(dataSource, schedulerProvider));
  }

}
