/*
 * Builds the book options sheet's view model from the data source and schedulers, and wraps a
 * given instance in a ViewModelInstanceFactory.
 */
package listitem;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import item.ListItemModel;
import scheduler.SchedulerProvider;

/**
 * Supplies the book options sheet's view model and its factory.
 */
public class ListItemModule {
    ListItemModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new ListItemModel(dataSource, schedulerProvider);
    }

    /**
     * Takes the existing view model, so the factory is built around that instance rather than a
     * new one.
     */
    ViewModelProvider.Factory provideViewModelFactory(ListItemModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }
}
