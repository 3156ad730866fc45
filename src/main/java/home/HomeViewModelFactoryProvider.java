/*
 * Gets the home screen's view model factory from HomeModule and throws a NullPointerException if
 * the module returns null.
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
 * Static access point to HomeModule.provideViewModelFactory.
 */
public final class HomeViewModelFactoryProvider {
  public static ViewModelProvider.Factory provideViewModelFactory(HomeModule module, HomeViewModel viewModel) {
    // The module wraps the given view model in a ViewModelInstanceFactory rather than building a
    // new one.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(viewModel));
  }
}
