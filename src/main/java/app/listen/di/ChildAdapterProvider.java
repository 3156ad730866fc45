/*
 * Static entry point that builds a ListenFragment's child adapter through the given
 * ListenFragmentModule and hands the result through Preconditions.checkNotNullFromProvides before
 * returning it.
 */
package app.listen.di;

import adapter.ChildFragmentAdapter;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;

import injection.Preconditions;

public final class ChildAdapterProvider {

    /** Proxies Module::provideChildAdapter() */
    public static ChildFragmentAdapter provideChildAdapter(ListenFragmentModule instance,
                                                           ListenFragment listenFragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideChildAdapter(listenFragment));
    }
}
