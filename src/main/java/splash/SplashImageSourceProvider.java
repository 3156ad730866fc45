/*
 * Calls SplashModule.provideImageSource with the data source and scheduler provider, and passes
 * the new ImageSource through Preconditions.checkNotNullFromProvides before returning it.
 */
package splash;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to SplashModule.provideImageSource.
 */
public final class SplashImageSourceProvider {
  public static ImageSource provideImageSource(SplashModule module, DataSource dataSource, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideImageSource(dataSource, schedulerProvider));
  }
}
