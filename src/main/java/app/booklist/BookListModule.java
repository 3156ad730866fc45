/*
 * Builds the book list's dependencies: one view model from the data source and schedulers, a
 * ViewModelProvider factory built around that same view model instance, and an adapter that starts
 * over a new empty list. The generated factory classes in this package call these methods and add
 * a not-null check on each result.
 */
package app.booklist;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.data.DataSource;
import app.list.AudioBookAdapter;
import scheduler.SchedulerProvider;
import app.attrs.ViewModelInstanceFactory;

public class BookListModule {

    BookListViewModel provideBookListViewModel(
            DataSource dataSource,
                                               SchedulerProvider schedulerProvider) {
        return new BookListViewModel(dataSource, schedulerProvider);
    }


    ViewModelProvider.Factory provideViewModelFactory(BookListViewModel bookListViewModel) {
        return new ViewModelInstanceFactory<>(bookListViewModel);
    }

    AudioBookAdapter provideBookListAdapter() {
        return new AudioBookAdapter(new ArrayList<>());
    }
}
