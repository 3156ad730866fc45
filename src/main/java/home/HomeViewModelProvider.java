/*
 * Builds the home screen's view model through HomeModule from the data source and schedulers,
 * throwing a NullPointerException if the module returns null.
 */
package home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import app.list.MainPagerAdapter;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragment;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to HomeModule.provideViewModel.
 */
public final class HomeViewModelProvider {
  public static HomeViewModel provideViewModel(HomeModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
    // Each call makes a new HomeViewModel, since the module constructs one per call.
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(dataSource, schedulerProvider));
  }
}
