/*
 * Supplies a PlayerViewModel built from DataSource and SchedulerProvider. It also supplies a
 * ViewModelProvider factory that wraps that given instance.
 */
package player;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import scheduler.SchedulerProvider;
import app.attrs.ViewModelInstanceFactory;

public class PlayerModule {

  ViewModelProvider.Factory provideViewModelFactory(PlayerViewModel viewModel) {
    return new ViewModelInstanceFactory<>(viewModel);
  }

  PlayerViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
    return new PlayerViewModel(dataSource, schedulerProvider);
  }
}
