/*
 * Creation rules for the top-books screen: a new BookAdapter, a TopBooksViewModel built from a
 * data source and schedulers, and a ViewModelInstanceFactory wrapping that one view model.
 * AdapterFactory, ViewModelFactory and ViewModelProviderFactory each call one of them.
 */
package app.ui.topbooks;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.BookAdapter;
import scheduler.SchedulerProvider;

public class TopBooksModule {

    BookAdapter createAdapter() {
        return new BookAdapter();
    }

    TopBooksViewModel createViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new TopBooksViewModel(dataSource, schedulerProvider);
    }

    ViewModelProvider.Factory createViewModelFactory(TopBooksViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

}
