package home;

import com.bririlix.app.audio_book_librivox.ui.home.HomeFragment;

import injector.AndroidInjector;

/**
 * Injection entry for HomeFragment. Its Builder builds the component.
 */
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  interface Builder extends AndroidInjector.Factory<HomeFragment> {
    @Override
    HomeFragmentSubcomponent create(HomeFragment instance);
  }
}
