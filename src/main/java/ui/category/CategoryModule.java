/*
 * Creates the category screen's objects. It builds a view model from the data source and scheduler
 * provider, a factory that wraps that single view model instance, and an item adapter that starts
 * with an empty list.
 */
package ui.category;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.ItemAdapter;

import java.util.ArrayList;

import scheduler.SchedulerProvider;

public class CategoryModule {

    CategoryViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new CategoryViewModel(dataSource, schedulerProvider);
    }

    ViewModelProvider.Factory provideViewModelFactory(CategoryViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    ItemAdapter provideAdapter() {
        return new ItemAdapter<>(new ArrayList<>());
    }
}
