/*
 * Creates ImageSource from the data source and scheduler provider, and wraps a given ImageSource
 * in a ViewModelInstanceFactory, so the view model must be built before its factory.
 */
package splash;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import scheduler.SchedulerProvider;

/**
 * Supplies the splash screen's view model and its factory.
 */
public class SplashModule {
    ImageSource provideImageSource(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new ImageSource(dataSource, schedulerProvider);
    }

    ViewModelProvider.Factory provideViewModelFactory(ImageSource imageSource) {
        return new ViewModelInstanceFactory<>(imageSource);
    }
}
