/*
 * Builds the listen screen's dependencies: a ListenViewModel from a data source and scheduler, a
 * ViewModelProvider.Factory that serves that one view-model instance, and an adapter over the
 * fragment's child fragments. These methods are package-private, and the static Provider classes
 * in this package call them.
 */
package app.listen.di;

import adapter.ChildFragmentAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;

import app.data.DataSource;

import scheduler.SchedulerProvider;

import app.attrs.ViewModelInstanceFactory;

public class ListenFragmentModule {

    ViewModelProvider.Factory provideViewModelFactory(ListenViewModel listenViewModel) {
        return new ViewModelInstanceFactory<>(listenViewModel);
    }

    ChildFragmentAdapter provideChildAdapter(ListenFragment listenFragment) {
        // The child fragment manager ties the adapter's fragments to ListenFragment rather than to
        // its activity.
        return new ChildFragmentAdapter(listenFragment.getChildFragmentManager());
    }

    ListenViewModel providePresenter(DataSource dataSource, SchedulerProvider scheduler) {
        return new ListenViewModel(dataSource, scheduler);
    }
}
