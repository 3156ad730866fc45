/*
 * Builds the listen settings view model from the data source and schedulers, and a
 * ViewModelInstanceFactory around a given view model instance.
 */
package option;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import scheduler.SchedulerProvider;

/**
 * Supplies the listen settings screen's view model and its factory.
 */
public class OptionModule {
    OptionViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new OptionViewModel(dataSource, schedulerProvider);
    }

    /**
     * Takes the existing view model rather than making a new one.
     */
    ViewModelProvider.Factory provideViewModelFactory(OptionViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }
}
