package app.listen.di;

import adapter.ChildFragmentAdapter;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;

import injection.Preconditions;
import injection.ScopedProvider;

/**
 * Static helper over ListenFragmentModule. Each call yields a new adapter tied to the given
 * fragment.
 */
public final class ChildAdapterProvider implements ScopedProvider<ChildFragmentAdapter> {

    /** Proxies Module::provideChildAdapter() */
    public static ChildFragmentAdapter provideChildAdapter(ListenFragmentModule instance,
                                                           ListenFragment listenFragment) {
        return Preconditions.checkProvidedNotNull(instance.provideChildAdapter(listenFragment));
    }
}
