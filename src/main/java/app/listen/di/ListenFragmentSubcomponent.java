/*
 * Injector for ListenFragment, with a nested Builder that creates one from a fragment instance
 * through AndroidInjector.Factory.
 */
package app.listen.di;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;

import injector.AndroidInjector;

public interface ListenFragmentSubcomponent extends AndroidInjector<ListenFragment> {

    public interface Builder extends AndroidInjector.Factory<ListenFragment> {

    }
}
