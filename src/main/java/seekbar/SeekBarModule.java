/*
 * Builds SeekBarViewModel from the data source and scheduler provider, then wraps that instance in
 * a ViewModelInstanceFactory. The factory method takes the view model as input, so the view model
 * is built first.
 */
package seekbar;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import scheduler.SchedulerProvider;

/**
 * Supplies the sleep timer's view model and its factory.
 */
public class SeekBarModule {
    SeekBarViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new SeekBarViewModel(dataSource, schedulerProvider);
    }

    ViewModelProvider.Factory provideViewModelFactory(SeekBarViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }
}
