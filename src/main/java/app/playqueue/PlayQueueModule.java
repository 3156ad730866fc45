/*
 * Provider methods for the play queue: a SongAdapter over an empty list, a PlayQueueViewModel
 * built from DataSource and SchedulerProvider, and a ViewModelInstanceFactory wrapping that same
 * view model.
 */
package app.playqueue;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import scheduler.SchedulerProvider;
import app.list.SongAdapter;

public class PlayQueueModule {

  SongAdapter provideAdapter() {
    return new SongAdapter(new ArrayList<>());
  }

  ViewModelProvider.Factory provideViewModelFactory(PlayQueueViewModel viewModel) {
    return new ViewModelInstanceFactory<>(viewModel);
  }

  PlayQueueViewModel provideViewModel(DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    return new PlayQueueViewModel(dataSource, schedulerProvider);
  }
}
