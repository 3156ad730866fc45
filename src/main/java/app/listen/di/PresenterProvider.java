/*
 * Static entry point that has a ListenFragmentModule build a ListenViewModel from the given data
 * source and scheduler, then passes it through Preconditions.checkNotNullFromProvides before
 * returning it.
 */
package app.listen.di;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;

import app.data.DataSource;

import injection.Preconditions;

import scheduler.SchedulerProvider;

public final class PresenterProvider {

    /** Proxies Module::providePresenter() */
    public static ListenViewModel providePresenter(
            ListenFragmentModule instance,
            DataSource dataSource,
            SchedulerProvider scheduler) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(dataSource, scheduler));
    }
}
