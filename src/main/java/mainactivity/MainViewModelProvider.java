/*
 * Builds the main screen's view model through MainActivityModule from the data source and
 * schedulers, throwing a NullPointerException if the module returns null.
 */
package mainactivity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ads.NativeAdManager;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.data.DataSource;
import com.bririlix.app.audio_book_librivox.ui.main.MainViewModel;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to MainActivityModule.provideMainViewModel.
 */
public final class MainViewModelProvider {
  public static MainViewModel provideMainViewModel(MainActivityModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
    // The module constructs a new MainViewModel on every call.
    return Preconditions.checkNotNullFromProvides(module.provideMainViewModel(dataSource, schedulerProvider));
  }
}
