/*
 * Static entry point that has a ListenFragmentModule wrap the given ListenViewModel in a
 * ViewModelProvider.Factory, then passes it through Preconditions.checkNotNullFromProvides before
 * returning it.
 */
package app.listen.di;

import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;

import injection.Preconditions;

public final class ViewModelFactoryProvider {

    /** Proxies Module::provideViewModelFactory() */
    public static ViewModelProvider.Factory provideViewModelFactory(ListenFragmentModule instance,
                                                   ListenViewModel listenViewModel) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(listenViewModel));
    }
}
