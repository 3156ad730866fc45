/*
 * Passes the given ImageSource to the module's package-private provideViewModelFactory and returns
 * the result after Preconditions.checkNotNullFromProvides.
 */
package splash;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to SplashModule.provideViewModelFactory.
 */
public final class SplashViewModelFactoryProvider {
  public static ViewModelProvider.Factory provideViewModelFactory(SplashModule module, ImageSource imageSource) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(imageSource));
  }
}
