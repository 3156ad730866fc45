/*
 * Builds the bookmark screen's dependencies: a view model made from a data source and scheduler, a
 * factory that wraps that view model for ViewModelProvider, and a pager adapter.
 */
package app.navigation;

import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.SimplePagerAdapter;
import scheduler.SchedulerProvider;

public class BookmarkFragmentModule {

    SimplePagerAdapter provideAdapter(BookmarkFragment fragment) {
        // The child fragment manager ties the pager's pages to this fragment rather than to its
        // activity.
        return new SimplePagerAdapter(fragment.getChildFragmentManager(), 1);
    }

    ViewModelProvider.Factory provideViewModelFactory(BookmarkViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    BookmarkViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new BookmarkViewModel(dataSource, schedulerProvider);
    }
}
